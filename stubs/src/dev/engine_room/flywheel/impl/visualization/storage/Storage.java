// Stand-in for Flywheel's visual Storage: builds and updates the visual of each visualized object.
package dev.engine_room.flywheel.impl.visualization.storage;

import java.util.function.BiConsumer;

public class Storage<T> {
    private final BiConsumer<T, Float> visuals;

    /** {@code visuals} builds or updates the visual of an object for a partial tick. */
    public Storage(BiConsumer<T, Float> visuals) { this.visuals = visuals; }

    public void add(T obj, float partialTick) { visuals.accept(obj, partialTick); }

    public void update(T obj, float partialTick) { visuals.accept(obj, partialTick); }
}

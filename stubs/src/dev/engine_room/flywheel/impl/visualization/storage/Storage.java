// Stand-in for Flywheel's visual Storage: updates the visual of each visualized object.
package dev.engine_room.flywheel.impl.visualization.storage;

import java.util.function.BiConsumer;

public class Storage<T> {
    private final BiConsumer<T, Float> visuals;

    /** {@code visuals} updates the visual of an object for a partial tick. */
    public Storage(BiConsumer<T, Float> visuals) { this.visuals = visuals; }

    public void update(T obj, float partialTick) { visuals.accept(obj, partialTick); }
}

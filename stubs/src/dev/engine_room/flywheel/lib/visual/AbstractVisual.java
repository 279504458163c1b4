// Stand-in for Flywheel's AbstractVisual.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.world.level.Level;

public abstract class AbstractVisual {
    protected final VisualizationContext visualizationContext;
    protected final Level level;

    protected AbstractVisual(VisualizationContext ctx, Level level, float partialTick) {
        this.visualizationContext = ctx;
        this.level = level;
    }
}

// Stand-in for Create's ActorVisual: the visual of an actor on a contraption, built in its render world.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.world.level.BlockAndTintGetter;

public class ActorVisual {
    protected final VisualizationContext visualizationContext;
    protected final BlockAndTintGetter simulationWorld;
    protected final MovementContext context;

    public ActorVisual(VisualizationContext visualizationContext, BlockAndTintGetter world, MovementContext context) {
        this.visualizationContext = visualizationContext;
        this.simulationWorld = world;
        this.context = context;
    }
}

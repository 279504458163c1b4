// Stand-in for Create's KineticBlockEntityRenderer: draws a kinetic block's shape into a consumer.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class KineticBlockEntityRenderer {
    public static void renderRotatingKineticBlock(KineticBlockEntity be, BlockState renderedState, PoseStack ms, VertexConsumer buffer, int light) {
        // Outlines the collision shape and ignores light; Create's draws the rotating model.
        LevelRenderer.renderLineBox(ms, buffer, renderedState.getCollisionShape(be.getLevel(), be.getBlockPos(), CollisionContext.empty()));
    }
}

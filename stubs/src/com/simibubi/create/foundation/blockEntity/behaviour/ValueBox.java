// Stand-in for Create's ValueBox: the highlight drawn around a block's value slot.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ValueBox {
    protected BlockPos pos;
    protected final VoxelShape bounds;

    public ValueBox(BlockPos pos, VoxelShape bounds) { this.pos = pos; this.bounds = bounds; }

    public void render(PoseStack ms, MultiBufferSource buffer) {
        ms.pushPose();
        ms.translate(pos.getX(), pos.getY(), pos.getZ());
        // Draws only the outline box; Create's also draws the slot's label and contents.
        LevelRenderer.renderLineBox(ms, buffer.getBuffer(new RenderType("lines")), bounds);
        ms.popPose();
    }
}

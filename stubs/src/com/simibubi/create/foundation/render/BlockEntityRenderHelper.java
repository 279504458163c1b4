// Stand-in for Create's BlockEntityRenderHelper: draws block entities at their positions through their renderers.
package com.simibubi.create.foundation.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderHelper {
    public static void renderBlockEntities(Iterable<BlockEntity> blockEntities, PoseStack ms, MultiBufferSource buffer, float partialTicks) {
        for (BlockEntity be : blockEntities) {
            BlockEntityRenderer<BlockEntity> renderer = BlockEntityRenderers.get(be);
            if (renderer == null) continue;
            BlockPos pos = be.getBlockPos();
            ms.pushPose();
            ms.translate(pos.getX(), pos.getY(), pos.getZ());
            // Light is fixed at full brightness here, while Create's reads each block entity's
            // light from the world.
            renderer.render(be, partialTicks, ms, buffer, 0xF000F0, 0);
            ms.popPose();
        }
    }
}

/*
 * Wraps each block-entity renderer call that Create makes in renderBlockEntities. When
 * ContraptionOffsets has an offset for the block entity's level and position, the pose stack is
 * translated by it around the render; otherwise the call goes through untouched.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.render.BlockEntityRenderHelper;
import com.zenrarix.scoochmodcompat.create.ContraptionOffsets;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BlockEntityRenderHelper.class)
public class BlockEntityRenderHelperMixin {
	@WrapOperation(
			method = "renderBlockEntities",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/blockentity/BlockEntityRenderer;render(Lnet/minecraft/world/level/block/entity/BlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V"))
	private static void scoochmodcompat$offsetContraptionBE(BlockEntityRenderer<BlockEntity> renderer, BlockEntity be, float partialTick, PoseStack ms, MultiBufferSource buffer, int light, int overlay, Operation<Void> original) {
		Vec3 offset = ContraptionOffsets.lookup(be.getLevel(), be.getBlockPos());
		// With no stored offset, the block entity renders with the pose stack exactly as Create
		// set it.
		if (offset == null) {
			original.call(renderer, be, partialTick, ms, buffer, light, overlay);
			return;
		}
		// Push and pop bracket the translation so it applies to this block entity only. With
		// offset (0.25, 0, 0), the model draws a quarter block toward +X, and the next block
		// entity starts from the unshifted pose.
		ms.pushPose();
		ms.translate(offset.x, offset.y, offset.z);
		original.call(renderer, be, partialTick, ms, buffer, light, overlay);
		ms.popPose();
	}
}

/*
 * Puts the block entity's position and level into the shared CreateScoochState slots at the end of
 * the AbstractBlockEntityVisual constructor, so AbstractInstanceMixin tags the instances created
 * afterwards with that owner until AbstractVisualMixin empties the slots.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tags the instances a block-entity visual creates with the BE's position.
 */
@Mixin(AbstractBlockEntityVisual.class)
public class AbstractBlockEntityVisualMixin {
	@Inject(method = "<init>", at = @At("TAIL"))
	private void scoochmodcompat$setOwner(VisualizationContext ctx, BlockEntity blockEntity, float partialTick, CallbackInfo ci) {
		// This tail runs before the body of any subclass constructor, so instances that a concrete
		// visual creates in its own constructor still see the tag.
		CreateScoochState.CURRENT_POS.set(blockEntity.getBlockPos());
		CreateScoochState.CURRENT_LEVEL.set(blockEntity.getLevel());
	}
}

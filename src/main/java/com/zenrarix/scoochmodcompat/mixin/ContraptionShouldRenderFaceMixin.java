/*
 * Makes Block.shouldRenderFace answer true at its head whenever ContraptionOffsets reports an
 * offset for the block's position or for the neighbouring relativePos, so neither a shifted block
 * nor its neighbour has the shared face culled.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.ContraptionOffsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Block.class)
public class ContraptionShouldRenderFaceMixin {
	/**
	 * Force a face visible whenever an offset contraption block is on either side of it.
	 */
	@Inject(method = "shouldRenderFace", at = @At("HEAD"), cancellable = true)
	private static void scoochmodcompat$contraptionForceRender(BlockState state, BlockGetter level, BlockPos pos, Direction face, BlockPos relativePos, CallbackInfoReturnable<Boolean> cir) {
		// Only a match forces true; otherwise the vanilla test runs as normal. The second lookup
		// runs only when the first one finds nothing.
		if (ContraptionOffsets.lookup(level, pos) != null
				|| ContraptionOffsets.lookup(level, relativePos) != null) {
			cir.setReturnValue(true);
		}
	}
}

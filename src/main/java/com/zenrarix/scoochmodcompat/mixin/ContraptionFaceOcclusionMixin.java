/*
 * Hooks every block state's face occlusion query at its head. When ContraptionOffsets has an
 * offset at the queried position or at the neighbour across the given direction, the query returns
 * an empty shape and skips the vanilla computation.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.ContraptionOffsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public class ContraptionFaceOcclusionMixin {
	@Inject(method = "getFaceOcclusionShape", at = @At("HEAD"), cancellable = true)
	private void scoochmodcompat$contraptionNoOcclude(BlockGetter level, BlockPos pos, Direction direction, CallbackInfoReturnable<VoxelShape> cir) {
		// claim an empty occlusion shape when either side of the face is an offset contraption block, so neither side culls it.
		if (ContraptionOffsets.lookup(level, pos) != null
				|| ContraptionOffsets.lookup(level, pos.relative(direction)) != null) {
			// Setting the return value cancels the original method. Faces with no offset on either
			// side fall through to the real shape, and the neighbour lookup runs only when the
			// first lookup finds nothing.
			cir.setReturnValue(Shapes.empty());
		}
	}
}

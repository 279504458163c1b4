// Stand-in for Sodium's BlockOcclusionCache: a face is culled when the neighbour's occlusion shape covers it.
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockOcclusionCache {
    /**
     * Sodium first checks the neighbour with skipRendering, so a face such as glass beside glass
     * is hidden there, while here it is drawn unless shapes cover it.
     */
    public boolean shouldDrawSide(BlockState selfState, BlockGetter view, BlockPos pos, Direction facing) {
        return !covered(view, pos, facing, selfState.getFaceOcclusionShape(view, pos, facing));
    }

    public boolean shouldDrawFullBlockFluidSide(BlockState selfState, BlockGetter view, BlockPos pos, Direction facing, FluidState fluid, VoxelShape fluidShape) {
        return !covered(view, pos, facing, fluidShape);
    }

    private static boolean covered(BlockGetter view, BlockPos pos, Direction facing, VoxelShape face) {
        BlockPos other = pos.relative(facing);
        return !face.isEmpty() && view.getBlockState(other).getFaceOcclusionShape(view, other, facing.getOpposite()).covers(face);
    }
}

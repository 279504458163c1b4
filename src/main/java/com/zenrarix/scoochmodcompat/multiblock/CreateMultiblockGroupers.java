/*
 * Supplies multiblock membership for two kinds of Create blocks by flood-filling face-adjacent
 * blocks from the origin with MultiblockScooch.floodFill. Containers match on a shared controller
 * position, and Flap Displays match on block type and facing. Any other block entity gives null,
 * so MultiblockScooch.propagate moves on to the next registered grouper.
 */
package com.zenrarix.scoochmodcompat.multiblock;

import com.simibubi.create.content.trains.display.FlapDisplayBlock;
import com.simibubi.create.content.trains.display.FlapDisplayBlockEntity;
import com.simibubi.create.foundation.blockEntity.IMultiBlockEntityContainer;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Groups Create multiblocks:
 *
 *  - Multiblock containers: connected blocks that share the same controller position.
 *  - Flap Display: connected panels with the same horizontal facing.
 */
public final class CreateMultiblockGroupers implements MultiblockGrouper {
    @Override
    @Nullable
    public Set<BlockPos> members(final ServerLevel level, final BlockPos origin, @Nullable final BlockEntity be) {
        if (be instanceof final IMultiBlockEntityContainer container) {
            final BlockPos controller = container.getController();
            // A container that reports no controller is treated as not part of a multiblock.
            if (controller == null) return null;
            return MultiblockScooch.floodFill(level, origin, pos -> {
                final BlockEntity blockEntity = level.getBlockEntity(pos);
                // Comparing controllers keeps touching but separate structures apart. Next to a
                // tank controlled at A, a block whose controller is B fails the test and is not
                // added.
                return blockEntity instanceof final IMultiBlockEntityContainer c
                        && controller.equals(c.getController());
            });
        }
        if (be instanceof FlapDisplayBlockEntity) {
            final BlockState origState = level.getBlockState(origin);
            // The block state must also be a FlapDisplayBlock, because its facing property is read
            // next and getValue needs that property to exist on the state.
            if (!(origState.getBlock() instanceof FlapDisplayBlock)) return null;
            final Direction facing = origState.getValue(FlapDisplayBlock.HORIZONTAL_FACING);
            return MultiblockScooch.floodFill(level, origin, pos -> {
                final BlockState s = level.getBlockState(pos);
                // Adjacent panels with a different facing are excluded, for example an EAST
                // display touching a NORTH one.
                return s.getBlock() instanceof FlapDisplayBlock
                        && s.getValue(FlapDisplayBlock.HORIZONTAL_FACING) == facing;
            });
        }
        return null;
    }
}

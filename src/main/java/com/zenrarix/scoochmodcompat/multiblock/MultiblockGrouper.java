package com.zenrarix.scoochmodcompat.multiblock;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the positions that belong to the same multiblock as a given block.
 */
public interface MultiblockGrouper {
    /**
     * @return the member positions of the multiblock containing this block, or null if this
     *         grouper does not recognise the block as part of one.
     */
    @Nullable Set<BlockPos> members(ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity);
}

// Stand-in for Create's WrappedBlockAndTintGetter: passes reads to the getter it wraps.
package com.simibubi.create.foundation.utility.worldWrappers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WrappedBlockAndTintGetter implements BlockAndTintGetter {
    protected final BlockAndTintGetter wrapped;

    public WrappedBlockAndTintGetter(BlockAndTintGetter wrapped) { this.wrapped = wrapped; }

    /**
     * Forwards only these two; Create's also forwards light, tint and height.
     */
    @Override public BlockState getBlockState(BlockPos pos) { return wrapped.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return wrapped.getBlockEntity(pos); }
}

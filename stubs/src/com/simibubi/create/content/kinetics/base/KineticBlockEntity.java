// Stand-in for Create's KineticBlockEntity.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No speed or network state, unlike Create's.
 */
public class KineticBlockEntity extends BlockEntity {
    public KineticBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
}

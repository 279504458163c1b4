// Stand-in for Create's FlapDisplayBlockEntity.
package com.simibubi.create.content.trains.display;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No display lines or text, unlike Create's.
 */
public class FlapDisplayBlockEntity extends BlockEntity {
    public FlapDisplayBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
}

// Stand-in for Create's FluidTankBlockEntity: a multiblock container part.
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.foundation.blockEntity.IMultiBlockEntityContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FluidTankBlockEntity extends BlockEntity implements IMultiBlockEntityContainer {
    protected BlockPos controller;

    public FluidTankBlockEntity(BlockPos pos, BlockState state, BlockPos controller) {
        super(pos, state);
        this.controller = controller;
    }

    /**
     * Returns the field as given, while Create's returns the tank's own position when it is the
     * controller.
     */
    @Override
    public BlockPos getController() { return controller; }
}

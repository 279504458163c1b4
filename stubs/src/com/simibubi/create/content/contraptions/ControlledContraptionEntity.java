// Stand-in for Create's ControlledContraptionEntity: a contraption moved by a controller block.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ControlledContraptionEntity extends AbstractContraptionEntity {
    protected BlockPos controllerPos;

    public ControlledContraptionEntity(Level level, Contraption contraption, BlockPos controllerPos) {
        super(level, contraption);
        this.controllerPos = controllerPos;
    }
}

// Stand-in for Create's CogWheelBlock.
package com.simibubi.create.content.kinetics.simpleRelays;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;

public class CogWheelBlock extends Block {
    /**
     * Fixed y-axis shape; Create's follows the block's axis.
     */
    public CogWheelBlock() { super(Shapes.box(0.125, 0.375, 0.125, 0.875, 0.625, 0.875)); }
}

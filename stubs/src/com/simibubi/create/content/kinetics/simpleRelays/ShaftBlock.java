// Stand-in for Create's ShaftBlock.
package com.simibubi.create.content.kinetics.simpleRelays;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;

public class ShaftBlock extends Block {
    /**
     * Fixed y-axis shape; Create's turns with the axis.
     */
    public ShaftBlock() { super(Shapes.box(0.375, 0, 0.375, 0.625, 1, 0.625)); }
}

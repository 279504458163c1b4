// Stand-in for Create's FluidPipeBlock.
package com.simibubi.create.content.fluids.pipes;

import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.phys.shapes.Shapes;

public class FluidPipeBlock extends PipeBlock {
    /**
     * A fixed central box; Create's pipe shape grows with its connections.
     */
    public FluidPipeBlock() { super(Shapes.box(0.25, 0.25, 0.25, 0.75, 0.75, 0.75)); }
}

// Stand-in for Create's FlapDisplayBlock: a panel with a horizontal facing.
package com.simibubi.create.content.trains.display;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;

public class FlapDisplayBlock extends Block {
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");

    public FlapDisplayBlock() {
        // A full cube here; Create's panel shape depends on its facing.
        super(Shapes.block());
        defaults.put(HORIZONTAL_FACING, Direction.NORTH);
    }
}

// Stand-in for Minecraft's PipeBlock: a connection property per direction, all false by default.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PipeBlock extends Block {
    public static final Map<Direction, Property<Boolean>> PROPERTY_BY_DIRECTION = new EnumMap<>(Direction.class);

    static {
        for (Direction d : Direction.values()) PROPERTY_BY_DIRECTION.put(d, new Property<>(d.name().toLowerCase()));
    }

    public PipeBlock(VoxelShape shape) {
        super(shape);
        // Minecraft's PipeBlock leaves defaults to subclasses such as the chorus plant.
        PROPERTY_BY_DIRECTION.values().forEach(p -> defaults.put(p, false));
    }
}

// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block, Map<Property<?>, Object> values) { super(block, values); }

    public <T> BlockState setValue(Property<T> property, T value) {
        getValue(property);
        BlockState state = new BlockState(getBlock(), values);
        state.values.put(property, value);
        return state;
    }
}

// Stand-in for Minecraft's BlockBehaviour: a block's shape and its states' property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final VoxelShape shape;

    protected BlockBehaviour(VoxelShape shape) { this.shape = shape; }

    public abstract static class BlockStateBase {
        private final Block block;
        protected final Map<Property<?>, Object> values;

        protected BlockStateBase(Block block, Map<Property<?>, Object> values) {
            this.block = block;
            this.values = new HashMap<>(values);
        }

        public Block getBlock() { return block; }

        public boolean isAir() { return block == Blocks.AIR; }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Property<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " of " + block);
            return (T) values.get(property);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return ((BlockBehaviour) block).shape; }

        /** The part of the block that hides the face of its neighbour across {@code direction}. */
        public VoxelShape getFaceOcclusionShape(BlockGetter level, BlockPos pos, Direction direction) { return ((BlockBehaviour) block).shape; }
    }
}

// Stand-in for Minecraft's Block: a shape, default property values and face culling.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    protected final Map<Property<?>, Object> defaults = new LinkedHashMap<>();

    public Block(VoxelShape shape) { super(shape); }

    public BlockState defaultBlockState() { return new BlockState(this, defaults); }

    /** A face is drawn unless the neighbour's occlusion shape covers it. */
    public static boolean shouldRenderFace(BlockState state, BlockGetter level, BlockPos pos, Direction face, BlockPos relativePos) {
        VoxelShape own = state.getFaceOcclusionShape(level, pos, face);
        VoxelShape other = level.getBlockState(relativePos).getFaceOcclusionShape(level, relativePos, face.getOpposite());
        return own.isEmpty() || !other.covers(own);
    }
}

// Stand-in for Sable's SubLevelAssemblyHelper: moves blocks from a level into a sub-level.
package dev.ryanhcode.sable.api;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public final class SubLevelAssemblyHelper {
    private SubLevelAssemblyHelper() {}

    /** Where blocks land: turned about {@code origin}, then moved to {@code target} in {@code level}. */
    public record AssemblyTransform(ServerLevel level, BlockPos origin, BlockPos target, Rotation rotation) {
        public ServerLevel getLevel() { return level; }
        public Rotation getRotation() { return rotation; }
        public BlockPos apply(BlockPos pos) {
            return pos.offset(-origin.getX(), -origin.getY(), -origin.getZ()).rotate(rotation).offset(target);
        }
    }

    public static void moveBlocks(ServerLevel from, AssemblyTransform transform, Iterable<BlockPos> positions) {
        for (BlockPos pos : positions) {
            BlockState state = from.getBlockState(pos);
            from.removeBlock(pos, true);
            transform.getLevel().setBlock(transform.apply(pos), state, 3);
        }
    }
}

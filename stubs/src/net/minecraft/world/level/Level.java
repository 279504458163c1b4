// Stand-in for Minecraft's Level: block states and block entities held by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockAndTintGetter {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) removeBlock(pos, false);
        else states.put(pos, state);
        // Always true; Minecraft gives false for an unchanged state.
        return true;
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        blockEntities.remove(pos);
        return states.remove(pos) != null;
    }

    /**
     * Empty here, so ServerLevel sends nothing; Minecraft's server level sends the change to
     * watching players.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
}

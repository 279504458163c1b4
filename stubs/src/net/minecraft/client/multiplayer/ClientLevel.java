// Stand-in for Minecraft's ClientLevel: a client-side Level whose block updates are queued for re-rendering.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    /** Positions sent to the level renderer to be rebuilt. */
    public final List<BlockPos> rerender = new ArrayList<>();

    public ClientLevel() { super(true); }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { rerender.add(pos); }
}

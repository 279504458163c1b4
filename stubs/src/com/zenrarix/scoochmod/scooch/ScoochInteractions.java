// Stand-in for the base mod's (scoochmod) ScoochInteractions: moves a block's offset by one step,
// records it and tells the clients.
package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.network.ScoochUpdatePayload;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * apply adds a step along a direction to a block's offset and refuses new offsets once the chunk
 * holds 256. A zero sum clears the offset, and each applied edit is recorded and broadcast.
 */
public final class ScoochInteractions {
    /** How many offsets one chunk can hold. */
    public static final int MAX_PER_CHUNK = 256;

    public enum ScoochOutcome { MOVED, CLEARED, CHUNK_FULL }

    private ScoochInteractions() {}

    public static ScoochOutcome apply(ServerLevel level, BlockPos pos, ScoochStep step, Direction direction) {
        Vec3 before = ScoochStorage.get(level, pos);
        if (before == null && ScoochStorage.countInChunk(level, pos) >= MAX_PER_CHUNK) return ScoochOutcome.CHUNK_FULL;
        Vec3 after = (before == null ? Vec3.ZERO : before).add(
                direction.getStepX() * step.size, direction.getStepY() * step.size, direction.getStepZ() * step.size);
        ScoochOutcome outcome;
        if (ScoochQuery.isZero(after)) {
            after = null;
            ScoochStorage.remove(level, pos);
            outcome = ScoochOutcome.CLEARED;
        } else {
            ScoochStorage.put(level, pos, after);
            outcome = ScoochOutcome.MOVED;
        }
        ScoochHistory.recordEdit(level, pos, before, after);
        broadcastUpdate(level, pos, Optional.ofNullable(after));
        return outcome;
    }

    public static void broadcastUpdate(ServerLevel level, BlockPos pos, Optional<Vec3> offset) {
        PacketDistributor.sendToAllPlayers(new ScoochUpdatePayload(pos, offset));
    }
}

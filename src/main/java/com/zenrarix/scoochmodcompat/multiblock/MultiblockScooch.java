package com.zenrarix.scoochmodcompat.multiblock;

import com.zenrarix.scoochmod.scooch.ScoochHistory;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Carries a scooch offset from one multiblock member to the rest of its structure. Members are
 * found by the registered {@link MultiblockGrouper}s.
 */
public final class MultiblockScooch {
    private MultiblockScooch() {
    }

    public static final int MAX_MEMBERS = 4096;
    /**
     * Copy-on-write, so register can run while propagate iterates without a
     * ConcurrentModificationException.
     */
    private static final List<MultiblockGrouper> GROUPERS = new CopyOnWriteArrayList<>();

    /**
     * Register a grouper. Groupers are asked in registration order; the first non-null answer wins.
     */
    public static void register(final MultiblockGrouper grouper) {
        GROUPERS.add(grouper);
    }

    /**
     * Writes the given offset (or clears it when null or zero) on every other member of the
     * multiblock at {@code pos}, recording each change in the scooch history.
     */
    public static void propagate(final ServerLevel level, final BlockPos pos, @Nullable final Vec3 offset) {
        final BlockEntity be = level.getBlockEntity(pos);
        Set<BlockPos> members = null;
        for (final MultiblockGrouper grouper : GROUPERS) {
            members = grouper.members(level, pos, be);
            if (members != null) break;
        }
        // No grouper recognised the block, so nothing is written or recorded.
        if (members == null) return;
        // History records null for both a null and a zero offset, matching what writeOffset
        // stores.
        final Vec3 after = offset == null || isZero(offset) ? null : offset;
        int written = 0;
        for (final BlockPos member : members) {
            // The source position is skipped. Air positions get no offset.
            if (member.equals(pos) || level.getBlockState(member).isAir()) continue;
            // The counter is bumped before the write, so at most MAX_MEMBERS members are written.
            // The 4097th breaks out.
            if (++written > MAX_MEMBERS) break; // cap the number of members written
            // Read before the write so history keeps the old value.
            final Vec3 before = ScoochStorage.get(level, member);
            writeOffset(level, member, offset);
            ScoochHistory.recordEdit(level, member, before, after);
        }
    }

    /** Breadth-first fused-body collection under a face-adjacency membership predicate, bounded. */
    public static Set<BlockPos> floodFill(final ServerLevel level, final BlockPos origin,
                                          final Predicate<BlockPos> isMember) {
        final Set<BlockPos> members = new HashSet<>();
        final Deque<BlockPos> queue = new ArrayDeque<>();
        // The origin is a member without being tested by the predicate.
        members.add(origin.immutable());
        queue.add(origin.immutable());
        // The size is checked only between polls. One poll may add up to 6 neighbours, so the set
        // can reach 4101.
        while (!queue.isEmpty() && members.size() < MAX_MEMBERS) {
            final BlockPos p = queue.poll();
            for (final Direction d : Direction.values()) {
                final BlockPos n = p.relative(d);
                // Checking membership first avoids testing a position twice, since the predicate
                // may read block entities.
                if (!members.contains(n) && isMember.test(n)) {
                    members.add(n.immutable());
                    queue.add(n.immutable());
                }
            }
        }
        return members;
    }

    /**
     * Null and zero both remove the entry, so this never stores a zero offset.
     */
    private static void writeOffset(final ServerLevel level, final BlockPos pos, @Nullable final Vec3 offset) {
        if (offset == null || isZero(offset)) {
            ScoochStorage.remove(level, pos);
            ScoochInteractions.broadcastUpdate(level, pos, Optional.empty());
        } else {
            ScoochStorage.put(level, pos, offset);
            ScoochInteractions.broadcastUpdate(level, pos, Optional.of(offset));
        }
    }

    private static boolean isZero(final Vec3 v) {
        return v.x == 0 && v.y == 0 && v.z == 0;
    }

}

// Stand-in for the base mod's (scoochmod) edit history: each edit's before and after.
package com.zenrarix.scoochmod.scooch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Appends every edit to one static list; edits(level) filters that list by level identity.
 */
public final class ScoochHistory {
    public record Edit(ServerLevel level, BlockPos pos, Vec3 before, Vec3 after) {}

    private static final List<Edit> EDITS = new CopyOnWriteArrayList<>();

    private ScoochHistory() {}

    public static void recordEdit(ServerLevel level, BlockPos pos, Vec3 before, Vec3 after) { EDITS.add(new Edit(level, pos, before, after)); }

    public static List<Edit> edits(ServerLevel level) { return EDITS.stream().filter(e -> e.level() == level).toList(); }
}

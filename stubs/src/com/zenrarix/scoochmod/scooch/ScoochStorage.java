// Stand-in for the base mod's (scoochmod) offset storage: offsets per level and position.
package com.zenrarix.scoochmod.scooch;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps per-level offset maps under weak level keys; countInChunk counts positions whose x>>4 and
 * z>>4 match those of the queried position.
 */
public final class ScoochStorage {
    private static final Map<Level, Map<BlockPos, Vec3>> BY_LEVEL = Collections.synchronizedMap(new WeakHashMap<>());

    private ScoochStorage() {}

    private static Map<BlockPos, Vec3> of(Level level) { return BY_LEVEL.computeIfAbsent(level, l -> new HashMap<>()); }

    public static Vec3 get(Level level, BlockPos pos) { return level == null ? null : of(level).get(pos); }

    public static void put(Level level, BlockPos pos, Vec3 offset) { of(level).put(pos.immutable(), offset); }

    public static void remove(Level level, BlockPos pos) { of(level).remove(pos); }

    /** How many offsets the 16x16 column chunk holding {@code pos} keeps. */
    public static int countInChunk(Level level, BlockPos pos) {
        return (int) of(level).keySet().stream()
                .filter(p -> p.getX() >> 4 == pos.getX() >> 4 && p.getZ() >> 4 == pos.getZ() >> 4).count();
    }

    static boolean isEmpty() {
        synchronized (BY_LEVEL) {
            return BY_LEVEL.values().stream().allMatch(Map::isEmpty);
        }
    }
}

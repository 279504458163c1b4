// Stand-in for the base mod's (scoochmod) visual detach state: which joints of a block are drawn apart.
package com.zenrarix.scoochmod.client;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class ScoochVisualDetach {
    private static final Set<Map.Entry<BlockPos, Direction>> DETACHED = ConcurrentHashMap.newKeySet();

    private ScoochVisualDetach() {}

    public static void setDetached(BlockPos pos, Direction side, boolean detached) {
        if (detached) DETACHED.add(Map.entry(pos, side));
        else DETACHED.remove(Map.entry(pos, side));
    }

    public static boolean isDetached(BlockPos pos, Direction side) { return DETACHED.contains(Map.entry(pos, side)); }
}

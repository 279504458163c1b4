// Stand-in for the base mod's (scoochmod) ScoochQuery: whether any block is scooched at all.
package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.client.ClientScoochCache;

import net.minecraft.world.phys.Vec3;

public final class ScoochQuery {
    private ScoochQuery() {}

    public static boolean isActive() { return !ScoochStorage.isEmpty() || !ClientScoochCache.isEmpty(); }

    public static boolean isZero(Vec3 v) { return v.x == 0 && v.y == 0 && v.z == 0; }
}

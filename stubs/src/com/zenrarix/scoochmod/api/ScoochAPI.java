// Stand-in for the base mod's (scoochmod) public API: a block's offset from its level's storage.
package com.zenrarix.scoochmod.api;

import com.zenrarix.scoochmod.scooch.ScoochStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ScoochAPI {
    private ScoochAPI() {}

    /** The block's offset, or null when it has none. */
    public static Vec3 getOffset(Level level, BlockPos pos) { return ScoochStorage.get(level, pos); }
}

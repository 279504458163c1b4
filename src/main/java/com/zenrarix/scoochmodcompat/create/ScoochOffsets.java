package com.zenrarix.scoochmodcompat.create;

import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;
import com.zenrarix.scoochmod.api.ScoochAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Scooch offset lookup for Flywheel rendering. Swaps its source by level:
 * blocks in the live world read {@code ScoochAPI.getOffset} directly; blocks of a contraption
 * rendered from a {@code VirtualRenderWorld} resolve via {@code ContraptionOffsets}.
 * Returns null when the level or position is null.
 */
public final class ScoochOffsets {

    private ScoochOffsets() {
    }

    @Nullable
    public static Vec3 lookup(@Nullable Level level, @Nullable BlockPos pos) {
        if (level == null || pos == null) {
            return null;
        }
        // Positions in a VirtualRenderWorld are contraption-local, so they are resolved through
        // the contraption rather than ScoochAPI.
        if (level instanceof VirtualRenderWorld) {
            return ContraptionOffsets.lookup(level, pos);
        }
        return ScoochAPI.getOffset(level, pos);
    }
}

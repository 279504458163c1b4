package com.zenrarix.scoochmodcompat.create;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.foundation.utility.worldWrappers.WrappedBlockAndTintGetter;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;
import com.zenrarix.scoochmodcompat.mixin.WrappedBlockAndTintGetterAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Per-block scooch offset when a contraption is rendered from a {@link VirtualRenderWorld}: the level
 * (possibly wrapped) is peeled down to the render world, whose contraption is found via
 * {@link ContraptionRegistry}. {@link #lookup} returns null when no render world or scooched
 * contraption is found, and in that case nothing is offset.
 */
public final class ContraptionOffsets {

    private ContraptionOffsets() {}

    /** Offset for {@code localPos} within a contraption's virtual render world, else null. */
    @Nullable
    public static Vec3 lookup(@Nullable BlockGetter level, BlockPos localPos) {
        VirtualRenderWorld renderWorld = unwrap(level);
        if (renderWorld == null) {
            return null;
        }
        Contraption contraption = ContraptionRegistry.forRenderLevel(renderWorld);
        // Null when the render world was never registered or its contraption isn't a
        // ScoochedContraption.
        if (contraption instanceof ScoochedContraption scooched) {
            return scooched.scoochmodcompat$offset(localPos);
        }
        return null;
    }

    /** Peels a wrapped level (e.g. {@code WrappedBlockAndTintGetter}) down to a {@link VirtualRenderWorld}. */
    @Nullable
    private static VirtualRenderWorld unwrap(@Nullable BlockGetter level) {
        // Unwraps at most 8 layers so a deep or cyclic wrapper chain cannot loop forever; a deeper
        // chain yields null.
        for (int guard = 0; level != null && guard++ < 8; ) {
            if (level instanceof VirtualRenderWorld renderWorld) {
                return renderWorld;
            }
            if (level instanceof WrappedBlockAndTintGetter wrapper) {
                level = ((WrappedBlockAndTintGetterAccessor) wrapper).scoochmodcompat$getWrapped();
            } else {
                return null;
            }
        }
        return null;
    }
}

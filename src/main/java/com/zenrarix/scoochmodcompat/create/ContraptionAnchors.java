package com.zenrarix.scoochmodcompat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.zenrarix.scoochmod.api.ScoochAPI;
import com.zenrarix.scoochmodcompat.mixin.ControlledContraptionEntityAccessor;
import com.zenrarix.scoochmodcompat.mixin.PitchOrientedContraptionAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves a contraption entity's scooch offset from the offset at its controller block: Create
 * controlled contraptions and CBC pitch-oriented contraptions. Returns null when the entity has no
 * known controller or nothing is scooched there.
 */
public final class ContraptionAnchors {

    private ContraptionAnchors() {}

    /** Scooch offset at the contraption's controller; null if none. */
    @Nullable
    public static Vec3 offset(@Nullable AbstractContraptionEntity entity) {
        if (entity == null) {
            return null;
        }
        BlockPos anchor = anchorPos(entity);
        if (anchor == null) {
            return null;
        }
        // The offset comes from the world at the controller block, not at the entity's own
        // position.
        return ScoochAPI.getOffset(entity.level(), anchor);
    }

    /** Shifts a position by the contraption offset (offset added); no-op unscooched. */
    public static Vec3 shift(AbstractContraptionEntity entity, Vec3 v) {
        Vec3 off = offset(entity);
        // shift and unshift each do a fresh lookup, so unshift(shift(v)) returns v only while the
        // offset is unchanged between calls.
        return off == null ? v : v.add(off);
    }

    /** Inverse of {@link #shift} (offset subtracted). */
    public static Vec3 unshift(AbstractContraptionEntity entity, Vec3 v) {
        Vec3 off = offset(entity);
        return off == null ? v : v.subtract(off);
    }

    /** Components of the contraption offset, 0 when unscooched. */
    public static double offX(AbstractContraptionEntity entity) {
        // Each component call repeats the lookup; read offset() once when all three are needed.
        Vec3 off = offset(entity);
        return off == null ? 0.0 : off.x;
    }

    public static double offY(AbstractContraptionEntity entity) {
        Vec3 off = offset(entity);
        return off == null ? 0.0 : off.y;
    }

    public static double offZ(AbstractContraptionEntity entity) {
        Vec3 off = offset(entity);
        return off == null ? 0.0 : off.z;
    }

    @Nullable
    private static BlockPos anchorPos(AbstractContraptionEntity entity) {
        // Create's controlled contraptions are checked first.
        if (entity instanceof ControlledContraptionEntity controlled) {
            return ((ControlledContraptionEntityAccessor) controlled).scoochmodcompat$controllerPos();
        }
        // The entity carries this interface only when the CBC mixin was applied, so without CBC
        // this check is false and the method returns null.
        if (entity instanceof PitchOrientedContraptionAccessor cbc) {
            return cbc.scoochmodcompat$controllerPos();
        }
        return null;
    }
}

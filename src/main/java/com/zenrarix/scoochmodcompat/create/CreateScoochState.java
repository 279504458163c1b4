package com.zenrarix.scoochmodcompat.create;

import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.content.processing.burner.ScrollInstance;
import com.zenrarix.scoochmodcompat.ScoochModCompat;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.lib.instance.OrientedInstance;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Mirrors block scooch offsets onto Create/Flywheel visuals. Each tracked instance remembers the
 * offset already applied, so later changes are applied as a delta.
 */
public final class CreateScoochState {

    private CreateScoochState() {
    }

    /** Current block being processed. */
    public static final ThreadLocal<BlockPos> CURRENT_POS = new ThreadLocal<>();
    /** Current block entity's level, used to resolve the live scooch offset. */
    public static final ThreadLocal<Level> CURRENT_LEVEL = new ThreadLocal<>();

    /** Instances registered for periodic reconciliation against the live scooch state. */
    private static final Map<ScoochedInstance, Boolean> REGISTRY =
            Collections.synchronizedMap(new WeakHashMap<>());

    public static void register(ScoochedInstance instance) {
        REGISTRY.put(instance, Boolean.TRUE);
    }

    public static void clear() {
        REGISTRY.clear();
    }

    /** Applies a newly-created instance's scooch offset once, at creation. */
    public static void applyLive(Instance instance) {
        if (!(instance instanceof ScoochedInstance si)) {
            return;
        }
        BlockPos owner = si.scoochmodcompat$owner();
        if (owner == null) {
            return;
        }
        Vec3 off = ScoochOffsets.lookup(si.scoochmodcompat$level(), owner);
        // No offset counts as zero, so the zero is recorded and reconcile applies the full offset
        // once scooching begins.
        float ox = off == null ? 0f : (float) off.x;
        float oy = off == null ? 0f : (float) off.y;
        float oz = off == null ? 0f : (float) off.z;
        if (ox != 0f || oy != 0f || oz != 0f) {
            translate(instance, ox, oy, oz);
        }
        // Recorded even when zero, so later deltas are measured from what the instance actually
        // carries.
        si.scoochmodcompat$setApplied(ox, oy, oz);
    }

    /**
     * Reconciles every tracked instance with its current scooch offset: nudges by the delta from the
     * last offset applied, so scooch starts, updates and clears. No-op when nothing is registered.
     */
    public static void reconcile() {
        if (REGISTRY.isEmpty()) {
            return;
        }
        List<ScoochedInstance> snapshot;
        // Iterating a synchronized map's key view needs its lock. Copy under it, then translate
        // outside the lock.
        synchronized (REGISTRY) {
            snapshot = new ArrayList<>(REGISTRY.keySet());
        }
        for (ScoochedInstance si : snapshot) {
            BlockPos owner = si.scoochmodcompat$owner();
            if (owner == null) {
                continue;
            }
            Vec3 off = ScoochOffsets.lookup(si.scoochmodcompat$level(), owner);
            float ox = off == null ? 0f : (float) off.x;
            float oy = off == null ? 0f : (float) off.y;
            float oz = off == null ? 0f : (float) off.z;
            float ax = si.scoochmodcompat$appliedX();
            float ay = si.scoochmodcompat$appliedY();
            float az = si.scoochmodcompat$appliedZ();
            if (ox == ax && oy == ay && oz == az) {
                continue;
            }
            // Moves by the change since last time. Applied 0.25 with live 0.75 nudges by 0.5; when
            // the offset clears, live 0 nudges by -0.75 back to the start.
            translate((Instance) si, ox - ax, oy - ay, oz - az);
            si.scoochmodcompat$setApplied(ox, oy, oz);
            ((Instance) si).setChanged();
        }
    }

    private static boolean warnedUnsupported = false;

    /**
     * Translates a Flywheel instance by the given delta, using the method that fits its type. An
     * unsupported type is left in place and logged once.
     */
    public static void translate(Instance instance, float dx, float dy, float dz) {
        // A zero delta returns before any type checks, so it never triggers the unsupported-type
        // warning.
        if (dx == 0f && dy == 0f && dz == 0f) {
            return;
        }
        // The first matching type wins; Create's instance types are tested before Flywheel's
        // general ones.
        if (instance instanceof RotatingInstance ri) {
            ri.nudge(dx, dy, dz);
        } else if (instance instanceof ScrollInstance si) {
            si.shift(dx, dy, dz);
        } else if (instance instanceof OrientedInstance oi) {
            oi.translatePosition(dx, dy, dz);
        } else if (instance instanceof TransformedInstance ti) {
            ti.pose.translateLocal(dx, dy, dz);
        } else if (!warnedUnsupported) {
            warnedUnsupported = true;
            ScoochModCompat.LOGGER.warn(
                    "[ScoochModCompat] Unsupported Flywheel instance type {} will not scooch (logged once).",
                    instance.getClass().getName());
        }
    }
}

/*
 * Moves scooch offsets along with the blocks that Sable's moveBlocks relocates into another level.
 * The HEAD hook records each non-zero offset by its original position, removes it from the source
 * level and tells clients it is gone. The TAIL hook maps each recorded position through the
 * assembly transform, rotates the offset, stores it in the target level and sends it to all
 * players. The two hooks share only the per-thread map, so both must run within the same
 * moveBlocks call.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmod.network.ScoochUpdatePayload;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Carries scooch offsets along when Sable moves blocks: HEAD takes the offsets off the original
// positions, TAIL puts the rotated offsets back on the moved positions in the target level.
@Mixin(SubLevelAssemblyHelper.class)
public class SubLevelAssemblyMixin {

    /**
     * Kept per thread so moveBlocks calls on different threads cannot mix their captured offsets;
     * keys are the original positions.
     */
    @Unique
    private static final ThreadLocal<Map<BlockPos, Vec3>> scoochmodcompat$captured =
            ThreadLocal.withInitial(HashMap::new);

    @Inject(method = "moveBlocks", at = @At("HEAD"))
    private static void scoochmodcompat$captureScooch(
            final ServerLevel from, final SubLevelAssemblyHelper.AssemblyTransform transform,
            final Iterable<BlockPos> positions, final CallbackInfo ci) {
        final Map<BlockPos, Vec3> captured = scoochmodcompat$captured.get();
        // Clearing first drops anything left behind when an earlier moveBlocks threw before its
        // TAIL hook could clear the map.
        captured.clear();
        for (final BlockPos pos : positions) {
            final Vec3 off = ScoochStorage.get(from, pos);
            if (off != null && (off.x != 0 || off.y != 0 || off.z != 0)) {
                // The iterated positions may be mutable and reused, so an immutable copy becomes
                // the key. A zero offset is skipped, so it is neither removed nor re-applied.
                captured.put(pos.immutable(), off);
                // Clear the offset at the old position; it is re-applied at the new position below.
                ScoochStorage.remove(from, pos);
                ScoochInteractions.broadcastUpdate(from, pos, Optional.empty());
            }
        }
    }

    @Inject(method = "moveBlocks", at = @At("TAIL"))
    private static void scoochmodcompat$applyScooch(
            final ServerLevel from, final SubLevelAssemblyHelper.AssemblyTransform transform,
            final Iterable<BlockPos> positions, final CallbackInfo ci) {
        final Map<BlockPos, Vec3> captured = scoochmodcompat$captured.get();
        // An empty map means no moved block had an offset, so nothing is written or sent.
        if (captured.isEmpty()) return;
        final ServerLevel subLevel = transform.getLevel();
        final Rotation rotation = transform.getRotation();
        for (final Map.Entry<BlockPos, Vec3> e : captured.entrySet()) {
            final BlockPos subPos = transform.apply(e.getKey());
            final Vec3 off = scoochmodcompat$rotate(e.getValue(), rotation);
            ScoochStorage.put(subLevel, subPos, off);
            PacketDistributor.sendToAllPlayers(new ScoochUpdatePayload(subPos, Optional.of(off)));
        }
        captured.clear();
    }

    // Rotates an offset around the y axis by the assembly rotation; y is unchanged.
    @Unique
    private static Vec3 scoochmodcompat$rotate(final Vec3 v, final Rotation rotation) {
        // For CLOCKWISE_90, (0.25, 0, 0.5) becomes (-0.5, 0, 0.25), and CLOCKWISE_180 gives
        // (-0.25, 0, -0.5). Any other rotation, such as NONE, returns the offset unchanged.
        return switch (rotation) {
            case CLOCKWISE_90 -> new Vec3(-v.z, v.y, v.x);
            case CLOCKWISE_180 -> new Vec3(-v.x, v.y, -v.z);
            case COUNTERCLOCKWISE_90 -> new Vec3(v.z, v.y, -v.x);
            default -> v;
        };
    }
}

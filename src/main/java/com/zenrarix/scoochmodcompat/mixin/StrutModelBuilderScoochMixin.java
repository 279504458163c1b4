package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.zenrarix.scoochmod.client.ClientScoochCache;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Re-anchors a girder strut's connection points to peer blocks into the strut's own scooched frame.
 *
 * <p>Each peer connection center is shifted by {@code peerOffset - selfOffset}, read from
 * {@link ClientScoochCache}; the strut's own position and unshifted peers pass through unchanged.
 */
@Mixin(targets = "com.cake.struts.content.StrutModelBuilder$GirderStrutModelData")
public class StrutModelBuilderScoochMixin {

    /** Wraps the {@code Vec3.atCenterOf(Vec3i)} calls in {@code collect}. */
    @WrapOperation(
            method = "collect",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/phys/Vec3;"
                            + "atCenterOf(Lnet/minecraft/core/Vec3i;)Lnet/minecraft/world/phys/Vec3;")
    )
    private static Vec3 scoochmodcompat$reanchorPeer(
            Vec3i connectionPos, Operation<Vec3> original,
            @Local(argsOnly = true) BlockPos selfPos) {
        // Computes the unshifted center first; it is returned unchanged whenever no relative shift
        // applies.
        Vec3 c = original.call(connectionPos);
        // The strut's own position stays untouched.
        if (connectionPos.equals(selfPos)) return c;

        // Reuses the value when it is already a BlockPos. Otherwise its coordinates are copied so
        // the cache can be queried.
        BlockPos peerPos = (connectionPos instanceof BlockPos bp) ? bp
                : new BlockPos(connectionPos.getX(), connectionPos.getY(), connectionPos.getZ());
        Vec3 peer = ClientScoochCache.get(peerPos);
        Vec3 self = ClientScoochCache.get(selfPos);

        // Missing cache entries count as zero. For example, a peer at (0, 0.5, 0) and self at (0,
        // 0.25, 0) give (0, 0.25, 0), moving the peer point up 0.25 relative to the strut.
        double dx = (peer == null ? 0.0 : peer.x) - (self == null ? 0.0 : self.x);
        double dy = (peer == null ? 0.0 : peer.y) - (self == null ? 0.0 : self.y);
        double dz = (peer == null ? 0.0 : peer.z) - (self == null ? 0.0 : self.z);
        // Equal offsets, including both being absent, leave the center exactly as atCenterOf
        // returned it.
        if (dx == 0.0 && dy == 0.0 && dz == 0.0) return c;
        return c.add(dx, dy, dz);
    }
}

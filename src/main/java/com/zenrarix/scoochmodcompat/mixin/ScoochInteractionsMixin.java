package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;
import com.zenrarix.scoochmodcompat.multiblock.MultiblockScooch;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Multiblock propagation hook:
 * {@link MultiblockScooch#propagate} runs after every {@link ScoochInteractions#apply}
 * (unless the outcome is {@code CHUNK_FULL}) so that scooching one part of a multiblock drags the
 * rest along within the same call.
 */
@Mixin(ScoochInteractions.class)
public class ScoochInteractionsMixin {

    /**
     * The RETURN injection runs inside the same apply call, after apply has done its own work.
     */
    @Inject(method = "apply", at = @At("RETURN"))
    private static void scoochmodcompat$propagateToMultiblock(
            ServerLevel level, BlockPos pos, ScoochStep step, Direction direction,
            CallbackInfoReturnable<ScoochInteractions.ScoochOutcome> cir) {
        ScoochInteractions.ScoochOutcome res = cir.getReturnValue();
        // CHUNK_FULL is the only outcome that skips propagation. Every other outcome still calls
        // propagate.
        if (res == ScoochInteractions.ScoochOutcome.CHUNK_FULL) return;
        // Reads the stored offset after apply, so propagate receives the block's resulting offset
        // rather than the step.
        Vec3 offset = ScoochStorage.get(level, pos);
        MultiblockScooch.propagate(level, pos, offset);
    }

}

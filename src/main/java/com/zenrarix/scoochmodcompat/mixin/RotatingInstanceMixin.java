/*
 * Applies the live scooch offset to Create's rotating kinetic instance each time setPosition runs.
 * It does this by passing the instance to CreateScoochState.applyLive after the position is
 * written.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.instance.Instance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RotatingInstance.class)
public class RotatingInstanceMixin {

    /**
     * TAIL injection makes the offset build on the freshly set position instead of being
     * overwritten by it.
     */
    @Inject(method = "setPosition(FFF)Lcom/simibubi/create/content/kinetics/base/RotatingInstance;", at = @At("TAIL"))
    private void scoochmodcompat$applyOffset(float x, float y, float z, CallbackInfoReturnable<RotatingInstance> cir) {
        CreateScoochState.applyLive((Instance) this);
    }
}

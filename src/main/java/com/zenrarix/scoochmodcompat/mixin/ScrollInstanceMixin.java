/*
 * Applies the live scooch offset to Create's ScrollInstance after either of its position overloads
 * sets the position. Both hooks pass the instance to CreateScoochState.applyLive.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.simibubi.create.content.processing.burner.ScrollInstance;
import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.instance.Instance;

import net.minecraft.core.Vec3i;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ScrollInstance.class)
public class ScrollInstanceMixin {

    /**
     * Both the Vec3i and the float overloads are hooked, so the offset is applied whichever one a
     * caller uses. Each hook runs at TAIL, after the position has been written.
     */
    @Inject(method = "position(Lnet/minecraft/core/Vec3i;)Lcom/simibubi/create/content/processing/burner/ScrollInstance;", at = @At("TAIL"))
    private void scoochmodcompat$applyOffsetVec3i(Vec3i pos, CallbackInfoReturnable<ScrollInstance> cir) {
        CreateScoochState.applyLive((Instance) this);
    }

    @Inject(method = "position(FFF)Lcom/simibubi/create/content/processing/burner/ScrollInstance;", at = @At("TAIL"))
    private void scoochmodcompat$applyOffsetFloats(float x, float y, float z, CallbackInfoReturnable<ScrollInstance> cir) {
        CreateScoochState.applyLive((Instance) this);
    }
}

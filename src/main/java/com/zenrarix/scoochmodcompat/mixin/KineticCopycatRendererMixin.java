/*
 * Wraps the kinetic copycat renderer's instancedModel and renderBuffer calls in OffsetBakedModel's
 * offset suppression. The suppression is pushed when either method starts and popped when it
 * returns, so models built inside them are not given the baked-model offset.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmod.client.OffsetBakedModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.copycatsplus.copycats.foundation.copycat.model.kinetic.KineticCopycatRenderer")
public class KineticCopycatRendererMixin {

    /** Suppress the baked-model offset while the kinetic copycat renderer builds its models. */
    @Inject(method = {"instancedModel", "renderBuffer"}, at = @At("HEAD"))
    private static void scoochmodcompat$suppressOffset(CallbackInfoReturnable<?> cir) {
        OffsetBakedModel.pushSuppressOffset();
    }

    /**
     * Pairs with the HEAD push, so the suppression depth is back to its earlier level once the
     * method returns.
     */
    @Inject(method = {"instancedModel", "renderBuffer"}, at = @At("RETURN"))
    private static void scoochmodcompat$restoreOffset(CallbackInfoReturnable<?> cir) {
        OffsetBakedModel.popSuppressOffset();
    }
}

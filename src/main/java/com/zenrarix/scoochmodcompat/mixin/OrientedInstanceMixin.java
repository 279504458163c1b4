package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.lib.instance.OrientedInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks Flywheel lib's {@link OrientedInstance#position(float, float, float)} so the live scooch
 * offset is applied to the instance after its position has been set.
 */
@Mixin(OrientedInstance.class)
public class OrientedInstanceMixin {

    /**
     * TAIL runs after position(...) has written x, y and z. The live offset is therefore added on
     * top instead of being overwritten by them.
     */
    @Inject(
            method = "position(FFF)Ldev/engine_room/flywheel/lib/instance/OrientedInstance;",
            at = @At("TAIL")
    )
    private void scoochmodcompat$applyOffset(float x, float y, float z, CallbackInfoReturnable<OrientedInstance> cir) {
        // The cast holds because this mixin is merged into OrientedInstance, which is a Flywheel
        // Instance.
        CreateScoochState.applyLive((Instance) this);
    }
}

/*
 * Hooks the end of each of the three TransformedInstance setters shown and calls
 * CreateScoochState.applyLive on the instance. Each hook runs at TAIL, so the offset is added
 * after the setter has written its transform, and that write cannot wipe the offset out.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-applies the live scooch offset to a Flywheel instance after each of its transform setters.
 */
@Mixin(TransformedInstance.class)
public class TransformedInstanceMixin {
    /**
     * Both overloads are called setTransform, so each is named by its full descriptor, one taking
     * a Matrix4fc and one a PoseStack.Pose.
     */
    @Inject(
            method = "setTransform(Lorg/joml/Matrix4fc;)Ldev/engine_room/flywheel/lib/instance/TransformedInstance;",
            at = @At("TAIL")
    )
    private void scoochmodcompat$onSetTransformMatrix(final CallbackInfoReturnable<TransformedInstance> cir) {
        CreateScoochState.applyLive((Instance) this);
    }

    @Inject(
            method = "setTransform(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;)Ldev/engine_room/flywheel/lib/instance/TransformedInstance;",
            at = @At("TAIL")
    )
    private void scoochmodcompat$onSetTransformPose(final CallbackInfoReturnable<TransformedInstance> cir) {
        CreateScoochState.applyLive((Instance) this);
    }

    @Inject(
            method = "setIdentityTransform()Ldev/engine_room/flywheel/lib/instance/TransformedInstance;",
            at = @At("TAIL")
    )
    private void scoochmodcompat$onSetIdentity(final CallbackInfoReturnable<TransformedInstance> cir) {
        CreateScoochState.applyLive((Instance) this);
    }
}

/*
 * Shifts the first PoseStack.translate in ValueBox.render by the offset that ScoochOffsets.lookup
 * returns for the box's block in the client level. When there is no offset, the call runs as it
 * was.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBox;
import com.zenrarix.scoochmodcompat.create.ScoochOffsets;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Moves Create's value box highlight by the scooch offset of the block it belongs to, by shifting
 * the first translate in its render.
 */
@Mixin(ValueBox.class)
public abstract class ValueBoxMixin {
    /**
     * The block position of the box, used as the key for the offset lookup.
     */
    @Shadow
    protected BlockPos pos;

    /**
     * Only ordinal 0 is wrapped; later translates in render then build on the already shifted
     * pose. For example, a translate of (0.5, 0.5, 0.5) with offset (0, 0.25, 0) becomes (0.5,
     * 0.75, 0.5).
     */
    @WrapOperation(method = "render",
            at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(DDD)V", ordinal = 0))
    private void scoochmodcompat$offsetToScooch(final PoseStack ms, final double x, final double y, final double z,
                                                final Operation<Void> original) {
        final Vec3 off = ScoochOffsets.lookup(Minecraft.getInstance().level, pos);
        if (off != null) {
            original.call(ms, x + off.x, y + off.y, z + off.z);
        } else {
            original.call(ms, x, y, z);
        }
    }
}

package com.zenrarix.scoochmodcompat.mixin;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@code PitchOrientedContraptionEntity}'s {@code controllerPos} field so compat code can
 * recover the block position that controls a cannon contraption.
 */
@Mixin(targets = "rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity")
public interface PitchOrientedContraptionAccessor {
    /**
     * Targeted by class name with remap = false because the field lives in Create Big Cannons
     * code. The getter may return null, so check it before use.
     */
    @Accessor(value = "controllerPos", remap = false)
    @Nullable
    BlockPos scoochmodcompat$controllerPos();
}

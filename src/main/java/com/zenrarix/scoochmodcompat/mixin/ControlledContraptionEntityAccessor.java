package com.zenrarix.scoochmodcompat.mixin;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@link ControlledContraptionEntity}'s {@code controllerPos} field so compat code can
 * recover the block position that controls a contraption.
 */
@Mixin(ControlledContraptionEntity.class)
public interface ControlledContraptionEntityAccessor {
    /**
     * remap = false because the field belongs to Create, not Minecraft. The getter may return
     * null, so callers must check it before use.
     */
    @Accessor(value = "controllerPos", remap = false)
    @Nullable
    BlockPos scoochmodcompat$controllerPos();
}

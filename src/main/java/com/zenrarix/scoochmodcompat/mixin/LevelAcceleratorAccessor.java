/*
 * Generates a Mixin accessor that reads LevelAccelerator's level field, so compat code can reach
 * the Level it wraps.
 */
package com.zenrarix.scoochmodcompat.mixin;

import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@link LevelAccelerator}'s {@code level} field.
 */
@Mixin(LevelAccelerator.class)
public interface LevelAcceleratorAccessor {
    @Accessor("level")
    Level scoochmodcompat$getLevel();
}

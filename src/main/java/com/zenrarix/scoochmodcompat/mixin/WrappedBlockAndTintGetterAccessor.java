/*
 * Exposes the wrapped field of Create's WrappedBlockAndTintGetter, so code can reach the
 * BlockAndTintGetter held inside the wrapper.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.simibubi.create.foundation.utility.worldWrappers.WrappedBlockAndTintGetter;

import net.minecraft.world.level.BlockAndTintGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(WrappedBlockAndTintGetter.class)
public interface WrappedBlockAndTintGetterAccessor {
    @Accessor("wrapped")
    BlockAndTintGetter scoochmodcompat$getWrapped();
}

/*
 * Hooks Create's static setupRenderWorld so that each render world it returns is recorded in
 * ContraptionRegistry against the contraption it was built for.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.render.ContraptionRenderInfo;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;
import com.zenrarix.scoochmodcompat.create.ContraptionRegistry;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Registers each contraption render world with its contraption, so ContraptionOffsets can find the
 * contraption's offsets from the render world.
 */
@Mixin(ContraptionRenderInfo.class)
public class ContraptionRenderInfoMixin {
	@Inject(method = "setupRenderWorld", at = @At("RETURN"))
	private static void scoochmodcompat$registerRenderWorld(Level level, Contraption contraption, CallbackInfoReturnable<VirtualRenderWorld> cir) {
		// The hook runs at RETURN because only then does the callback hold the finished render
		// world, which becomes the registry key.
		ContraptionRegistry.register(cir.getReturnValue(), contraption);
	}
}

/*
 * Empties the CreateScoochState position and level slots at the end of the AbstractVisual
 * constructor, so a tag left by an earlier visual does not reach the instances of the next one.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractVisual;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the owner tag when a visual's base constructor finishes.
 */
@Mixin(AbstractVisual.class)
public class AbstractVisualMixin {
	@Inject(method = "<init>", at = @At("TAIL"))
	private void scoochmodcompat$clearOwner(VisualizationContext ctx, Level level, float partialTick, CallbackInfo ci) {
		// A base constructor's tail runs before any subclass constructor body, so a subclass that
		// sets the slots afterwards keeps its own tag.
		CreateScoochState.CURRENT_POS.set(null);
		CreateScoochState.CURRENT_LEVEL.set(null);
	}
}

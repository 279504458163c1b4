/*
 * At the end of each ActorVisual constructor, puts the actor's MovementContext local position into
 * the CreateScoochState slots. Instances built for the actor therefore carry the same
 * contraption-local key that the per-block offset map uses.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ActorVisual;
import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Create's actor visuals build instances outside the
 * block-entity path, so their owner is tagged with the actor's local position.
 */
@Mixin(ActorVisual.class)
public class ActorVisualMixin {
	@Inject(method = "<init>", at = @At("TAIL"))
	private void scoochmodcompat$tagActorOwner(VisualizationContext visualizationContext, BlockAndTintGetter world, MovementContext context, CallbackInfo ci) {
		CreateScoochState.CURRENT_POS.set(context.localPos);
		// A world that is not a Level stores a null level, but the position is still set, so
		// instances are still tagged.
		CreateScoochState.CURRENT_LEVEL.set(world instanceof Level level ? level : null);
	}
}

/*
 * Shifts two contraption-entity positions. While actors tick, the local vector passed to
 * toGlobalVector gets that block's offset from ScoochedContraption. The passenger position gets
 * the contraption-wide anchor offset from ContraptionAnchors.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.zenrarix.scoochmodcompat.create.ContraptionAnchors;
import com.zenrarix.scoochmodcompat.create.ScoochedContraption;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(AbstractContraptionEntity.class)
public abstract class AbstractContraptionEntityMixin {
	@Shadow
	public abstract Contraption getContraption();

	@ModifyArg(
			method = "tickActors",
			at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;toGlobalVector(Lnet/minecraft/world/phys/Vec3;F)Lnet/minecraft/world/phys/Vec3;"),
			index = 0)
	private Vec3 scoochmodcompat$offsetActiveArea(Vec3 localVec, @Local StructureTemplate.StructureBlockInfo blockInfo) {
		// A contraption without ScoochedContraption, or a missing or all-zero offset, returns the
		// vector unchanged.
		if (this.getContraption() instanceof ScoochedContraption scooched) {
			Vec3 off = scooched.scoochmodcompat$offset(blockInfo.pos());
			if (off != null && (off.x != 0 || off.y != 0 || off.z != 0)) {
				return localVec.add(off);
			}
		}
		return localVec;
	}

	/**
	 * Shift the anchor for any passenger standing on this contraption.
	 */
	@ModifyReturnValue(method = "getPassengerPosition", at = @At("RETURN"))
	private Vec3 scoochmodcompat$anchorPassengerPosition(Vec3 original) {
		// A null result from Create is passed through rather than added to, and a null anchor
		// offset leaves the position as it is.
		if (original == null) return null;
		Vec3 off = ContraptionAnchors.offset((AbstractContraptionEntity) (Object) this);
		return off == null ? original : original.add(off);
	}
}

/*
 * Changes the entity position values read inside ContraptionVisual.setEmbeddingMatrices, so the
 * contraption's rendered model is shifted by the offset that ContraptionAnchors gives for its
 * entity. Six wraps cover the current position, read through getX, getY and getZ, and the
 * previous-tick position, read from the xo, yo and zo fields. Each wrap adds the matching axis
 * offset to the value Create reads. The entity itself is not moved; only these reads change.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.render.ContraptionVisual;
import com.zenrarix.scoochmodcompat.create.ContraptionAnchors;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adds the contraption's anchor offset to the entity position used for the embedding matrices.
 */
@Mixin(ContraptionVisual.class)
public class ContraptionVisualAnchorScoochMixin {
	/**
	 * Only getX calls inside setEmbeddingMatrices are wrapped; every other read of the entity's x
	 * elsewhere is untouched.
	 */
	@WrapOperation(method = "setEmbeddingMatrices", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;getX()D"))
	private double scoochmodcompat$anchorX(AbstractContraptionEntity entity, Operation<Double> original) {
		return original.call(entity) + ContraptionAnchors.offX(entity);
	}

	@WrapOperation(method = "setEmbeddingMatrices", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;getY()D"))
	private double scoochmodcompat$anchorY(AbstractContraptionEntity entity, Operation<Double> original) {
		return original.call(entity) + ContraptionAnchors.offY(entity);
	}

	@WrapOperation(method = "setEmbeddingMatrices", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;getZ()D"))
	private double scoochmodcompat$anchorZ(AbstractContraptionEntity entity, Operation<Double> original) {
		return original.call(entity) + ContraptionAnchors.offZ(entity);
	}

	/**
	 * The previous-tick fields get the same offset as the current ones, so any blend between them
	 * shifts evenly. Halfway from xo 10 to x 11 with offX 0.5 gives 11.0, while offsetting only
	 * getX would give 10.75.
	 */
	@WrapOperation(method = "setEmbeddingMatrices", at = @At(value = "FIELD", opcode = Opcodes.GETFIELD, target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;xo:D"))
	private double scoochmodcompat$anchorPrevX(AbstractContraptionEntity entity, Operation<Double> original) {
		return original.call(entity) + ContraptionAnchors.offX(entity);
	}

	@WrapOperation(method = "setEmbeddingMatrices", at = @At(value = "FIELD", opcode = Opcodes.GETFIELD, target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;yo:D"))
	private double scoochmodcompat$anchorPrevY(AbstractContraptionEntity entity, Operation<Double> original) {
		return original.call(entity) + ContraptionAnchors.offY(entity);
	}

	@WrapOperation(method = "setEmbeddingMatrices", at = @At(value = "FIELD", opcode = Opcodes.GETFIELD, target = "Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;zo:D"))
	private double scoochmodcompat$anchorPrevZ(AbstractContraptionEntity entity, Operation<Double> original) {
		return original.call(entity) + ContraptionAnchors.offZ(entity);
	}
}

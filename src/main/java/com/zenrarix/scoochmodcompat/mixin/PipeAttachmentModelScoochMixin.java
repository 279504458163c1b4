/*
 * Lets Create's fluid pipe model cap openings that are visually detached. gatherModelData stamps
 * the detached connected directions at the pipe's position into the model data. getQuads later
 * reads that set back and appends one PipeDetachCaps cap quad for each direction. The two hooks
 * share only the DETACHED_JOINTS property, so getQuads adds nothing unless stamping ran for that
 * model data.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.fluids.PipeAttachmentModel;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.zenrarix.scoochmod.client.ScoochVisualDetach;
import com.zenrarix.scoochmodcompat.create.PipeDetachCaps;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Caps locally-detached connected openings on Create's fluid pipe model
 * ({@code PipeAttachmentModel}), using the same DETACHED_JOINTS property the copycat path reads.
 *
 * <p>The cap quads are added on the volume-level query ({@code side == null}) only, and only
 * when the model returned any quads. */
@Mixin(PipeAttachmentModel.class)
public class PipeAttachmentModelScoochMixin {

    @ModifyReturnValue(method = "gatherModelData", at = @At("RETURN"))
    private ModelData.Builder scoochmodcompat$stampDetachedJoints(ModelData.Builder builder,
                                                                  @Local(argsOnly = true) BlockPos pos,
                                                                  @Local(argsOnly = true) BlockState state) {
        // Only fluid pipe states are expected to carry the directional connection properties
        // checked below; other blocks keep their model data unchanged.
        if (!(state.getBlock() instanceof FluidPipeBlock)) return builder;
        // Stays null until a connected and detached direction is found, so the property is set
        // only when at least one cap is needed.
        Set<Direction> joints = null;
        for (Direction d : Direction.values()) {
            if (state.getValue(PipeBlock.PROPERTY_BY_DIRECTION.get(d))
                    && ScoochVisualDetach.isDetached(pos, d)) {
                if (joints == null) joints = EnumSet.noneOf(Direction.class);
                joints.add(d);
            }
        }
        if (joints != null) builder.with(PipeDetachCaps.DETACHED_JOINTS, joints);
        return builder;
    }

    @ModifyReturnValue(method = "getQuads", at = @At("RETURN"))
    private List<BakedQuad> scoochmodcompat$capDetachedJoints(List<BakedQuad> quads,
                                                              @Local(argsOnly = true) Direction side,
                                                              @Local(argsOnly = true) ModelData data) {
        // Per-face queries and empty results pass through unchanged. Caps go only into the
        // null-side query, so each cap is added once per block rather than once per face.
        if (side != null || quads.isEmpty()) return quads;
        Set<Direction> joints = data.get(PipeDetachCaps.DETACHED_JOINTS);
        if (joints == null) return quads;
        // Appends to a copy so the list the model returned is not modified; two detached joints
        // give the original quads plus two caps.
        List<BakedQuad> out = new ArrayList<>(quads);
        for (Direction d : joints) out.add(PipeDetachCaps.cap(d));
        return out;
    }
}

package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.zenrarix.scoochmod.client.OffsetBakedModel;
import com.zenrarix.scoochmod.client.ScoochModelProperties;
import com.zenrarix.scoochmodcompat.copycat.CopycatQuadOffset;
import com.zenrarix.scoochmodcompat.create.PipeDetachCaps;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Shifts copycat block quads by the scooch offset.
 *
 * <p>The offset is read from the {@link ModelData} ({@link ScoochModelProperties#SCOOCH_OFFSET})
 * and applied to each baked quad. For volume-level queries ({@code side == null}), the detached
 * joints stamped into the model data get {@link PipeDetachCaps} quads added before the shift.
 * {@link OffsetBakedModel}'s suppression is pushed around the delegated call so the quads are not
 * shifted twice.
 */
@Mixin(targets = "com.copycatsplus.copycats.foundation.copycat.model.neoforge.CopycatModelNeoForge")
public class CopycatModelScoochMixin {

    /**
     * The full descriptor pins the five-argument NeoForge getQuads overload.
     */
    @WrapMethod(method = "getQuads(Lnet/minecraft/world/level/block/state/BlockState;"
            + "Lnet/minecraft/core/Direction;Lnet/minecraft/util/RandomSource;"
            + "Lnet/neoforged/neoforge/client/model/data/ModelData;"
            + "Lnet/minecraft/client/renderer/RenderType;)Ljava/util/List;")
    private List<BakedQuad> scoochmodcompat$offsetScoochedCopycat(
            BlockState state, Direction side, RandomSource rand,
            ModelData data, RenderType renderType, Operation<List<BakedQuad>> original) {
        // Offsetting is suppressed by an outer caller: pass through unchanged.
        if (OffsetBakedModel.isOffsetSuppressed()) return original.call(state, side, rand, data, renderType);

        // Push suppression across `original` so nested models don't also shift the quads we shift here.
        OffsetBakedModel.pushSuppressOffset();
        List<BakedQuad> quads;
        // Each push is matched by the pop in finally, so an exception from the wrapped model
        // cannot leave offsets suppressed for later renders.
        try {
            quads = original.call(state, side, rand, data, renderType);
        } finally {
            OffsetBakedModel.popSuppressOffset();
        }

        // Cap the detached connected openings on the volume-level query only. The stamped set is
        // shared, so copy the quad list before adding.
        if (side == null) {
            // This is null when gatherModelData stamped no detached joint.
            Set<Direction> joints = data.get(PipeDetachCaps.DETACHED_JOINTS);
            if (joints != null) {
                List<BakedQuad> withCaps = new ArrayList<>(quads);
                // Caps are added before the offset below, so they shift together with the block's
                // own quads.
                for (Direction d : joints) withCaps.add(PipeDetachCaps.cap(d));
                quads = withCaps;
            }
        }

        Vec3 off = data.get(ScoochModelProperties.SCOOCH_OFFSET);
        // The compare is exact: only an offset of exactly (0, 0, 0) skips the offset pass, and any
        // non-zero component goes through CopycatQuadOffset.
        if (off == null || (off.x == 0.0 && off.y == 0.0 && off.z == 0.0)) return quads;
        return CopycatQuadOffset.offset(quads, off);
    }
}

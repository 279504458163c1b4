/*
 * Adds, at the end of the copycat fluid pipe model's model-data gathering, the set of connected
 * pipe directions that ScoochVisualDetach reports as detached at the block's position, stored
 * under PipeDetachCaps.DETACHED_JOINTS. A later quad query can read that set back from the model
 * data to add cap quads.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.zenrarix.scoochmod.client.ScoochVisualDetach;
import com.zenrarix.scoochmodcompat.create.PipeDetachCaps;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "com.copycatsplus.copycats.content.copycat.fluid_pipe.neoforge.CopycatFluidPipeModelNeoForge")
public class CopycatFluidPipeModelDataScoochMixin {

    /** Stamp the connected openings that are visually detached at this position into the model
     * data, so the copycat model can cap them. */
    @ModifyReturnValue(method = "gatherModelData", at = @At("RETURN"))
    private ModelData.Builder scoochmodcompat$stampDetachedJoints(ModelData.Builder builder,
                                                                  @Local(argsOnly = true) BlockPos pos,
                                                                  @Local(argsOnly = true) BlockState state) {
        // Only fluid pipe states are expected to carry the directional connection properties read
        // below, so any other block keeps its model data as built.
        if (!(state.getBlock() instanceof FluidPipeBlock)) return builder;
        // The set is created only once a detached connection is found, so a pipe with no detached
        // openings gets no property at all; a pipe connected north and south with only north
        // detached stores {NORTH}.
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
}

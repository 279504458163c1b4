// Stand-in for Copycats+'s copycat fluid pipe model.
package com.copycatsplus.copycats.content.copycat.fluid_pipe.neoforge;

import com.copycatsplus.copycats.foundation.copycat.model.neoforge.CopycatModelNeoForge;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * A copycat model with no nested model, whose gatherModelData returns the builder unchanged.
 */
public class CopycatFluidPipeModelNeoForge extends CopycatModelNeoForge {
    public CopycatFluidPipeModelNeoForge(List<BakedQuad> quads) { super(quads, null); }

    public ModelData.Builder gatherModelData(ModelData.Builder builder, BlockAndTintGetter world, BlockPos pos, BlockState state, ModelData blockEntityData) {
        return builder;
    }
}

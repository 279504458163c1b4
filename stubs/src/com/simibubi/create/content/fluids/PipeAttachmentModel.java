// Stand-in for Create's PipeAttachmentModel: the fluid pipe model, its quads those of the pipe body
// (all of them unsided, those facing the side for a sided query).
package com.simibubi.create.content.fluids;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class PipeAttachmentModel {
    private final List<BakedQuad> body;

    public PipeAttachmentModel(List<BakedQuad> body) { this.body = body; }

    public ModelData.Builder gatherModelData(ModelData.Builder builder, BlockAndTintGetter world, BlockPos pos, BlockState state, ModelData blockEntityData) {
        return builder;
    }

    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
        return side == null ? body : body.stream().filter(q -> q.getDirection() == side).toList();
    }
}

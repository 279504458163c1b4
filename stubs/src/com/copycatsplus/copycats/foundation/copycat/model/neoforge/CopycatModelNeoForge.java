// Stand-in for Copycats+'s CopycatModelNeoForge: its own quads, then those of a nested material model.
package com.copycatsplus.copycats.foundation.copycat.model.neoforge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Filters its own quads by side, with null keeping them all, then appends the nested model's
 * answer recursively.
 */
public class CopycatModelNeoForge {
    private final List<BakedQuad> quads;
    private final CopycatModelNeoForge nested;

    public CopycatModelNeoForge(List<BakedQuad> quads, CopycatModelNeoForge nested) { this.quads = quads; this.nested = nested; }

    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
        List<BakedQuad> out = new ArrayList<>();
        for (BakedQuad q : quads) if (side == null || q.getDirection() == side) out.add(q);
        if (nested != null) out.addAll(nested.getQuads(state, side, rand, data, renderType));
        return out;
    }
}

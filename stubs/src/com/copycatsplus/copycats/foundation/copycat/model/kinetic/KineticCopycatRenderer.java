// Stand-in for Copycats+'s KineticCopycatRenderer: builds a kinetic copycat's model for instancing and
// for buffered rendering.
package com.copycatsplus.copycats.foundation.copycat.model.kinetic;

import com.copycatsplus.copycats.foundation.copycat.model.neoforge.CopycatModelNeoForge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Gathers a copycat model's quads: instancedModel takes only the unsided query, while renderBuffer
 * appends each direction's quads after it.
 */
public class KineticCopycatRenderer {
    public static List<BakedQuad> instancedModel(CopycatModelNeoForge model, BlockState state, ModelData data) {
        return model.getQuads(state, null, RandomSource.create(), data, null);
    }

    public static List<BakedQuad> renderBuffer(CopycatModelNeoForge model, BlockState state, ModelData data) {
        List<BakedQuad> out = new ArrayList<>(model.getQuads(state, null, RandomSource.create(), data, null));
        for (Direction side : Direction.values()) out.addAll(model.getQuads(state, side, RandomSource.create(), data, null));
        return out;
    }
}

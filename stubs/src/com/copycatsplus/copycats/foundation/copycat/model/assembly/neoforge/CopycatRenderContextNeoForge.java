// Stand-in for Copycats+'s CopycatRenderContextNeoForge: its quad type that keeps a cull face and a property.
package com.copycatsplus.copycats.foundation.copycat.model.assembly.neoforge;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;

public class CopycatRenderContextNeoForge {
    public static class CopycatBakedQuad extends BakedQuad {
        public final Direction cullFace;
        public final Object property;

        public CopycatBakedQuad(BakedQuad quad, Direction cullFace, Object property) {
            super(quad.getVertices(), quad.getTintIndex(), quad.getDirection(), quad.getSprite(), quad.isShade());
            this.cullFace = cullFace;
            this.property = property;
        }
    }
}

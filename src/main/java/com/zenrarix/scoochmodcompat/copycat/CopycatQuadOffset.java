package com.zenrarix.scoochmodcompat.copycat;

import com.copycatsplus.copycats.foundation.copycat.model.assembly.neoforge.CopycatRenderContextNeoForge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.phys.Vec3;

/**
 * Offsets Copycats+ baked quads — geometry only, the rest of the vertex data is untouched.
 */
public final class CopycatQuadOffset {

    private CopycatQuadOffset() {}

    /** Returns a new list with every quad's four vertices translated by {@code off}. */
    public static List<BakedQuad> offset(List<BakedQuad> quads, Vec3 off) {
        final float dx = (float) off.x;
        final float dy = (float) off.y;
        final float dz = (float) off.z;
        List<BakedQuad> out = new ArrayList<>(quads.size());
        for (BakedQuad q : quads) {
            // Clone so the source quad's vertex array is never changed; only the copy is moved.
            int[] v = q.getVertices().clone();
            for (int vi = 0; vi < 4; vi++) {
                int b = vi * 8; // x, y, z are the first three ints of each 8-int vertex
                // Positions are stored as raw float bits: decode, add, re-encode. For example, x =
                // 0.25 with dx = 0.5 becomes the bits of 0.75.
                v[b]     = Float.floatToRawIntBits(Float.intBitsToFloat(v[b])     + dx);
                v[b + 1] = Float.floatToRawIntBits(Float.intBitsToFloat(v[b + 1]) + dy);
                v[b + 2] = Float.floatToRawIntBits(Float.intBitsToFloat(v[b + 2]) + dz);
            }
            BakedQuad moved = new BakedQuad(v, q.getTintIndex(), q.getDirection(), q.getSprite(), q.isShade());
            // Rewrap Copycats+ quads so their cull face and property survive; a plain BakedQuad
            // would drop them.
            if (q instanceof CopycatRenderContextNeoForge.CopycatBakedQuad cq) {
                out.add(new CopycatRenderContextNeoForge.CopycatBakedQuad(moved, cq.cullFace, cq.property));
            } else {
                out.add(moved);
            }
        }
        return out;
    }
}

// Stand-in for the base mod's (scoochmod) ghost consumer: tints every vertex and counts them.
package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class GhostVertexConsumer implements VertexConsumer {
    private final VertexConsumer delegate;
    private final int r, g, b, a;
    private int vertices;

    public GhostVertexConsumer(VertexConsumer delegate, int r, int g, int b, int a) {
        this.delegate = delegate; this.r = r; this.g = g; this.b = b; this.a = a;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices++;
        delegate.addVertex(x, y, z).setColor(r, g, b, a);
        return this;
    }

    /** The tint stays. */
    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) { return this; }

    public int vertexCount() { return vertices; }
}

// Stand-in for Minecraft's TextureAtlasSprite: a sprite's UV range in its atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(float u0, float u1, float v0, float v1) { this.u0 = u0; this.u1 = u1; this.v0 = v0; this.v1 = v1; }

    /** The atlas U of a 0..1 fraction across the sprite. */
    public float getU(float fraction) { return u0 + (u1 - u0) * fraction; }

    public float getV(float fraction) { return v0 + (v1 - v0) * fraction; }
}

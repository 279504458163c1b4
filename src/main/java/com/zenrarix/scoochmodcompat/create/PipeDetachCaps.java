/*
 * Builds flat end-cap quads for detached fluid-pipe joints at runtime, one per face direction,
 * textured from a region of Create's pipe texture. cap looks up the current pipe sprite from the
 * block atlas. If the sprite differs from the one cached, it rebuilds all six caps, and it returns
 * the cap indexed by direction ordinal.
 */
package com.zenrarix.scoochmodcompat.create;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.joml.Vector3f;

/** Procedural end caps for detached fluid-pipe joints, built at runtime as one quad per face from
 *  Create's pipe texture and cached per atlas sprite. */
public final class PipeDetachCaps {

    private PipeDetachCaps() {}

    /** Faces whose pipe joints are detached and get an end cap. */
    public static final ModelProperty<Set<Direction>> DETACHED_JOINTS = new ModelProperty<>();

    private static final ResourceLocation PIPES_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("create", "block/pipes");
    /** UV range of the cap's area in the pipe texture. */
    private static final float UV_MIN = 0.71875f, UV_MAX = 0.96875f;
    /**
     * 0.25, so each cap is 0.5 blocks square, centred on its face.
     */
    private static final float HALF = 0.5f / 2; // half the cap's edge length

    /**
     * Identity of the sprite the cached caps were built from. A different sprite instance, such as
     * one from a reloaded atlas, triggers a rebuild.
     */
    private static TextureAtlasSprite cachedSprite;
    private static BakedQuad[] cachedCaps;

    public static BakedQuad cap(Direction d) {
        TextureAtlasSprite sprite = Minecraft.getInstance().getModelManager()
                .getAtlas(InventoryMenu.BLOCK_ATLAS).getSprite(PIPES_TEXTURE);
        if (cachedCaps == null || cachedSprite != sprite) {
            BakedQuad[] caps = new BakedQuad[6];
            for (Direction dir : Direction.values()) caps[dir.ordinal()] = build(dir, sprite);
            cachedSprite = sprite;
            cachedCaps = caps;
        }
        return cachedCaps[d.ordinal()];
    }

    private static BakedQuad build(Direction d, TextureAtlasSprite sprite) {
        Vector3f n = new Vector3f(d.getStepX(), d.getStepY(), d.getStepZ());
        // For Y faces a Y up vector would be parallel to the normal and give a zero cross product,
        // so Z is used instead.
        Vector3f up = d.getAxis() == Direction.Axis.Y ? new Vector3f(0, 0, 1) : new Vector3f(0, 1, 0);
        // For NORTH the normal is (0,0,-1) and up is (0,1,0), so tu is (-1,0,0) and tv is (0,1,0).
        Vector3f tu = new Vector3f(up).cross(n).normalize();
        Vector3f tv = new Vector3f(n).cross(tu);
        // Centre of the face on the block boundary. For NORTH this is (0.5,0.5,0).
        Vector3f center = new Vector3f(0.5f, 0.5f, 0.5f).add(new Vector3f(n).mul(0.5f));

        // Four vertices of eight ints each: position, colour, UV, light and normal.
        int[] vertices = new int[32];
        final int[][] corners = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        // Each normal component is scaled to a signed byte. For example, -1 becomes -127, which is
        // stored as 0x81.
        int packedNormal = ((int) (n.x * 127f) & 0xFF) | (((int) (n.y * 127f) & 0xFF) << 8)
                | (((int) (n.z * 127f) & 0xFF) << 16);
        for (int i = 0; i < 4; i++) {
            final float su = corners[i][0];
            final float sv = corners[i][1];
            float x = center.x + tu.x * su * HALF + tv.x * sv * HALF;
            float y = center.y + tu.y * su * HALF + tv.y * sv * HALF;
            float z = center.z + tu.z * su * HALF + tv.z * sv * HALF;
            // Maps su from -1..1 onto UV_MIN..UV_MAX, so su -1 gives 0.71875 and su 1 gives
            // 0.96875. That fraction is then resolved within the sprite.
            float u = sprite.getU(UV_MIN + ((su + 1) / 2) * (UV_MAX - UV_MIN));
            float v = sprite.getV(UV_MIN + ((sv + 1) / 2) * (UV_MAX - UV_MIN));
            int b = i * 8;
            vertices[b] = Float.floatToRawIntBits(x);
            vertices[b + 1] = Float.floatToRawIntBits(y);
            vertices[b + 2] = Float.floatToRawIntBits(z);
            vertices[b + 3] = -1; // tint opaque white
            vertices[b + 4] = Float.floatToRawIntBits(u);
            vertices[b + 5] = Float.floatToRawIntBits(v);
            // Packed light slot is left at zero.
            vertices[b + 6] = 0;
            vertices[b + 7] = packedNormal;
        }
        // Tint index -1 means no tint. Shading is enabled.
        return new BakedQuad(vertices, -1, d, sprite, true);
    }
}

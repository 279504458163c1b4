// Stand-in for Minecraft's TextureAtlas: sprites stitched side by side in slots of a 16-wide grid.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite getSprite(ResourceLocation location) {
        return sprites.computeIfAbsent(location, l -> {
            int slot = sprites.size();
            float u = (slot % 16) / 16f, v = (slot / 16) / 16f;
            return new TextureAtlasSprite(u, u + 1 / 16f, v, v + 1 / 16f);
        });
    }
}

// Stand-in for Minecraft's ModelManager: texture atlases by name, made anew on each reload.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public TextureAtlas getAtlas(ResourceLocation location) { return atlases.computeIfAbsent(location, l -> new TextureAtlas()); }

    /** A resource reload stitches new atlases. */
    public void reload() { atlases = new HashMap<>(); }
}

// Stand-in for Minecraft's RenderType: a named render state.
package net.minecraft.client.renderer;

public record RenderType(String name) {}

// Stand-in for the base mod's (scoochmod) render types.
package com.zenrarix.scoochmod.client;

import net.minecraft.client.renderer.RenderType;

public final class ScoochRenderTypes {
    public static final RenderType GHOST_BLOCK = new RenderType("scoochmod:ghost_block");

    private ScoochRenderTypes() {}
}

// Stand-in for the base mod's (scoochmod) kinetic ghost hook: draws a kinetic block's ghost through the
// renderer a compat mod registered.
package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class ScoochKineticGhost {
    @FunctionalInterface
    public interface Renderer {
        boolean render(PoseStack pose, MultiBufferSource buffers, BlockPos pos, BlockState state,
                       double camX, double camY, double camZ, int r, int g, int b, int a);
    }

    private static volatile Renderer renderer;

    private ScoochKineticGhost() {}

    public static void setRenderer(Renderer r) { renderer = r; }

    /** True when the registered renderer drew the ghost. */
    public static boolean renderGhost(PoseStack pose, MultiBufferSource buffers, BlockPos pos, BlockState state,
                                      double camX, double camY, double camZ, int r, int g, int b, int a) {
        Renderer current = renderer;
        return current != null && current.render(pose, buffers, pos, state, camX, camY, camZ, r, g, b, a);
    }
}

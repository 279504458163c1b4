/*
 * Draws a shaft or cogwheel block as a tinted ghost. It does this by sending Create's own
 * rotating-kinetic rendering into a GhostVertexConsumer that wraps the ghost render type's buffer.
 * register hands the render method to ScoochKineticGhost as its callback. The callback returns
 * whether anything was drawn, so other block types, a missing client level or a missing kinetic
 * block entity all report false.
 */
package com.zenrarix.scoochmodcompat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.simpleRelays.CogWheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.zenrarix.scoochmod.client.GhostVertexConsumer;
import com.zenrarix.scoochmod.client.ScoochKineticGhost;
import com.zenrarix.scoochmod.client.ScoochRenderTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Renders a kinetic (shaft/cog) block as a tinted translucent ghost — Create's own kinetic renderer
 *  fed our {@link GhostVertexConsumer}. Client-only. */
public final class KineticGhostRenderer {

    private KineticGhostRenderer() {}

    public static void register() {
        ScoochKineticGhost.setRenderer(KineticGhostRenderer::render);
    }

    /**
     * The r, g, b and a values are passed to the ghost consumer unchanged. The cx, cy and cz
     * values are the origin that the block is positioned relative to.
     */
    private static boolean render(PoseStack pose, MultiBufferSource base, BlockPos pos, BlockState state,
                                  double cx, double cy, double cz, int r, int g, int b, int a) {
        // Only cogwheel and shaft blocks are handled. Any other block returns false before a
        // buffer is requested.
        if (!(state.getBlock() instanceof CogWheelBlock) && !(state.getBlock() instanceof ShaftBlock)) {
            return false;
        }
        Level level = Minecraft.getInstance().level;
        if (level == null) {
            return false;
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof KineticBlockEntity kbe)) {
            return false;
        }
        GhostVertexConsumer ghost = new GhostVertexConsumer(base.getBuffer(ScoochRenderTypes.GHOST_BLOCK), r, g, b, a);
        pose.pushPose();
        // Moves to the block relative to the given origin. For example, a block at x 10 with cx
        // 8.5 is drawn 1.5 along x.
        pose.translate(pos.getX() - cx, pos.getY() - cy, pos.getZ() - cz);
        // Renders at full brightness, so the ghost does not take light from its surroundings.
        KineticBlockEntityRenderer.renderRotatingKineticBlock(kbe, state, pose, ghost, 0xF000F0);
        pose.popPose();
        // True only if the kinetic renderer wrote at least one vertex through the ghost consumer.
        return ghost.vertexCount() > 0;
    }
}

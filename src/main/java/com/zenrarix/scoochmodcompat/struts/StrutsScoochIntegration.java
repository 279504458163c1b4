package com.zenrarix.scoochmodcompat.struts;

import com.cake.struts.content.block.StrutBlockEntity;
import com.cake.struts.content.connection.GirderConnectionNode;
import com.zenrarix.scoochmod.client.ClientScoochCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps strut connection geometry in sync with Scoochmod's block offsets.
 *
 * When the offset at a position changes and a strut sits there, the strut's
 * cached connection quads are dropped and a block update is sent so it gets
 * re-rendered. The same is done for every strut it is connected to, so the
 * connections ending at the moved block update as well.
 */
public final class StrutsScoochIntegration {

    private StrutsScoochIntegration() {}

    public static void init() {
        ClientScoochCache.addUpdateListener(StrutsScoochIntegration::onOffsetChanged);
    }

    private static void onOffsetChanged(BlockPos pos) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no client world loaded there is nothing to re-render, so the change is ignored.
        if (level == null) return;

        BlockEntity be = level.getBlockEntity(pos);
        // Only struts carry connection geometry; offset changes at any other block need no work
        // here.
        if (!(be instanceof StrutBlockEntity strut)) return;

        invalidate(level, pos, strut);

        // Peers are refreshed too, since connections ending at this strut move with its offset.
        // Node positions are relative to this strut.
        for (GirderConnectionNode node : strut.getConnectionsCopy()) {
            BlockPos peerPos = node.absoluteFrom(pos);
            BlockEntity peerBe = level.getBlockEntity(peerPos);
            // A connected position that no longer holds a strut is skipped.
            if (!(peerBe instanceof StrutBlockEntity peerStrut)) continue;
            invalidate(level, peerPos, peerStrut);
        }
    }

    private static void invalidate(ClientLevel level, BlockPos pos, StrutBlockEntity strut) {
        // Drop the cached connection quads so they are rebuilt.
        strut.connectionQuadCache = null;
        // Send a block update so the block is re-rendered.
        BlockState state = level.getBlockState(pos);
        level.sendBlockUpdated(pos, state, state, 3);
    }
}

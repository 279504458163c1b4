/*
 * Tests that struts shift their connection centres by the scooch offsets of both ends and rebuild
 * when an offset changes. Each test places struts at A and B joined to each other, both also
 * joined to C, which holds no strut. Offsets arrive as ScoochUpdatePayloads through send, which
 * the other compat tests also use. The client level set on Minecraft decides whether an update
 * touches anything.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import com.cake.struts.content.StrutModelBuilder.GirderStrutModelData;
import com.cake.struts.content.block.StrutBlockEntity;
import com.cake.struts.content.connection.GirderConnectionNode;
import com.zenrarix.scoochmod.network.ScoochUpdatePayload;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StrutsTest {
    private static final BlockPos A = new BlockPos(1201, 70, 1301), B = A.offset(3, 1, 0), C = A.offset(0, 0, 2);
    private final ClientLevel level = new ClientLevel();
    @BeforeEach
    void setUp() {
        // Touching TestHost constructs the mod once per JVM, before any payload is sent.
        TestHost.load();
        Minecraft.getInstance().level = level;
    }

    @AfterEach
    void tearDown() {
        for (BlockPos p : List.of(A, B, C)) send(p, null);
    }

    /**
     * A null offset sends an empty Optional, which clears the position.
     */
    static void send(BlockPos pos, Vec3 offset) {
        PacketDistributor.sendToAllPlayers(new ScoochUpdatePayload(pos, Optional.ofNullable(offset)));
    }

    private StrutBlockEntity strut(BlockPos pos, BlockPos peer) {
        StrutBlockEntity strut = new StrutBlockEntity(pos, Blocks.STONE.defaultBlockState());
        // Connections are stored relative to the strut: one to the peer and one to C.
        strut.addConnection(new GirderConnectionNode(peer.offset(-pos.getX(), -pos.getY(), -pos.getZ())));
        strut.addConnection(new GirderConnectionNode(C.offset(-pos.getX(), -pos.getY(), -pos.getZ())));
        level.setBlock(pos, strut.getBlockState(), 3);
        level.setBlockEntity(strut);
        return strut;
    }

    @Test
    void peerCentreMovesByPeerLessSelfAndUpdatesDropBothStruts() {
        StrutBlockEntity a = strut(A, B), b = strut(B, A);
        send(A, new Vec3(0, 0.25, 0));
        send(B, new Vec3(0.5, 0.5, 0));
        // Peer B sits (3, 1, 0) away and moves by its offset (0.5, 0.5, 0) less A's (0, 0.25, 0),
        // giving (3.5, 1.25, 0). C has no offset, so it moves only by -0.25 in y, giving (0,
        // -0.25, 2).
        assertEquals(List.of(new Vec3(3.5, 1.25, 0), new Vec3(0, -0.25, 2)), GirderStrutModelData.collect(A, a).connections);
        a.connectionQuadCache = b.connectionQuadCache = "quads";
        level.rerender.clear();
        // Changing A's offset drops the cached quads of A and of B, whose connection points at A,
        // and rerenders A then B.
        send(A, new Vec3(0, 0.5, 0));
        assertNull(a.connectionQuadCache);
        assertNull(b.connectionQuadCache);
        assertEquals(List.of(A, B), level.rerender);
    }

    @Test
    void equalOffsetsNonStrutsAndNoClientLevelChangeNothing() {
        StrutBlockEntity a = strut(A, B);
        strut(B, A);
        Vec3 same = new Vec3(0.25, 0, 0.25);
        send(A, same);
        send(B, same);
        // Equal offsets cancel, leaving the plain (3, 1, 0).
        assertEquals(new Vec3(3, 1, 0), GirderStrutModelData.collect(A, a).connections.get(0));
        level.rerender.clear();
        // C holds no strut, so its update rerenders nothing.
        send(C, same);
        assertEquals(List.of(), level.rerender);
        // Without a client level, an update leaves cached quads as they are.
        Minecraft.getInstance().level = null;
        a.connectionQuadCache = "quads";
        send(A, new Vec3(0, 0.5, 0));
        assertEquals("quads", a.connectionQuadCache);
    }
}

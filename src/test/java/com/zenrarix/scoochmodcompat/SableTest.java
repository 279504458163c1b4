/*
 * Tests that scooch offsets travel with blocks moved into a Sable sub-level, turned by the move's
 * rotation, and that sub-level entity collision uses the offset shapes. Each move stores an offset
 * in ScoochStorage at P, moves P to T in another level, and reads what ScoochStorage holds at T.
 * Client-side state is driven through StrutsTest.send, whose payload reaches ClientScoochCache.
 * Stored offsets outlive a test, so each test removes what it stored in a finally block or in the
 * helper.
 */
package com.zenrarix.scoochmodcompat;

import static com.zenrarix.scoochmodcompat.StrutsTest.send;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochQuery;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper.AssemblyTransform;
import dev.ryanhcode.sable.sublevel.entity_collision.SubLevelEntityCollision;
import dev.ryanhcode.sable.util.LevelAccelerator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class SableTest {
    private static final BlockPos P = new BlockPos(1601, 70, 1601), T = new BlockPos(1650, 80, 1660);
    private static final Vec3 V = new Vec3(0.25, 0.125, -0.5);
    private static final CollisionContext CTX = CollisionContext.empty();

    /** Moves a block at P carrying {@code offset} into a fresh sub-level; returns what landed at its new position. */
    private static Vec3 move(Rotation rotation, Vec3 offset, ServerLevel from, ServerLevel sub) {
        from.setBlock(P, Blocks.STONE.defaultBlockState(), 3);
        ScoochStorage.put(from, P, offset);
        SubLevelAssemblyHelper.moveBlocks(from, new AssemblyTransform(sub, P, T, rotation), List.of(P));
        Vec3 landed = ScoochStorage.get(sub, T);
        ScoochStorage.remove(from, P);
        ScoochStorage.remove(sub, T);
        // The move also sets the client cache at T, so that entry is cleared too.
        send(T, null);
        return landed;
    }

    @Test
    void movedBlocksTakeRotatedOffsetsAndCollisionFollows() {
        ServerLevel from = new ServerLevel(), sub = new ServerLevel();
        // The client cache is seeded at P so the test can see the move clear it there.
        send(P, V);
        from.setBlock(P, Blocks.STONE.defaultBlockState(), 3);
        ScoochStorage.put(from, P, V);
        SubLevelAssemblyHelper.moveBlocks(from, new AssemblyTransform(sub, P, T, Rotation.CLOCKWISE_90), List.of(P));
        // Clockwise 90 maps (x, z) to (-z, x), so V = (0.25, 0.125, -0.5) becomes (0.5, 0.125,
        // 0.25); y is kept.
        Vec3 turned = new Vec3(0.5, 0.125, 0.25);
        try {
            assertNull(ScoochStorage.get(from, P));
            assertNull(ClientScoochCache.get(P));
            assertEquals(turned, ScoochStorage.get(sub, T));
            assertEquals(turned, ClientScoochCache.get(T));
            // The collision shape at T is the full block shifted by the offset, so its minimum
            // corner equals the offset.
            VoxelShape shape = SubLevelEntityCollision.getSubLevelEntityCollisionShape(new LevelAccelerator(sub), T, CTX);
            assertEquals(List.of(0.5, 0.125, 0.25), List.of(shape.minX, shape.minY, shape.minZ));
        } finally {
            ScoochStorage.remove(sub, T);
            send(P, null);
            send(T, null);
        }
    }

    @Test
    void everyRotationTurnsTheOffsetAndZeroIsNotCarried() {
        assertEquals(V, move(Rotation.NONE, V, new ServerLevel(), new ServerLevel()));
        // A 180 turn negates x and z, giving (-0.25, 0.125, 0.5). Counter-clockwise 90 maps (x, z)
        // to (z, -x), giving (-0.5, 0.125, -0.25).
        assertEquals(new Vec3(-0.25, 0.125, 0.5), move(Rotation.CLOCKWISE_180, V, new ServerLevel(), new ServerLevel()));
        assertEquals(new Vec3(-0.5, 0.125, -0.25), move(Rotation.COUNTERCLOCKWISE_90, V, new ServerLevel(), new ServerLevel()));
        // A zero offset is not stored at the destination, so reading T gives null.
        assertNull(move(Rotation.CLOCKWISE_90, Vec3.ZERO, new ServerLevel(), new ServerLevel()));
    }

    @Test
    void scanWidensOnlyWhileActiveAndEmptyShapesStay() {
        // Records the lowest x that collide asks getBlockState for, to measure how far the scan
        // reaches.
        int[] minX = {0};
        ServerLevel sub = new ServerLevel() {
            @Override
            public BlockState getBlockState(BlockPos pos) {
                minX[0] = Math.min(minX[0], pos.getX());
                return super.getBlockState(pos);
            }
        };
        LevelAccelerator accelerator = new LevelAccelerator(sub);
        VoxelShape box = Shapes.block();
        BlockPos far = new BlockPos(2, 0, 0), air = new BlockPos(0, 4, 0);
        sub.setBlock(far, Blocks.STONE.defaultBlockState(), 3);
        assertFalse(ScoochQuery.isActive());
        // With no offsets stored the query is inactive, the unit box hits nothing, and the scan
        // reaches only x = -1.
        assertEquals(List.of(), SubLevelEntityCollision.collide(accelerator, box, CTX));
        assertEquals(-1, minX[0]);
        // Stone at x = 2 spans 2 to 3 and misses the box. Shifted by -1.5 it spans 0.5 to 1.5 and
        // overlaps, giving one hit with minX 0.5; the air block gets an offset as well.
        ScoochStorage.put(sub, far, new Vec3(-1.5, 0, 0));
        ScoochStorage.put(sub, air, V);
        try {
            List<VoxelShape> hits = SubLevelEntityCollision.collide(accelerator, box, CTX);
            // While offsets are stored, the scan widens from x = -1 to x = -6.
            assertEquals(-6, minX[0]);
            assertEquals(List.of(0.5), hits.stream().map(s -> s.minX).toList());
            // An empty shape with an offset stays the shared empty shape.
            assertSame(Shapes.empty(), SubLevelEntityCollision.getSubLevelEntityCollisionShape(accelerator, air, CTX));
        } finally {
            ScoochStorage.remove(sub, far);
            ScoochStorage.remove(sub, air);
        }
    }
}

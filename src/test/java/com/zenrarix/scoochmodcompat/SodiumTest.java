/*
 * Tests that Sodium's face culling draws a face when the block or its neighbour is shifted by a
 * non-zero offset, and otherwise keeps Sodium's own answer. P and its east neighbour N are both
 * stone, so their shared face is culled unless an offset opens a gap. Offsets are set through
 * StrutsTest.send and cleared after each test.
 */
package com.zenrarix.scoochmodcompat;

import static com.zenrarix.scoochmodcompat.StrutsTest.send;
import static org.junit.jupiter.api.Assertions.*;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockOcclusionCache;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SodiumTest {
    private static final BlockPos P = new BlockPos(1401, 70, 1401), N = P.relative(Direction.EAST);
    private final BlockState stone = Blocks.STONE.defaultBlockState();
    private final Level level = new Level(true);
    private final BlockOcclusionCache sodium = new BlockOcclusionCache();

    SodiumTest() {
        level.setBlock(P, stone, 3);
        level.setBlock(N, stone, 3);
    }

    @AfterEach
    void tearDown() {
        send(P, null);
        send(N, null);
    }

    /**
     * Whether P's face toward facing is drawn.
     */
    private boolean side(Direction facing) { return sodium.shouldDrawSide(stone, level, P, facing); }

    /**
     * The same question for a full-block fluid face toward N.
     */
    private boolean fluid() { return sodium.shouldDrawFullBlockFluidSide(stone, level, P, Direction.EAST, new FluidState(), Shapes.block()); }

    @Test
    void faceBesideScoochedNeighbourIsDrawn() {
        send(N, new Vec3(0.25, 0, 0));
        assertTrue(side(Direction.EAST));
        assertTrue(fluid());
    }

    @Test
    void sodiumDecidesUnlessSelfOrNeighbourIsReallyScooched() {
        assertFalse(ScoochQuery.isActive());
        assertFalse(side(Direction.EAST));
        assertTrue(side(Direction.UP));
        // A zero offset makes the query active but opens no gap, so Sodium's culling stands for
        // both the block face and the fluid face.
        send(N, Vec3.ZERO);
        assertTrue(ScoochQuery.isActive());
        assertFalse(side(Direction.EAST));
        assertFalse(fluid());
        // An offset on P itself, even one that is only upward, also draws the east face.
        send(P, new Vec3(0, 0.25, 0));
        assertTrue(side(Direction.EAST));
    }
}

/*
 * Checks client rendering of scooched blocks through a buffer source that records vertices.
 * Create's value box outline must be translated by its block's stored offset. The kinetic ghost
 * from ScoochKineticGhost must go through the kinetic renderer with the given tint, and only for
 * shafts or cogs backed by a kinetic block entity.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.CogWheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBox;
import com.zenrarix.scoochmod.client.ScoochKineticGhost;
import com.zenrarix.scoochmod.client.ScoochRenderTypes;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

/** Value box follows its block's offset; kinetic ghost. */
class HighlightGhostTest {
    /** Vertices per render type, each {x, y, z, r, g, b, a}. */
    static final class Buffers implements MultiBufferSource {
        /**
         * Keyed by render type name; each list keeps vertices in the order they were added.
         */
        final Map<String, List<float[]>> drawn = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<float[]> list = drawn.computeIfAbsent(type.name(), k -> new ArrayList<>());
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) { list.add(new float[] {x, y, z, 0, 0, 0, 0}); return this; }
                // The colour goes onto the vertex added last, so it must follow addVertex; with no
                // vertex yet the lookup at size minus one fails.
                public VertexConsumer setColor(int r, int g, int b, int a) {
                    float[] v = list.get(list.size() - 1);
                    v[3] = r; v[4] = g; v[5] = b; v[6] = a;
                    return this;
                }
            };
        }
    }

    @Test
    void valueBoxIsTranslatedByItsBlocksOffset() {
        ClientLevel level = new ClientLevel();
        BlockPos pos = new BlockPos(3, 70, -2);
        ScoochStorage.put(level, pos, new Vec3(0.5, 0.25, 0));
        Minecraft.getInstance().level = level;
        Buffers buffers = new Buffers();
        new ValueBox(pos, Shapes.block()).render(new PoseStack(), buffers);
        new ValueBox(pos.offset(0, 1, 0), Shapes.block()).render(new PoseStack(), buffers);
        List<float[]> lines = buffers.drawn.get("lines");
        // The first box starts at (3, 70, -2) + (0.5, 0.25, 0) = (3.5, 70.25, -2). Vertex 8, the
        // start of the second box, sits unshifted at (3, 71, -2).
        assertEquals(List.of(3.5f, 70.25f, -2f), List.of(lines.get(0)[0], lines.get(0)[1], lines.get(0)[2]));
        assertEquals(List.of(3f, 71f, -2f), List.of(lines.get(8)[0], lines.get(8)[1], lines.get(8)[2]));
    }

    static boolean ghost(ClientLevel level, BlockPos pos, BlockState state, Buffers buffers) {
        TestHost.load();
        Minecraft.getInstance().level = level;
        // In the expected vertices the first three numbers are subtracted from the block position,
        // and the last four come back as the vertex colour.
        return ScoochKineticGhost.renderGhost(new PoseStack(), buffers, pos, state, 10, 60, 10, 40, 80, 120, 100);
    }

    @Test
    void shaftGhostIsDrawnTintedThroughTheKineticRenderer() {
        ClientLevel level = new ClientLevel();
        BlockPos pos = new BlockPos(12, 64, 9);
        BlockState shaft = new ShaftBlock().defaultBlockState();
        level.setBlockEntity(new KineticBlockEntity(pos, shaft));
        Buffers buffers = new Buffers();
        assertTrue(ghost(level, pos, shaft, buffers));
        List<float[]> v = buffers.drawn.get(ScoochRenderTypes.GHOST_BLOCK.name());
        assertEquals(8, v.size());
        // First vertex: (12 - 10, 64 - 60, 9 - 10) plus 0.375 on x and z, coloured 40, 80, 120,
        // 100.
        assertEquals(List.of(2.375f, 4f, -0.625f, 40f, 80f, 120f, 100f),
                List.of(v.get(0)[0], v.get(0)[1], v.get(0)[2], v.get(0)[3], v.get(0)[4], v.get(0)[5], v.get(0)[6]));
    }

    @Test
    void ghostIsRefusedUnlessAShaftOrCogHasAKineticBlockEntityInTheClientLevel() {
        ClientLevel level = new ClientLevel();
        BlockPos kinetic = new BlockPos(1, 64, 1), plain = new BlockPos(2, 64, 1);
        BlockState cog = new CogWheelBlock().defaultBlockState();
        level.setBlockEntity(new KineticBlockEntity(kinetic, cog));
        level.setBlockEntity(new BlockEntity(plain, cog));
        // Refused for a stone block, a null level, a cog whose block entity is not kinetic, and a
        // shaft state with an empty collision shape.
        assertTrue(ghost(level, kinetic, cog, new Buffers()));
        assertFalse(ghost(level, kinetic, Blocks.STONE.defaultBlockState(), new Buffers()));
        assertFalse(ghost(null, kinetic, cog, new Buffers()));
        assertFalse(ghost(level, plain, cog, new Buffers()));
        BlockState bare = new BlockState(new ShaftBlock(), Map.of()) {
            @Override
            public VoxelShape getCollisionShape(BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.empty(); }
        };
        assertFalse(ghost(level, kinetic, bare, new Buffers()));
    }
}

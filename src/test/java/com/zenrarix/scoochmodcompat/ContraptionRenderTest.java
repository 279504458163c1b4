/*
 * Checks that a block scooched before a Create contraption is assembled still renders shifted
 * inside the contraption's render world. It also checks that only registered render worlds report
 * offsets. The tests probe block-entity rendering, baked-model data, face occlusion and
 * ContraptionOffsets lookup through that world and through wrappers around it.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.render.ContraptionRenderInfo;
import com.simibubi.create.foundation.render.BlockEntityRenderHelper;
import com.simibubi.create.foundation.utility.worldWrappers.WrappedBlockAndTintGetter;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;
import com.zenrarix.scoochmod.client.OffsetBakedModel;
import com.zenrarix.scoochmod.client.ScoochModelProperties;
import com.zenrarix.scoochmod.scooch.ScoochStorage;
import com.zenrarix.scoochmodcompat.create.ContraptionOffsets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Offset blocks of a contraption render shifted from its render world. */
class ContraptionRenderTest {
    /**
     * Bare block entity type; its registered renderer only records where it was drawn.
     */
    static class Marker extends BlockEntity {
        Marker(BlockPos pos, BlockState state) { super(pos, state); }
    }

    /**
     * Shared by both tests; maps each rendered Marker to the translation of the pose it was drawn
     * with, so the shift applied before rendering can be read back.
     */
    static final Map<BlockEntity, Vector3f> DRAWN = new HashMap<>();
    static {
        // The renderer draws nothing and stores only the translation part of the current pose
        // matrix.
        BlockEntityRenderers.register(Marker.class, (be, pt, ms, buf, light, overlay) -> DRAWN.put(be, ms.last().pose().getTranslation(new Vector3f())));
    }

    static final BlockState STONE = Blocks.STONE.defaultBlockState();
    /**
     * MOVED and BESIDE are neighbours on x, as are FAR and FAR2, so one pair has a scooched member
     * and the other does not.
     */
    static final BlockPos MOVED = new BlockPos(2, 0, 0), BESIDE = new BlockPos(3, 0, 0), FAR = new BlockPos(5, 0, 0), FAR2 = new BlockPos(6, 0, 0);
    static final Vec3 OFF = new Vec3(0.25, 0, -0.5);

    /** A contraption assembled from a server level, the block at MOVED scooched, and its render world. */
    static Contraption assemble() {
        BlockPos anchor = new BlockPos(30, 64, 30);
        Contraption c = new Contraption(anchor);
        ServerLevel server = new ServerLevel();
        for (BlockPos p : List.of(MOVED, BESIDE, FAR, FAR2)) {
            c.addBlock(new StructureBlockInfo(p, STONE, null));
            server.setBlock(anchor.offset(p), STONE, 3);
        }
        c.renderedBlockEntities.add(new Marker(MOVED, STONE));
        c.renderedBlockEntities.add(new Marker(BESIDE, STONE));
        // Stored under the world position anchor plus MOVED, (32, 64, 30), before the blocks are
        // lifted out of the server level; the render checks later ask about local MOVED.
        ScoochStorage.put(server, anchor.offset(MOVED), OFF);
        c.removeBlocksFromWorld(server, BlockPos.ZERO);
        return c;
    }

    @Test
    void scoochedBlockRendersShiftedInItsRenderWorld() {
        Contraption c = assemble();
        VirtualRenderWorld world = ContraptionRenderInfo.setupRenderWorld(new ClientLevel(), c);
        BlockEntityRenderHelper.renderBlockEntities(c.renderedBlockEntities, new PoseStack(), null, 0);
        // The marker at MOVED is expected at MOVED plus OFF: (2, 0, 0) + (0.25, 0, -0.5) = (2.25,
        // 0, -0.5). The marker at BESIDE stays at (3, 0, 0).
        assertEquals(new Vector3f(2.25f, 0, -0.5f), DRAWN.get(c.renderedBlockEntities.get(0)));
        assertEquals(new Vector3f(3, 0, 0), DRAWN.get(c.renderedBlockEntities.get(1)));

        OffsetBakedModel model = new OffsetBakedModel();
        // Only the scooched position yields model data carrying OFF; for the neighbour the same
        // EMPTY instance must come back.
        assertEquals(OFF, model.getModelData(world, MOVED, STONE, ModelData.EMPTY).get(ScoochModelProperties.SCOOCH_OFFSET));
        assertSame(ModelData.EMPTY, model.getModelData(world, BESIDE, STONE, ModelData.EMPTY));

        // The shared face of MOVED and BESIDE loses its occlusion on both sides, so neither culls
        // the other. FAR and FAR2 keep the full block shape and cull their shared face as usual.
        assertTrue(STONE.getFaceOcclusionShape(world, BESIDE, Direction.WEST).isEmpty());
        assertTrue(STONE.getFaceOcclusionShape(world, MOVED, Direction.EAST).isEmpty());
        assertTrue(Block.shouldRenderFace(STONE, world, BESIDE, Direction.WEST, MOVED));
        assertSame(Shapes.block(), STONE.getFaceOcclusionShape(world, FAR, Direction.EAST));
        assertFalse(Block.shouldRenderFace(STONE, world, FAR, Direction.EAST, FAR2));
    }

    @Test
    void onlyARegisteredRenderWorldAnswersAlsoThroughWrappers() {
        Contraption c = assemble();
        VirtualRenderWorld world = ContraptionRenderInfo.setupRenderWorld(new ClientLevel(), c);
        BlockAndTintGetter wrapped = world;
        // Seven layers of wrapping still resolve to the registered world; the lookup through an
        // eighth layer is expected to return null.
        for (int i = 0; i < 7; i++) wrapped = new WrappedBlockAndTintGetter(wrapped);
        assertEquals(OFF, new OffsetBakedModel().getModelData(wrapped, MOVED, STONE, ModelData.EMPTY).get(ScoochModelProperties.SCOOCH_OFFSET));
        assertTrue(STONE.getFaceOcclusionShape(wrapped, BESIDE, Direction.WEST).isEmpty());
        assertNull(ContraptionOffsets.lookup(new WrappedBlockAndTintGetter(wrapped), MOVED));
        assertNull(ContraptionOffsets.lookup(world, BESIDE));

        // A render world never passed through setupRenderWorld and an ordinary level holding a
        // stored offset both answer null. The ordinary level also keeps full-block occlusion.
        VirtualRenderWorld unregistered = new VirtualRenderWorld(new ClientLevel());
        unregistered.setBlock(MOVED, STONE, 0);
        assertNull(ContraptionOffsets.lookup(unregistered, MOVED));
        ServerLevel ordinary = new ServerLevel();
        ScoochStorage.put(ordinary, MOVED, OFF);
        assertNull(ContraptionOffsets.lookup(ordinary, MOVED));
        assertSame(Shapes.block(), STONE.getFaceOcclusionShape(ordinary, BESIDE, Direction.WEST));
    }
}

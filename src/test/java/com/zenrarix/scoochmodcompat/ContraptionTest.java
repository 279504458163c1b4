/*
 * Follows scooch offsets through a Create contraption's life. They are captured from the server
 * level on assembly, carried through NBT, and rotated and written back on disassembly. While the
 * contraption moves they are applied to colliders, actors, passengers, seats and the render
 * embedding. The helper builds a two-block contraption with B scooched and broadcast, and each
 * test drives one stage through the contraption or its entity.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionVisual;
import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

class ContraptionTest {
    /**
     * A is the local origin and B the block east of it; only B is scooched by the helper.
     */
    private static final BlockPos A = BlockPos.ZERO, B = new BlockPos(1, 0, 0);
    private static final Vec3 OFF = new Vec3(0.25, 0, 0);

    /** Two stone blocks at anchor (local A, B), B scooched by OFF and told to clients, then assembled on the server. */
    private static Contraption assembled(ServerLevel level, BlockPos anchor, Vec3 off) {
        Contraption c = new Contraption(anchor);
        for (BlockPos p : new BlockPos[] {A, B}) {
            c.addBlock(new StructureBlockInfo(p, Blocks.STONE.defaultBlockState(), null));
            level.setBlock(anchor.offset(p), Blocks.STONE.defaultBlockState(), 3);
        }
        scooch(level, anchor.offset(B), off);
        // The anonymous entity is built before removal; the zero-offset test reaches it later
        // through c.entity.
        new AbstractContraptionEntity(level, c) {};
        c.removeBlocksFromWorld(level, BlockPos.ZERO);
        return c;
    }

    private static void scooch(ServerLevel level, BlockPos pos, Vec3 off) {
        ScoochStorage.put(level, pos, off);
        // Broadcasting as well as storing lets the tests check ClientScoochCache alongside server
        // storage.
        ScoochInteractions.broadcastUpdate(level, pos, Optional.of(off));
    }

    @Test
    void offsetsRideAlongFromAssemblyToRotatedDisassembly() {
        ServerLevel level = new ServerLevel();
        BlockPos anchor = new BlockPos(4000, 64, 0), world = anchor.offset(B), target = new BlockPos(4100, 64, 0);
        Contraption c = assembled(level, anchor, OFF);
        // After assembly the world block, stored offset and client cache entry at (4001, 64, 0)
        // are all gone. B's collider starts at x 0.25, and A keeps the shared full-block shape.
        assertFalse(level.getBlockState(world).getBlock() == Blocks.STONE);
        assertNull(ScoochStorage.get(level, world));
        assertNull(ClientScoochCache.get(world));
        assertEquals(0.25, c.colliders.get(B).minX);
        assertSame(Shapes.block(), c.colliders.get(A));

        Contraption read = new Contraption(BlockPos.ZERO);
        // Round-trips through NBT into a fresh contraption, so the offsets must survive
        // serialisation.
        read.readNBT(level, c.writeNBT(null, false), false);
        // Clockwise 90 maps local B (1, 0, 0) to (0, 0, 1) and the offset (0.25, 0, 0) to (0, 0,
        // 0.25). Both therefore land at target + (0, 0, 1) = (4100, 64, 1).
        read.addBlocksToWorld(level, new StructureTransform(target, Rotation.CLOCKWISE_90));
        BlockPos landed = target.offset(0, 0, 1);
        assertEquals(new Vec3(0, 0, 0.25), ScoochStorage.get(level, landed));
        assertEquals(new Vec3(0, 0, 0.25), ClientScoochCache.get(landed));
    }

    @Test
    void captureAndRestoreRules() {
        ServerLevel level = new ServerLevel();
        BlockPos anchor = new BlockPos(4200, 64, 0), target = new BlockPos(4300, 64, 0);
        // The level built with true is used as the client. Assembling there leaves the stored
        // offset in place and writes no ScoochmodCompatOffsets list.
        Level client = new Level(true);
        ScoochStorage.put(client, anchor, OFF);
        Contraption onClient = new Contraption(anchor);
        onClient.addBlock(new StructureBlockInfo(A, Blocks.STONE.defaultBlockState(), null));
        onClient.removeBlocksFromWorld(client, BlockPos.ZERO);
        assertEquals(OFF, ScoochStorage.get(client, anchor));
        assertFalse(onClient.writeNBT(null, false).contains("ScoochmodCompatOffsets", Tag.TAG_LIST));

        Contraption done = assembled(level, anchor, OFF);
        // A contraption flagged disassembled restores no offset when placed. Reading an empty tag
        // afterwards leaves it nothing to write.
        done.disassembled = true;
        done.addBlocksToWorld(level, new StructureTransform(target, Rotation.NONE));
        assertNull(ScoochStorage.get(level, target.offset(B)));

        done.readNBT(level, new CompoundTag(), false);
        assertFalse(done.writeNBT(null, false).contains("ScoochmodCompatOffsets", Tag.TAG_LIST));
    }

    @Test
    void zeroOffsetMovesNoActorOrCollider() {
        ServerLevel level = new ServerLevel();
        // With a zero offset, B keeps the shared full-block collider and its actor stays at the
        // plain block centre (1.5, 0.5, 0.5).
        Contraption c = assembled(level, new BlockPos(4400, 64, 0), Vec3.ZERO);
        assertSame(Shapes.block(), c.colliders.get(B));
        MovementContext actor = new MovementContext(B, c);
        c.addActor(c.getBlocks().get(B), actor);
        c.entity.tickActors();
        assertEquals(Vec3.atCenterOf(B), actor.position);
    }

    @Test
    void actorsPassengersRenderingAndRidersFollowOffsets() {
        ServerLevel level = new ServerLevel();
        BlockPos controller = new BlockPos(4500, 64, 0);
        // The contraption sits one block above the controller, which is itself scooched by (0.5,
        // 0.5, 0.5).
        Contraption c = assembled(level, controller.offset(0, 1, 0), OFF);
        scooch(level, controller, new Vec3(0.5, 0.5, 0.5));
        ControlledContraptionEntity e = new ControlledContraptionEntity(level, c, controller);
        e.setPos(10, 20, 30);
        e.xo = 8;
        e.yo = 20;
        e.zo = 30;
        MovementContext actor = new MovementContext(B, c);
        c.addActor(c.getBlocks().get(B), actor);
        e.tickActors();
        // Entity position plus B's centre plus B's offset: (10 + 1.5 + 0.25, 20 + 0.5, 30 + 0.5);
        // the controller's offset is not added here.
        assertEquals(new Vec3(11.75, 20.5, 30.5), actor.position);
        Entity passenger = new Entity(level);
        c.seatMapping.put(passenger, A);
        // Entity position plus A's centre plus the controller's offset: (10 + 0.5 + 0.5, 20 + 0.5
        // + 0.5, 30 + 0.5 + 0.5).
        assertEquals(new Vec3(11, 21, 31), e.getPassengerPosition(passenger, 1));
        ContraptionVisual<ControlledContraptionEntity> visual = new ContraptionVisual<>(e);
        visual.setEmbeddingMatrices(0.5f);
        // At partial tick 0.5, x interpolates from xo 8 to 10, giving 9. The controller's 0.5 is
        // then added on every axis.
        assertEquals(new Vector3f(9.5f, 20.5f, 30.5f), visual.embedding.getTranslation(new Vector3f()));

        SeatEntity seat = new SeatEntity(level);
        seat.setPos(4600.5, 64, 0.5);
        scooch(level, seat.blockPosition(), OFF);
        Vec3[] at = new Vec3[1];
        seat.positionRider(passenger, (rider, x, y, z) -> at[0] = new Vec3(x, y, z));
        // The rider's x moves by the seat block's offset: 4600.5 + 0.25 = 4600.75.
        assertEquals(new Vec3(4600.75, 64.125, 0.5), at[0]);
    }

    @Test
    void onlyKnownControllersShift() {
        ServerLevel level = new ServerLevel();
        BlockPos controller = new BlockPos(4700, 64, 0);
        scooch(level, controller, OFF);
        Entity passenger = new Entity(level);
        for (AbstractContraptionEntity e : new AbstractContraptionEntity[] {
                new PitchOrientedContraptionEntity(level, new Contraption(controller), controller),
                new ControlledContraptionEntity(level, new Contraption(controller), null),
                new AbstractContraptionEntity(level, new Contraption(controller)) {}}) {
            e.getContraption().seatMapping.put(passenger, A);
            // Only the pitch-oriented entity that has a controller adds that controller's 0.25 to
            // A's centre x of 0.5. The controlled entity with a null controller and the plain
            // entity do not.
            double x = e instanceof PitchOrientedContraptionEntity ? 0.75 : 0.5;
            assertEquals(new Vec3(x, 0.5, 0.5), e.getPassengerPosition(passenger, 1));
        }
    }
}

/*
 * Checks that scooching one block of a multiblock drags the rest of its structure by the same
 * step. Structures are grouped by Create tank controller, flap display facing, Immersive
 * Engineering origin and Mekanism structure data. Each dragged block must be written to storage
 * and history, and for tanks to the client cache too. The tests place blocks and block entities in
 * a server level, call ScoochInteractions.apply on one member, and read ScoochStorage and
 * ScoochHistory for the others.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import blusunrize.immersiveengineering.api.multiblocks.blocks.logic.IMultiblockBE;
import blusunrize.immersiveengineering.api.multiblocks.blocks.logic.IMultiblockBEHelper;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.trains.display.FlapDisplayBlock;
import com.simibubi.create.content.trains.display.FlapDisplayBlockEntity;
import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochHistory;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import mekanism.common.lib.multiblock.IMultiblock;
import mekanism.common.lib.multiblock.IStructuralMultiblock;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.lib.multiblock.Structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MultiblockDragTest {
    static { TestHost.load(); }
    static final BlockState S = Blocks.STONE.defaultBlockState();
    /**
     * The offset one HALF step UP is expected to give: half a block on y.
     */
    static final Vec3 V = new Vec3(0, 0.5, 0);
    final ServerLevel level = new ServerLevel();

    /**
     * One block entity serving both Immersive Engineering and Mekanism, so a single part can
     * supply either grouping. Tests pass null for the side they do not exercise.
     */
    static class Part extends BlockEntity implements IMultiblockBE<Object>, IMultiblock<MultiblockData> {
        final IMultiblockBEHelper<Object> ie; final MultiblockData mek;
        Part(BlockPos p, IMultiblockBEHelper<Object> ie, MultiblockData mek) { super(p, S); this.ie = ie; this.mek = mek; }
        public IMultiblockBEHelper<Object> getHelper() { return ie; }
        public MultiblockData getMultiblock() { return mek; }
    }

    /**
     * Mekanism structural block whose map can hold null, unformed and formed structures;
     * LinkedHashMap keeps them in insertion order.
     */
    static class Shared extends BlockEntity implements IStructuralMultiblock {
        final Map<Object, Structure> map = new LinkedHashMap<>();
        Shared(BlockPos p) { super(p, S); }
        public Map<?, Structure> getStructureMap() { return map; }
    }

    static BlockPos p(int x, int y) { return new BlockPos(x, y, 0); }
    <T extends BlockEntity> T set(BlockPos q, BlockState s, T be) { level.setBlock(q, s, 3); if (be != null) level.setBlockEntity(be); return be; }
    Vec3 at(BlockPos q) { return ScoochStorage.get(level, q); }
    Object scooch(BlockPos q, Direction d) { return ScoochInteractions.apply(level, q, ScoochStep.HALF, d); }
    /**
     * Nested lambdas whose innermost call returns origin, so parts built with the same origin
     * group together.
     */
    static IMultiblockBEHelper<Object> ie(BlockPos origin) { return () -> () -> () -> origin; }
    static MultiblockData mek(boolean formed, BlockPos... locs) { MultiblockData d = new MultiblockData(); d.locations.addAll(List.of(locs)); d.setFormed(formed); return d; }
    /**
     * Checks both the stored value and a history edit recording the change from before to after.
     */
    void dragged(BlockPos q, Vec3 before, Vec3 after) {
        assertEquals(after, at(q));
        assertTrue(ScoochHistory.edits(level).contains(new ScoochHistory.Edit(level, q, before, after)), q + "");
    }

    @Test
    void createContainersShareControllerAndClearTogether() {
        BlockPos c = p(900, 0), a = p(901, 0), other = p(900, 1);
        for (BlockPos q : List.of(c, a, p(902, 0))) set(q, S, new FluidTankBlockEntity(q, S, c));
        set(other, S, new FluidTankBlockEntity(other, S, other));
        // Tanks sharing controller c move together, while the tank with its own controller stays
        // put. Scooching back down returns a to no offset and clears its client cache entry.
        scooch(c, Direction.UP);
        dragged(a, null, V);
        assertEquals(V, ClientScoochCache.get(a));
        assertNull(at(other));
        scooch(c, Direction.DOWN);
        dragged(a, V, null);
        assertNull(ClientScoochCache.get(a));
    }

    @Test
    void flapDisplaysJoinOnlySameFacing() {
        BlockState north = new FlapDisplayBlock().defaultBlockState();
        BlockPos o = p(910, 0), b = p(910, 1), east = p(911, 0);
        set(o, north, new FlapDisplayBlockEntity(o, north));
        set(b, north, null);
        set(east, north.setValue(FlapDisplayBlock.HORIZONTAL_FACING, Direction.EAST), null);
        // Only the display above with the same facing joins; the east-facing one is left alone.
        scooch(o, Direction.UP);
        dragged(b, null, V);
        assertNull(at(east));
    }

    @Test
    void ieStructureByOriginAndFailingLookupFallsToMekanism() {
        BlockPos o = p(920, 0), a = p(921, 0), other = p(920, 1), f = p(930, 0), m = p(935, 0);
        for (BlockPos q : List.of(o, a)) set(q, S, new Part(q, ie(o), null));
        set(other, S, new Part(other, ie(other), null));
        scooch(o, Direction.UP);
        dragged(a, null, V);
        assertNull(at(other));
        set(m, S, null);
        set(f, S, new Part(f, () -> { throw new IllegalStateException(); }, mek(true, m)));
        scooch(f, Direction.UP);
        dragged(m, null, V);
    }

    @Test
    void mekanismFormedStructureSkipsAirAndUnformed() {
        BlockPos o = p(940, 0), loc = p(941, 0), inner = p(942, 0), air = p(943, 0), n = p(944, 0), u = p(950, 0);
        MultiblockData data = mek(true, loc, air);
        data.internalLocations.add(inner);
        for (BlockPos q : List.of(loc, inner, n)) set(q, S, null);
        Shared shared = set(o, S, new Shared(o));
        // The null and unformed entries are skipped. The formed one drags both its locations and
        // its internal locations, except air, where no block was set.
        shared.map.put("none", null);
        shared.map.put("unformed", new Structure(mek(false, n)));
        shared.map.put("formed", new Structure(data));
        scooch(o, Direction.UP);
        dragged(loc, null, V);
        dragged(inner, null, V);
        assertNull(at(air));
        assertNull(at(n));
        set(u, S, new Part(u, null, mek(false, n)));
        scooch(u, Direction.UP);
        assertNull(at(n));
    }

    @Test
    void chunkFullPropagatesNothingAndAtMost4096AreWritten() {
        BlockPos o = p(1000, 0);
        // 4100 positions, 64 per row along x from 2000 with rows stacked up y, which is more than
        // the 4096 that get written.
        List<BlockPos> locs = IntStream.range(0, 4100).mapToObj(i -> p(2000 + i % 64, i / 64)).toList();
        locs.forEach(q -> set(q, S, null));
        set(o, S, new Part(o, null, mek(true, locs.toArray(BlockPos[]::new))));
        // x 1000 and 1001 both fall in chunk 62, so filling that chunk to MAX_PER_CHUNK makes the
        // scooch of o report CHUNK_FULL.
        for (int i = 0; i < ScoochInteractions.MAX_PER_CHUNK; i++) ScoochStorage.put(level, p(1001, i), V);
        assertEquals(ScoochInteractions.ScoochOutcome.CHUNK_FULL, scooch(o, Direction.UP));
        for (int i = 0; i < ScoochInteractions.MAX_PER_CHUNK; i++) ScoochStorage.remove(level, p(1001, i));
        scooch(o, Direction.UP);
        // With room again, exactly 4096 of the 4100 positions get an offset, each with its own
        // history edit besides the one for o.
        assertEquals(4096, locs.stream().filter(q -> at(q) != null).count());
        assertEquals(4096, ScoochHistory.edits(level).stream().filter(e -> !e.pos().equals(o)).count());
    }
}

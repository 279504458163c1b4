/*
 * Tests that detached pipe joints get a cap quad and that copycat models shift their quads by the
 * scooch offset. Model data is first stamped by gatherModelData of Create's pipe model or the
 * copycat pipe model, then handed to getQuads. The helpers build synthetic quads whose position
 * floats are easy to trace, and assertMoved checks that a quad moved exactly once. Detached joints
 * are kept in ScoochVisualDetach by position, so the two detach tests use different positions.
 * Offset suppression is a push/pop flag on OffsetBakedModel that must end unset.
 */
package com.zenrarix.scoochmodcompat;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.copycatsplus.copycats.content.copycat.fluid_pipe.neoforge.CopycatFluidPipeModelNeoForge;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.neoforge.CopycatRenderContextNeoForge.CopycatBakedQuad;
import com.copycatsplus.copycats.foundation.copycat.model.kinetic.KineticCopycatRenderer;
import com.copycatsplus.copycats.foundation.copycat.model.neoforge.CopycatModelNeoForge;
import com.simibubi.create.content.fluids.PipeAttachmentModel;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.zenrarix.scoochmod.client.OffsetBakedModel;
import com.zenrarix.scoochmod.client.ScoochModelProperties;
import com.zenrarix.scoochmod.client.ScoochVisualDetach;
import com.zenrarix.scoochmodcompat.create.PipeDetachCaps;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.Test;

class PipeCapsCopycatTest {
    static final RandomSource R = RandomSource.create();
    static final BakedQuad BODY = quad(UP, 0);
    /**
     * A pipe model with one UP quad and one DOWN quad, so any cap it adds shows up as a third quad
     * at index 2.
     */
    static final PipeAttachmentModel PIPE = new PipeAttachmentModel(List.of(BODY, quad(DOWN, 0)));

    /**
     * Builds four 8-int vertices. The first three ints of each vertex hold the floats p+i (its x,
     * y, z), and the rest hold the raw index i; for p = 10, vertex 1 sits at (18, 19, 20), so any
     * shift is easy to read back. Tint index 2 and shade false let assertMoved see whether those
     * carry over.
     */
    static BakedQuad quad(Direction d, float p) {
        int[] v = new int[32];
        for (int i = 0; i < 32; i++) v[i] = i % 8 < 3 ? Float.floatToRawIntBits(p + i) : i;
        return new BakedQuad(v, 2, d, new TextureAtlasSprite(0, 1, 0, 1), false);
    }

    /**
     * Reads vertex int i back as the float it holds.
     */
    static float f(BakedQuad q, int i) { return Float.intBitsToFloat(q.getVertices()[i]); }

    static BlockState connected(BlockState s, Direction... dirs) {
        for (Direction d : dirs) s = s.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(d), true);
        return s;
    }

    /**
     * Runs gatherModelData of the copycat pipe model or Create's pipe model and asserts it returns
     * the same builder. Returns the DETACHED_JOINTS it stamped, or null when none was stamped.
     */
    static Set<Direction> stamped(BlockPos pos, BlockState state, boolean copycat) {
        ModelData.Builder b = ModelData.builder();
        assertSame(b, copycat ? new CopycatFluidPipeModelNeoForge(List.of()).gatherModelData(b, null, pos, state, ModelData.EMPTY)
                : PIPE.gatherModelData(b, null, pos, state, ModelData.EMPTY));
        return b.build().get(PipeDetachCaps.DETACHED_JOINTS);
    }

    /**
     * Either argument may be null to leave that property out of the data.
     */
    static ModelData data(Set<Direction> joints, Vec3 off) {
        ModelData.Builder b = ModelData.builder();
        if (joints != null) b.with(PipeDetachCaps.DETACHED_JOINTS, joints);
        return (off == null ? b : b.with(ScoochModelProperties.SCOOCH_OFFSET, off)).build();
    }

    static List<BakedQuad> quads(Object model, Direction side, ModelData data) {
        return model instanceof PipeAttachmentModel p ? p.getQuads(null, side, R, data, null)
                : ((CopycatModelNeoForge) model).getQuads(null, side, R, data, null);
    }

    @Test
    void detachedPipeJointGetsOneCapOnItsFace() {
        BlockPos pos = new BlockPos(1011, 64, 0);
        // NORTH and SOUTH are detached but only NORTH and UP are connected, so the stamped set is
        // their overlap, {NORTH}; a detached side that is not connected gets no cap.
        ScoochVisualDetach.setDetached(pos, NORTH, true);
        ScoochVisualDetach.setDetached(pos, SOUTH, true);
        BlockState state = connected(new FluidPipeBlock().defaultBlockState(), NORTH, UP);
        assertEquals(Set.of(NORTH), stamped(pos, state, true));
        // The non-copycat model stamps the same set, which is fed straight back into its own
        // getQuads.
        ModelData data = ModelData.builder().with(PipeDetachCaps.DETACHED_JOINTS, stamped(pos, state, false)).build();
        List<BakedQuad> out = quads(PIPE, null, data);
        // An unsided query gives BODY, the DOWN quad, then one cap.
        BakedQuad cap = out.get(2);
        assertEquals(3, out.size());
        // The cap uses Create's pipes texture from the block atlas, not the sprite of the model's
        // own quads.
        TextureAtlasSprite sp = Minecraft.getInstance().getModelManager().getAtlas(InventoryMenu.BLOCK_ATLAS)
                .getSprite(ResourceLocation.fromNamespaceAndPath("create", "block/pipes"));
        assertEquals(NORTH, cap.getDirection());
        assertSame(sp, cap.getSprite());
        Set<Float> x = new HashSet<>(), y = new HashSet<>(), u = new HashSet<>(), v = new HashSet<>();
        // Every vertex has z = 0, the north face of the block, and x and y take only .25 and .75,
        // a centred half-block square; u and v span a quarter of the sprite, from .71875 to
        // .96875.
        for (int b = 0; b < 32; b += 8) {
            assertEquals(0f, f(cap, b + 2));
            x.add(f(cap, b)); y.add(f(cap, b + 1)); u.add(f(cap, b + 4)); v.add(f(cap, b + 5));
        }
        assertEquals(List.of(Set.of(.25f, .75f), Set.of(.25f, .75f), Set.of(sp.getU(.71875f), sp.getU(.96875f)),
                Set.of(sp.getV(.71875f), sp.getV(.96875f))), List.of(x, y, u, v));
    }

    @Test
    void capsOnlyForDetachedJointsOfPipesOnUnsidedNonEmptyQueries() {
        BlockPos pos = new BlockPos(1011, 64, 1);
        // Only UP is detached, and only at pos.
        ScoochVisualDetach.setDetached(pos, UP, true);
        BlockState other = connected(new PipeBlock(Shapes.block()).defaultBlockState(), UP);
        BlockState pipe = connected(new FluidPipeBlock().defaultBlockState(), UP);
        for (boolean copycat : new boolean[] {false, true}) {
            // A plain PipeBlock is not a fluid pipe, so nothing is stamped even though its UP side
            // is both detached and connected.
            assertNull(stamped(pos, other, copycat));
            // The fluid pipe one block above has nothing detached at its own position, so nothing
            // is stamped there either.
            assertNull(stamped(pos.relative(UP), pipe, copycat));
        }
        ModelData data = data(Set.of(UP), null);
        // A sided query returns only that side's quads with no cap, even when the side is the
        // detached one.
        assertEquals(List.of(BODY), quads(PIPE, UP, data));
        // An empty model stays empty; joints alone do not produce a cap.
        assertEquals(List.of(), quads(new PipeAttachmentModel(List.of()), null, data));
        BakedQuad cap = quads(PIPE, null, data).get(2);
        // After a model reload the cap carries a new sprite object, the same one cap(DOWN) now
        // gives, so caps do not keep the sprite from before the reload.
        Minecraft.getInstance().getModelManager().reload();
        BakedQuad fresh = quads(PIPE, null, data).get(2);
        assertNotSame(cap.getSprite(), fresh.getSprite());
        assertSame(fresh.getSprite(), PipeDetachCaps.cap(DOWN).getSprite());
    }

    /**
     * Direction, sprite, tint and shade must match. The three position floats of each vertex must
     * gain off's x, y and z cast to float, and every other int must be unchanged.
     */
    static void assertMoved(BakedQuad src, BakedQuad out, Vec3 off) {
        assertEquals(List.of(src.getDirection(), src.getSprite(), src.getTintIndex(), src.isShade()),
                List.of(out.getDirection(), out.getSprite(), out.getTintIndex(), out.isShade()));
        double[] d = {off.x, off.y, off.z};
        for (int i = 0; i < 32; i++) {
            if (i % 8 < 3) assertEquals(f(src, i) + (float) d[i % 8], f(out, i));
            else assertEquals(src.getVertices()[i], out.getVertices()[i]);
        }
    }

    @Test
    void copycatQuadsAndCapsMoveOnceByTheOffset() {
        // Worked case: inner's first vertex starts at (10, 11, 12) and must end at (10.5, 10,
        // 12.25).
        BakedQuad plain = quad(UP, 0), inner = quad(DOWN, 10);
        CopycatBakedQuad cq = new CopycatBakedQuad(quad(NORTH, 20), NORTH, "prop");
        // An outer model with a copycat quad and a plain quad wraps a nested model with one quad,
        // which must not be shifted a second time.
        CopycatModelNeoForge model = new CopycatModelNeoForge(List.of(cq, plain), new CopycatModelNeoForge(List.of(inner), null));
        Vec3 off = new Vec3(0.5, -1, 0.25);
        List<BakedQuad> out = quads(model, null, data(Set.of(EAST), off));
        // Expected order: own quads, then the nested quad, then the EAST cap, which is moved by
        // the offset too.
        List<BakedQuad> src = List.of(cq, plain, inner, PipeDetachCaps.cap(EAST));
        assertEquals(4, out.size());
        for (int i = 0; i < 4; i++) assertMoved(src.get(i), out.get(i), off);
        // The moved quad keeps its CopycatBakedQuad type, cull face and property.
        CopycatBakedQuad moved = assertInstanceOf(CopycatBakedQuad.class, out.get(0));
        assertEquals(List.of(NORTH, "prop"), List.of(moved.cullFace, moved.property));
        // The source quad's vertices are unchanged, so the move does not write into the model's
        // own quad.
        assertArrayEquals(quad(NORTH, 20).getVertices(), cq.getVertices());
    }

    @Test
    void copycatPassesThroughUnmovedOrSuppressedAndStaysBalanced() {
        BakedQuad q = quad(UP, 0);
        CopycatModelNeoForge model = new CopycatModelNeoForge(List.of(q), null);
        // With no offset and no joints, the quad comes back as it is.
        assertEquals(List.of(q), quads(model, null, ModelData.EMPTY));
        // A zero offset counts as no offset.
        assertEquals(List.of(q), quads(model, null, data(null, Vec3.ZERO)));
        ModelData moved = data(Set.of(NORTH), new Vec3(1, 0, 0));
        // A sided query is still moved but gets no cap, so it returns one quad.
        List<BakedQuad> sided = quads(model, UP, moved);
        assertMoved(q, sided.get(0), new Vec3(1, 0, 0));
        assertEquals(1, sided.size());
        // While suppressed, neither the offset nor the NORTH cap is applied. The pop sits in
        // finally so a failed assertion cannot leave the flag set for the later checks.
        OffsetBakedModel.pushSuppressOffset();
        try {
            assertEquals(List.of(q), quads(model, null, moved));
        } finally {
            OffsetBakedModel.popSuppressOffset();
        }
        // Both kinetic renderer paths come back unmoved and without caps. instancedModel gives the
        // unsided quad, and renderBuffer gives it once unsided and once more for UP.
        assertEquals(List.of(q), KineticCopycatRenderer.instancedModel(model, null, moved));
        assertEquals(List.of(q, q), KineticCopycatRenderer.renderBuffer(model, null, moved));
        // Those paths leave suppression off afterwards.
        assertFalse(OffsetBakedModel.isOffsetSuppressed());
        // The nested model throws while the outer model gathers its quads.
        CopycatModelNeoForge broken = new CopycatModelNeoForge(List.of(), new CopycatModelNeoForge(List.of(), null) {
            @Override
            public List<BakedQuad> getQuads(BlockState s, Direction d, RandomSource r, ModelData m, RenderType t) {
                throw new IllegalStateException();
            }
        });
        assertThrows(IllegalStateException.class, () -> quads(broken, null, moved));
        // The exception reaches the caller, yet suppression is still off, so anything getQuads
        // turns on is also turned off on the failure path.
        assertFalse(OffsetBakedModel.isOffsetSuppressed());
    }
}

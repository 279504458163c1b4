/*
 * Checks that Flywheel instances created for a scooched block follow its stored offset. The offset
 * is applied when a position setter runs and again on each client tick. The owner block is
 * recorded only while a visual or a storage update is being built. Instances are made inside
 * anonymous visuals so their construction runs in that owner context; the tests then change
 * ScoochStorage, post a client tick and read positions back per instance type.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ActorVisual;
import com.simibubi.create.content.contraptions.render.ContraptionRenderInfo;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.content.processing.burner.ScrollInstance;
import com.zenrarix.scoochmod.scooch.ScoochStorage;
import com.zenrarix.scoochmodcompat.create.CreateScoochState;
import com.zenrarix.scoochmodcompat.create.ScoochedInstance;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.impl.visualization.storage.Storage;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.OrientedInstance;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.AbstractVisual;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class FlywheelVisualTest {
    static final InstanceType<?> T = new InstanceType<>() {};
    static final AtomicInteger CHANGED = new AtomicInteger();
    /**
     * Each call the instances make on this handle bumps CHANGED, so a tick that moves an instance
     * shows up as a higher count.
     */
    static final InstanceHandle H = CHANGED::incrementAndGet;
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh level for its offsets
     * and block entities.
     */
    final ClientLevel level = new ClientLevel();
    final BlockPos pos = new BlockPos(3, 64, 3);

    static void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    static { TestHost.load(); }

    BlockEntity be() {
        BlockEntity be = new BlockEntity(pos, Blocks.STONE.defaultBlockState());
        level.setBlockEntity(be);
        return be;
    }

    <I> I inVisual(Supplier<I> make) {
        Object[] out = new Object[1];
        new AbstractBlockEntityVisual<>(null, be(), 0) {{ out[0] = make.get(); }};
        @SuppressWarnings("unchecked") I i = (I) out[0];
        return i;
    }

    void offset(double x, double y, double z) { ScoochStorage.put(level, pos, new Vec3(x, y, z)); }

    /**
     * Fields hold the position for rotating, scroll and oriented instances; for any other type the
     * value is read from a TransformedInstance pose, and the cast fails for other types.
     */
    static Vector3f at(Instance i) {
        return i instanceof RotatingInstance r ? new Vector3f(r.x, r.y, r.z)
                : i instanceof ScrollInstance s ? new Vector3f(s.x, s.y, s.z)
                : i instanceof OrientedInstance o ? new Vector3f(o.posX, o.posY, o.posZ)
                : ((TransformedInstance) i).pose.getTranslation(new Vector3f());
    }

    @Test
    void blockEntityVisualFollowsOffsetOnEachClientTick() {
        offset(0.25, 0, 0);
        RotatingInstance ri = inVisual(() -> new RotatingInstance(T, H).setPosition(3, 64, 3));
        // At creation: (3, 64, 3) + (0.25, 0, 0). After the tick: (3, 64, 3) + (0.75, 0, -0.5) =
        // (3.75, 64, 2.5), with a change notified. After removal the base position comes back, so
        // the base is kept apart from the offset.
        assertEquals(new Vector3f(3.25f, 64, 3), at(ri));
        offset(0.75, 0, -0.5);
        int changed = CHANGED.get();
        tick();
        assertEquals(new Vector3f(3.75f, 64, 2.5f), at(ri));
        assertTrue(CHANGED.get() > changed);
        ScoochStorage.remove(level, pos);
        tick();
        assertEquals(new Vector3f(3, 64, 3), at(ri));
    }

    @Test
    void eachInstanceTypeMovesBySetterAndTick() {
        offset(0.5, 0.25, -1);
        Matrix4f m = new Matrix4f().translation(1, 2, 3);
        // Five instances with base (1, 2, 3) made through different setters, plus one identity
        // transform with base zero.
        List<Instance> all = inVisual(() -> List.of(new ScrollInstance(T, H).position(new Vec3i(1, 2, 3)),
                new ScrollInstance(T, H).position(1, 2, 3), new OrientedInstance(T, H).position(1, 2, 3),
                new TransformedInstance(T, H).setTransform(m), new TransformedInstance(T, H).setTransform(new PoseStack.Pose(m)),
                new TransformedInstance(T, H).setIdentityTransform()));
        // The first pass checks the offset applied by the setters; the offset then becomes (-2, 1,
        // 0) and a tick must move every instance. The third index argument labels which instance
        // failed.
        for (Vector3f off : List.of(new Vector3f(0.5f, 0.25f, -1), new Vector3f(-2, 1, 0))) {
            for (int i = 0; i < 6; i++) assertEquals((i < 5 ? new Vector3f(1, 2, 3) : new Vector3f()).add(off), at(all.get(i)), "" + i);
            offset(-2, 1, 0);
            tick();
        }
    }

    @Test
    void ownerContextOnlyInsideVisualsAndStorageUpdates() {
        CreateScoochState.CURRENT_POS.remove();
        offset(1, 0, 0);
        // made[0] is built outside any visual, made[1] inside a visual that has no block entity,
        // and made[2] inside a storage update. Only made[2] gets pos as owner and the x offset of
        // 1.
        RotatingInstance[] made = {new RotatingInstance(T, H).setPosition(0, 0, 0), inVisual(() -> null), null};
        new AbstractVisual(null, level, 0) {{ made[1] = new RotatingInstance(T, H).setPosition(0, 0, 0); }};
        tick();
        Storage<Object> storage = new Storage<>((o, pt) -> {
            made[2] = new RotatingInstance(T, H).setPosition(0, 0, 0);
            throw new IllegalStateException();
        });
        // The update throws, yet both thread-local context values must be cleared afterwards.
        assertThrows(IllegalStateException.class, () -> storage.update(be(), 0));
        assertNull(CreateScoochState.CURRENT_POS.get());
        assertNull(CreateScoochState.CURRENT_LEVEL.get());
        for (int i = 0; i < 3; i++) {
            assertEquals(i < 2 ? null : pos, ((ScoochedInstance) made[i]).scoochmodcompat$owner());
            assertEquals(new Vector3f(i < 2 ? 0 : 1, 0, 0), at(made[i]));
        }
        // After adding a visual for a block entity or for a plain object, a new instance is
        // ownerless again, so no context outlives add.
        Storage<Object> adder = new Storage<>((o, pt) -> inVisual(() -> null));
        for (Object o : List.of(be(), new Object())) {
            adder.add(o, 0);
            assertNull(((ScoochedInstance) new RotatingInstance(T, H)).scoochmodcompat$owner(), "" + o);
        }
    }

    @Test
    void actorVisualResolvesThroughItsContraption() {
        BlockPos local = new BlockPos(1, 0, 0), anchor = new BlockPos(10, 64, 10);
        Contraption c = new Contraption(anchor);
        c.addBlock(new StructureBlockInfo(local, Blocks.STONE.defaultBlockState(), null));
        ServerLevel server = new ServerLevel();
        // Stored at world position local + anchor = (11, 64, 10). The instance built in the actor
        // visual is expected to get owner local and be raised by 0.5 on y.
        ScoochStorage.put(server, local.offset(anchor), new Vec3(0, 0.5, 0));
        c.removeBlocksFromWorld(server, BlockPos.ZERO);
        var rw = ContraptionRenderInfo.setupRenderWorld(level, c);
        RotatingInstance[] ri = new RotatingInstance[1];
        new ActorVisual(null, rw, new MovementContext(local, c)) {{ ri[0] = new RotatingInstance(T, H).setPosition(1, 0, 0); }};
        assertEquals(local, ((ScoochedInstance) ri[0]).scoochmodcompat$owner());
        assertEquals(new Vector3f(1, 0.5f, 0), at(ri[0]));
    }

    @Test
    void onlyClientUnloadClearsTracking() {
        RotatingInstance ri = inVisual(() -> new RotatingInstance(T, H).setPosition(0, 0, 0));
        // A server unload leaves tracking in place, so the tick applies offset 1. The client
        // unload drops it, so offset 2 is never applied.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(new ServerLevel()));
        offset(1, 0, 0);
        tick();
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(new ClientLevel()));
        offset(2, 0, 0);
        tick();
        assertEquals(new Vector3f(1, 0, 0), at(ri));
    }

    @Test
    void unsupportedInstanceTypeIsWarnedOnce() {
        inVisual(() -> new AbstractInstance(T, H) {});
        offset(1, 0, 0);
        String log = TestHost.capture(() -> { tick(); offset(2, 0, 0); tick(); });
        // Splitting on the message gives two parts only when it occurs exactly once across both
        // ticks.
        assertEquals(2, log.split("Unsupported Flywheel instance type").length, log);
    }
}

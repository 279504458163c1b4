// Stand-in for the base mod's (scoochmod) client offset cache: filled from update payloads, telling
// its listeners of each change.
package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.network.ScoochUpdatePayload;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Each handled payload stores its offset or, when the offset is empty, removes it, then passes the
 * position to every listener.
 */
public final class ClientScoochCache {
    private static final Map<BlockPos, Vec3> OFFSETS = new ConcurrentHashMap<>();
    private static final List<Consumer<BlockPos>> LISTENERS = new CopyOnWriteArrayList<>();

    private ClientScoochCache() {}

    public static Vec3 get(BlockPos pos) { return OFFSETS.get(pos); }

    public static boolean isEmpty() { return OFFSETS.isEmpty(); }

    public static void addUpdateListener(Consumer<BlockPos> listener) { LISTENERS.add(listener); }

    public static void handle(ScoochUpdatePayload payload) {
        payload.offset().ifPresentOrElse(o -> OFFSETS.put(payload.pos(), o), () -> OFFSETS.remove(payload.pos()));
        LISTENERS.forEach(l -> l.accept(payload.pos()));
    }
}

package com.zenrarix.scoochmodcompat.create;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * Maps a contraption's {@link VirtualRenderWorld} to its {@link Contraption}, so
 * {@link ContraptionOffsets} can recover the contraption from the render world. Entries are
 * weak-keyed.
 */
public final class ContraptionRegistry {

    private ContraptionRegistry() {}

    /**
     * Weak keys let a discarded render world drop out without explicit removal. The synchronized
     * wrapper covers concurrent put and get.
     */
    private static final Map<VirtualRenderWorld, Contraption> BY_RENDER_LEVEL
            = Collections.synchronizedMap(new WeakHashMap<>());

    public static void register(VirtualRenderWorld renderLevel, Contraption contraption) {
        BY_RENDER_LEVEL.put(renderLevel, contraption);
    }

    @Nullable
    public static Contraption forRenderLevel(VirtualRenderWorld renderLevel) {
        return BY_RENDER_LEVEL.get(renderLevel);
    }
}

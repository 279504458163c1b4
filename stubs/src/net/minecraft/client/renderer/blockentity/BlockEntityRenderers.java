// Stand-in for Minecraft's BlockEntityRenderers: the renderer registered for a block entity class.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockEntityRenderers {
    private static final Map<Class<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

    private BlockEntityRenderers() {}

    /**
     * Keyed by class here; Minecraft keys renderer providers by block entity type.
     */
    public static <T extends BlockEntity> void register(Class<T> type, BlockEntityRenderer<? super T> renderer) { RENDERERS.put(type, renderer); }

    @SuppressWarnings("unchecked")
    public static BlockEntityRenderer<BlockEntity> get(BlockEntity be) { return (BlockEntityRenderer<BlockEntity>) RENDERERS.get(be.getClass()); }
}

// Stand-in for Flywheel's AbstractBlockEntityVisual: a visual of one block entity.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractBlockEntityVisual<T extends BlockEntity> extends AbstractVisual {
    protected final T blockEntity;
    protected final BlockPos pos;

    protected AbstractBlockEntityVisual(VisualizationContext ctx, T blockEntity, float partialTick) {
        super(ctx, blockEntity.getLevel(), partialTick);
        this.blockEntity = blockEntity;
        this.pos = blockEntity.getBlockPos();
    }
}

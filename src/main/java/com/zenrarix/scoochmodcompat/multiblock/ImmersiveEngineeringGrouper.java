/*
 * Groups Immersive Engineering multiblock parts by flood-filling face-adjacent blocks whose block
 * entities report the same absolute structure origin as the starting block. If the starting block
 * reports no origin, null is returned and other groupers get their turn.
 */
package com.zenrarix.scoochmodcompat.multiblock;

import blusunrize.immersiveengineering.api.multiblocks.blocks.logic.IMultiblockBE;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Immersive Engineering multiblocks: connected parts that report the same structure origin.
 */
public final class ImmersiveEngineeringGrouper implements MultiblockGrouper {
    @Override
    @Nullable
    public Set<BlockPos> members(final ServerLevel level, final BlockPos origin, @Nullable final BlockEntity be) {
        final BlockPos key = structureOrigin(be);
        if (key == null) return null;
        return MultiblockScooch.floodFill(level, origin,
                pos -> key.equals(structureOrigin(level.getBlockEntity(pos))));
    }

    @Nullable
    private static BlockPos structureOrigin(@Nullable final BlockEntity be) {
        // This also covers a null block entity, since instanceof is false for null.
        if (!(be instanceof final IMultiblockBE<?> part)) return null;
        try {
            return part.getHelper().getContext().getLevel().getAbsoluteOrigin();
        } catch (final RuntimeException e) {
            return null; // a failing lookup counts as not part of a structure
        }
    }
}

package com.zenrarix.scoochmodcompat.multiblock;

import java.util.HashSet;
import java.util.Set;

import mekanism.common.lib.multiblock.IMultiblock;
import mekanism.common.lib.multiblock.IStructuralMultiblock;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.lib.multiblock.Structure;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Mekanism multiblocks: all locations and internal locations of a formed multiblock.
 */
public final class MekanismGrouper implements MultiblockGrouper {
    @Override
    @Nullable
    public Set<BlockPos> members(final ServerLevel level, final BlockPos origin, @Nullable final BlockEntity be) {
        final MultiblockData data = resolveFormedData(be);
        if (data == null) return null;
        // Copied into a new set so that adding the origin and internal locations leaves the
        // multiblock data's own sets unchanged.
        final Set<BlockPos> members = new HashSet<>(data.locations);
        members.addAll(data.internalLocations);
        // The origin is always included.
        members.add(origin.immutable());
        return members;
    }

    // Finds the formed multiblock data of a part, or of the first formed structure a structural
    // block belongs to; null if there is none.
    @Nullable
    private static MultiblockData resolveFormedData(@Nullable final BlockEntity be) {
        // An unformed multiblock yields null, so other groupers are asked.
        if (be instanceof final IMultiblock<?> part) {
            final MultiblockData data = part.getMultiblock();
            return data != null && data.isFormed() ? data : null;
        }
        if (be instanceof final IStructuralMultiblock structural) {
            // A structural block can belong to several structures. The first formed one in the
            // map's iteration order wins.
            for (final Structure structure : structural.getStructureMap().values()) {
                // Null structures in the map are skipped.
                final MultiblockData data = structure == null ? null : structure.getMultiblockData();
                if (data != null && data.isFormed()) return data;
            }
        }
        return null;
    }
}

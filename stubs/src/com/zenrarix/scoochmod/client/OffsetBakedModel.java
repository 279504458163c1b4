// Stand-in for the base mod's (scoochmod) offset model: stamps a block's offset into its model data,
// unless an outer caller suppresses it.
package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.api.ScoochAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

public class OffsetBakedModel {
    private static final ThreadLocal<int[]> SUPPRESSED = ThreadLocal.withInitial(() -> new int[1]);

    public static void pushSuppressOffset() { SUPPRESSED.get()[0]++; }

    public static void popSuppressOffset() { SUPPRESSED.get()[0]--; }

    public static boolean isOffsetSuppressed() { return SUPPRESSED.get()[0] > 0; }

    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        Vec3 off = isOffsetSuppressed() || !(level instanceof Level l) ? null : ScoochAPI.getOffset(l, pos);
        return off == null ? modelData : modelData.derive().with(ScoochModelProperties.SCOOCH_OFFSET, off).build();
    }
}

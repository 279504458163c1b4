package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmod.client.OffsetBakedModel;
import com.zenrarix.scoochmod.client.ScoochModelProperties;
import com.zenrarix.scoochmodcompat.create.ContraptionOffsets;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stamps a per-block scooch offset from {@link ContraptionOffsets} onto the {@link ModelData}
 * returned by {@link OffsetBakedModel#getModelData}, so contraption blocks keep their visual shift.
 * When the lookup yields no offset, the returned model data is left as it is.
 */
@Mixin(OffsetBakedModel.class)
public class OffsetBakedModelMixin {

    /**
     * Runs at RETURN, so the model data OffsetBakedModel builds comes first. cancellable is
     * required to replace the return value.
     */
    @Inject(method = "getModelData", at = @At("RETURN"), cancellable = true)
    private void scoochmodcompat$contraptionOffset(BlockAndTintGetter level, BlockPos pos,
                                                    BlockState state, ModelData modelData,
                                                    CallbackInfoReturnable<ModelData> cir) {
        // Look up the contraption offset for this position, or null if there is none.
        Vec3 offset = ContraptionOffsets.lookup(level, pos);
        // With no contraption offset, the original model data is returned without a derive/build
        // copy.
        if (offset == null) return;

        // derive() starts a new builder, so the returned ModelData is a new instance. Any
        // SCOOCH_OFFSET already present is replaced by the contraption value.
        cir.setReturnValue(cir.getReturnValue().derive()
                .with(ScoochModelProperties.SCOOCH_OFFSET, offset)
                .build());
    }
}

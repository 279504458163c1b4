package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.zenrarix.scoochmodcompat.create.CreateScoochState;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Sets the owning block entity's position and level as thread-local context for the duration of
 * a Flywheel visual's creation or update, so instance hooks can look up its scooch offset.
 */
@Mixin(targets = "dev.engine_room.flywheel.impl.visualization.storage.Storage")
public class VisualStorageScoochMixin {
    /**
     * Wraps the whole creation or update, so every transform setter called inside it sees the
     * owner's context, and the tag a visual constructor set never reaches instances built after it.
     */
    @WrapMethod(method = {"add(Ljava/lang/Object;F)V", "update(Ljava/lang/Object;F)V"})
    private void scoochmodcompat$ownerContextAroundAddOrUpdate(final Object obj, final float partialTick,
                                                               final Operation<Void> original) {
        if (obj instanceof final BlockEntity be) {
            CreateScoochState.CURRENT_POS.set(be.getBlockPos());
            CreateScoochState.CURRENT_LEVEL.set(be.getLevel());
        }
        // Visuals that are not block entities run with no context of their own. The finally block
        // clears the context, including any tag set by visuals built inside, even if the call
        // throws. A later call on this thread therefore never sees a stale owner.
        try {
            original.call(obj, partialTick);
        } finally {
            CreateScoochState.CURRENT_POS.remove();
            CreateScoochState.CURRENT_LEVEL.remove();
        }
    }
}

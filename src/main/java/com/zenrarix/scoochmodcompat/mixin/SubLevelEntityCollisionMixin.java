/*
 * Makes Sable's sub-level entity collision respect scooch offsets. The collision shape returned
 * for a block is translated by that block's offset. The margin that collide uses to pick candidate
 * blocks grows while a scooch query is active.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.zenrarix.scoochmod.api.ScoochAPI;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import dev.ryanhcode.sable.sublevel.entity_collision.SubLevelEntityCollision;
import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(SubLevelEntityCollision.class)
public class SubLevelEntityCollisionMixin {

    @ModifyReturnValue(method = "getSubLevelEntityCollisionShape", at = @At("RETURN"))
    private static VoxelShape scoochmodcompat$offsetScoochedShape(final VoxelShape shape,
                                                                 @Local(argsOnly = true) final LevelAccelerator accelerator,
                                                                 @Local(argsOnly = true) final BlockPos pos) {
        // An empty shape has nothing to move, so the offset lookup is skipped.
        if (shape.isEmpty()) return shape;
        // Move the collision shape by the block's scooch offset, if it has one.
        final Level level = ((LevelAcceleratorAccessor) accelerator).scoochmodcompat$getLevel();
        final Vec3 off = ScoochAPI.getOffset(level, pos);
        if (off == null) return shape;
        return shape.move(off.x, off.y, off.z);
    }

    /**
     * Replaces the literal 0.3499999940395355 in collide. While a query is active it becomes about
     * 5.35; otherwise it passes through unchanged.
     */
    @ModifyConstant(method = "collide",
            constant = @Constant(doubleValue = 0.3499999940395355))
    private static double scoochmodcompat$widenCandidateScan(final double margin) {
        // While a scooch query is active, widen the scan margin so offset blocks are still found.
        return ScoochQuery.isActive() ? margin + 5.0 : margin;
    }
}

package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces Sodium to draw a face when the block or the neighbour it faces is scooched, so the shifted
 * block doesn't show holes where Sodium would otherwise cull. No-op while nothing is scooched.
 */
@Mixin(targets = "net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockOcclusionCache")
public class SodiumOcclusionScoochMixin {

    /**
     * remap = false because BlockOcclusionCache is Sodium code. HEAD with cancellable lets this
     * check decide before Sodium's own culling runs.
     */
    @Inject(method = "shouldDrawSide", at = @At("HEAD"), cancellable = true, remap = false)
    private void scoochmodcompat$forceDrawWhenScooched(BlockState selfState, BlockGetter view,
                                                        BlockPos pos, Direction facing,
                                                        CallbackInfoReturnable<Boolean> cir) {
        // While nothing is scooched, every face returns here and Sodium's culling is untouched.
        if (!ScoochQuery.isActive()) return;
        // Both blocks are checked. A shifted block can expose its own face, and a shifted
        // neighbour can uncover a face that would otherwise be hidden.
        if (scoochmodcompat$isScooched(pos) || scoochmodcompat$isScooched(pos.relative(facing))) {
            // This only ever forces true. When neither block is scooched, Sodium's normal result
            // stands.
            cir.setReturnValue(true);
        }
    }

    /**
     * Fluid variant: like shouldDrawSide, force full-block fluid faces when the block or its
     * neighbour is scooched.
     */
    @Inject(
            method = "shouldDrawFullBlockFluidSide",
            at = @At("HEAD"), cancellable = true, remap = false
    )
    private void scoochmodcompat$forceDrawFluidWhenScooched(
            BlockState state, BlockGetter view, BlockPos pos, Direction facing,
            FluidState fluid, VoxelShape shape,
            CallbackInfoReturnable<Boolean> cir) {
        // Same gate and neighbour rule as shouldDrawSide, applied to full-block fluid faces.
        if (!ScoochQuery.isActive()) return;
        if (scoochmodcompat$isScooched(pos) || scoochmodcompat$isScooched(pos.relative(facing))) {
            cir.setReturnValue(true);
        }
    }

    /** True when the client cache holds a non-zero scooch offset for this position. */
    @Unique
    private static boolean scoochmodcompat$isScooched(BlockPos pos) {
        // A cached zero offset counts as not scooched, so such entries do not turn off culling.
        Vec3 o = ClientScoochCache.get(pos);
        return o != null && !ScoochQuery.isZero(o);
    }
}

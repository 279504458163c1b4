/*
 * Gives every Flywheel AbstractInstance the ScoochedInstance state: an owner position and level,
 * plus the last applied offset. At the end of construction, an instance copies its owner from the
 * CreateScoochState slots that the visual mixins set, and it registers itself with
 * CreateScoochState. Instances built while no position is set stay null-owned and unregistered.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.zenrarix.scoochmodcompat.create.CreateScoochState;
import com.zenrarix.scoochmodcompat.create.ScoochedInstance;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractInstance.class)
public abstract class AbstractInstanceMixin implements ScoochedInstance {
	/**
	 * Null until the instance is tagged at construction or through scoochmodcompat$setOwner.
	 */
	@Unique
	@Nullable
	private BlockPos scoochmodcompat$owner;
	@Unique
	@Nullable
	private Level scoochmodcompat$level;

	/**
	 * Last offset recorded through scoochmodcompat$setApplied; Java starts all three at 0 until
	 * the first call.
	 */
	@Unique
	private float scoochmodcompat$ax, scoochmodcompat$ay, scoochmodcompat$az;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void scoochmodcompat$tag(InstanceType<?> type, InstanceHandle handle, CallbackInfo ci) {
		// Only the position decides whether to tag. The level is copied as it is and may be null,
		// for example for an actor whose world is not a Level.
		BlockPos owner = CreateScoochState.CURRENT_POS.get();
		if (owner != null) {
			this.scoochmodcompat$owner = owner;
			this.scoochmodcompat$level = CreateScoochState.CURRENT_LEVEL.get();
			CreateScoochState.register(this);
		}
	}

	@Override
	@Nullable
	public BlockPos scoochmodcompat$owner() {
		return this.scoochmodcompat$owner;
	}

	@Override
	@Nullable
	public Level scoochmodcompat$level() {
		return this.scoochmodcompat$level;
	}

	/**
	 * Either argument may be null; passing null for both leaves the instance untagged.
	 */
	@Override
	public void scoochmodcompat$setOwner(@Nullable BlockPos owner, @Nullable Level level) {
		this.scoochmodcompat$owner = owner;
		this.scoochmodcompat$level = level;
	}

	@Override
	public float scoochmodcompat$appliedX() {
		return this.scoochmodcompat$ax;
	}

	@Override
	public float scoochmodcompat$appliedY() {
		return this.scoochmodcompat$ay;
	}

	@Override
	public float scoochmodcompat$appliedZ() {
		return this.scoochmodcompat$az;
	}

	/**
	 * Only stores the three values; nothing here moves the instance itself.
	 */
	@Override
	public void scoochmodcompat$setApplied(float x, float y, float z) {
		this.scoochmodcompat$ax = x;
		this.scoochmodcompat$ay = y;
		this.scoochmodcompat$az = z;
	}
}

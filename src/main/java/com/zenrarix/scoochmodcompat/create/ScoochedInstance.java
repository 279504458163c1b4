package com.zenrarix.scoochmodcompat.create;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Owner tag stamped on a Flywheel visual's instances, plus the offset last applied to them.
 */
public interface ScoochedInstance {
	/**
	 * Null when the instance was built while no visual constructor had set an owner tag.
	 */
	@Nullable BlockPos scoochmodcompat$owner();
	@Nullable Level scoochmodcompat$level();

	void scoochmodcompat$setOwner(@Nullable BlockPos pos, @Nullable Level level);

	float scoochmodcompat$appliedX();
	float scoochmodcompat$appliedY();
	float scoochmodcompat$appliedZ();

	/**
	 * Stores the offset last applied; until this is called the getters return 0.
	 */
	void scoochmodcompat$setApplied(float x, float y, float z);
}

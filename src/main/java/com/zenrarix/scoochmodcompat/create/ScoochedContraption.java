/*
 * Reports the stored offset for a contraption-local block position, or null when none is stored.
 */
package com.zenrarix.scoochmodcompat.create;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface ScoochedContraption {
	@Nullable Vec3 scoochmodcompat$offset(BlockPos localPos);
}

/*
 * Keeps each scooched block's offset with a Create contraption through its whole life. When the
 * blocks are removed from the world, offsets move out of ScoochStorage into a map keyed by
 * contraption-local position. That map shifts the block colliders and answers ScoochedContraption
 * lookups. When the blocks are placed again, each offset goes through the placement transform and
 * is written back to ScoochStorage. The map is also written into the contraption NBT, so it is
 * saved, and because spawnPacket is never checked, it is also included when the NBT is written for
 * a spawn packet.
 */
package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStorage;
import com.zenrarix.scoochmodcompat.create.ScoochedContraption;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Contraption.class)
public abstract class ContraptionMixin implements ScoochedContraption {
	@Shadow
	public BlockPos anchor;
	@Shadow
	public boolean disassembled;
	@Shadow
	protected Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks;
	@Shadow
	public AbstractContraptionEntity entity;

	/**
	 * Keyed by the blocks' contraption-local pos(). A ConcurrentHashMap rejects null keys and
	 * values, and every put here stores a non-null offset.
	 */
	@Unique
	private final Map<BlockPos, Vec3> scoochmodcompat$offsets = new ConcurrentHashMap<>();

	@Shadow
	public abstract void invalidateColliders();

	/**
	 * Returns null for blocks with no captured offset; the key must be contraption-local, not a
	 * world position.
	 */
	@Override
	public Vec3 scoochmodcompat$offset(BlockPos localPos) {
		return this.scoochmodcompat$offsets.get(localPos);
	}

	/**
	 * Scooch the collision shapes by their block's offset.
	 */
	@WrapOperation(
			method = "invalidateColliders",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;getCollisionShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;"))
	private VoxelShape scoochmodcompat$offsetCollider(BlockState state, BlockGetter level, BlockPos localPos, CollisionContext ctx, Operation<VoxelShape> original) {
		// Create's shape is computed first and only then moved. For example, offset (0.5, 0, 0)
		// slides a full cube to span x 0.5 to 1.5 in the block's local frame, while a missing or
		// all-zero offset keeps the original shape.
		VoxelShape shape = original.call(state, level, localPos, ctx);
		Vec3 off = this.scoochmodcompat$offsets.get(localPos);
		if (off != null && (off.x != 0 || off.y != 0 || off.z != 0)) {
			shape = shape.move(off.x, off.y, off.z);
		}
		return shape;
	}

	/**
	 * Capture and clear the offsets of the soon-to-be removed blocks.
	 */
	@Inject(method = "removeBlocksFromWorld", at = @At("HEAD"))
	private void scoochmodcompat$captureOffsets(Level world, BlockPos offset, CallbackInfo ci) {
		// Only the server moves offsets out of ScoochStorage and broadcasts the change; on the
		// client this returns at once.
		if (world.isClientSide()) return;
		for (StructureTemplate.StructureBlockInfo block : this.blocks.values()) {
			// Rebuilds each block's world position from its local pos, the anchor and the method's
			// offset argument. For example, local (1, 0, 0), anchor (10, 64, 10) and offset (0, 0,
			// 0) read ScoochStorage at (11, 64, 10).
			BlockPos worldPos = block.pos().offset(this.anchor).offset(offset);
			Vec3 sc = ScoochStorage.get(world, worldPos);
			if (sc != null) {
				// The offset is copied under the local key before the storage entry is removed, so
				// it leaves the world and travels with the contraption. immutable() keeps a
				// mutable position from changing under the map.
				this.scoochmodcompat$offsets.put(block.pos().immutable(), sc);
				ScoochStorage.remove(world, worldPos);
				if (world instanceof ServerLevel sl) {
					// An empty update tells clients that the offset at that world position is
					// gone.
					ScoochInteractions.broadcastUpdate(sl, worldPos, Optional.empty());
				}
			}
		}
		// rebuild the colliders so the wrap above picks up the captured offsets.
		if (!this.scoochmodcompat$offsets.isEmpty() && this.entity != null) {
			this.invalidateColliders();
		}
	}

	/**
	 * Apply the stored offsets as the blocks are placed again.
	 */
	@Inject(method = "addBlocksToWorld", at = @At("HEAD"))
	private void scoochmodcompat$restoreOffsets(Level world, StructureTransform transform, CallbackInfo ci) {
		// skipped once the contraption is marked disassembled.
		if (this.disassembled || world.isClientSide() || this.scoochmodcompat$offsets.isEmpty()) return;
		// The local key becomes the target world position through apply. The offset goes through
		// applyWithoutOffsetUncentered, so it is carried through the transform as a vector rather
		// than relocated like a block position.
		for (Map.Entry<BlockPos, Vec3> e : this.scoochmodcompat$offsets.entrySet()) {
			BlockPos targetPos = transform.apply(e.getKey());
			Vec3 worldOffset = transform.applyWithoutOffsetUncentered(e.getValue());
			// Written to ScoochStorage and broadcast with the new value, the reverse of the
			// removal in scoochmodcompat$captureOffsets.
			ScoochStorage.put(world, targetPos, worldOffset);
			if (world instanceof ServerLevel sl) {
				ScoochInteractions.broadcastUpdate(sl, targetPos, Optional.of(worldOffset));
			}
		}
	}

	/**
	 * Persist the offsets in the contraption's NBT.
	 */
	@Inject(method = "writeNBT", at = @At("RETURN"))
	private void scoochmodcompat$writeOffsets(HolderLookup.Provider registries, boolean spawnPacket, CallbackInfoReturnable<CompoundTag> cir) {
		// Nothing is appended when the map is empty, so a contraption without offsets keeps
		// Create's NBT unchanged.
		if (this.scoochmodcompat$offsets.isEmpty()) return;
		ListTag list = new ListTag();
		for (Map.Entry<BlockPos, Vec3> e : this.scoochmodcompat$offsets.entrySet()) {
			CompoundTag entry = new CompoundTag();
			BlockPos p = e.getKey();
			entry.putInt("X", p.getX());
			entry.putInt("Y", p.getY());
			entry.putInt("Z", p.getZ());
			Vec3 o = e.getValue();
			entry.putDouble("OX", o.x);
			entry.putDouble("OY", o.y);
			entry.putDouble("OZ", o.z);
			list.add(entry);
		}
		// Injected at RETURN, so the list is added to the same tag that Create is about to return.
		cir.getReturnValue().put("ScoochmodCompatOffsets", list);
	}

	@Inject(method = "readNBT", at = @At("TAIL"))
	private void scoochmodcompat$readOffsets(Level world, CompoundTag nbt, boolean spawnData, CallbackInfo ci) {
		// Cleared first so offsets from an earlier state never mix with the ones being read; data
		// without the list leaves the map empty.
		this.scoochmodcompat$offsets.clear();
		if (!nbt.contains("ScoochmodCompatOffsets", Tag.TAG_LIST)) return;
		ListTag list = nbt.getList("ScoochmodCompatOffsets", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entry = list.getCompound(i);
			// Each entry restores one key and one vector. X=1, Y=0, Z=0 with OX=0.5, OY=0, OZ=0
			// maps local (1, 0, 0) to offset (0.5, 0, 0), and getInt and getDouble give 0 for
			// missing keys.
			BlockPos pos = new BlockPos(entry.getInt("X"), entry.getInt("Y"), entry.getInt("Z"));
			this.scoochmodcompat$offsets.put(pos, new Vec3(entry.getDouble("OX"), entry.getDouble("OY"), entry.getDouble("OZ")));
		}
	}
}

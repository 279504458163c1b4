// Stand-in for Create's Contraption: its blocks by local position, anchor, actors, seats and colliders.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Contraption {
    public BlockPos anchor;
    public boolean disassembled;
    protected Map<BlockPos, StructureBlockInfo> blocks = new LinkedHashMap<>();
    public AbstractContraptionEntity entity;
    protected final Map<StructureBlockInfo, MovementContext> actors = new LinkedHashMap<>();
    public final Map<Entity, BlockPos> seatMapping = new HashMap<>();
    public final List<BlockEntity> renderedBlockEntities = new ArrayList<>();
    /** Collision shapes by local position. */
    public final Map<BlockPos, VoxelShape> colliders = new HashMap<>();

    public Contraption(BlockPos anchor) { this.anchor = anchor; }

    public void addBlock(StructureBlockInfo info) { blocks.put(info.pos(), info); }

    public void addActor(StructureBlockInfo info, MovementContext context) { actors.put(info, context); }

    public Map<BlockPos, StructureBlockInfo> getBlocks() { return blocks; }

    public Map<StructureBlockInfo, MovementContext> getActors() { return actors; }

    public BlockPos getSeatOf(Entity passenger) { return seatMapping.get(passenger); }

    public void removeBlocksFromWorld(Level world, BlockPos offset) {
        for (StructureBlockInfo block : blocks.values()) world.removeBlock(block.pos().offset(anchor).offset(offset), true);
    }

    public void addBlocksToWorld(Level world, StructureTransform transform) {
        if (disassembled) return;
        disassembled = true;
        for (StructureBlockInfo block : blocks.values()) world.setBlock(transform.apply(block.pos()), block.state(), 3);
    }

    public void invalidateColliders() {
        colliders.clear();
        for (StructureBlockInfo block : blocks.values()) {
            BlockState state = block.state();
            colliders.put(block.pos(), state.getCollisionShape(entity.level(), block.pos(), CollisionContext.empty()));
        }
    }

    /**
     * Only the anchor is written here, while Create's also writes the blocks, actors and more.
     */
    public CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket) {
        CompoundTag nbt = new CompoundTag();
        nbt.putInt("AnchorX", anchor.getX());
        nbt.putInt("AnchorY", anchor.getY());
        nbt.putInt("AnchorZ", anchor.getZ());
        return nbt;
    }

    /**
     * Reads back only the anchor, so blocks do not survive a write and read here, unlike Create's.
     */
    public void readNBT(Level world, CompoundTag nbt, boolean spawnData) {
        anchor = new BlockPos(nbt.getInt("AnchorX"), nbt.getInt("AnchorY"), nbt.getInt("AnchorZ"));
    }
}

// Stand-in for Sable's SubLevelEntityCollision: the block shapes an entity box meets in a sub-level.
package dev.ryanhcode.sable.sublevel.entity_collision;

import dev.ryanhcode.sable.util.LevelAccelerator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SubLevelEntityCollision {
    private SubLevelEntityCollision() {}

    /** A block's collision shape, relative to the block. */
    public static VoxelShape getSubLevelEntityCollisionShape(LevelAccelerator accelerator, BlockPos pos, CollisionContext context) {
        return accelerator.getBlockState(pos).getCollisionShape(null, pos, context);
    }

    /** The shapes, in level space, that touch the entity box; candidates are scanned within a margin of it. */
    public static List<VoxelShape> collide(LevelAccelerator accelerator, VoxelShape box, CollisionContext context) {
        double margin = 0.35f;
        List<VoxelShape> hits = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX - margin); x <= Math.floor(box.maxX + margin); x++)
            for (int y = (int) Math.floor(box.minY - margin); y <= Math.floor(box.maxY + margin); y++)
                for (int z = (int) Math.floor(box.minZ - margin); z <= Math.floor(box.maxZ + margin); z++) {
                    VoxelShape shape = getSubLevelEntityCollisionShape(accelerator, new BlockPos(x, y, z), context).move(x, y, z);
                    if (shape.intersects(box)) hits.add(shape);
                }
        return hits;
    }
}

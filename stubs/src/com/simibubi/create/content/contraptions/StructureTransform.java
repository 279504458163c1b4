// Stand-in for Create's StructureTransform: a turn about the y axis, then an offset.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;

public class StructureTransform {
    public final BlockPos offset;
    public final Rotation rotation;

    public StructureTransform(BlockPos offset, Rotation rotation) { this.offset = offset; this.rotation = rotation; }

    public BlockPos apply(BlockPos localPos) { return localPos.rotate(rotation).offset(offset); }

    /** Turns a vector without moving it. */
    public Vec3 applyWithoutOffsetUncentered(Vec3 v) {
        return switch (rotation) {
            case CLOCKWISE_90 -> new Vec3(-v.z, v.y, v.x);
            case CLOCKWISE_180 -> new Vec3(-v.x, v.y, -v.z);
            case COUNTERCLOCKWISE_90 -> new Vec3(v.z, v.y, -v.x);
            default -> v;
        };
    }
}

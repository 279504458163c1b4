// Stand-in for Create's AbstractContraptionEntity: places actors and passengers in the world.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;

    protected AbstractContraptionEntity(Level level, Contraption contraption) {
        super(level);
        this.contraption = contraption;
        contraption.entity = this;
    }

    public Contraption getContraption() { return contraption; }

    /** A contraption-local point in the world (this stand-in never turns). */
    public Vec3 toGlobalVector(Vec3 localVec, float partialTicks) { return localVec.add(getX(), getY(), getZ()); }

    public void tickActors() {
        for (Map.Entry<StructureBlockInfo, MovementContext> actor : contraption.getActors().entrySet()) {
            StructureBlockInfo blockInfo = actor.getKey();
            MovementContext context = actor.getValue();
            context.position = toGlobalVector(Vec3.atCenterOf(blockInfo.pos()), 1);
        }
    }

    /** Where a seated passenger sits; null when it has no seat here. */
    public Vec3 getPassengerPosition(Entity passenger, float partialTicks) {
        BlockPos seat = contraption.getSeatOf(passenger);
        return seat == null ? null : toGlobalVector(Vec3.atCenterOf(seat), partialTicks);
    }
}

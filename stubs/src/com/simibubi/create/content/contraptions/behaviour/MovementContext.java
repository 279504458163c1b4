// Stand-in for Create's MovementContext: an actor's local position and where it is in the world.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
    public final BlockPos localPos;
    public final Contraption contraption;
    public Vec3 position;

    public MovementContext(BlockPos localPos, Contraption contraption) { this.localPos = localPos; this.contraption = contraption; }
}

// Stand-in for Create's SeatEntity: places its rider on the seat.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {
    public SeatEntity(Level level) { super(level); }

    @Override
    public void positionRider(Entity passenger, Entity.MoveFunction callback) {
        callback.accept(passenger, getX(), getY() + 0.125, getZ());
    }
}

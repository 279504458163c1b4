package com.zenrarix.scoochmodcompat.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import com.zenrarix.scoochmod.api.ScoochAPI;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Shifts a seated rider by the scooch offset of the seat's block, so scooching a seat block moves
 * the rider with it. The offset is added to the position passed to the rider's move callback in
 * {@link SeatEntity}'s {@code positionRider}.
 */
@Mixin(SeatEntity.class)
public class SeatEntityScoochMixin {

    /**
     * Wraps only the rider move callback. The seat entity itself stays where it is, and only the
     * coordinates given to the rider change.
     */
    @WrapOperation(method = "positionRider",
                   at = @At(value = "INVOKE",
                            target = "Lnet/minecraft/world/entity/Entity$MoveFunction;"
                                     + "accept(Lnet/minecraft/world/entity/Entity;DDD)V"))
    private void scoochmodcompat$rideAtVisual(Entity.MoveFunction callback, Entity rider,
                                              double x, double y, double z, Operation<Void> original) {
        SeatEntity self = (SeatEntity) (Object) this;
        // The offset is looked up at the seat entity's own block position.
        Vec3 off = ScoochAPI.getOffset(self.level(), self.blockPosition());
        // When no offset is stored, the rider is placed at the original coordinates.
        if (off != null) { x += off.x; y += off.y; z += off.z; }
        original.call(callback, rider, x, y, z);
    }
}

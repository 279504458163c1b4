// Stand-in for Minecraft's Entity: a level, a position, the previous tick's position and riders.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private double x, y, z;
    public double xo, yo, zo;

    public Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** Places a passenger with the given move function. */
    public void positionRider(Entity passenger, MoveFunction callback) { callback.accept(passenger, x, y, z); }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}

// Stand-in for Minecraft's VoxelShape: one box, or empty.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }

    public boolean isEmpty() { return minX >= maxX || minY >= maxY || minZ >= maxZ; }

    public VoxelShape move(double dx, double dy, double dz) {
        return isEmpty() ? this : new VoxelShape(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public boolean intersects(VoxelShape o) {
        return !isEmpty() && !o.isEmpty() && minX < o.maxX && o.minX < maxX && minY < o.maxY && o.minY < maxY && minZ < o.maxZ && o.minZ < maxZ;
    }

    /** True when this box holds all of the other. */
    public boolean covers(VoxelShape o) {
        return o.isEmpty() || !isEmpty() && minX <= o.minX && minY <= o.minY && minZ <= o.minZ
                && maxX >= o.maxX && maxY >= o.maxY && maxZ >= o.maxZ;
    }
}

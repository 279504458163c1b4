// Stand-in for Create's ScrollInstance: a Flywheel instance placed by a position.
package com.simibubi.create.content.processing.burner;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;

import net.minecraft.core.Vec3i;

public class ScrollInstance extends AbstractInstance {
    /**
     * Stores only a position; Create's instance also carries its rotation and scroll speeds.
     */
    public float x, y, z;

    public ScrollInstance(InstanceType<?> type, InstanceHandle handle) { super(type, handle); }

    public ScrollInstance position(Vec3i pos) {
        x = pos.getX(); y = pos.getY(); z = pos.getZ();
        return this;
    }

    public ScrollInstance position(float x, float y, float z) {
        this.x = x; this.y = y; this.z = z;
        return this;
    }

    public ScrollInstance shift(float x, float y, float z) {
        this.x += x; this.y += y; this.z += z;
        return this;
    }
}

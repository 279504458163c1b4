// Stand-in for Create's RotatingInstance: a Flywheel instance placed by a position.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;

public class RotatingInstance extends AbstractInstance {
    /**
     * Keeps only a position; Create's instance also holds its rotation axis and speed.
     */
    public float x, y, z;

    public RotatingInstance(InstanceType<?> type, InstanceHandle handle) { super(type, handle); }

    public RotatingInstance setPosition(float x, float y, float z) {
        this.x = x; this.y = y; this.z = z;
        return this;
    }

    public RotatingInstance nudge(float x, float y, float z) {
        this.x += x; this.y += y; this.z += z;
        return this;
    }
}

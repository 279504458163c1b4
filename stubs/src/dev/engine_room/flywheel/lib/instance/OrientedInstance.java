// Stand-in for Flywheel's OrientedInstance: an instance placed by a position.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;

/**
 * position sets the coordinates; translatePosition adds to them.
 */
public class OrientedInstance extends AbstractInstance {
    public float posX, posY, posZ;

    public OrientedInstance(InstanceType<?> type, InstanceHandle handle) { super(type, handle); }

    public OrientedInstance position(float x, float y, float z) {
        posX = x; posY = y; posZ = z;
        return this;
    }

    public OrientedInstance translatePosition(float x, float y, float z) {
        posX += x; posY += y; posZ += z;
        return this;
    }
}

// Stand-in for Flywheel's InstanceHandle: where an instance's changes are uploaded.
package dev.engine_room.flywheel.api.instance;

public interface InstanceHandle {
    void setChanged();
}

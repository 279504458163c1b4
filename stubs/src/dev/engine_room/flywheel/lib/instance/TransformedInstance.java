// Stand-in for Flywheel's TransformedInstance: an instance placed by a matrix.
package dev.engine_room.flywheel.lib.instance;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/**
 * Each setter overwrites the pose matrix in place and returns this.
 */
public class TransformedInstance extends AbstractInstance {
    public final Matrix4f pose = new Matrix4f();

    public TransformedInstance(InstanceType<?> type, InstanceHandle handle) { super(type, handle); }

    public TransformedInstance setTransform(Matrix4fc matrix) {
        pose.set(matrix);
        return this;
    }

    public TransformedInstance setTransform(PoseStack.Pose p) {
        pose.set(p.pose());
        return this;
    }

    public TransformedInstance setIdentityTransform() {
        pose.identity();
        return this;
    }
}

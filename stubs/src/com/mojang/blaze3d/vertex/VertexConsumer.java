// Stand-in for Blaze3D's VertexConsumer: takes vertex positions and colours.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int r, int g, int b, int a);

    /** Adds a vertex transformed by the pose. */
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f v = pose.pose().transformPosition(new Vector3f(x, y, z));
        return addVertex(v.x, v.y, v.z);
    }
}

// Stand-in for Minecraft's LevelRenderer: draws a shape's box corners.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelRenderer {
    public static void renderLineBox(PoseStack ms, VertexConsumer consumer, VoxelShape box) {
        if (box.isEmpty()) return;
        // Only eight uncoloured corner vertices; Minecraft adds coloured, normalled vertex pairs
        // for the twelve edges.
        for (int i = 0; i < 8; i++) {
            consumer.addVertex(ms.last(), (float) ((i & 1) == 0 ? box.minX : box.maxX),
                    (float) ((i & 2) == 0 ? box.minY : box.maxY), (float) ((i & 4) == 0 ? box.minZ : box.maxZ));
        }
    }
}

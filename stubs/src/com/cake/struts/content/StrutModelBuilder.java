// Stand-in for Struts' StrutModelBuilder: collects a strut's connection centres, relative to its own centre.
package com.cake.struts.content;

import com.cake.struts.content.block.StrutBlockEntity;
import com.cake.struts.content.connection.GirderConnectionNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Gives each strut connection as a vector between block centres; for example, a relative offset of
 * (2,0,0) yields (2,0,0).
 */
public class StrutModelBuilder {
    public static class GirderStrutModelData {
        public final List<Vec3> connections;

        private GirderStrutModelData(List<Vec3> connections) { this.connections = connections; }

        public static GirderStrutModelData collect(BlockPos pos, StrutBlockEntity strut) {
            Vec3 self = Vec3.atCenterOf(pos);
            List<Vec3> connections = new ArrayList<>();
            for (GirderConnectionNode node : strut.getConnectionsCopy()) connections.add(Vec3.atCenterOf(node.absoluteFrom(pos)).subtract(self));
            return new GirderStrutModelData(connections);
        }
    }
}

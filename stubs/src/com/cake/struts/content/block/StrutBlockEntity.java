// Stand-in for Struts' StrutBlockEntity: its connections and its cached connection quads.
package com.cake.struts.content.block;

import com.cake.struts.content.connection.GirderConnectionNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stores connections in the order they are added; getConnectionsCopy returns a new list on each
 * call.
 */
public class StrutBlockEntity extends BlockEntity {
    private final List<GirderConnectionNode> connections = new ArrayList<>();
    public Object connectionQuadCache;

    public StrutBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public void addConnection(GirderConnectionNode node) { connections.add(node); }

    public List<GirderConnectionNode> getConnectionsCopy() { return new ArrayList<>(connections); }
}

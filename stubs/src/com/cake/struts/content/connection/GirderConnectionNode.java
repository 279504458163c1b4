// Stand-in for Struts' GirderConnectionNode: a connection's peer, relative to the strut.
package com.cake.struts.content.connection;

import net.minecraft.core.BlockPos;

public record GirderConnectionNode(BlockPos relative) {
    public BlockPos absoluteFrom(BlockPos origin) { return origin.offset(relative); }
}

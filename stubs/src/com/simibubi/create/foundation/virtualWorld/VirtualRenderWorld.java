// Stand-in for Create's VirtualRenderWorld: a client-side level of a contraption's blocks.
package com.simibubi.create.foundation.virtualWorld;

import net.minecraft.world.level.Level;

public class VirtualRenderWorld extends Level {
    protected final Level level;

    public VirtualRenderWorld(Level level) {
        super(true);
        this.level = level;
    }
}

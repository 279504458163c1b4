// Stand-in for Create's ContraptionRenderInfo: makes the render world that a contraption is drawn from.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class ContraptionRenderInfo {
    /** A render world holding the contraption's blocks and block entities at their local positions. */
    public static VirtualRenderWorld setupRenderWorld(Level level, Contraption c) {
        VirtualRenderWorld renderWorld = new VirtualRenderWorld(level);
        for (StructureBlockInfo info : c.getBlocks().values()) renderWorld.setBlock(info.pos(), info.state(), 0);
        for (BlockEntity be : c.renderedBlockEntities) renderWorld.setBlockEntity(be);
        return renderWorld;
    }
}

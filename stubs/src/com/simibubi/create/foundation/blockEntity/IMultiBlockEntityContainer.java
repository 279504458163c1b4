// Stand-in for Create's IMultiBlockEntityContainer: a part of a multiblock with its controller.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;

public interface IMultiBlockEntityContainer {
    BlockPos getController();
}

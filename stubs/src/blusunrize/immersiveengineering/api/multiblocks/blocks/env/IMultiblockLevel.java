// Stand-in for Immersive Engineering's IMultiblockLevel: the structure's place in the world.
package blusunrize.immersiveengineering.api.multiblocks.blocks.env;

import net.minecraft.core.BlockPos;

public interface IMultiblockLevel {
    BlockPos getAbsoluteOrigin();
}

// Stand-in for Immersive Engineering's IMultiblockContext.
package blusunrize.immersiveengineering.api.multiblocks.blocks.logic;

import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockLevel;

/**
 * Only getLevel is declared here, while Immersive Engineering's interface has further members.
 */
public interface IMultiblockContext<State> {
    IMultiblockLevel getLevel();
}

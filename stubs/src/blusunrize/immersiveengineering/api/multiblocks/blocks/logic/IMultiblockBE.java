// Stand-in for Immersive Engineering's IMultiblockBE: a block entity that is part of a multiblock.
package blusunrize.immersiveengineering.api.multiblocks.blocks.logic;

public interface IMultiblockBE<State> {
    IMultiblockBEHelper<State> getHelper();
}

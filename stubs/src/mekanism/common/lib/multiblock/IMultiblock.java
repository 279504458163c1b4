// Stand-in for Mekanism's IMultiblock: a part of a multiblock.
package mekanism.common.lib.multiblock;

public interface IMultiblock<T extends MultiblockData> {
    T getMultiblock();
}

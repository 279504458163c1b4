// Stand-in for Mekanism's Structure.
package mekanism.common.lib.multiblock;

public class Structure {
    private final MultiblockData data;

    public Structure(MultiblockData data) { this.data = data; }

    public MultiblockData getMultiblockData() { return data; }
}

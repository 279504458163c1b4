// Stand-in for Mekanism's MultiblockData: a structure's locations and whether it is formed.
package mekanism.common.lib.multiblock;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class MultiblockData {
    public final Set<BlockPos> locations = new HashSet<>();
    public final Set<BlockPos> internalLocations = new HashSet<>();
    private boolean formed;

    public boolean isFormed() { return formed; }

    public void setFormed(boolean formed) { this.formed = formed; }
}

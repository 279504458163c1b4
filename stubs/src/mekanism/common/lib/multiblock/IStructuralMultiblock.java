// Stand-in for Mekanism's IStructuralMultiblock: a block that several structures may share.
package mekanism.common.lib.multiblock;

import java.util.Map;

public interface IStructuralMultiblock {
    Map<?, Structure> getStructureMap();
}

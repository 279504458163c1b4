// Stand-in for Create Big Cannons' PitchOrientedContraptionEntity: a cannon contraption with its controller.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PitchOrientedContraptionEntity extends AbstractContraptionEntity {
    private BlockPos controllerPos;

    public PitchOrientedContraptionEntity(Level level, Contraption contraption, BlockPos controllerPos) {
        super(level, contraption);
        this.controllerPos = controllerPos;
    }
}

// Stand-in for the base mod's (scoochmod) model data keys.
package com.zenrarix.scoochmod.client;

import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelProperty;

public final class ScoochModelProperties {
    public static final ModelProperty<Vec3> SCOOCH_OFFSET = new ModelProperty<>();

    private ScoochModelProperties() {}
}

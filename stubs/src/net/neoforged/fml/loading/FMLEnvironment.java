// Stand-in for FML's FMLEnvironment: the dist, client unless -Dfml.dist says otherwise; a test may set it.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.valueOf(System.getProperty("fml.dist", "CLIENT"));
}

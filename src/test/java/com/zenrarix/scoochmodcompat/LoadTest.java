/*
 * Checks which compatibility parts start, judged by their log lines: all of them under the shared
 * test host, and selected ones when the mod entrypoint is built again for a chosen side and mod
 * list. It also runs a mixin audit, which must report no failures.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.agent.LoaderAgent;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class LoadTest {
    @Test
    void clientWithAllModsStartsEveryPart() {
        for (String line : List.of("Create/Flywheel compatibility active", "Immersive Engineering multiblock grouping active",
                "Mekanism multiblock grouping active", "Struts beam re-anchoring active", "Loaded.")) {
            assertTrue(TestHost.LOG.contains(line), line);
        }
    }

    @Test
    void dedicatedServerAndMissingModsStartOnlyWhatApplies() {
        TestHost.load();
        // On a dedicated server the Create/Flywheel and Struts parts stay off while Mekanism
        // grouping still starts. On a client with only create and struts, the parts needing
        // flywheel, Immersive Engineering or Mekanism stay off.
        String server = loadAs(Dist.DEDICATED_SERVER, "scoochmod", "create", "flywheel", "struts", "immersiveengineering", "mekanism");
        assertFalse(server.contains("Create/Flywheel"));
        assertFalse(server.contains("Struts"));
        assertTrue(server.contains("Mekanism multiblock grouping active"));
        String bare = loadAs(Dist.CLIENT, "scoochmod", "create", "struts");
        assertFalse(bare.contains("Create/Flywheel") || bare.contains("Immersive") || bare.contains("Mekanism"));
        assertTrue(bare.contains("Struts beam re-anchoring active") && bare.contains("Loaded."));
    }

    @Test
    void everyMixinOfTheConfigIsApplied() {
        MixinEnvironment.getCurrentEnvironment().audit();
        assertEquals(List.of(), LoaderAgent.FAILURES);
    }

    private static String loadAs(Dist dist, String... mods) {
        Dist before = FMLEnvironment.dist;
        FMLEnvironment.dist = dist;
        LoadingModList.get().setLoaded(mods);
        // The finally block restores the side and the full mod list, so later tests see the usual
        // environment even if construction throws.
        try {
            return TestHost.capture(() -> new ScoochModCompat(BusBuilder.builder().build()));
        } finally {
            FMLEnvironment.dist = before;
            LoadingModList.get().setLoaded(TestHost.ALL_MODS);
        }
    }
}

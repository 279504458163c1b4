/*
 * Mod entry point that switches on each compatibility part according to which mods are loaded and
 * which side is running. Client-only rendering hooks for Create with Flywheel, and for Struts, are
 * initialised only on the client dist. Multiblock groupers for Create, Immersive Engineering and
 * Mekanism are registered with MultiblockScooch on either side.
 */
package com.zenrarix.scoochmodcompat;

import com.mojang.logging.LogUtils;
import com.zenrarix.scoochmodcompat.create.CreateScoochIntegration;
import com.zenrarix.scoochmodcompat.multiblock.CreateMultiblockGroupers;
import com.zenrarix.scoochmodcompat.multiblock.ImmersiveEngineeringGrouper;
import com.zenrarix.scoochmodcompat.multiblock.MekanismGrouper;
import com.zenrarix.scoochmodcompat.multiblock.MultiblockScooch;
import com.zenrarix.scoochmodcompat.struts.StrutsScoochIntegration;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Scooch compatibility for other mods: Create/Flywheel rendering and Struts beams on the client,
 * and multiblock grouping for Create, Immersive Engineering and Mekanism. Each part is enabled only
 * when its mod is loaded; client code is gated by dist.
 */
@Mod(ScoochModCompat.MODID)
public final class ScoochModCompat {
    public static final String MODID = "scoochmodcompat";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The mod event bus is injected by the loader but is not used here. Every registration goes
     * through static initialisers.
     */
    public ScoochModCompat(IEventBus modEventBus) {
        // Both Create and Flywheel are required, and only on the client, because the integration
        // drives Flywheel visuals.
        if (FMLEnvironment.dist == Dist.CLIENT
                && ModList.get().isLoaded("create") && ModList.get().isLoaded("flywheel")) {
            CreateScoochIntegration.init();
            LOGGER.info("[ScoochModCompat] Create/Flywheel compatibility active.");
        }
        // Create grouping does not depend on Flywheel or the dist, so it is registered even where
        // the rendering integration above is skipped.
        if (ModList.get().isLoaded("create")) {
            MultiblockScooch.register(new CreateMultiblockGroupers());
        }
        if (ModList.get().isLoaded("immersiveengineering")) {
            MultiblockScooch.register(new ImmersiveEngineeringGrouper());
            LOGGER.info("[ScoochModCompat] Immersive Engineering multiblock grouping active.");
        }
        if (ModList.get().isLoaded("mekanism")) {
            MultiblockScooch.register(new MekanismGrouper());
            LOGGER.info("[ScoochModCompat] Mekanism multiblock grouping active.");
        }
        // Struts beam re-anchoring is a rendering change, so it is limited to the client.
        if (FMLEnvironment.dist == Dist.CLIENT
                && ModList.get().isLoaded("struts")) {
            StrutsScoochIntegration.init();
            LOGGER.info("[ScoochModCompat] Struts beam re-anchoring active.");
        }
        LOGGER.info("[ScoochModCompat] Loaded.");
    }
}

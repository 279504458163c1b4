package com.zenrarix.scoochmodcompat.create;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Flywheel-based compatibility: mirrors block scooch offsets onto Create visuals and registers the
 * kinetic ghost renderer. Only initialised when Create + Flywheel are present.
 */
public final class CreateScoochIntegration {

    private CreateScoochIntegration() {
    }

    public static void init() {
        // Registering the class subscribes its static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(CreateScoochIntegration.class);
        KineticGhostRenderer.register();
    }

    /** Reconciles tracked Flywheel instances with the current scooch offsets. */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        CreateScoochState.reconcile();
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only client-level unloads clear, and clear() drops every tracked instance, not just that
        // level's. Server-side unloads are ignored.
        if (event.getLevel().isClientSide()) {
            CreateScoochState.clear();
        }
    }
}

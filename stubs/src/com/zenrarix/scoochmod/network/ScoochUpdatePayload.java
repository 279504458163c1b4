// Stand-in for the base mod's (scoochmod) offset update packet; the client hands it to ClientScoochCache.
package com.zenrarix.scoochmod.network;

import com.zenrarix.scoochmod.client.ClientScoochCache;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public record ScoochUpdatePayload(BlockPos pos, Optional<Vec3> offset) {
    static {
        PacketDistributor.registerClientHandler(ScoochUpdatePayload.class, ClientScoochCache::handle);
    }
}

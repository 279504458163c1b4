// Stand-in for FML's Mixin platform agent (not NeoForge code): tells Mixin the side from FMLEnvironment.dist.
package net.neoforged.fml.loading.agent;

import java.util.Collection;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class LoaderPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() {}
    @Override public String getSideName() { return FMLEnvironment.dist == Dist.CLIENT ? "CLIENT" : "SERVER"; }
    @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
}

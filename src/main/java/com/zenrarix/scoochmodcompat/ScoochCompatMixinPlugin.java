/*
 * Decides, per mixin class, whether that mixin is applied, based on which optional mods are in the
 * loading mod list. onLoad records each mod's presence once, and shouldApplyMixin then matches the
 * mixin class name against suffixes in a fixed order. The first suffix that matches decides the
 * result. Any name that matches no suffix needs both Create and Flywheel. The remaining plugin
 * hooks add nothing and change nothing.
 */
package com.zenrarix.scoochmodcompat;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies each optional-mod mixin only when the mods it targets are loaded, so missing mixin
 * targets don't crash mixin application. Decides YES/NO per mixin class name.
 */
public class ScoochCompatMixinPlugin implements IMixinConfigPlugin {

    /**
     * Set only in onLoad. Until it runs, every flag is false, so shouldApplyMixin rejects every
     * mixin.
     */
    private boolean createPresent;
    private boolean flywheelPresent;
    private boolean sablePresent;
    private boolean copycatsPresent;
    private boolean iePresent;
    private boolean mekanismPresent;
    private boolean cbcPresent;
    private boolean strutsPresent;
    private boolean sodiumPresent;

    @Override
    public void onLoad(String mixinPackage) {
        // A mod counts as present when the loading list has a mod file for its id. This is read
        // before mods are constructed, which is what allows mixin selection to use it.
        LoadingModList mods = LoadingModList.get();
        createPresent = mods.getModFileById("create") != null;
        flywheelPresent = mods.getModFileById("flywheel") != null;
        sablePresent = mods.getModFileById("sable") != null;
        copycatsPresent = mods.getModFileById("copycats") != null;
        iePresent = mods.getModFileById("immersiveengineering") != null;
        mekanismPresent = mods.getModFileById("mekanism") != null;
        cbcPresent = mods.getModFileById("createbigcannons") != null;
        strutsPresent = mods.getModFileById("struts") != null;
        sodiumPresent = mods.getModFileById("sodium") != null;
    }

    /**
     * Matching is by name suffix and the first hit returns. A new rule whose suffix is also the
     * ending of a broader one must go above it. Otherwise the broader rule's condition would
     * decide it.
     */
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Sub-level support (Sable present)
        if (mixinClassName.endsWith("SubLevelAssemblyMixin")
                || mixinClassName.endsWith("SubLevelEntityCollisionMixin")
                || mixinClassName.endsWith("LevelAcceleratorAccessor")) {
            return sablePresent;
        }
        // Copycats+ scooch support (Copycats present); the renderer one also needs Flywheel.
        if (mixinClassName.endsWith("KineticCopycatRendererMixin")) {
            // The renderer mixin needs Flywheel as well, unlike the two model mixins below.
            return copycatsPresent && flywheelPresent;
        }
        if (mixinClassName.endsWith("CopycatFluidPipeModelDataScoochMixin")) {
            return copycatsPresent;
        }
        if (mixinClassName.endsWith("CopycatModelScoochMixin")) {
            return copycatsPresent;
        }
        // Interaction support: needed when any of Create/IE/Mekanism is present.
        if (mixinClassName.endsWith("ScoochInteractionsMixin")) {
            // Applied if any one of the three mods is loaded, since any of them can use it.
            return createPresent || iePresent || mekanismPresent;
        }
        // CBC: the pitch-oriented contraption controller accessor
        if (mixinClassName.endsWith("PitchOrientedContraptionAccessor")) {
            return cbcPresent;
        }
        // Struts: shift support beams to the scooch anchor.
        if (mixinClassName.endsWith("StrutModelBuilderScoochMixin")) {
            return strutsPresent;
        }
        // Sodium occlusion handling
        if (mixinClassName.endsWith("SodiumOcclusionScoochMixin")) {
            return sodiumPresent;
        }
        // Contraption and seat mixins need only Create.
        if (mixinClassName.endsWith("ContraptionMixin")
                || mixinClassName.endsWith("AbstractContraptionEntityMixin")
                || mixinClassName.endsWith("ControlledContraptionEntityAccessor")
                || mixinClassName.endsWith("ContraptionColliderAnchorScoochMixin")
                || mixinClassName.endsWith("SeatEntityScoochMixin")) {
            // These suffixes are checked after the CBC, Struts and Sodium rules. Only names not
            // claimed above fall to Create alone.
            return createPresent;
        }
        // Fallback for every unlisted mixin: it is applied only with both Create and Flywheel.
        return createPresent && flywheelPresent;
    }

    @Override
    public String getRefMapperConfig() { return null; }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    /**
     * Returning null adds no mixins beyond those listed in the config.
     */
    @Override
    public List<String> getMixins() { return null; }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}

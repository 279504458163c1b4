/*
 * Checks which mixins ScoochCompatMixinPlugin admits for each set of loaded mods. Each call asks a
 * freshly loaded plugin about every listed mixin in turn.
 */
package com.zenrarix.scoochmodcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.neoforged.fml.loading.LoadingModList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MixinGatingTest {
    private static final List<String> MIXINS = List.of("SubLevelAssemblyMixin", "LevelAcceleratorAccessor",
            "KineticCopycatRendererMixin", "CopycatModelScoochMixin", "CopycatFluidPipeModelDataScoochMixin",
            "ScoochInteractionsMixin", "PitchOrientedContraptionAccessor", "StrutModelBuilderScoochMixin",
            "SodiumOcclusionScoochMixin", "ContraptionMixin", "SeatEntityScoochMixin", "ValueBoxMixin", "ContraptionRenderInfoMixin");

    /**
     * setLoaded changes shared state, so the full mod list is restored after every test.
     */
    @AfterEach
    void allModsAgain() {
        LoadingModList.get().setLoaded(TestHost.ALL_MODS);
    }

    /** The mixins of {@link #MIXINS} that apply with only these mods loaded. */
    private static List<String> applied(String... mods) {
        LoadingModList.get().setLoaded(mods);
        ScoochCompatMixinPlugin plugin = new ScoochCompatMixinPlugin();
        plugin.onLoad("com.zenrarix.scoochmodcompat.mixin");
        // Results keep the order of MIXINS, which the expected lists rely on; the target class
        // name is a fixed string.
        return MIXINS.stream().filter(m -> plugin.shouldApplyMixin("target", "com.zenrarix.scoochmodcompat.mixin." + m)).toList();
    }

    @Test
    void eachMixinNeedsItsOwnMods() {
        assertEquals(List.of(), applied());
        assertEquals(List.of("SubLevelAssemblyMixin", "LevelAcceleratorAccessor"), applied("sable"));
        assertEquals(List.of("CopycatModelScoochMixin", "CopycatFluidPipeModelDataScoochMixin"), applied("copycats"));
        assertEquals(List.of("ScoochInteractionsMixin"), applied("immersiveengineering"));
        assertEquals(List.of("PitchOrientedContraptionAccessor"), applied("createbigcannons"));
        assertEquals(List.of("StrutModelBuilderScoochMixin"), applied("struts"));
        assertEquals(List.of("SodiumOcclusionScoochMixin"), applied("sodium"));
        assertEquals(List.of("ScoochInteractionsMixin", "ContraptionMixin", "SeatEntityScoochMixin"), applied("create"));
        // Flywheel by itself admits nothing; its mixins need copycats or create alongside.
        assertEquals(List.of(), applied("flywheel"));
    }

    @Test
    void earlierRulesWinAndTheRestNeedCreateAndFlywheel() {
        // Adding flywheel to copycats brings in the kinetic copycat renderer mixin. Adding it to
        // create brings in ValueBoxMixin and ContraptionRenderInfoMixin, on top of what each mod
        // admits alone.
        assertEquals(List.of("KineticCopycatRendererMixin", "CopycatModelScoochMixin", "CopycatFluidPipeModelDataScoochMixin"),
                applied("copycats", "flywheel"));
        assertEquals(List.of("ScoochInteractionsMixin", "ContraptionMixin", "SeatEntityScoochMixin", "ValueBoxMixin",
                "ContraptionRenderInfoMixin"), applied("create", "flywheel"));
    }
}

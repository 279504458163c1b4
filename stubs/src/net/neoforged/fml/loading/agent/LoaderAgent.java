// Stand-in for FML's loading (not NeoForge code): a Java agent that boots Mixin and MixinExtras, adds
// the mixin configs that the mod's neoforge.mods.toml names, and transforms classes as they load.
// Which mods are loaded and the dist come from LoadingModList and FMLEnvironment.
package net.neoforged.fml.loading.agent;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.loading.LoadingModList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class LoaderAgent {
    /** What the transformer threw; the JVM would otherwise swallow it and load the class untouched. */
    public static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();

    private static final Pattern SKIP = Pattern.compile(
            "(java|javax|jdk|sun|com/sun|org/spongepowered|com/llamalad7/mixinextras|org/objectweb/asm|net/neoforged/fml/loading/agent)/");

    private LoaderAgent() {}

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        IMixinTransformer transformer = service.factory.createTransformer();
        MixinExtrasBootstrap.init();
        Matcher config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(LoadingModList.MODS_TOML);
        while (config.find()) Mixins.addConfiguration(config.group(1));
        service.phases.accept(MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != ClassLoader.getSystemClassLoader() || name == null || SKIP.matcher(name).lookingAt()) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    FAILURES.add(t);
                    t.printStackTrace();
                    return null;
                }
            }
        }, false);
    }
}

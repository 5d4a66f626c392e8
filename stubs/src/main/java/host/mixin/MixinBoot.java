// Host infrastructure: boots sponge-mixin once (host service, the configs named in fabric.mod.json) and hands out transforming loaders.
package host.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinBoot {
    private static IMixinTransformer transformer;
    private static List<String> configs = List.of();

    private MixinBoot() {
    }

    /** A fresh loader for the game, the mod and the stand-ins, whose classes pass through the Mixin transformer. */
    public static synchronized ClassLoader newLoader() {
        boot();
        return new MixinClassLoader(MixinBoot.class.getClassLoader(), transformer);
    }

    /** The mixin configs that were added (from every fabric.mod.json on the class path). */
    public static synchronized List<String> configs() {
        return configs;
    }

    private static void boot() {
        if (transformer != null) {
            return;
        }
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        // The stand-in host runs client and server in one process; client-only targets are simply never loaded on a
        // dedicated server, so their mixins stay idle there.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<String> found = readConfigs();
        for (String config : found) {
            Mixins.addConfiguration(config);
        }
        configs = List.copyOf(found);
        if (HostMixinService.phases != null) {
            HostMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        }
        if (HostMixinService.factory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory");
        }
        transformer = HostMixinService.factory.createTransformer();
    }

    private static List<String> readConfigs() {
        List<String> out = new ArrayList<>();
        ClassLoader cl = MixinBoot.class.getClassLoader();
        try {
            Enumeration<URL> metas = cl.getResources("fabric.mod.json");
            while (metas.hasMoreElements()) {
                try (InputStream in = metas.nextElement().openStream()) {
                    JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    if (!root.isJsonObject() || !root.getAsJsonObject().has("mixins")) {
                        continue;
                    }
                    for (JsonElement e : root.getAsJsonObject().getAsJsonArray("mixins")) {
                        String name = null;
                        if (e.isJsonPrimitive()) {
                            name = e.getAsString();
                        } else if (e.isJsonObject()) {
                            JsonObject o = e.getAsJsonObject();
                            String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                            name = env.equals("server") ? null : o.get("config").getAsString();
                        }
                        if (name != null && cl.getResource(name) != null && !out.contains(name)) {
                            out.add(name);
                        }
                    }
                }
            }
        } catch (java.io.IOException ex) {
            throw new java.io.UncheckedIOException(ex);
        }
        return out;
    }
}

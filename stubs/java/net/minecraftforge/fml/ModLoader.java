// Stand-in for Forge's mod loading: finds the mods by their mods.toml, builds them, then posts the loading events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The modId of each [[mods]] table (the [[dependencies]] tables name other mods). */
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";

    private ModLoader() {
    }

    public static void load(Minecraft minecraft) {
        try {
            ClassLoader chargeur = ModLoader.class.getClassLoader();
            List<String> ids = new ArrayList<>();
            Map<String, Class<?>> classes = new HashMap<>();
            for (URL url : Collections.list(chargeur.getResources("META-INF/mods.toml"))) {
                Matcher m = MOD_ID.matcher(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    ids.add(m.group(1));
                }
                chercher(Path.of(url.toURI()).getParent().getParent(), chargeur, classes);
            }
            List<IEventBus> bus = new ArrayList<>();
            // Mods are built in the order their mods.toml files are found, with no sorting by
            // declared dependencies as Forge does.
            for (String id : ids) {
                if (!classes.containsKey(id)) {
                    throw new IllegalStateException("No @Mod class for mod " + id);
                }
                IEventBus b = new EventBus();
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(b));
                classes.get(id).getDeclaredConstructor().newInstance();
                bus.add(b);
            }
            FMLJavaModLoadingContext.set(null);
            for (Registry<?> registre : BuiltInRegistries.all()) {
                poster(bus, new RegisterEvent(registre));
            }
            Set<String> espaces = new LinkedHashSet<>(ids);
            BuiltInRegistries.f_257033_.values().forEach(i -> espaces.add(BuiltInRegistries.f_257033_.m_7981_(i).m_135827_()));
            Language.load(espaces);
            // Posted to each mod bus in turn on this thread, while Forge dispatches setup events
            // to mods in parallel.
            poster(bus, new FMLCommonSetupEvent());
            poster(bus, new FMLClientSetupEvent());
            poster(bus, new EntityRenderersEvent.RegisterRenderers(minecraft.m_167982_()));
            poster(bus, new ModelEvent.RegisterAdditional(minecraft.m_91304_().additional()));
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void poster(List<IEventBus> bus, Event event) {
        bus.forEach(b -> b.post(event));
    }

    /** The classes under the folder that carry @Mod, by mod id. */
    private static void chercher(Path racine, ClassLoader chargeur, Map<String, Class<?>> classes)
            throws IOException, ClassNotFoundException {
        List<Path> fichiers;
        try (Stream<Path> tous = Files.walk(racine)) {
            fichiers = tous.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path f : fichiers) {
            // Mod classes are found by the annotation's descriptor in their class bytes, not by
            // Forge's annotation scan data.
            if (new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1).contains(MOD)) {
                String nom = racine.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> classe = Class.forName(nom, false, chargeur);
                Mod mod = classe.getAnnotation(Mod.class);
                if (mod != null) {
                    classes.put(mod.value(), classe);
                }
            }
        }
    }
}

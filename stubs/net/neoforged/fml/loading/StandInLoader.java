// Stand-in for NeoForge's loader (FML): reads the mods.toml, applies its mixins, constructs the @Mod classes and posts start-up events.
package net.neoforged.fml.loading;

import com.simibubi.create.AllItems;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import rbasamoyai.createbigcannons.index.CBCBlocks;

public final class StandInLoader {
    /** The mods whose stand-ins are on the class path. */
    private static final Set<String> PRESENT = Set.of("minecraft", "neoforge", "create", "createbigcannons", "ponder", "flywheel", "sable");
    private static final String TOML = "META-INF/neoforge.mods.toml";
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static boolean loaded;
    private StandInLoader() {}

    /** Applies the mixin configs of every [[mixins]] entry whose required mods are present. Runs before any target class loads. */
    public static void bootMixins() {
        List<String> configs = new ArrayList<>();
        for (String entry : read(TOML).split("\\[\\[")) {
            if (!entry.startsWith("mixins]]")) continue;
            Matcher required = Pattern.compile("requiredMods\\s*=\\s*\\[([^]]*)]").matcher(entry);
            if (required.find() && !Pattern.compile("\"([^\"]+)\"").matcher(required.group(1)).results().allMatch(m -> PRESENT.contains(m.group(1)))) continue;
            configs.add(value(entry, "config"));
        }
        MixinHost.boot(configs, true);
    }

    /** Loads the mod once as an integrated client and server; later calls return at once. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        bootMixins();
        String toml = read(TOML);
        for (String entry : toml.split("\\[\\[")) {
            if (entry.startsWith("mods]]")) MODS.put(value(entry, "modId"), new ModContainer(value(entry, "modId")));
            // Only the presence of a required mod is checked, whereas FML also checks its
            // versionRange; an entry with no type reads as empty and is skipped.
            if (entry.startsWith("dependencies.") && value(entry, "type").equals("required") && !PRESENT.contains(value(entry, "modId")))
                throw new IllegalStateException("Missing required mod " + value(entry, "modId"));
        }
        AllItems.register(MOD_BUS);
        CBCBlocks.register(MOD_BUS);
        try {
            // Common entry classes first, then client-only ones, as FML orders them.
            List<Class<?>> entries = modClasses();
            for (boolean clientOnly : new boolean[] {false, true})
                for (Class<?> c : entries) if (c.getAnnotation(net.neoforged.fml.common.Mod.class).dist().length > 0 == clientOnly) construct(c);
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod construction failed", e);
        }
        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB))
            MOD_BUS.post(new RegisterEvent(registry));
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        for (ModContainer mod : MODS.values()) {
            mod.configs.stream().filter(c -> c.getType() == ModConfig.Type.SERVER).forEach(c -> c.getSpec().load());
            Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(read("assets/" + mod.getModId() + "/lang/en_us.json"));
            while (m.find()) Component.LANGUAGE.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
        }
        MOD_BUS.post(new RegisterMenuScreensEvent());
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        PonderIndex.registerAll();
        MixinHost.check();
    }

    private static void construct(Class<?> c) throws ReflectiveOperationException {
        String id = c.getAnnotation(net.neoforged.fml.common.Mod.class).value();
        // Takes the first public constructor and passes null for any parameter type not handled
        // below; the side is always Dist.CLIENT, where FML passes the side it runs on.
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = ctor.getParameterTypes()[i];
            args[i] = t == IEventBus.class ? MOD_BUS : t == ModContainer.class ? MODS.get(id) : t == Dist.class ? Dist.CLIENT : null;
        }
        ctor.newInstance(args);
    }

    /** Finds the @Mod classes beside the mods.toml by reading their bytes, so none loads before it is constructed. */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(StandInLoader.class.getClassLoader().getResource(TOML).toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                boolean[] mod = {false};
                new ClassReader(Files.readAllBytes(f)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) { if (desc.equals("Lnet/neoforged/fml/common/Mod;")) mod[0] = true; return null; }
                }, ClassReader.SKIP_CODE);
                if (mod[0]) found.add(Class.forName(root.relativize(f).toString().replace(".class", "").replace('/', '.')));
            }
        }
        return found;
    }

    private static String value(String entry, String key) {
        // A regex, not the TOML parser FML uses: only double-quoted values at the start of a line
        // are found, and a missing key gives an empty string.
        Matcher m = Pattern.compile("(?m)^" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(entry);
        return m.find() ? m.group(1) : "";
    }

    private static String read(String resource) {
        try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing resource " + resource);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable resource " + resource, e);
        }
    }
}

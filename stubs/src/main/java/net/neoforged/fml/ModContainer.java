// Stand-in for NeoForge's mod container: config files, extension points and the mod's lang file.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config files load as soon as they are registered. Entries from the mod's en_us.json go into the
 * shared Component.LANG map, and an unregistered extension gives null.
 */
public class ModContainer {
    private final String modId;
    private final Path configDir;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    @SuppressWarnings("unchecked")
    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
        String lang = "assets/" + modId + "/lang/en_us.json";
        try (InputStream in = ModContainer.class.getClassLoader().getResourceAsStream(lang)) {
            if (in != null) {
                Component.LANG.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configDir.toFile().mkdirs();
        spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        extensions.put(type, extension);
    }

    public <T> T getExtension(Class<T> type) {
        return type.cast(extensions.get(type));
    }
}

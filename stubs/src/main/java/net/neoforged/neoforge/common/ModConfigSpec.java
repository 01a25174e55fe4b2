// Stand-in for NeoForge's config spec on NightConfig: loading resets missing or invalid entries
// to their defaults and saves the file with its comments.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Load replaces each absent or non-boolean entry with its default, sets comments and saves at
 * once; keys are dotted push/define paths, and a comment goes to the next one. translation is
 * ignored here, and set writes nothing until save.
 */
public class ModConfigSpec {
    private final Map<String, Boolean> defaults = new LinkedHashMap<>();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig file;

    public void load(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        file.load();
        defaults.forEach((key, value) -> {
            if (!(file.get(key) instanceof Boolean)) {
                file.set(key, value);
            }
        });
        comments.forEach(file::setComment);
        save();
    }

    public void save() {
        file.save();
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            path.add(name);
            String key = takeComment();
            path.remove(path.size() - 1);
            spec.defaults.put(key, defaultValue);
            return new BooleanValue(spec, key);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }

        private String takeComment() {
            String key = String.join(".", path);
            if (comment != null) {
                spec.comments.put(key, " " + comment);
                comment = null;
            }
            return key;
        }
    }

    public record BooleanValue(ModConfigSpec spec, String path) {
        public boolean get() {
            return spec.file.<Boolean>get(path);
        }

        public void set(boolean value) {
            spec.file.set(path, value);
        }
    }
}

// Stand-in for the game's text component: literal text, or a lang key.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public record Component(String text, boolean translate) {
    public static final Map<String, String> LANG = new HashMap<>();

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translate ? LANG.getOrDefault(text, text) : text;
    }
}

// Stand-in for Minecraft's chat Component: literal text or a translation key resolved through the loaded language.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** The loaded language file's entries (en_us). */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translate;
    private Component(String text, boolean translate) { this.text = text; this.translate = translate; }
    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public String getString() { return translate ? LANGUAGE.getOrDefault(text, text) : text; }
    @Override public String toString() { return getString(); }
}

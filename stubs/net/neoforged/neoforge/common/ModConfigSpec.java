// Stand-in for NeoForge's ModConfigSpec: ranged values with defaults, readable once the config is loaded.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;
    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; values.forEach(v -> v.spec = this); }
    /** Loads the config as a new world does: every value takes its default. */
    public void load() { values.forEach(ConfigValue::reset); loaded = true; }

    public static class ConfigValue<T extends Comparable<? super T>> {
        private final String path;
        private final T def, min, max;
        private ModConfigSpec spec;
        private T value;
        ConfigValue(String path, T def, T min, T max) { this.path = path; this.def = def; this.min = min; this.max = max; }
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
        public void set(T v) {
            if (v.compareTo(min) < 0 || v.compareTo(max) > 0) throw new IllegalArgumentException(path + " must be within " + min + ".." + max);
            value = v;
        }
        void reset() { value = def; }
    }
    public static class IntValue extends ConfigValue<Integer> { IntValue(String p, int d, int lo, int hi) { super(p, d, lo, hi); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(String p, double d, double lo, double hi) { super(p, d, lo, hi); } }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * The text is dropped here, whereas NeoForge's builder attaches it to the next defined
         * value and writes it into the config file.
         */
        public Builder comment(String text) { return this; }
        public IntValue defineInRange(String path, int def, int min, int max) { IntValue v = new IntValue(path, def, min, max); values.add(v); return v; }
        public DoubleValue defineInRange(String path, double def, double min, double max) { DoubleValue v = new DoubleValue(path, def, min, max); values.add(v); return v; }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}

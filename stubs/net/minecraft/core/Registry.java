// Stand-in for Minecraft's Registry: ids to values, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final String name;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    public Registry(String name) { this.name = name; }
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + name);
        byValue.put(value, id);
        return value;
    }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    /**
     * Unknown ids give null here, while the game's block and item registries are defaulted and
     * give air.
     */
    public T get(ResourceLocation id) { return byId.get(id); }
    public Map<ResourceLocation, T> entries() { return byId; }
}

// Stand-in for Minecraft's CompoundTag: a named map of values (longs, ints, strings, UUIDs, nested tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public void put(String k, CompoundTag v) { values.put(k, v); }
    public void putLong(String k, long v) { values.put(k, v); }
    public void putInt(String k, int v) { values.put(k, v); }
    public void putFloat(String k, float v) { values.put(k, v); }
    public void putString(String k, String v) { values.put(k, v); }
    /**
     * Kept as a UUID object here, while the game stores it as a four-int array, which hasUUID
     * there also accepts.
     */
    public void putUUID(String k, UUID v) { values.put(k, v); }
    public long getLong(String k) { return values.get(k) instanceof Number n ? n.longValue() : 0L; }
    public int getInt(String k) { return values.get(k) instanceof Number n ? n.intValue() : 0; }
    public float getFloat(String k) { return values.get(k) instanceof Number n ? n.floatValue() : 0f; }
    public String getString(String k) { return values.get(k) instanceof String s ? s : ""; }
    public UUID getUUID(String k) { return (UUID) values.get(k); }
    public boolean hasUUID(String k) { return values.get(k) instanceof UUID; }
    public CompoundTag getCompound(String k) { return values.get(k) instanceof CompoundTag t ? t : new CompoundTag(); }
    public boolean contains(String k) { return values.containsKey(k); }
    public void remove(String k) { values.remove(k); }
    public boolean isEmpty() { return values.isEmpty(); }
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}

// Stand-in for Minecraft's CompoundTag: named tags; numbers are kept as boxed values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override public int getId() { return TAG_COMPOUND; }

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }

    public boolean contains(String key, int type) {
        Object v = values.get(key);
        return v instanceof Tag t ? t.getId() == type : v instanceof Integer ? type == TAG_INT : v instanceof Double && type == TAG_DOUBLE;
    }

    /**
     * Other number types give 0 here; Minecraft converts any numeric tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * type is ignored; Minecraft gives an empty list when the element type differs.
     */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }
}

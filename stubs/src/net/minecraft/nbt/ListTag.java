// Stand-in for Minecraft's ListTag: a list of compound tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<CompoundTag> entries = new ArrayList<>();

    @Override public int getId() { return TAG_LIST; }

    public void add(CompoundTag tag) { entries.add(tag); }
    public int size() { return entries.size(); }
    public CompoundTag getCompound(int i) { return entries.get(i); }
}

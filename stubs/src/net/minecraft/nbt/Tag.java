// Stand-in for Minecraft's NBT Tag: its type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3, TAG_DOUBLE = 6, TAG_LIST = 9, TAG_COMPOUND = 10;

    int getId();
}

// Stand-in for Minecraft's NBT list tag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag implements Tag, Iterable<Tag> {
    private final List<Tag> tags = new ArrayList<>();

    /**
     * Accepts a tag of any kind, unlike Minecraft's ListTag, which holds one element type and
     * throws when a tag of another type is added.
     */
    public void add(Tag tag) {
        tags.add(tag);
    }

    public Tag get(int index) {
        return tags.get(index);
    }

    public int size() {
        return tags.size();
    }

    @Override
    public Iterator<Tag> iterator() {
        return tags.iterator();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : tags) {
            copy.add(tag.copy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag list && tags.equals(list.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
    }
}

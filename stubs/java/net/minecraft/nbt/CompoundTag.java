// Stand-in for Minecraft's NBT compound tag (SRG-named members as the mod calls them).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keys iterate in the order they were first put, unlike Minecraft's CompoundTag, which keeps
     * its tags in a HashMap whose order does not follow insertion.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    // putBoolean
    public void m_128379_(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    // putInt
    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(value));
    }

    // putLong
    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag(value));
    }

    // putFloat
    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag(value));
    }

    // put
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    // getBoolean
    public boolean m_128471_(String key) {
        return getByte(key) != 0;
    }

    // getInt
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    // getLong
    public long m_128454_(String key) {
        return number(key).longValue();
    }

    // getFloat
    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    // contains
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    // getCompound
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    // get
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.value() : "";
    }

    public void putByte(String key, byte value) {
        tags.put(key, new NumericTag(value));
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public Tag remove(String key) {
        return tags.remove(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag numeric ? numeric.value() : 0;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}

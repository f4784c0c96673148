// Stand-in for Minecraft's NBT NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();

    private NbtOps() {
    }

    public Tag createString(String value) {
        return new StringTag(value);
    }

    public Tag createInt(int value) {
        return new NumericTag(value);
    }

    /**
     * Always builds a ListTag, unlike Minecraft's NbtOps, which turns a list of byte, int or long
     * tags into the matching array tag.
     */
    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    public Tag createMap(Map<String, Tag> values) {
        CompoundTag compound = new CompoundTag();
        values.forEach(compound::m_128365_);
        return compound;
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.value()) : DataResult.error("Not a string: " + input);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag numeric ? DataResult.success(numeric.value()) : DataResult.error("Not a number: " + input);
    }

    public DataResult<List<Tag>> getList(Tag input) {
        if (!(input instanceof ListTag list)) {
            return DataResult.error("Not a list: " + input);
        }
        List<Tag> values = new ArrayList<>();
        list.forEach(values::add);
        return DataResult.success(values);
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error("Not a map: " + input);
        }
        Map<String, Tag> values = new LinkedHashMap<>();
        compound.getAllKeys().forEach(key -> values.put(key, compound.m_128423_(key)));
        return DataResult.success(values);
    }
}

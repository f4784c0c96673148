// Stand-in for Minecraft's BlockState: one interned state of a block.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> table;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> table) {
        this.owner = owner;
        this.values = values;
        this.table = table;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Comparable<?> actuelle = values.get(property);
        if (actuelle == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (actuelle.equals(value)) {
            return this;
        }
        Map<Property<?>, Comparable<?>> autres = new LinkedHashMap<>(values);
        autres.put(property, value);
        BlockState voisin = table.get(autres);
        if (voisin == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        return voisin;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) v;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public BlockState m_60717_(Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    public boolean m_247087_() {
        return owner.isReplaceable();
    }

    public boolean m_60629_(BlockPlaceContext context) {
        // Only the replaceable flag, while Minecraft's version also refuses when the item in hand
        // is this block's own item.
        return m_247087_();
    }

    public int m_60674_(Level level, BlockPos pos) {
        return 0;
    }

    @Override
    public String toString() {
        String texte = owner.toString();
        if (!values.isEmpty()) {
            texte += values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + e.getKey().getName(e.getValue()))
                    .collect(Collectors.joining(",", "[", "]"));
        }
        return texte;
    }
}

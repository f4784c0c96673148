// Stand-in for Minecraft's Property: a named block state property and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String m_61708_() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /** The value as it is written in a state's text form. */
    public String getName(Object value) {
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return name;
    }
}

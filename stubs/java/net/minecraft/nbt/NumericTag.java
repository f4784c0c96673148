// Stand-in for Minecraft's NBT numeric tags (byte, short, int, long, float, double in one class).
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    public NumericTag copy() {
        return this;
    }

    @Override
    public String toString() {
        String suffix = value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L"
                : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
        return value + suffix;
    }
}

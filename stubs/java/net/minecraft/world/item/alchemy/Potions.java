// Stand-in for Minecraft's Potions: the ones the code compares with.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion EMPTY = new Potion("minecraft:empty");
    public static final Potion f_43599_ = new Potion("minecraft:water");

    private Potions() {
    }
}

// Stand-in for Minecraft's ItemEntity: a stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25f, 0.25f, 0.2125f);
        this.stack = stack;
        m_6021_(x, y, z);
    }

    /** Nothing picks items up in the stand-in, so the pick-up delay has no effect. */
    public void m_32061_() {
    }

    public void m_32010_(int ticks) {
    }

    public ItemStack getItem() {
        return stack;
    }
}

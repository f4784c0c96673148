// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.Foods;

public final class Items {
    public static final Item f_41852_ = objet("air", new Item(new Item.Properties()));
    public static final Item f_42658_ = objet("mutton", new Item(new Item.Properties().m_41489_(Foods.f_38835_)));
    public static final Item f_42399_ = objet("bowl", new Item(new Item.Properties()));
    /**
     * Bucket, water bucket, potion and painting are plain items here, whose use does nothing,
     * unlike Minecraft's working versions.
     */
    public static final Item f_42446_ = objet("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = objet("water_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42589_ = objet("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42590_ = objet("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42487_ = objet("painting", new Item(new Item.Properties()));

    private Items() {
    }

    private static Item objet(String nom, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(nom), item);
    }
}

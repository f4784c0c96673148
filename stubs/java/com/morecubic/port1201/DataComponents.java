// Replacement for the port layer's DataComponents: the built-in component types the mod reads.
package com.morecubic.port1201;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public final class DataComponents {
    /** Present when the item is edible. */
    public static final DataComponentType<FoodProperties> FOOD =
            new DataComponentType<>(null, s -> s.m_41720_().getFoodProperties(), new ResourceLocation("food"));
    public static final DataComponentType<ItemContainerContents> CONTAINER =
            new DataComponentType<>(ItemContainerContents.CODEC, null, new ResourceLocation("container"));

    private DataComponents() {
    }
}

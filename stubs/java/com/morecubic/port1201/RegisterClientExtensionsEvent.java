// Replacement for the port layer's RegisterClientExtensionsEvent, posted by the port on the mod bus at client setup.
package com.morecubic.port1201;

import java.lang.reflect.Field;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    /** Forge reads an item's extensions from its private renderProperties field. */
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        try {
            Field champ = Item.class.getDeclaredField("renderProperties");
            champ.setAccessible(true);
            for (Item item : items) {
                champ.set(item, extensions);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

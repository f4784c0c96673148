// Stand-in for Forge's FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Has no enqueueWork, unlike Forge.
 */
public class FMLClientSetupEvent extends Event implements IModBusEvent {
}

// Stand-in for Forge's IModBusEvent: events posted on each mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}

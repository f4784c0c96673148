// Replacement for the port layer's ClientTickEvent, relayed from Forge's client tick on the game bus.
package com.morecubic.port1201;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** The end of a client tick. */
    public static class Post extends ClientTickEvent {
    }
}

// Stand-in for Minecraft's LocalPlayer: the client's player, which prints what it is told.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID id) {
        super(level);
        setUUID(id);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[ACTION BAR] " : "[CHAT] ") + message.getString());
    }
}

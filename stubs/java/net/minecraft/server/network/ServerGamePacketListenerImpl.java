// Stand-in for Minecraft's ServerGamePacketListenerImpl: the link between a server player and its client player.
package net.minecraft.server.network;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    @Nullable
    private LocalPlayer client;
    private boolean teleported;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void connect(LocalPlayer client) {
        this.client = client;
        teleported = true;
        syncToClient();
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.m_7678_(x, y, z, yRot, xRot);
        teleported = true;
    }

    public void sendMessage(Component message, boolean actionBar) {
        if (client != null) {
            client.m_5661_(message, actionBar);
        }
    }

    /** Before a server tick: the slot the client selected and the way it looks. */
    public void syncFromClient() {
        if (client != null) {
            player.m_150109_().f_35977_ = client.m_150109_().f_35977_;
            player.m_146922_(client.getYRot());
            player.m_146926_(client.getXRot());
        }
    }

    /** After a server tick: the inventory and the position, and the rotation after a teleport. */
    public void syncToClient() {
        if (client == null) {
            return;
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            client.m_150109_().m_6836_(i, player.m_150109_().m_8020_(i).m_41777_());
        }
        client.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        if (teleported) {
            client.m_146922_(player.getYRot());
            client.m_146926_(player.getXRot());
            teleported = false;
        }
    }
}

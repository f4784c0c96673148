// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Creative builds without using up items; survival and spectator do not. */
    public boolean m_143403_(GameType type) {
        m_150110_().f_35937_ = type == GameType.CREATIVE;
        // Always returns true, unlike Minecraft, which returns false when the mode is unchanged
        // and also updates flight and invulnerability.
        return true;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        f_8906_.m_9774_(x, y, z, yRot, xRot);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        f_8906_.sendMessage(message, actionBar);
    }
}

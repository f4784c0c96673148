// Stand-in for Minecraft's ClientLevel: the client's copy of the world, kept in step by the server.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, new GameRules());
    }

    /** A block change from the server: a new block entity loads the server's update tag, then the update packet. */
    public void receive(BlockPos pos, BlockState state, @Nullable BlockEntity server) {
        BlockEntity avant = m_7702_(pos);
        m_7731_(pos, state, 0);
        BlockEntity be = m_7702_(pos);
        if (be == null || server == null) {
            return;
        }
        if (be != avant) {
            be.m_142466_(server.m_5995_());
        }
        if (server.m_58483_() instanceof ClientboundBlockEntityDataPacket paquet) {
            be.m_142466_(paquet.tag());
        }
    }

    public void setGameTime(long time) {
        gameTime = time;
    }
}

// Stand-in for Minecraft's ServerLevel: the world the integrated server ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> joueurs = new ArrayList<>();
    private ClientLevel client;

    public ServerLevel(MinecraftServer server, GameRules regles) {
        super(false, regles);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public void setClient(ClientLevel client) {
        this.client = client;
    }

    public List<ServerPlayer> players() {
        return joueurs;
    }

    /**
     * Sends nothing and always returns 0, unlike Minecraft, which sends the particles to players
     * nearby and returns how many players got them.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx,
            double dy, double dz, double speed) {
        return 0;
    }

    /** Nothing here is lit by the time of day, so it is not kept. */
    public void m_8615_(long time) {
    }

    /**
     * Ignored, unlike Minecraft, which stores the clear and rain times and the rain and thunder
     * flags.
     */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client != null) {
            client.receive(pos, m_8055_(pos), m_7702_(pos));
        }
    }

    /** One tick: game time, block entity tickers, then the players' item use. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (BlockEntity be : blockEntities()) {
            BlockState etat = be.m_58900_();
            if (m_7702_(be.m_58899_()) == be && etat.m_60734_() instanceof EntityBlock bloc) {
                BlockEntityTicker<BlockEntity> t = bloc.m_142354_(this, etat, (BlockEntityType<BlockEntity>) be.getType());
                if (t != null) {
                    t.tick(this, be.m_58899_(), etat, be);
                }
            }
        }
        for (ServerPlayer joueur : new ArrayList<>(joueurs)) {
            joueur.tickUse();
        }
        if (client != null) {
            client.setGameTime(gameTime);
        }
    }
}

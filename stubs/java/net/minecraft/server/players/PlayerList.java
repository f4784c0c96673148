// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final List<ServerPlayer> joueurs = new ArrayList<>();

    public void add(ServerPlayer joueur) {
        joueurs.add(joueur);
    }

    public List<ServerPlayer> getPlayers() {
        return joueurs;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return joueurs.stream().filter(j -> j.m_20148_().equals(id)).findFirst().orElse(null);
    }
}

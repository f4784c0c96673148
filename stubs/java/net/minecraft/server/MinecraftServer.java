// Stand-in for Minecraft's MinecraftServer: one overworld, its players and a task queue, ticked on the game's thread.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class MinecraftServer implements Executor {
    private final Queue<Runnable> taches = new ArrayDeque<>();
    private final ServerLevel overworld;
    private final PlayerList joueurs = new PlayerList();
    private final Commands commandes = new Commands();

    protected MinecraftServer(GameRules regles) {
        overworld = new ServerLevel(this, regles);
    }

    @Override
    public void execute(Runnable tache) {
        taches.add(tache);
    }

    /** Peaceful is the only difficulty and there are no mobs, so this changes nothing. */
    public void m_129827_(Difficulty difficulty, boolean forced) {
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return joueurs;
    }

    public Commands m_129892_() {
        return commandes;
    }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(null);
    }

    public void join(ServerPlayer joueur) {
        joueurs.add(joueur);
        overworld.players().add(joueur);
    }

    /** One tick: what the clients sent, the queued tasks, the level, then the clients are brought up to date. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        joueurs.getPlayers().forEach(j -> j.f_8906_.syncFromClient());
        Runnable tache;
        while ((tache = taches.poll()) != null) {
            tache.run();
        }
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        joueurs.getPlayers().forEach(j -> j.f_8906_.syncToClient());
    }
}

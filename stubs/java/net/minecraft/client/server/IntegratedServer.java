// Stand-in for Minecraft's IntegratedServer: the single-player server inside the client.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.server.ServerLifecycleHooks;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(GameRules regles) {
        super(regles);
        ServerLifecycleHooks.setCurrentServer(this);
    }
}

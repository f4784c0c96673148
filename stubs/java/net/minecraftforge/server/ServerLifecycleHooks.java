// Stand-in for Forge's ServerLifecycleHooks: the server that runs now.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public final class ServerLifecycleHooks {
    private static MinecraftServer current;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return current;
    }

    /**
     * Set by hand here, while Forge sets it as the server starts.
     */
    public static void setCurrentServer(MinecraftServer server) {
        current = server;
    }
}

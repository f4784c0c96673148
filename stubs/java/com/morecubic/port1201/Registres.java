// Replacement for the port layer's Registres: the registries 1.21 passes to block entity saving and loading.
package com.morecubic.port1201;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Registres {
    private Registres() {
    }

    /** The running server's, else the client level's, else the built-in registries. */
    public static RegistryAccess acces() {
        MinecraftServer serveur = ServerLifecycleHooks.getCurrentServer();
        if (serveur != null) {
            return serveur.m_129783_().m_9598_();
        }
        Minecraft client = Minecraft.m_91087_();
        return client != null && client.f_91073_ != null ? client.f_91073_.m_9598_() : BuiltInRegistries.ACCESS;
    }
}

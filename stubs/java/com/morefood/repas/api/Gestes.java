// Replacement for MoreFood's Gestes: a gesture keeps the cook's hands busy for its length, then its action runs.
package com.morefood.repas.api;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;

public final class Gestes {
    /** Server ticks a gesture lasts. */
    public static final int DUREE = 15;
    private static final Map<ServerPlayer, EnCours> EN_COURS = new IdentityHashMap<>();

    private Gestes() {
    }

    private static final class EnCours {
        private final Runnable action;
        private int reste = DUREE;

        EnCours(Runnable action) {
            this.action = action;
        }
    }

    /** Plays the gesture when the hands are free: true, and the action runs on the server at its end; else false. */
    public static boolean jouer(ServerPlayer cuisinier, ResourceLocation geste, ItemStack montre, Runnable action) {
        if (mainsPrises(cuisinier)) {
            return false;
        }
        EN_COURS.put(cuisinier, new EnCours(action));
        return true;
    }

    public static boolean mainsPrises(ServerPlayer cuisinier) {
        return EN_COURS.containsKey(cuisinier);
    }

    /** At the end of each server tick, the gestures that are over free the hands and run their action. */
    public static void tick(TickEvent.ServerTickEvent evenement) {
        if (evenement.phase != TickEvent.Phase.END) {
            return;
        }
        List<Runnable> finies = new ArrayList<>();
        EN_COURS.values().removeIf(g -> --g.reste <= 0 && finies.add(g.action));
        finies.forEach(Runnable::run);
    }
}

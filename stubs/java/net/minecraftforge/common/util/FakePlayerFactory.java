// Stand-in for Forge's FakePlayerFactory.
package net.minecraftforge.common.util;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private static final Map<ServerLevel, FakePlayer> JOUEURS = new WeakHashMap<>();

    private FakePlayerFactory() {
    }

    public static FakePlayer getMinecraft(ServerLevel level) {
        return JOUEURS.computeIfAbsent(level, FakePlayer::new);
    }
}

// Stand-in for Minecraft's GameRules: the two boolean rules the code sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class GameRules {
    public static final Key<BooleanValue> f_46134_ = new Key<>();
    public static final Key<BooleanValue> f_46140_ = new Key<>();

    private final Map<Key<?>, BooleanValue> valeurs = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) valeurs.computeIfAbsent(key, k -> new BooleanValue());
    }

    public static final class Key<T extends Value<T>> {
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean valeur = true;

        public void m_46246_(boolean valeur, @Nullable MinecraftServer server) {
            this.valeur = valeur;
        }

        public boolean get() {
            return valeur;
        }
    }
}

// Stand-in for Minecraft's GameRules: the two boolean rules the code sets; no mob or day cycle exists here to follow them.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class GameRules {
    public static final Key<BooleanValue> f_46134_ = new Key<>();
    public static final Key<BooleanValue> f_46140_ = new Key<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) new BooleanValue();
    }

    public static final class Key<T extends Value<T>> {
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        public void m_46246_(boolean valeur, @Nullable MinecraftServer server) {
        }
    }
}

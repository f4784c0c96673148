// Stand-in for Minecraft's Level: a flat world held in memory (solid below y 64, air above).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockGetter {
    public static final int SOL = 64;
    private static final RecipeManager RECETTES = new RecipeManager();

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> etats = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blocsEntites = new LinkedHashMap<>();
    private final List<Entity> entites = new ArrayList<>();
    private final GameRules regles;
    protected long gameTime;

    protected Level(boolean clientSide, GameRules regles) {
        this.f_46443_ = clientSide;
        this.regles = regles;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState etat = etats.get(pos);
        // Any height is accepted here; Minecraft gives void air outside the build limits.
        return etat != null ? etat : (pos.m_123342_() < SOL ? Blocks.f_50470_ : Blocks.f_50016_).m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blocsEntites.get(pos);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blocsEntites.values());
    }

    /**
     * Stores the new state, runs the old block's removal while its block entity is still there, then swaps the
     * block entity when the block changed. Flag 2 sends the change to the client.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState ancien = m_8055_(pos);
        if (ancien == state) {
            return false;
        }
        etats.put(pos, state);
        // Only the old block's removal hook runs; Minecraft also runs the new block's placing hook
        // and, with flag 1, updates the neighbours.
        ancien.m_60734_().m_6810_(ancien, this, pos, state, false);
        BlockEntity be = blocsEntites.get(pos);
        if (be != null && !state.m_60713_(ancien.m_60734_())) {
            blocsEntites.remove(pos);
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock bloc && m_8055_(pos) == state) {
            be = bloc.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blocsEntites.put(pos, be);
            }
        }
        if ((flags & 2) != 0) {
            m_7260_(pos, ancien, state, flags);
        }
        return true;
    }

    /**
     * drop is ignored: no items fall and no breaking effect shows, unlike Minecraft.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Always leaves air; Minecraft leaves the fluid's block, so a waterlogged block turns to
     * water.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Sends the block and its block entity's data to the client; only the server has a client to send to. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public int m_151558_() {
        return 320;
    }

    /**
     * Plays nothing here; Minecraft's server sends the sound to nearby players and its client
     * plays it.
     */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean delayed) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    public boolean m_7967_(Entity entity) {
        entites.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entites.remove(entity);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, net.minecraft.world.phys.AABB box) {
        List<T> trouves = new ArrayList<>();
        for (Entity e : entites) {
            if (type.isInstance(e) && box.intersects(e.m_20191_())) {
                trouves.add(type.cast(e));
            }
        }
        return trouves;
    }

    public GameRules m_46469_() {
        return regles;
    }

    public RecipeManager m_7465_() {
        return RECETTES;
    }

    public RegistryAccess m_9598_() {
        return BuiltInRegistries.ACCESS;
    }
}

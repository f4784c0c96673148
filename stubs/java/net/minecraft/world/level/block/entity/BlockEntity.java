// Stand-in for Minecraft's BlockEntity (with Forge's getRenderBoundingBox).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /**
     * Both this load method and the save hook below ignore the tag here, unlike Forge's patched
     * Minecraft, where they read and write the block entity's persistent Forge data and
     * capabilities.
     */
    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** Marks the block entity for saving; worlds live in memory here, so there is nothing to flag. */
    public void m_6596_() {
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_);
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public void setLevel(Level level) {
        f_58857_ = level;
    }

    public void setBlockState(BlockState state) {
        blockState = state;
    }

    /** What a world save writes for this block entity. */
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}

// Replacement for the port layer's DataComponentType: on 1.20.1 a value lives in the stack's NBT under the type's id.
package com.morecubic.port1201;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class DataComponentType<T> {
    @Nullable
    final Codec<T> codec;
    /** For a component read off the item itself rather than stored (food). */
    @Nullable
    final Function<ItemStack, T> derive;
    private ResourceLocation id;

    DataComponentType(@Nullable Codec<T> codec, @Nullable Function<ItemStack, T> derive, @Nullable ResourceLocation id) {
        this.codec = codec;
        this.derive = derive;
        this.id = id;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    ResourceLocation id() {
        return id;
    }

    void setId(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

    public static class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** 1.20.1 sends a stack's whole NBT to clients, so the stored value reaches them without a stream codec. */
        public Builder<T> networkSynchronized(StreamCodec<? super ByteBuf, T> codec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec, null, null);
        }
    }
}

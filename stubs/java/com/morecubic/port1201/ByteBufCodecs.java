// Replacement for the port layer's ByteBufCodecs: codecs on a netty ByteBuf.
package com.morecubic.port1201;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class ByteBufCodecs {
    /** Seven bits a byte, the high bit saying another byte follows. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int valeur = 0;
            // There is no limit on the byte count here, unlike Minecraft's VarInt, which throws
            // once a value runs past five bytes.
            for (int decalage = 0; ; decalage += 7) {
                byte b = buf.readByte();
                valeur |= (b & 0x7F) << decalage;
                if ((b & 0x80) == 0) {
                    return valeur;
                }
            }
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buf.writeByte(v & 0x7F | 0x80);
                v >>>= 7;
            }
            buf.writeByte(v);
        }
    };

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buf) {
            // The length is taken unchecked, unlike Minecraft's STRING_UTF8, which refuses strings
            // over 32767 characters.
            int n = VAR_INT.decode(buf);
            return buf.readCharSequence(n, StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] octets = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, octets.length);
            buf.writeBytes(octets);
        }
    };

    public static final StreamCodec<ByteBuf, ResourceLocation> RESOURCE_LOCATION =
            STRING_UTF8.map(ResourceLocation::new, ResourceLocation::toString);

    private ByteBufCodecs() {
    }

    /** A count then the elements; a list longer than max is refused both ways. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buf) {
                int n = taille(VAR_INT.decode(buf), max);
                List<V> liste = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    liste.add(element.decode(buf));
                }
                return liste;
            }

            @Override
            public void encode(B buf, List<V> value) {
                VAR_INT.encode(buf, taille(value.size(), max));
                value.forEach(v -> element.encode(buf, v));
            }
        };
    }

    private static int taille(int n, int max) {
        if (n > max) {
            // Minecraft's list throws DecoderException or EncoderException here instead.
            throw new IllegalArgumentException(n + " elements is more than the maximum of " + max);
        }
        return n;
    }
}

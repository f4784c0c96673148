// Replacement for MoreFood's Sauce: the seven sauces, by stable name, with their colour.
package com.morefood.sauce;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;
import io.netty.buffer.ByteBuf;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum Sauce implements StringRepresentable {
    KETCHUP(0xC8201E),
    BLANCHE(0xF2EEDC),
    MAROCAINE(0xD9822B),
    BARBECUE_PIQUANTE(0x6B2A14),
    MAYONNAISE(0xF5E6A8),
    SAMOURAI(0xE0662A),
    ALGERIENNE(0xE8A33D);

    public static final Codec<Sauce> CODEC = Codec.STRING.comapFlatMap(Sauce::lire, Sauce::m_7912_);
    public static final StreamCodec<ByteBuf, Sauce> FLUX = ByteBufCodecs.STRING_UTF8.map(Sauce::parNom, Sauce::m_7912_);

    private final int couleur;

    Sauce(int couleur) {
        this.couleur = couleur;
    }

    private static Sauce parNom(String nom) {
        return valueOf(nom.toUpperCase(Locale.ROOT));
    }

    /** An unknown name is an error, so that what holds it decodes to its default. */
    private static DataResult<Sauce> lire(String nom) {
        try {
            return DataResult.success(parNom(nom));
        } catch (IllegalArgumentException e) {
            return DataResult.error("Unknown sauce: " + nom);
        }
    }

    /** 0xRRGGBB. */
    public int couleur() {
        return couleur;
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}

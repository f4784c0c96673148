// Stand-in for Minecraft's client main class: bootstrap, load the mods, open the title screen or a world, then tick.
package net.minecraft.client.main;

import java.io.File;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        boot(args).run();
    }

    /** Everything before the first tick: the options are --quickPlaySingleplayer NAME and --gameDir DIR. */
    public static Minecraft boot(String[] args) {
        List<String> options = List.of(args);
        int monde = options.indexOf("--quickPlaySingleplayer");
        int dossier = options.indexOf("--gameDir");
        // Bootstrap: the vanilla blocks, items, fluid and world preset register themselves as their classes load.
        List.of(Blocks.f_50016_, Items.f_41852_, Fluids.EMPTY, WorldPresets.f_226438_);
        Minecraft jeu = new Minecraft(new File(dossier >= 0 ? args[dossier + 1] : "."));
        ModLoader.load(jeu);
        if (monde >= 0) {
            jeu.m_231466_().m_233133_(null, args[monde + 1]);
        } else {
            jeu.m_91152_(null);
        }
        return jeu;
    }
}

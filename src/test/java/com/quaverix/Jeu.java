package com.quaverix;

import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.quaverix.table.TableBlock;
import com.quaverix.table.TableBlockEntity;

import com.morefood.sauce.Sauces;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Le jeu de remplacement démarré comme par la commande de lancement, une
 * fois pour tous les tests ; chaque test ouvre un monde neuf.
 */
public final class Jeu
{
    private static Minecraft jeu;

    private Jeu() {}

    public static Minecraft demarrer()
    {
        if (jeu == null) jeu = Main.boot(new String[]{"--gameDir", "target/jeu-test"});
        return jeu;
    }

    /** Un monde plat neuf, le joueur en survie à (0, 64, 0), la première case choisie. */
    public static Minecraft monde()
    {
        demarrer().m_231466_().m_233133_(null, "test");
        jeu.f_91074_.m_150109_().f_35977_ = 0;
        return jeu;
    }

    public static void ticks(int n)
    {
        for (int i = 0; i < n; i++) jeu.runTick();
    }

    public static ServerPlayer joueur()
    {
        return jeu.m_91092_().m_6846_().getPlayers().get(0);
    }

    public static ServerLevel niveau()
    {
        return jeu.m_91092_().m_129783_();
    }

    /** Met la pile en main (première case), côté serveur. */
    public static void tenir(ItemStack pile)
    {
        joueur().m_150109_().m_6836_(0, pile);
        ticks(1);
    }

    /** Une table posée comme le font les essais : setBlock puis m_6402_. */
    public static BlockPos table(BlockPos ou, Direction sens)
    {
        BlockState etat = Kebab.TABLE.get().m_49966_().m_61124_(TableBlock.FACING, sens);
        niveau().m_7731_(ou, etat, 3);
        etat.m_60734_().m_6402_(niveau(), ou, etat, joueur(), ItemStack.f_41583_);
        ticks(1);
        return ou;
    }

    /** Une rôtissoire posée comme le font les essais : setBlock puis m_6402_ ; son bloc-entité. */
    public static RotissoireBlockEntity rotissoire(BlockPos bas)
    {
        BlockState etat = Kebab.ROTISSOIRE.get().m_49966_();
        niveau().m_7731_(bas, etat, 3);
        etat.m_60734_().m_6402_(niveau(), bas, etat, joueur(), ItemStack.f_41583_);
        ticks(1);
        return (RotissoireBlockEntity) niveau().m_7702_(bas);
    }

    /** Un clic droit du joueur sur la face du dessus, par le mode de jeu du client. */
    public static void cliquer(BlockPos bloc, Vec3 ou)
    {
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND, new BlockHitResult(ou, Direction.UP, bloc, false));
        ticks(1);
    }

    /** Un clic sur la place n (0 : la table, 1 : sa cellule). */
    public static void cliquerPlace(BlockPos table, int n)
    {
        BlockState etat = niveau().m_8055_(table);
        cliquer(n == 0 ? table : table.m_121945_(TableBlock.secondeCellule(etat)), TableBlock.sur(table, etat, n));
    }

    public static TableBlockEntity.Place place(BlockPos table, int n)
    {
        return ((TableBlockEntity) niveau().m_7702_(table)).place(n);
    }

    /** Un clic accroupi, la main vide. */
    public static void reprendre(BlockPos table, int n)
    {
        tenir(ItemStack.f_41583_);
        joueur().m_20260_(true);
        cliquerPlace(table, n);
        joueur().m_20260_(false);
    }

    /** Un clic, puis le temps d'un geste. */
    public static void geste(BlockPos table, int n)
    {
        cliquerPlace(table, n);
        ticks(20);
    }

    /** Un pain posé sur la place n, ouvert au couteau, garni de viande, de deux tranches de tomate et de ketchup. */
    public static void painGarni(BlockPos table, int n)
    {
        tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        cliquerPlace(table, n);
        tenir(new ItemStack(Kebab.COUTEAU.get()));
        geste(table, n);
        tenir(new ItemStack(Kebab.VIANDE_KEBAB.get()));
        geste(table, n);
        tenir(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("morefood_crops:tomate_decoupe")), 2));
        geste(table, n);
        geste(table, n);
        tenir(new ItemStack(Sauces.POT_KETCHUP.get()));
        geste(table, n);
    }

    /** Ce que le client affiche pendant l'action. */
    public static String messages(Runnable action)
    {
        PrintStream sortie = System.out;
        ByteArrayOutputStream lu = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lu, true));
        try
        {
            action.run();
        }
        finally
        {
            System.setOut(sortie);
        }
        return lu.toString();
    }
}

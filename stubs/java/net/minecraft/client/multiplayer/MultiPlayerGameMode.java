// Stand-in for Minecraft's MultiPlayerGameMode: a click runs on the client, then on the server with the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        InteractionResult client = useItemOn(player, player.m_9236_(), hand, hit);
        ServerPlayer serveur = serverPlayer(player);
        if (serveur != null) {
            useItemOn(serveur, serveur.m_9236_(), hand, hit);
        }
        return client;
    }

    public InteractionResult m_233721_(Player player, InteractionHand hand) {
        InteractionResult client = player.m_21120_(hand).m_41720_().m_7203_(player.m_9236_(), player, hand).result();
        ServerPlayer serveur = serverPlayer(player);
        if (serveur != null) {
            serveur.m_21120_(hand).m_41720_().m_7203_(serveur.m_9236_(), serveur, hand);
        }
        return client;
    }

    /** The server's player, told first which slot the client holds. */
    private ServerPlayer serverPlayer(Player player) {
        ServerPlayer serveur = minecraft.m_91092_().m_6846_().m_11259_(player.m_20148_());
        if (serveur != null) {
            serveur.m_150109_().f_35977_ = player.m_150109_().f_35977_;
        }
        return serveur;
    }

    /**
     * The game's rule: the block's use, skipped when the player sneaks holding something; when it does not take
     * the click, the server uses the held item on the block.
     */
    private static InteractionResult useItemOn(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        BlockState etat = level.m_8055_(hit.blockPos());
        boolean tient = !player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() || !player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
        if (!(player.m_6144_() && tient)) {
            InteractionResult r = etat.m_60734_().m_6227_(etat, level, hit.blockPos(), player, hand, hit);
            if (r.consumesAction()) {
                return r;
            }
        }
        ItemStack stack = player.m_21120_(hand);
        return level.m_5776_() || stack.m_41619_() ? InteractionResult.PASS : stack.m_41661_(new UseOnContext(player, hand, hit));
    }
}

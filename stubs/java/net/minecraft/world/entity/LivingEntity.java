// Stand-in for Minecraft's LivingEntity: hands and item use.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(Level level, float width, float height, float eyeHeight) {
        super(level, width, height, eyeHeight);
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void m_21008_(InteractionHand hand, ItemStack stack);

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /**
     * Minecraft skips this for an empty hand or an item already in use; here the item and its
     * count are always reset.
     */
    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
        useHand = hand;
        useItemRemaining = useItem.getUseDuration();
    }

    public boolean isUsingItem() {
        return !useItem.m_41619_();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** One tick of item use; at its end the server finishes the use (eating), the client only stops. */
    public void tickUse() {
        if (useItem.m_41619_() || --useItemRemaining > 0) {
            return;
        }
        if (!m_9236_().m_5776_()) {
            m_21008_(useHand, useItem.finishUsingItem(m_9236_(), this));
        }
        useItem = ItemStack.f_41583_;
    }
}

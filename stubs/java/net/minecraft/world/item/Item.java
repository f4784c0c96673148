// Stand-in for Minecraft's Item (with Forge's client extension slot).
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    private final int maxStackSize;
    @Nullable
    private final FoodProperties food;
    /** Forge keeps an item's IClientItemExtensions here. */
    private Object renderProperties;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    /** Right click in the air: food starts being eaten when the player may eat it. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) {
            return InteractionResultHolder.pass(stack);
        }
        if (player.canEat(food.canAlwaysEat())) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.fail(stack);
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * Always 32 for food; Minecraft gives fast food 16.
     */
    public int getUseDuration(ItemStack stack) {
        return food == null ? 0 : 32;
    }

    /** The end of eating: the player is fed and one item goes. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Minecraft also adds saturation, plays sounds and applies food effects, and non-player
        // eaters use up the item too; here only a player's nutrition changes.
        if (food != null && entity instanceof Player player) {
            player.m_36324_().eat(food.nutrition());
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return stack;
    }

    @Nullable
    public FoodProperties getFoodProperties() {
        return food;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.f_257033_.m_7981_(this).m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private FoodProperties food;

        public Properties m_41487_(int max) {
            maxStackSize = max;
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }

        /**
         * The remainder is ignored; Minecraft keeps it as what stays in the crafting grid.
         */
        public Properties m_41495_(Item remainder) {
            return this;
        }
    }
}

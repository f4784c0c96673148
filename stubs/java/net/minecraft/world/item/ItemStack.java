// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return ItemTags.contains(tag, m_41720_());
    }

    public ItemStack m_41777_() {
        return m_255036_(count);
    }

    public ItemStack m_255036_(int n) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copie = new ItemStack(item, n);
        copie.tag = tag == null ? null : tag.copy();
        return copie;
    }

    public void m_41774_(int n) {
        count -= n;
    }

    public void grow(int n) {
        count += n;
    }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        int pris = Math.min(n, m_41613_());
        ItemStack part = m_255036_(pris);
        m_41774_(pris);
        return part;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    /**
     * A custom name in the stack's tag is ignored here; Minecraft shows it in place of the item's
     * name.
     */
    public Component m_41786_() {
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    /** The tooltip: the name, then the item's own lines. */
    public List<Component> getTooltipLines(@Nullable Level level, TooltipFlag flag) {
        // Minecraft's tooltip also adds enchantments, attribute modifiers and, with advanced
        // tooltips, the item id; here there are only the name and the item's lines.
        List<Component> lines = new ArrayList<>(List.of(m_41786_()));
        m_41720_().m_7373_(this, level, lines, flag);
        return lines;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.putString("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        out.putByte("Count", (byte) m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(in.getString("id")));
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.m_128441_("tag")) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack.m_41619_() ? f_41583_ : stack;
    }

    public InteractionResult m_41661_(UseOnContext context) {
        return m_41720_().useOn(context);
    }

    public int getUseDuration() {
        return m_41720_().getUseDuration(this);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return m_41720_().finishUsingItem(this, level, entity);
    }

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    public void setTag(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}

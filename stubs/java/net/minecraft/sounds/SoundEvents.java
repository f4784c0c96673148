// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11745_ = son("block.chain.place");
    public static final SoundEvent f_11794_ = son("block.chain.break");
    public static final SoundEvent f_11769_ = son("item.bottle.empty");
    public static final SoundEvent f_11784_ = son("block.campfire.crackle");
    public static final SoundEvent f_11874_ = son("item.firecharge.use");
    public static final SoundEvent f_11968_ = son("block.honey_block.slide");
    public static final SoundEvent f_12019_ = son("entity.item.pickup");
    public static final SoundEvent f_12334_ = son("block.sand.place");
    public static final SoundEvent f_12344_ = son("entity.sheep.shear");
    public static final SoundEvent f_12389_ = son("block.slime_block.break");
    public static final SoundEvent f_12444_ = son("block.stone_button.click_on");
    public static final SoundEvent f_12457_ = son("block.sweet_berry_bush.pick_berries");
    public static final SoundEvent f_12470_ = son("entity.slime.squish_small");
    public static final SoundEvent f_12634_ = son("block.wood.hit");
    public static final SoundEvent f_12642_ = son("block.wool.place");

    private SoundEvents() {
    }

    /**
     * The events are not put in any registry, unlike Minecraft's SoundEvents, which registers each
     * one.
     */
    private static SoundEvent son(String nom) {
        return new SoundEvent(new ResourceLocation(nom));
    }
}

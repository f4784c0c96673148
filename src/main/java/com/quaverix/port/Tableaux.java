/*
 * Registers the mod's two painting variants through a deferred register. inscrire adds both
 * entries first and then hooks the register onto the given event bus, which creates them when
 * registration runs.
 */
package com.quaverix.port;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Les deux tableaux du mod, de 32 × 48.
 */
public final class Tableaux
{
    private static final DeferredRegister<PaintingVariant> TABLEAUX =
            DeferredRegister.create(Registries.f_256836_, "morefood_kebab");

    private Tableaux() {}

    public static void inscrire(IEventBus bus)
    {
        TABLEAUX.register("affiche_kebab", () -> new PaintingVariant(32, 48));
        TABLEAUX.register("menu_kebab", () -> new PaintingVariant(32, 48));
        TABLEAUX.register(bus);
    }
}

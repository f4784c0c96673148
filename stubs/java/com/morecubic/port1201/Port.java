// Replacement for the port layer's Port: sets up the port's events and registers the listed listener classes.
package com.morecubic.port1201;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Port {
    private static boolean relais;

    private Port() {
    }

    /**
     * The capability event at common setup and the client extensions event at client setup, both on the mod bus;
     * the client tick relay, once; then, for each {class name, side} row of the running side, the class's static
     * {@code @SubscribeEvent} methods: on the mod bus for mod-bus events, else on the game bus.
     */
    public static void init(IEventBus modBus, String[][] abonnes) {
        String cote = FMLEnvironment.dist.name();
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, e -> modBus.post(new RegisterCapabilitiesEvent()));
        if (cote.equals("CLIENT")) {
            modBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class,
                    e -> modBus.post(new RegisterClientExtensionsEvent()));
            if (!relais) {
                relais = true;
                MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, e -> {
                    if (e.phase == TickEvent.Phase.END) {
                        MinecraftForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    }
                });
            }
        }
        for (String[] ligne : abonnes) {
            if (!ligne[1].equals(cote)) {
                continue;
            }
            try {
                for (Method m : Class.forName(ligne[0], true, Port.class.getClassLoader()).getDeclaredMethods()) {
                    if (m.isAnnotationPresent(SubscribeEvent.class)) {
                        ecouter(modBus, m, m.getParameterTypes()[0].asSubclass(Event.class));
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static <T extends Event> void ecouter(IEventBus modBus, Method m, Class<T> type) {
        m.setAccessible(true);
        IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : MinecraftForge.EVENT_BUS;
        bus.addListener(EventPriority.NORMAL, false, type, e -> {
            try {
                m.invoke(null, e);
            } catch (InvocationTargetException ex) {
                throw ex.getCause() instanceof RuntimeException r ? r : new IllegalStateException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }
}

// Stand-in for Forge's EventBus: listeners get every posted event their type accepts, in the order they came.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Object> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot tell the event type of " + consumer);
        }
        add(type, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> consumer) {
        // Priority and receiveCancelled are ignored here, while Forge orders listeners by
        // priority.
        add(type, consumer);
    }

    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Consumer<?> consumer) {
        listeners.add(new Listener(type, (Consumer<Object>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (l.type().isInstance(event)) {
                l.consumer().accept(event);
            }
        }
        // Always false here, while Forge returns whether the event was cancelled.
        return false;
    }
}

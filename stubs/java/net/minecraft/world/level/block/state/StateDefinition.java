// Stand-in for Minecraft's StateDefinition: every state of a block, interned.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states;

    private StateDefinition(List<S> states) {
        this.states = states;
    }

    public S m_61090_() {
        return states.get(0);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, S> table);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Minecraft's builder rejects a repeated property name or a property with fewer than two
         * values; this stub adds them without any check.
         */
        public Builder<O, S> m_61104_(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        /** Builds one state per combination of values; each state finds its neighbours in the shared table. */
        public StateDefinition<O, S> create(Factory<O, S> factory) {
            properties.sort(Comparator.comparing(Property::m_61708_));
            List<Map<Property<?>, Comparable<?>>> combinaisons = new ArrayList<>();
            combinaisons.add(new LinkedHashMap<>());
            for (Property<?> p : properties) {
                List<Map<Property<?>, Comparable<?>>> suite = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combinaisons) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        suite.add(m);
                    }
                }
                combinaisons = suite;
            }
            Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
            List<S> states = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combinaisons) {
                S s = factory.create(owner, c, table);
                table.put(c, s);
                states.add(s);
            }
            return new StateDefinition<>(states);
        }
    }
}

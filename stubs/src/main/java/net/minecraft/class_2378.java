// Stand-in for Registry: ids to values, each id accepted once, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new LinkedHashMap<>();

    public class_2378(class_5321<class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.key, id), value);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        // Registries never freeze here; the game freezes them after startup and then throws on any
        // new registration.
        if (registry.byId.containsKey(key.comp_1919()) || registry.byValue.containsKey(value)) {
            throw new IllegalStateException("Already registered in " + registry.key + ": " + key);
        }
        class_6880.class_6883<V> entry = new class_6880.class_6883<>(key, value);
        registry.byId.put(key.comp_1919(), entry);
        registry.byValue.put(value, entry);
        return value;
    }

    public class_6880<T> method_47983(T value) {
        class_6880<T> entry = byValue.get(value);
        if (entry == null) throw new IllegalStateException("Not registered in " + key + ": " + value);
        return entry;
    }

    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        return Optional.ofNullable(byId.get(key.comp_1919()));
    }

    /** The value under an id, or null. */
    public T get(class_2960 id) {
        // An unknown id gives null here, while the game's item and block registries give air.
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    /** The id of a registered value, or null. */
    public class_2960 getId(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.key().comp_1919();
    }
}

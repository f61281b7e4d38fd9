// Stand-in for RegistryEntryList: a fixed list of registry entries.
package net.minecraft;

import java.util.List;

public interface class_6885<T> {
    List<class_6880<T>> entries();

    @SafeVarargs
    static <T> class_6886<T> method_40246(class_6880<T>... entries) {
        return new class_6886<>(List.of(entries));
    }

    /** Stand-in for RegistryEntryList.Direct. */
    record class_6886<T>(List<class_6880<T>> entries) implements class_6885<T> {}
}

// Stand-in for RegistryEntry: a value held by a registry, with its key.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** Stand-in for RegistryEntry.Reference. */
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
        @Override
        public String toString() {
            return key.toString();
        }
    }
}

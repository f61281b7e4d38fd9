// Stand-in for DynamicRegistryManager: holds the structure registry with the vanilla structures.
package net.minecraft;

public final class class_5455 {
    public static final class_5455 INSTANCE = new class_5455();
    private final class_2378<class_3195> structures = new class_2378<>(class_7924.field_41246);

    private class_5455() {
        // A fixed list of structure ids; Minecraft fills this registry from data packs.
        for (String path : new String[]{"village_plains", "village_desert", "village_savanna", "village_snowy", "village_taiga",
                "desert_pyramid", "jungle_temple", "pillager_outpost", "mansion", "ruined_portal", "shipwreck"}) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            class_2378.method_10230(structures, id, new class_3195(id));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        if (!key.equals(class_7924.field_41246)) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<T>) structures;
    }
}

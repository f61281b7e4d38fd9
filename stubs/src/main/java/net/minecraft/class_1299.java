// Stand-in for EntityType: an id, a size, a health and a factory.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    /**
     * Zombie, creeper, evoker, shulker, pillager and witch are built as plain mobs here, while the
     * game gives each its own entity class.
     */
    public static final class_1299<class_1308> field_6051 = new class_1299<>("zombie", 0.6f, 1.95f, 20, class_1308::new);
    public static final class_1299<class_1308> field_6046 = new class_1299<>("creeper", 0.6f, 1.7f, 20, class_1308::new);
    public static final class_1299<class_1308> field_6090 = new class_1299<>("evoker", 0.6f, 1.95f, 24, class_1308::new);
    public static final class_1299<class_1308> field_6109 = new class_1299<>("shulker", 1f, 1f, 30, class_1308::new);
    public static final class_1299<class_1308> field_6105 = new class_1299<>("pillager", 0.6f, 1.95f, 24, class_1308::new);
    public static final class_1299<class_1308> field_6145 = new class_1299<>("witch", 0.6f, 1.95f, 26, class_1308::new);
    public static final class_1299<class_1560> field_6091 = new class_1299<>("enderman", 0.6f, 2.9f, 40, class_1560::new);
    public static final class_1299<class_1613> field_6137 = new class_1299<>("skeleton", 0.6f, 1.99f, 20, class_1613::new);
    public static final class_1299<class_4985> field_23214 = new class_1299<>("strider", 0.9f, 1.7f, 20, class_4985::new);
    public static final class_1299<class_1528> field_6119 = new class_1299<>("wither", 0.9f, 3.5f, 300, class_1528::new);
    public static final class_1299<class_7260> field_38095 = new class_1299<>("warden", 0.9f, 2.9f, 500, class_7260::new);
    public static final class_1299<class_1550> field_6086 = new class_1299<>("elder_guardian", 2f, 2f, 80, class_1550::new);
    public static final class_1299<class_1584> field_6134 = new class_1299<>("ravager", 1.95f, 2.2f, 100, class_1584::new);
    public static final class_1299<class_5419> field_25751 = new class_1299<>("piglin_brute", 0.6f, 1.95f, 50, class_5419::new);
    public static final class_1299<class_1297> field_6133 = new class_1299<>("firework_rocket", 0.25f, 0.25f, 0, class_1297::new);
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0f, 0f, 0, class_1538::new);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("text_display", 0f, 0f, 0, class_8113.class_8123::new);
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>("item_display", 0f, 0f, 0, class_8113.class_8122::new);
    public static final class_1299<class_8150> field_42623 = new class_1299<>("interaction", 1f, 1f, 0, class_8150::new);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25f, 0.25f, 0, class_1542::new);
    /**
     * The null factory makes method_5883 throw for players, while the game's player type creates
     * nothing and returns null.
     */
    public static final class_1299<class_3222> PLAYER = new class_1299<>("player", 0.6f, 1.8f, 20, null);

    public final String id;
    /**
     * Max health lives on the type here, while the game reads it from each entity's max health
     * attribute.
     */
    public final float width, height, maxHealth;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String path, float width, float height, float maxHealth, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = "minecraft:" + path;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.factory = factory;
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.apply(this, world);
    }

    /** Creates the entity at the block's bottom centre and adds it to the world. */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = method_5883(world, reason);
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8649(entity);
        return entity;
    }

    @Override
    public String toString() {
        return id;
    }
}

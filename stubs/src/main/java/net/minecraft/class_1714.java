// Stand-in for CraftingScreenHandler: the grid, the result slot and the update the game runs when the grid changes.
package net.minecraft;

import java.util.List;

public class class_1714 extends class_1703 {
    public static final List<class_8786<class_3955>> RECIPES = List.of(new class_8786<>(class_2960.method_60655("minecraft", "stick"),
            new class_3955(class_1802.OAK_PLANKS, 2, new class_1799(class_1802.STICK, 4))));
    public final class_8566 grid = new class_8566();
    public final class_1731 result = new class_1731();

    /** The result slot gets the recipe's result when the grid matches it, and is emptied otherwise. */
    protected static void method_17399(class_1703 handler, class_3218 world, class_1657 player, class_8566 grid, class_1731 result, class_8786<class_3955> recipe) {
        result.method_5447(0, recipe != null && recipe.comp_1933().matches(grid) ? recipe.comp_1933().result().method_7972() : class_1799.field_8037);
    }

    /** The player puts the selected stack in the grid and takes what it crafts; what is left goes back. */
    public static class_1799 craft(class_3222 player) {
        class_1714 handler = new class_1714();
        class_1661 inventory = player.method_31548();
        handler.grid.method_5447(0, inventory.method_5434(inventory.selectedSlot, 64));
        class_8786<class_3955> recipe = RECIPES.stream().filter(r -> r.comp_1933().matches(handler.grid)).findFirst().orElse(null);
        method_17399(handler, player.method_51469(), player, handler.grid, handler.result, recipe);
        class_1799 crafted = handler.result.method_5438(0);
        if (!crafted.method_7960()) handler.grid.method_5434(0, recipe.comp_1933().count());
        inventory.method_5447(inventory.selectedSlot, handler.grid.method_5438(0));
        if (!crafted.method_7960()) inventory.method_7394(crafted.method_7972());
        return crafted;
    }
}

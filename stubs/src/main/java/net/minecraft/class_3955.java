// Stand-in for CraftingRecipe: a shapeless recipe of some of one item.
package net.minecraft;

public record class_3955(class_1792 ingredient, int count, class_1799 result) {
    public boolean matches(class_8566 grid) {
        int found = 0;
        for (int i = 0; i < grid.method_5439(); i++) {
            class_1799 s = grid.method_5438(i);
            if (s.method_7960()) continue;
            if (!s.method_31574(ingredient)) return false;
            found += s.getCount();
        }
        return found >= count;
    }
}

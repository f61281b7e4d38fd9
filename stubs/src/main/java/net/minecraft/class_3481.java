// Stand-in for BlockTags: the tags the mod tests, filled with the stand-in's blocks.
package net.minecraft;

import java.util.Set;

public final class class_3481 {
    /**
     * These tags hold fixed blocks; Minecraft's tag keys hold only an id, with members loaded from
     * data packs.
     */
    public static final class_6862<class_2248> field_15503 = tag("leaves", Set.of(class_2246.OAK_LEAVES));
    public static final class_6862<class_2248> field_20339 = tag("flowers", Set.of(class_2246.DANDELION));
    public static final class_6862<class_2248> field_44471 = tag("replaceable_by_trees", Set.of(class_2246.field_10479, class_2246.field_10214, class_2246.field_10112, class_2246.field_10313, class_2246.field_10428, class_2246.DANDELION));
    public static final class_6862<class_2248> REPLACEABLE = tag("replaceable", Set.of(class_2246.field_10479, class_2246.field_10214, class_2246.field_10112, class_2246.field_10313, class_2246.field_10428, class_2246.field_10477));

    private class_3481() {}

    private static class_6862<class_2248> tag(String path, Set<class_2248> blocks) {
        return new class_6862<>(class_2960.method_60655("minecraft", path), blocks);
    }
}

// Stand-in for DamageSource: a damage type and the entity that caused it.
package net.minecraft;

public record class_1282(class_5321<class_8110> type, class_1297 method_5529) {
    public boolean method_49708(class_5321<class_8110> key) {
        return type.equals(key);
    }

    @Override
    public String toString() {
        return type.comp_1919().method_12832() + (method_5529 == null ? "" : " by " + method_5529.method_5477().getString());
    }
}

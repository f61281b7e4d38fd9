// Stand-in for LivingEntity: health, status effects, the scale attribute, and death.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import standin.Out;

public abstract class class_1309 extends class_1297 {
    private float health;
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final class_1324 scale = new class_1324(class_5134.field_47760.comp_349(), this);

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = type.maxHealth;
    }

    public float method_6063() { return method_5864().maxHealth; }

    /**
     * Only the upper bound is applied here, so health can go negative; the game also clamps at
     * zero.
     */
    public void method_6033(float health) { this.health = Math.min(health, method_6063()); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    /**
     * Only the scale attribute exists here, so any other gives null; a living entity in the game
     * has many attributes.
     */
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attribute == class_5134.field_47760 ? scale : null;
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        Out.line(describe() + " effect " + effect);
        return true;
    }

    public boolean hasEffect(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public abstract class_1799 method_6047();

    public abstract class_1799 method_6079();

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) return false;
        health -= amount;
        if (health <= 0) die(source);
        return true;
    }

    @Override
    public void method_5768(class_3218 world) {
        method_64397(world, new class_1282(class_8111.GENERIC_KILL, null), Float.MAX_VALUE);
    }

    protected void die(class_1282 source) {
        health = 0;
        Out.line(describe() + " died (" + source + ")");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        method_31472();
    }

    /** Effects wear off as their ticks run out. */
    @Override
    public void method_5773() {
        effects.values().removeIf(e -> --e.duration <= 0);
    }
}

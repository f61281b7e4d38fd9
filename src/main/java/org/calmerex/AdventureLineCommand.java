/*
 * Adds the argument-free command Bucketadventurelineevent, which calls
 * AdventureLineTracker.forceActivate for the player behind the command source, then sends a
 * feedback line and returns 1.
 */
package org.calmerex;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class AdventureLineCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("Bucketadventurelineevent")
                .executes(ctx -> {
                    class_2168 src = ctx.getSource();
                    class_3222 player = src.method_9207();
                    class_3218 level  = src.method_9225();

                    // Passes the level's current tick value, so forceActivate makes the player's
                    // next activation due at once.
                    AdventureLineTracker.INSTANCE.forceActivate(player, level, level.method_75260());

                    src.method_9226(() -> class_2561.method_43470("[AdventureLine] Forced!"), false);
                    return 1;
                })
        );
    }
}

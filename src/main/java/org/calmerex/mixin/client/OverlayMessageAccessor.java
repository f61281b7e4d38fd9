/*
 * Exposes the text field field_2018 and int counter field_2041 of class_329;
 * ActionBarRendererMixin resets the counter to 150 and reads both to drive its fade.
 */
package org.calmerex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public interface OverlayMessageAccessor {
    @Accessor("field_2018")
    class_2561 getOverlayMessage();

    @Accessor("field_2041")
    int getOverlayMessageTime();

    /**
     * Shares field_2041 with the getter above, so writes are seen by later reads.
     */
    @Accessor("field_2041")
    void setOverlayMessageTime(int time);
}

// Stand-in for RenderTickCounter: how far the frame is into the current tick.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}

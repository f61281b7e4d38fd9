/*
 * Draws a client-side HUD bar above the hotbar showing how long a ReassuranceBucketItem has been
 * held, read from HoldTicks in the stack's custom data. Each frame onHudRender looks for the
 * bucket in the main or off hand and eases a stored alpha toward 1 while one is held, or toward 0
 * otherwise. While that alpha fades out, the bar keeps drawing with an inventory bucket as its
 * icon. The bar is sized from the measured label and time text and centered horizontally, and its
 * top and bottom edges flash white at each whole second. register adds one instance to the HUD
 * callback, whose alpha is the only state kept between frames.
 */
package org.calmerex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1074;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class BucketHudRenderer implements HudRenderCallback {

  // ── Layout constants ──────────────────────────────────────────────────────
  private static final int ICON_SIZE = 16;
  private static final int BAR_HEIGHT = 18; // ICON_SIZE + 2 px padding
  private static final int PADDING_X = 10;
  private static final int PADDING_Y = 5; // center text in bar
  private static final int BOTTOM_OFFSET = 65; // above the hotbar
  // ── Animation ─────────────────────────────────────────────────────────────
  private static final float FADE_SPEED = 0.05f; // ~0.3 s in / out at 60 FPS

  // ── Colors ────────────────────────────────────────────────────────────────
  private static final int COLOR_BG = 0xA01A1A1A; // semi-transparent near-black
  private static final int COLOR_BORDER = 0xFFF0C040; // gold border
  private static final int COLOR_LABEL = 0xFFAAAAAA; // gray label text
  private static final int COLOR_TIME = 0xFFFFE066; // yellow time string

  /**
   * Persists across frames; each render moves it by FADE_SPEED, so going from 0 to 1 takes 20
   * frames and fading back takes another 20.
   */
  private float alpha = 0.0f;

  public static void register() {
    HudRenderCallback.EVENT.register(new BucketHudRenderer());
  }

  @Override
  public void onHudRender(class_332 graphics, class_9779 deltaTracker) {
    class_310 mc = class_310.method_1551();

    // Skip when no world is loaded or the HUD is hidden
    if (mc.field_1724 == null || mc.field_1687 == null) return;
    if (mc.field_1690.field_1842) return;

    class_1657 player = mc.field_1724;
    class_1799 mainHand = player.method_6047();
    class_1799 offHand = player.method_6079();

    class_1799 bucketStack = null;
    // The main hand wins when both hands hold a bucket.
    if (mainHand.method_7909() instanceof ReassuranceBucketItem) {
      bucketStack = mainHand;
    } else if (offHand.method_7909() instanceof ReassuranceBucketItem) {
      bucketStack = offHand;
    }

    boolean holding = bucketStack != null;

    // Smooth alpha in/out
    alpha = holding
      ? Math.min(1.0f, alpha + FADE_SPEED)
      : Math.max(0.0f, alpha - FADE_SPEED);

    // Stops drawing once fully faded; while fading out, the bar still draws with an inventory
    // bucket or a fresh stack as its icon.
    if (alpha <= 0.01f) return;

    // Find any bucket stack for the icon even when not held
    class_1799 iconStack = bucketStack;
    if (iconStack == null) {
      for (int i = 0; i < player.method_31548().method_5439(); i++) {
        class_1799 slot = player.method_31548().method_5438(i);
        if (slot.method_7909() instanceof ReassuranceBucketItem) {
          iconStack = slot;
          break;
        }
      }
    }
    if (iconStack == null) iconStack = new class_1799(calmerex.REASSURANCE_BUCKET);

    // The held stack comes first; while fading out, the time is read from the icon stack found
    // above.
    long holdTicks = getHoldTicks(bucketStack != null ? bucketStack : iconStack);
    String timeStr = formatHoldTime(holdTicks);
    String label = class_1074.method_4662("msg.calmerex.hud.label");

    int screenW = mc.method_22683().method_4486();
    int screenH = mc.method_22683().method_4502();

    // ── Measure widths ─────────────────────────────────────────────────────
    int labelW = mc.field_1772.method_1727(label);
    int timeW = mc.field_1772.method_1727(timeStr);
    int iconAreaW = ICON_SIZE + 3; // 3 px breathing room right of icon
    // Example: a label 40 px and a time 30 px wide give 19 + 40 + 30 + 20 = 109, and on a 427 px
    // screen barX is (427 - 109) / 2 = 159.
    int barW = iconAreaW + labelW + timeW + PADDING_X * 2;

    int barX = (screenW - barW) / 2;
    // The bar's bottom edge sits BOTTOM_OFFSET pixels above the bottom of the screen.
    int barY = screenH - BOTTOM_OFFSET - BAR_HEIGHT;

    // alpha in [0, 1] becomes a 0 to 255 byte that scales each color's own alpha.
    int alphaByte = (int) (alpha * 255.0f);
    int bgColor = applyAlpha(COLOR_BG, alphaByte);
    int borderColor = applyAlpha(COLOR_BORDER, alphaByte);
    int textLabel = applyAlpha(COLOR_LABEL, alphaByte);
    int textTime = applyAlpha(COLOR_TIME, alphaByte);

    // ── Background + border ────────────────────────────────────────────────
    graphics.method_25294(barX, barY, barX + barW, barY + BAR_HEIGHT, bgColor);
    // Top / bottom borders
    graphics.method_25294(barX, barY, barX + barW, barY + 1, borderColor);
    graphics.method_25294(barX, barY + BAR_HEIGHT - 1, barX + barW, barY + BAR_HEIGHT, borderColor);
    // Left / right borders
    graphics.method_25294(barX, barY, barX + 1, barY + BAR_HEIGHT, borderColor);
    graphics.method_25294(barX + barW - 1, barY, barX + barW, barY + BAR_HEIGHT, borderColor);

    // ── Text ───────────────────────────────────────────────────────────────
    int curX = barX + PADDING_X;
    int iconY = barY + 1 - 3; // icon sits slightly above the bar's top edge
    int textY = barY + PADDING_Y;

    // Draw the bucket item
    graphics.method_51427(iconStack, curX, iconY);
    // Each element starts where the previous one ended (icon area, then label, then time), so
    // these steps must use the widths measured above.
    curX += iconAreaW;
    graphics.method_51433(mc.field_1772, label, curX, textY, textLabel, false);
    curX += labelW;
    graphics.method_51433(mc.field_1772, timeStr, curX, textY, textTime, false);

    // ── White flash every second ───────────────────────────────────────────
    long tickInSec = holdTicks % 20L;
    long totalSec = holdTicks / 20L;

    // Flashes for the first three ticks of each second after the first, fading as it goes:
    // holdTicks 40 gives pulse 1, 41 gives 2/3, 42 gives 1/3 and 43 no flash. The totalSec check
    // keeps ticks 0 to 2 from flashing.
    if (tickInSec < 3L && totalSec > 0L) {
      // Sharp border flash for first 3 ticks
      float pulse = 1.0f - (float) tickInSec / 3.0f;
      int flashA = (int) (alpha * pulse * 255.0f);
      int flashColor = applyAlpha(0xFFFFFFFF, flashA);
      graphics.method_25294(barX, barY, barX + barW, barY + 1, flashColor);
      graphics.method_25294(barX, barY + BAR_HEIGHT - 1, barX + barW, barY + BAR_HEIGHT, flashColor);
    }
  }

  /**
   * Twenty ticks make a second; the largest nonzero unit is printed unpadded and each smaller unit
   * two digits wide. Example: 74500 ticks are 3725 s, so 1 hour, 02 minutes and 05 seconds, each
   * followed by its translated unit. A zero hour count drops to the minutes form, and under a
   * minute only seconds show.
   */
  private String formatHoldTime(long ticks) {
    long totalSec = ticks / 20L;
    long days = totalSec / 86400L;
    long hours = (totalSec % 86400L) / 3600L;
    long minutes = (totalSec % 3600L) / 60L;
    long seconds = totalSec % 60L;

    String dayUnit = class_1074.method_4662("msg.calmerex.hud.days");
    String hourUnit = class_1074.method_4662("msg.calmerex.hud.hours");
    String minuteUnit = class_1074.method_4662("msg.calmerex.hud.minutes");
    String secondUnit = class_1074.method_4662("msg.calmerex.hud.seconds");

    if (days > 0)
      return String.format(
        "%d%s %02d%s %02d%s %02d%s",
        days,
        dayUnit,
        hours,
        hourUnit,
        minutes,
        minuteUnit,
        seconds,
        secondUnit
      );
    if (hours > 0) return String.format(
      "%d%s %02d%s %02d%s",
      hours,
      hourUnit,
      minutes,
      minuteUnit,
      seconds,
      secondUnit
    );
    if (minutes > 0) return String.format(
      "%d%s %02d%s",
      minutes,
      minuteUnit,
      seconds,
      secondUnit
    );
    return String.format("%d%s", seconds, secondUnit);
  }

  /**
   * Null or empty stacks, and custom data without HoldTicks, all read as 0.
   */
  private static long getHoldTicks(class_1799 stack) {
    if (stack == null || stack.method_7960()) return 0L;
    class_9279 customData = stack.method_58695(
      class_9334.field_49628,
      class_9279.field_49302
    );
    class_2487 nbt = customData.method_57461();
    return nbt.method_10545("HoldTicks") ? nbt.method_10537("HoldTicks").orElse(0L) : 0L;
  }

  /** Multiply the existing alpha channel of an ARGB color by our 0-255 alpha byte. */
  private static int applyAlpha(int argb, int a) {
    // Example: COLOR_BG has alpha 0xA0 (160), and at an alpha byte of 128 the result is 160 * 128
    // / 255 = 80, with the RGB bits kept.
    int existingA = (argb >> 24) & 0xFF;
    int newA = (existingA * a) / 255;
    return (argb & 0x00FFFFFF) | (newA << 24);
  }
}

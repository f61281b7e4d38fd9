/*
 * Plays one of three bucket music tracks on the client and stops it on the next toggle. toggle
 * asks isPlaying, which needs a remembered sound that the sound manager still reports. A track
 * that ended on its own therefore counts as stopped, and the next toggle starts a new one. Each
 * start picks a random track different from the last one and shows its translated name on the HUD.
 */
package org.calmerex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class BucketMusicPlayer {

  public static final BucketMusicPlayer INSTANCE = new BucketMusicPlayer();

  private static final Track[] TRACKS = {
    new Track("music.bucket_theme", "music.calmerex.track1"),
    new Track("music.bucket_theme_2", "music.calmerex.track2"),
    new Track("music.bucket_theme_3", "music.calmerex.track3")
  };

  private class_1113 currentSound;
  /**
   * -1 means no track has played yet, so the first pick is unrestricted.
   */
  private int lastTrackIndex = -1;

  private BucketMusicPlayer() {}

  /** Toggle playback. */
  public void toggle() {
    class_1144 mgr = class_310.method_1551().method_1483();
    if (isPlaying()) {
      // Second press: stop immediately
      mgr.method_4870(currentSound);
      // Forgetting the sound makes isPlaying false at once, so the next toggle starts a track.
      currentSound = null;
    } else {
      // First press (or resuming): pick a new random track
      playNextRandom();
    }
  }

  private void playNextRandom() {
    class_1144 mgr = class_310.method_1551().method_1483();

    // Stop other sounds in the category the track plays in
    mgr.method_4875(null, class_3419.field_15253);

    class_5819 random = class_5819.method_43047();
    int nextIndex;
    // Rerolls until the index differs from the previous one; the length check stops an endless
    // loop if only one track is listed.
    do {
      nextIndex = random.method_43048(TRACKS.length);
    } while (nextIndex == lastTrackIndex && TRACKS.length > 1);
    lastTrackIndex = nextIndex;

    Track selected = TRACKS[nextIndex];

    currentSound = new class_1109(
      selected.id,
      class_3419.field_15253,
      1.0f, 1.0f,
      class_1113.method_43221(),
      false, 0,
      class_1113.class_1114.field_5478,
      0.0, 0.0, 0.0,
      true
    );
    mgr.method_4873(currentSound);

    // Show the track name on the HUD
    class_2561 trackName = class_2561.method_43471(selected.langKey);
    class_310.method_1551().field_1705.method_1732(trackName);
  }

  public boolean isPlaying() {
    return (
      currentSound != null &&
      class_310.method_1551().method_1483().method_4877(currentSound)
    );
  }

  @Environment(EnvType.CLIENT)
  private record Track(class_2960 id, String langKey) {
    /**
     * Track paths are resolved in the calmerex namespace.
     */
    Track(String path, String langKey) {
      this(class_2960.method_60655("calmerex", path), langKey);
    }
  }
}

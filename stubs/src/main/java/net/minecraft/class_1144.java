// Stand-in for SoundManager: knows which sounds are playing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import standin.Out;

public class class_1144 {
    public final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        playing.add(sound);
        Out.line("sound play " + sound.id());
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) Out.line("sound stop " + sound.id());
    }

    /** Stops the sounds with this id and category; null matches any. */
    public void method_4875(class_2960 id, class_3419 category) {
        for (class_1113 s : List.copyOf(playing))
            if ((id == null || id.equals(s.id())) && (category == null || category == s.category())) method_4870(s);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }
}

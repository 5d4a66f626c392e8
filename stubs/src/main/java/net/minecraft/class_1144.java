// Stand-in for Minecraft's SoundManager (class_1144): keeps the sounds now playing, ticks moving ones and prints each sound started or stopped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        if (playing.contains(sound) || sound instanceof class_1101 moving && moving.method_4793()) {
            return;
        }
        playing.add(sound);
        host.Out.print("sound", sound.hostDescribe());
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) {
            host.Out.print("sound", "stop " + sound.hostId());
        }
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    /** One client tick: moving sounds tick; a one-shot sound has played; finished sounds stop. */
    public void hostTick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1101 moving) {
                moving.method_16896();
                if (moving.method_4793()) {
                    method_4870(sound);
                }
            } else if (!sound.hostRepeat()) {
                playing.remove(sound);
            }
        }
    }

    public void hostStopAll() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            method_4870(sound);
        }
    }
}

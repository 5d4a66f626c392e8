// Stand-in for Minecraft's MusicTracker (class_1142): the background-music player; the host plays no background music, so stopping it has nothing to stop.
package net.minecraft;

public class class_1142 {
    public void method_4859() {
    }
}

// Stand-in for Minecraft's MusicTracker (class_1142): the background-music player; the host plays no background music, so it only counts stop requests.
package net.minecraft;

public class class_1142 {
    private int stops;

    public void method_4859() {
        stops++;
    }

    public int hostStops() {
        return stops;
    }
}

// Stand-in for Minecraft's TrackedData (class_2940): the key of one synced entity value.
package net.minecraft;

public final class class_2940<T> {
    private static int hostNext;
    private final int hostId = hostNext++;
    private final class_2941<T> hostHandler;

    public class_2940(class_2941<T> handler) { hostHandler = handler; }
    public class_2941<T> hostHandler() { return hostHandler; }

    @Override public String toString() { return "TrackedData#" + hostId + "(" + hostHandler + ")"; }
}

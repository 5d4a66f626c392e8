// Stand-in for Minecraft's TrackedDataHandler (class_2941): the kind of a synced value and how to copy it.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_2941<T> {
    private final String hostName;
    private final UnaryOperator<T> hostCopy;

    public class_2941(String name, UnaryOperator<T> copy) { hostName = name; hostCopy = copy; }
    public T hostCopy(T value) { return value == null ? null : hostCopy.apply(value); }
    @Override public String toString() { return hostName; }
}

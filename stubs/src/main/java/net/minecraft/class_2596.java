// Stand-in for Minecraft's Packet (class_2596): a message to a client; the host prints what the player would see or hear.
package net.minecraft;

public interface class_2596<T> {
    /** Prints to host.Out what receiving this packet shows the player; data-only packets print nothing. */
    default void hostPrint() {}
}

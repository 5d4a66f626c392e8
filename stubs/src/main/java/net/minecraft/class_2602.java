// Stand-in for Minecraft's ClientPlayPacketListener (class_2602): the client side that play packets are addressed to.
package net.minecraft;

public interface class_2602 {
}

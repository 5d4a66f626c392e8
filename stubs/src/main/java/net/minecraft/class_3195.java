// Stand-in for Minecraft's Structure (class_3195): a generated structure kind; the host's flat levels generate none.
package net.minecraft;

public abstract class class_3195 {
}

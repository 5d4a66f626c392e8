// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection; each packet sent prints what the player would see.
package net.minecraft;

public class class_3244 {
    public final class_3222 hostPlayer;

    public class_3244(class_3222 player) { hostPlayer = player; }

    public void method_14364(class_2596<?> packet) { packet.hostPrint(); }
}

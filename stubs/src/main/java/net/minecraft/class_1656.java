// Stand-in for Minecraft's PlayerAbilities (class_1656): creative building, invulnerability and flight of a player.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean hostInvulnerable, hostFlying, hostAllowFlying;
}

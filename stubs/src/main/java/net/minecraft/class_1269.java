// Stand-in for Minecraft's ActionResult (class_1269): outcome of using an item/block/entity interaction.
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    field_5811,
    field_5814;

    /** SUCCESS when swinging the hand (client side), CONSUME otherwise. */
    public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : field_21466; }
}

// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): what the local player's hands do, carried out by the integrated server's player.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_3222 actor = player instanceof class_746 local ? local.hostServerPlayer()
                : player instanceof class_3222 sp ? sp : null;
        if (actor == null) {
            return class_1269.field_5811;
        }
        class_1269 result = actor.hostUse(hand).hostResult();
        if (client.field_1724 != null) {
            client.field_1724.hostSync();
        }
        return result;
    }
}

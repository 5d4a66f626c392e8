// Stand-in for Minecraft's InGameHud (class_329): draws the health row (one heart sprite per heart) and then fires Architectury's RENDER_HUD for the mods' overlays.
package net.minecraft;

import dev.architectury.event.events.client.ClientGuiEvent;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    /**
     * Only hearts are drawn before the event; Minecraft also draws the hotbar, hunger, armour,
     * experience and more.
     */
    public void hostRender(class_332 context, class_9779 tickCounter) {
        class_746 player = client.field_1724;
        if (player != null && !client.field_1690.field_1842 && !player.method_7337() && !player.method_7325()) {
            hostRenderHealth(context, player);
        }
        ClientGuiEvent.RENDER_HUD.invoker().renderHud(context, tickCounter);
    }

    private void hostRenderHealth(class_332 context, class_746 player) {
        float health = player.method_6032();
        int hearts = (int) Math.ceil(player.method_6063() / 2);
        int left = context.method_51421() / 2 - 91;
        int y = context.method_51443() - 39;
        boolean blinking = player.field_6235 > 0 && player.field_6235 / 3 % 2 == 1;
        for (int i = 0; i < hearts; i++) {
            int x = left + i % 10 * 8;
            int row = y - i / 10 * 10;
            // Hardcore is always false and only NORMAL hearts are drawn; Minecraft uses the
            // world's flag and status effects.
            method_37299(context, class_6411.CONTAINER, x, row, false, blinking, false);
            int hp = i * 2;
            if (hp + 1 < health) {
                method_37299(context, class_6411.NORMAL, x, row, false, false, false);
            } else if (hp < health) {
                method_37299(context, class_6411.NORMAL, x, row, false, false, true);
            }
        }
    }

    private void method_37299(class_332 context, class_6411 type, int x, int y, boolean hardcore, boolean blinking, boolean half) {
        context.method_52706(type.hostSprite(hardcore, half, blinking), x, y, 9, 9);
    }

    /** The kinds of heart sprite. */
    public enum class_6411 {
        CONTAINER("container"),
        NORMAL(""),
        POISONED("poisoned_"),
        WITHERED("withered_"),
        ABSORBING("absorbing_"),
        FROZEN("frozen_");

        private final String prefix;

        class_6411(String prefix) {
            this.prefix = prefix;
        }

        public class_2960 hostSprite(boolean hardcore, boolean half, boolean blinking) {
            String name = this == CONTAINER ? (hardcore ? "container_hardcore" : "container")
                    : prefix + (hardcore ? "hardcore_" : "") + (half ? "half" : "full");
            return class_2960.method_60656("hud/heart/" + name);
        }
    }
}

/*
 * Presents two buttons, each sending the chosen ending to the server as its enum ordinal and then
 * closing the screen. The screen draws its own dark backdrop, a title and subtitle, and each
 * ending's description wrapped into a 170-wide column above its button, left and right of centre.
 */
package com.lannelio.client.ending;

import com.lannelio.core.StoryRules;
import com.lannelio.network.EndingChoicePayload;

import dev.architectury.networking.NetworkManager;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** The final choice between the repair and accept endings. */
public final class EndingChoiceScreen extends class_437 {

    private static final int BOX_W = 170;

    public EndingChoiceScreen() {
        super(class_2561.method_43471("lannelio.ending.choice.title"));
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        // Buttons sit 52 below centre, under the description columns drawn in column().
        int y = field_22790 / 2 + 52;
        method_37063(class_4185.method_46430(class_2561.method_43471("lannelio.ending.repair"),
                        b -> pick(StoryRules.Ending.REPAIR)).method_46434(cx - BOX_W - 10, y, BOX_W, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("lannelio.ending.accept"),
                        b -> pick(StoryRules.Ending.ACCEPT)).method_46434(cx + 10, y, BOX_W, 20).method_46431());
    }

    private void pick(StoryRules.Ending choice) {
        // The payload goes out only when the server can receive this type, but the screen closes
        // either way.
        if (NetworkManager.canServerReceive(EndingChoicePayload.TYPE)) {
            // The ordinal ties the sent value to the declaration order of Ending, so reordering
            // its constants changes what the server receives.
            NetworkManager.sendToServer(new EndingChoicePayload(choice.ordinal()));
        }
        method_25419();
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float partialTick) {
        // Replaces the default background with a full-screen fill of near-opaque colour (alpha
        // F0).
        g.method_25294(0, 0, field_22789, field_22790, 0xF0050208);
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float partialTick) {
        super.method_25394(g, mx, my, partialTick);
        int cx = field_22789 / 2;
        g.method_27534(field_22793, field_22785, cx, field_22790 / 2 - 92, 0xFFB388FF);
        g.method_27534(field_22793, class_2561.method_43471("lannelio.ending.choice.subtitle"),
                cx, field_22790 / 2 - 78, 0xFF9A8AAE);

        column(g, class_2561.method_43471("lannelio.ending.repair.desc"), cx - BOX_W - 10, 0xFF9FE8FF);
        column(g, class_2561.method_43471("lannelio.ending.accept.desc"), cx + 10, 0xFFD9B8FF);
    }

    private void column(class_332 g, class_2561 text, int x, int color) {
        List<class_5481> lines = field_22793.method_1728(text, BOX_W);
        // Both columns start 56 above centre and step 10 px per line, so about ten lines fit
        // before reaching the buttons 52 below centre.
        int y = field_22790 / 2 - 56;
        for (class_5481 line : lines) {
            g.method_51430(field_22793, line, x, y, color, false);
            y += 10;
        }
    }
}

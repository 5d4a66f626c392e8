// Stand-in for Minecraft's AdvancementsScreen (class_457): lists the local player's advancement tabs and what has been earned.
package net.minecraft;

public class class_457 extends class_437 {
    private final class_632 advancements;

    public class_457(class_632 advancements) {
        super(class_2561.method_43470("Advancements"));
        this.advancements = advancements;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 10, 0xFFFFFFFF);
        int y = 30;
        class_8779 tab = advancements.hostSelectedTab();
        if (tab != null) {
            context.method_51433(field_22793, "Tab: " + (tab.hostTitle() != null ? tab.hostTitle().getString() : tab.hostId()), 20, y, 0xFFFFFF55, false);
            y += 12;
        }
        // Progress is drawn as plain text lines, not Minecraft's framed tab window with icons.
        for (String line : advancements.hostLines()) {
            context.method_51433(field_22793, line, 20, y, 0xFFFFFFFF, false);
            y += 10;
        }
    }
}

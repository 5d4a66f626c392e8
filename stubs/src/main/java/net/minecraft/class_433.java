// Stand-in for Minecraft's GameMenuScreen (class_433): the pause menu (back to game, the mods' config screens, quit).
package net.minecraft;

public class class_433 extends class_437 {
    /**
     * showMenu is ignored and the buttons are always built, whereas Minecraft's pause menu with
     * showMenu false shows no buttons.
     */
    public class_433(boolean showMenu) {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102;
        int y = field_22790 / 4 + 8;
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), b -> method_25419())
                .method_46434(x, y, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Mods"), b -> {
            class_437 config = host.ClientHost.hostConfigScreen(this);
            if (config != null) {
                field_22787.method_1507(config);
            } else {
                host.Out.print("screen", "no mod config screen");
            }
        }).method_46434(x, y + 24, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save and Quit to Title"), b -> field_22787.method_1592())
                .method_46434(x, y + 48, 204, 20).method_46431());
    }
}

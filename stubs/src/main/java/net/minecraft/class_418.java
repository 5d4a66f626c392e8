// Stand-in for Minecraft's DeathScreen (class_418): shown when the local player dies; Respawn asks the server to respawn them.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_418 extends class_437 {
    private final class_2561 message;

    public class_418(@Nullable class_2561 message, boolean hardcore) {
        super(class_2561.method_43470(hardcore ? "Game Over!" : "You Died!"));
        this.message = message;
    }

    @Override
    protected void method_25426() {
        // Only a Respawn button, usable at once; Minecraft's death screen also has a title-screen
        // button and enables its buttons only after a short delay.
        method_37063(class_4185.method_46430(class_2561.method_43470("Respawn"), b -> {
            if (field_22787.field_1724 != null) {
                field_22787.field_1724.method_7331();
            }
            field_22787.method_1507(null);
        }).method_46434(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 60, 0xFFFFFFFF);
        if (message != null) {
            context.method_27534(field_22793, message, field_22789 / 2, 85, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

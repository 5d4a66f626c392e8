// Stand-in for Minecraft's GameOptions (class_315): the client options the mod touches (hidden HUD, pause on lost focus, camera perspective).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public boolean field_1837 = true;
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}

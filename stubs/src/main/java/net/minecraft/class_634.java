// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection to the integrated server (here a direct link) and its view of advancements.
package net.minecraft;

public class class_634 {
    private final class_632 advancements;

    public class_634(class_310 client) {
        this.advancements = new class_632(client);
    }

    public class_632 method_2869() {
        return advancements;
    }
}

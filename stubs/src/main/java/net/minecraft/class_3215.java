// Stand-in for Minecraft's ServerChunkManager (class_3215): gives a server level's generator and noise config (every column is always loaded).
package net.minecraft;

public final class class_3215 {
    private final class_2794 generator;

    public class_3215(class_2794 generator) {
        this.generator = generator;
    }

    public class_2794 method_12129() { return generator; }

    public class_7138 method_41248() { return class_7138.hostINSTANCE; }
}

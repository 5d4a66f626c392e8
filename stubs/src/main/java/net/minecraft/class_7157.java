// Stand-in for Minecraft's CommandRegistryAccess (class_7157): the registries handed to command registration (the host's are global).
package net.minecraft;

public interface class_7157 {
    class_7157 hostINSTANCE = new class_7157() {};
}

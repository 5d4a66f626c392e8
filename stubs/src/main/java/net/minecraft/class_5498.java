// Stand-in for Minecraft's Perspective (class_5498): first person, third person from behind, third person from the front.
package net.minecraft;

public enum class_5498 {
    field_26664,
    field_26665,
    field_26666;

    public boolean hostThirdPerson() {
        return this != field_26664;
    }
}

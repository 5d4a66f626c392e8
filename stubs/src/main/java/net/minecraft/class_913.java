// Stand-in for Minecraft's IronGolemEntityRenderer (class_913): the iron golem model with the iron golem skin.
package net.minecraft;

public class class_913 extends class_922<class_1439, class_574<class_1439>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/iron_golem/iron_golem.png");

    public class_913(class_5617.class_5618 context) {
        super(context, new class_574<>(), 0.7F);
    }

    @Override
    public class_2960 method_3931(class_1439 entity) {
        return TEXTURE;
    }
}

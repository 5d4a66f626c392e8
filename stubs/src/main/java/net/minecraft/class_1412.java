// Stand-in for Minecraft's SwimNavigation (class_1412): heads a swimmer straight at its target, only through water.
package net.minecraft;

public class class_1412 extends class_1408 {
    public class_1412(class_1308 mob, class_1937 world) { super(mob, world); }

    @Override
    protected boolean hostCanGo(class_243 target) {
        return !hostMob.method_5799() || hostWorld.method_8316(class_2338.method_49638(target)).method_15767(class_3486.field_15517)
                || hostWorld.method_8316(class_2338.method_49638(target).method_10074()).method_15767(class_3486.field_15517);
    }
}

// Stand-in for Minecraft's SignBlockEntity (class_2625): the front and back text of a sign and whether it is waxed.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242();
    private class_8242 back = new class_8242();
    private boolean waxed;

    public class_2625(class_2338 pos, class_2680 state) {
        super(class_2591.hostSIGN, pos, state);
    }

    /**
     * Always marks the sign changed and returns true, even for the same text object, unlike
     * Minecraft, which returns false when the text is unchanged.
     */
    public boolean method_49840(class_8242 text, boolean isFront) {
        if (isFront) front = text; else back = text;
        method_5431();
        return true;
    }

    public boolean method_49849(boolean value) {
        if (waxed == value) return false;
        waxed = value;
        method_5431();
        return true;
    }

    public class_8242 hostText(boolean isFront) { return isFront ? front : back; }

    public boolean hostWaxed() { return waxed; }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10566("front_text", front.hostSave());
        nbt.method_10566("back_text", back.hostSave());
        nbt.method_10556("is_waxed", waxed);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        if (nbt.method_10545("front_text")) front = class_8242.hostLoad(nbt.method_10562("front_text"));
        if (nbt.method_10545("back_text")) back = class_8242.hostLoad(nbt.method_10562("back_text"));
        waxed = nbt.method_10577("is_waxed");
    }
}

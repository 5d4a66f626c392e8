// Stand-in for Minecraft's SliderWidget (class_357): a 0..1 value set by clicking along the bar or with the arrow keys.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    private void hostSetValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0, Math.min(1, value));
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }

    /**
     * Clicks set the value but dragging does nothing, unlike Minecraft's slider, which follows the
     * mouse while it is dragged.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        hostSetValue((mouseX - (method_46426() + 4)) / (double) (method_25368() - 8));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 263 || keyCode == 262) {
            hostSetValue(field_22753 + (keyCode == 263 ? -1.0 : 1.0) / (method_25368() - 8));
            return true;
        }
        return false;
    }

    @Override
    protected void hostRenderContents(class_332 context) {
        int handle = method_46426() + (int) (field_22753 * (method_25368() - 8));
        context.method_25294(handle, method_46427(), handle + 8, method_46427() + method_25364(), 0xFFC0C0C0);
        super.hostRenderContents(context);
    }
}

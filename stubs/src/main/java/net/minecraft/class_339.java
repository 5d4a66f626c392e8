// Stand-in for Minecraft's ClickableWidget (class_339): a rectangle with a label that draws itself and reacts to clicks inside it.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private int x;
    private int y;
    private final int width;
    private final int height;
    private class_2561 message;
    public boolean hostActive = true;
    public boolean hostVisible = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void hostMove(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!hostVisible) {
            return;
        }
        boolean hover = method_25405(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, hostActive ? (hover ? 0xFF6A6A6A : 0xFF3C3C3C) : 0xFF202020);
        context.hostWidget(this, x, y, width, height);
        hostRenderContents(context);
    }

    /** Draws what is inside the frame: by default the label, centred. */
    protected void hostRenderContents(class_332 context) {
        context.hostCenteredText(message.getString(), x + width / 2, y + (height - 8) / 2, hostActive ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Only visibility is checked here. Minecraft's ClickableWidget also requires the widget to
        // be active before it counts the mouse as over it.
        return hostVisible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!hostActive || button != 0 || !method_25405(mouseX, mouseY)) {
            return false;
        }
        // No click sound plays here, unlike Minecraft, which plays the button-press sound before
        // calling onClick.
        method_25348(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }
        method_25357(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    /** How the screen listing names it: its label, and "(off)" when inactive. */
    public String hostDescribe() {
        return message.getString() + (hostActive ? "" : " (off)");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " \"" + message.getString() + "\"";
    }
}

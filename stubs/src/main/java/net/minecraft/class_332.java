// Stand-in for Minecraft's DrawContext (class_332): records every fill, texture, sprite and text a screen or the HUD draws (after the pose and scissor), so the host can print it.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    /** One recorded draw: kind is fill, gradient, texture, sprite, text, label (of a widget), tooltip or widget. */
    public record HostDraw(String kind, String what, int x, int y, int w, int h, int color) {
    }

    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<HostDraw> draws = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public List<HostDraw> hostDraws() {
        return draws;
    }

    /**
     * Only records the clipped box for printing; unlike Minecraft's DrawContext, nothing is
     * rasterised.
     */
    private void record(String kind, String what, int x1, int y1, int x2, int y2, int color) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = matrices.method_23760().method_23761().transformPosition(x2, y2, 0, new Vector3f());
        int minX = (int) Math.floor(Math.min(a.x, b.x)), minY = (int) Math.floor(Math.min(a.y, b.y));
        int maxX = (int) Math.ceil(Math.max(a.x, b.x)), maxY = (int) Math.ceil(Math.max(a.y, b.y));
        int[] s = scissors.peek();
        if (s != null && (maxX <= s[0] || maxY <= s[1] || minX >= s[2] || minY >= s[3])) {
            return; // wholly outside the scissor rectangle
        }
        if (maxX <= 0 || maxY <= 0 || minX >= width || minY >= height) {
            return; // off screen
        }
        draws.add(new HostDraw(kind, what, minX, minY, maxX - minX, maxY - minY, color));
    }

    private static int shaded(int argb) {
        int a = Math.round((argb >>> 24) * RenderSystem.hostShaderAlpha());
        return a << 24 | argb & 0xFFFFFF;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if ((color >>> 24) != 0) {
            record("fill", "", x1, y1, x2, y2, color);
        }
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        if ((colorStart >>> 24) != 0 || (colorEnd >>> 24) != 0) {
            record("gradient", "", x1, y1, x2, y2, colorStart);
        }
    }

    /**
     * The u, v and texture-size arguments are ignored; only the covered rectangle is kept.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        record("texture", texture.toString(), x, y, x + w, y + h, shaded(0xFFFFFFFF));
    }

    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v, int regionW, int regionH,
                             int texW, int texH) {
        record("texture", texture.toString(), x, y, x + w, y + h, shaded(0xFFFFFFFF));
    }

    public void method_52706(class_2960 sprite, int x, int y, int w, int h) {
        record("sprite", sprite.toString(), x, y, x + w, y + h, shaded(0xFFFFFFFF));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = matrices.method_23760().method_23761().transformPosition(x2, y2, 0, new Vector3f());
        int[] r = {(int) a.x, (int) a.y, (int) b.x, (int) b.y};
        int[] outer = scissors.peek();
        if (outer != null) {
            r = new int[]{Math.max(r[0], outer[0]), Math.max(r[1], outer[1]), Math.min(r[2], outer[2]), Math.min(r[3], outer[3])};
        }
        scissors.push(r);
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("scissor stack underflow");
        }
        scissors.pop();
    }

    private int text(String s, int x, int y, int color) {
        if (!s.isEmpty()) {
            record("text", s, x, y, x + s.length() * class_327.HOST_CHAR_WIDTH, y + 9, color);
        }
        return x + s.length() * class_327.HOST_CHAR_WIDTH;
    }

    public void method_35719(class_327 font, class_5481 text, int centerX, int y, int color) {
        String s = text.hostString();
        text(s, centerX - font.hostWidth(s) / 2, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        text(s, centerX - font.hostWidth(s) / 2, y, color);
    }

    /**
     * The shadow flag is ignored here; Minecraft draws a dark drop shadow when it is true.
     */
    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(text.hostString(), x, y, color);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(text.getString(), x, y, color);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return text(text, x, y, color);
    }

    /**
     * Unlike Minecraft, the tooltip gets no background and is not moved back inside the screen
     * when it would overflow.
     */
    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        String s = text.getString();
        record("tooltip", s, x + 12, y - 12, x + 12 + font.hostWidth(s), y - 3, 0xFFFFFFFF);
    }

    /** Host: a widget's centred label. */
    public void hostCenteredText(String s, int centerX, int y, int color) {
        int x = centerX - s.length() * class_327.HOST_CHAR_WIDTH / 2;
        if (!s.isEmpty()) {
            record("label", s, x, y, x + s.length() * class_327.HOST_CHAR_WIDTH, y + 9, color);
        }
    }

    /** Host: marks where a widget was drawn, so the screen listing can name it. */
    public void hostWidget(class_339 widget, int x, int y, int w, int h) {
        record("widget", widget.hostDescribe(), x, y, x + w, y + h, 0);
    }
}

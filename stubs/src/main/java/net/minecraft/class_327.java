// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font (6 px a character, 9 px a line) that measures and word-wraps text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int HOST_CHAR_WIDTH = 6;
    public final int field_2000 = 9;

    /**
     * Every character counts 6 px here, while Minecraft measures each glyph's own width.
     */
    public int hostWidth(String text) {
        return text.length() * HOST_CHAR_WIDTH;
    }

    /**
     * Wraps by character count, not by Minecraft's glyph widths.
     */
    public List<class_5481> method_1728(class_5348 text, int width) {
        int perLine = Math.max(1, width / HOST_CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > perLine) {
                    if (line.length() > 0) {
                        lines.add(class_5481.hostOf(line.toString()));
                        line.setLength(0);
                    }
                    lines.add(class_5481.hostOf(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(class_5481.hostOf(line.toString()));
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(class_5481.hostOf(line.toString()));
        }
        return lines;
    }
}

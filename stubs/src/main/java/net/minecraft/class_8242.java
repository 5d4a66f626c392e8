// Stand-in for Minecraft's SignText (class_8242): the four lines, dye colour and glow of one side of a sign (immutable).
package net.minecraft;

public final class class_8242 {
    private final class_2561[] lines;
    private final class_1767 color;
    private final boolean glowing;

    public class_8242() {
        this(new class_2561[] {class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473()},
                class_1767.field_7952, false);
    }

    private class_8242(class_2561[] lines, class_1767 color, boolean glowing) {
        this.lines = lines;
        this.color = color;
        this.glowing = glowing;
    }

    public class_8242 method_49857(int line, class_2561 text) {
        class_2561[] copy = lines.clone();
        copy[line] = text;
        return new class_8242(copy, color, glowing);
    }

    public class_8242 method_49862(class_1767 dye) { return new class_8242(lines, dye, glowing); }

    public class_8242 method_49867(boolean glow) { return new class_8242(lines, color, glow); }

    public class_2561 hostLine(int line) { return lines[line]; }

    public class_1767 hostColor() { return color; }

    public boolean hostGlowing() { return glowing; }

    public class_2487 hostSave() {
        class_2487 nbt = new class_2487();
        class_2499 messages = new class_2499();
        // Each line is saved as a compound holding only its plain string, so styling is lost on
        // reload; the game saves each line as a serialized text component and also keeps filtered
        // lines.
        for (class_2561 t : lines) {
            class_2487 m = new class_2487();
            m.method_10582("text", t.getString());
            messages.add(m);
        }
        nbt.method_10566("messages", messages);
        nbt.method_10582("color", color.hostName());
        nbt.method_10556("has_glowing_text", glowing);
        return nbt;
    }

    public static class_8242 hostLoad(class_2487 nbt) {
        class_8242 t = new class_8242();
        int i = 0;
        for (class_2520 el : nbt.method_10554("messages", 10)) {
            if (i < 4) t = t.method_49857(i++, class_2561.method_43470(((class_2487) el).method_10558("text")));
        }
        class_1767 c = class_1767.hostByName(nbt.method_10558("color"));
        return t.method_49862(c).method_49867(nbt.method_10577("has_glowing_text"));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (class_2561 t : lines) sb.append(sb.length() == 0 ? "" : " | ").append(t.getString());
        return sb.toString();
    }
}

// Stand-in for Minecraft's MutableText (class_5250): a literal or translatable text with formatting and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class class_5250 implements class_2561 {
    private final String literal;   // null when translatable
    private final String key;       // null when literal
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 hostLiteral(String text) { return new class_5250(text == null ? "null" : text, null, new Object[0]); }

    static class_5250 hostTranslatable(String key, Object[] args) { return new class_5250(null, key, args == null ? new Object[0] : args); }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(hostLiteral(text)); }

    public class_5250 method_27692(class_124 f) {
        formatting.add(f);
        return this;
    }

    public class_5250 method_27695(class_124... fs) {
        formatting.addAll(Arrays.asList(fs));
        return this;
    }

    /** The translation key, or null for a literal text. */
    public String hostKey() { return key; }

    @Override public List<class_124> hostFormatting() { return Collections.unmodifiableList(formatting); }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** Fills %s and %N$s (and %%) of the English text with the arguments; texts as their string form. */
    private String translate() {
        String pattern = host.Lang.get(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            // Unlike Minecraft, which supports only %s and %% and shows the raw pattern otherwise,
            // this stub also fills %d.
            char n = pattern.charAt(i + 1);
            if (n == '%') {
                out.append('%');
                i++;
            } else if (n == 's' || n == 'd') {
                out.append(arg(next++));
                i++;
            } else if (Character.isDigit(n)) {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j + 1 < pattern.length() && pattern.charAt(j) == '$' && (pattern.charAt(j + 1) == 's' || pattern.charAt(j + 1) == 'd')) {
                    out.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else out.append(c);
            } else out.append(c);
        }
        return out.toString();
    }

    /**
     * A missing argument gives an empty string here, whereas Minecraft shows the untranslated
     * pattern instead.
     */
    private String arg(int index) {
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof class_2561 t ? t.getString() : String.valueOf(a);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && siblings.equals(t.siblings) && formatting.equals(t.formatting);
    }

    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), siblings, formatting); }

    /**
     * Returns the plain string, unlike Minecraft's toString, which describes the text's structure.
     */
    @Override public String toString() { return getString(); }
}

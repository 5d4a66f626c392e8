// Stand-in for Minecraft's Text (class_2561): chat/UI text; literal or translatable (resolved via host.Lang) plus appended parts.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) { return class_5250.hostLiteral(text); }

    static class_5250 method_43471(String key) { return class_5250.hostTranslatable(key, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return class_5250.hostTranslatable(key, args); }

    static class_5250 method_43473() { return class_5250.hostLiteral(""); }

    /** The resolved string: own content (translation with arguments filled in) followed by the appended texts. */
    @Override String getString();

    /** Formatting codes applied to this text (colour, bold, obfuscated, ...). */
    List<class_124> hostFormatting();

    /** The RGB colour of the first colour formatting, or null. */
    default Integer hostColor() {
        for (class_124 f : hostFormatting()) if (f.hostColor() != null) return f.hostColor();
        return null;
    }
}

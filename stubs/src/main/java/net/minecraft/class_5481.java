// Stand-in for Minecraft's OrderedText (class_5481): one wrapped line of text, as produced by the font's line splitting.
package net.minecraft;

public interface class_5481 {
    /** The plain characters of this line. */
    String hostString();

    static class_5481 hostOf(String text) { return () -> text; }
}

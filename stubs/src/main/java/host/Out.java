// Host output: every line a player would see or hear is printed as "[channel] text" to stdout and kept for tests.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();

    private Out() {}

    public static void print(String channel, String text) {
        String line = "[" + channel + "] " + text;
        synchronized (LINES) {
            LINES.add(line);
        }
        System.out.println(line);
        System.out.flush();
    }

    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }

    public static void clear() {
        synchronized (LINES) {
            LINES.clear();
        }
    }
}

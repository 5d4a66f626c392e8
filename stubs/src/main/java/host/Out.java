// Host output: every line a player would see or hear is printed as "[channel] text" to stdout and kept for tests.
package host;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();
    private static PrintStream out = System.out;

    private Out() {}

    public static void print(String channel, String text) {
        String line = "[" + channel + "] " + text;
        synchronized (LINES) {
            LINES.add(line);
        }
        out.println(line);
        out.flush();
    }

    /** For this run, other lines printed to System.out (the mod's SLF4J log) are kept as "[log] ..." lines; host.Main restores System.out. */
    public static void capture() {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                if (b != '\n') { buf.write(b); return; }
                String s = buf.toString(StandardCharsets.UTF_8).stripTrailing();
                buf.reset();
                print("log", s);
            }
        }, true, StandardCharsets.UTF_8));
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

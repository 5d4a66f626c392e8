// Host infrastructure: the launcher's entry point; loads host.Game through the mixin class loader (so mixins apply) and hands it the options and input lines.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class Main {
    private Main() {}

    /** Options: --server, --neoforge, --dir <gameDir>, --player <name>; input lines are read from standard input as they come. */
    public static void main(String[] args) {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Iterator<String> lines = new Iterator<>() {
            private String next;
            private boolean done;

            @Override
            public boolean hasNext() {
                if (next == null && !done) {
                    try {
                        next = in.readLine();
                    } catch (java.io.IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    done = next == null;
                }
                return next != null;
            }

            @Override
            public String next() {
                if (!hasNext()) throw new NoSuchElementException();
                String s = next;
                next = null;
                return s;
            }
        };
        start(args, lines);
        System.exit(0);
    }

    /** Runs the host in this process over the given input (for tests); returns the printed lines. */
    public static List<String> run(String[] args, List<String> input) {
        return start(args, input.iterator());
    }

    @SuppressWarnings("unchecked")
    private static List<String> start(String[] args, Iterator<String> input) {
        java.io.PrintStream out = System.out; // host.Out captures System.out during a run
        try {
            ClassLoader loader = host.mixin.MixinBoot.newLoader();
            Class<?> game = Class.forName("host.Game", true, loader);
            return (List<String>) game.getMethod("run", String[].class, Iterator.class).invoke(null, args, input);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start the host", e);
        } finally {
            System.setOut(out);
        }
    }
}

// Host infrastructure: the client verbs of the launcher's input (screen, key, click, frame) and the mods' config screens for the pause menu.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_5498;

public final class ClientHost {
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();
    private static final Map<String, Function<class_437, class_437>> CONFIG_SCREENS = new LinkedHashMap<>();

    static {
        String[][] named = {{"escape", "256"}, {"esc", "256"}, {"enter", "257"}, {"tab", "258"}, {"backspace", "259"},
            {"right", "262"}, {"left", "263"}, {"down", "264"}, {"up", "265"}, {"space", "32"}, {"f1", "290"}, {"f5", "294"}};
        for (String[] k : named) {
            KEYS.put(k[0], Integer.parseInt(k[1]));
        }
        for (char c = 'a'; c <= 'z'; c++) {
            KEYS.put(String.valueOf(c), (int) Character.toUpperCase(c));
        }
        for (char c = '0'; c <= '9'; c++) {
            KEYS.put(String.valueOf(c), (int) c);
        }
    }

    private ClientHost() {
    }

    private static class_310 client() {
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            Out.print("error", "no client (dedicated server)");
        }
        return mc;
    }

    /** A mod's config screen, built with the given parent (the launcher registers Mod Menu / NeoForge factories). */
    public static void hostAddConfigScreen(String modId, Function<class_437, class_437> factory) {
        CONFIG_SCREENS.put(modId, factory);
    }

    /** The first mod config screen; without registered ones, the Fabric "modmenu" entrypoints of fabric.mod.json. */
    public static class_437 hostConfigScreen(class_437 parent) {
        // Mod Menu lists the mods and opens the one chosen, but here the first registered factory
        // that returns a screen is used and the rest are never asked.
        if (CONFIG_SCREENS.isEmpty() && !Host.neoforge) {
            readModMenuEntrypoints();
        }
        for (Function<class_437, class_437> f : CONFIG_SCREENS.values()) {
            class_437 s = f.apply(parent);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    private static void readModMenuEntrypoints() {
        ClassLoader cl = ClientHost.class.getClassLoader();
        try {
            Enumeration<URL> metas = cl.getResources("fabric.mod.json");
            while (metas.hasMoreElements()) {
                try (InputStream in = metas.nextElement().openStream()) {
                    JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (!root.has("entrypoints") || !root.getAsJsonObject("entrypoints").has("modmenu")) {
                        continue;
                    }
                    for (JsonElement e : root.getAsJsonObject("entrypoints").getAsJsonArray("modmenu")) {
                        String cls = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                        var api = (com.terraformersmc.modmenu.api.ModMenuApi) Class.forName(cls, true, cl)
                                .getDeclaredConstructor().newInstance();
                        CONFIG_SCREENS.put(root.get("id").getAsString(), p -> api.getModConfigScreenFactory().create(p));
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            Out.print("error", "modmenu entrypoint: " + e);
        }
    }

    /** Prints the open screen as last drawn (after drawing a fresh frame). */
    public static void screen() {
        class_310 mc = client();
        if (mc != null && !mc.hostFrame()) {
            mc.hostPrintScreen();
        }
    }

    /** Draws a frame and prints what it drew. */
    public static void frame() {
        class_310 mc = client();
        if (mc != null) {
            mc.hostFrame();
            for (String line : mc.field_1773.hostDescribe()) {
                Out.print("draw", line);
            }
        }
    }

    /** Presses a key: on the open screen, or with none open Escape opens the pause menu, F1 hides the HUD, F5 turns the camera. */
    public static void key(String name) {
        class_310 mc = client();
        if (mc == null) {
            return;
        }
        Integer code = KEYS.get(name.toLowerCase(Locale.ROOT));
        if (code == null) {
            Out.print("error", "unknown key " + name);
            return;
        }
        class_437 screen = mc.field_1755;
        if (screen != null) {
            // Only the key press reaches the screen, with scan code and modifiers 0 and no release
            // or typed character, so unlike the game a letter key does not enter text into a
            // focused text field.
            screen.method_25404(code, 0, 0);
        } else if (code == 256) {
            mc.method_1507(new class_433(true));
        } else if (code == 290) {
            mc.field_1690.field_1842 = !mc.field_1690.field_1842;
        } else if (code == 294) {
            class_5498[] all = class_5498.values();
            mc.field_1690.method_31043(all[(mc.field_1690.method_31044().ordinal() + 1) % all.length]);
        }
        after(mc, screen);
    }

    /** Clicks the open screen's widget with this label (exact, then partial match), or the point "x y". */
    public static void click(String label) {
        class_310 mc = client();
        if (mc == null) {
            return;
        }
        class_437 screen = mc.field_1755;
        if (screen == null) {
            Out.print("screen", "no screen to click");
            return;
        }
        double x;
        double y;
        String[] xy = label.trim().split("\\s+");
        if (xy.length == 2 && xy[0].matches("-?\\d+") && xy[1].matches("-?\\d+")) {
            x = Integer.parseInt(xy[0]);
            y = Integer.parseInt(xy[1]);
        } else {
            class_339 target = find(screen, label);
            if (target == null) {
                Out.print("screen", "no widget \"" + label + "\"");
                return;
            }
            x = target.method_46426() + target.method_25368() / 2.0;
            y = target.method_46427() + target.method_25364() / 2.0;
        }
        mc.hostSetMouse((int) x, (int) y);
        screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
        after(mc, screen);
        mc.hostSetMouse(-1, -1);
    }

    private static class_339 find(class_437 screen, String label) {
        class_339 partial = null;
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 w && w.hostVisible) {
                String text = w.method_25369().getString();
                if (text.equalsIgnoreCase(label.trim())) {
                    return w;
                }
                if (partial == null && text.toLowerCase(Locale.ROOT).contains(label.trim().toLowerCase(Locale.ROOT))) {
                    partial = w;
                }
            }
        }
        return partial;
    }

    /** After input: draws a frame; if the same screen is still open and shows something else now, prints it. */
    private static void after(class_310 mc, class_437 before) {
        mc.hostFrame();
        if (mc.field_1755 != null && mc.field_1755 == before) {
            mc.hostPrintScreen(true);
        }
    }
}

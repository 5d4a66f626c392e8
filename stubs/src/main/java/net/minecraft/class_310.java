// Stand-in for Minecraft's MinecraftClient (class_310): the single-player client; follows the integrated server's local player, opens screens, ticks screens, sounds, particles and client block-entity tickers, fires the Architectury client events, and renders one recorded frame per tick.
package net.minecraft;

import dev.architectury.event.events.client.ClientLifecycleEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static final int HOST_WIDTH = 480;
    public static final int HOST_HEIGHT = 270;
    public static final float HOST_TICK_DELTA = 0.5F;
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773;
    public final File field_1697;
    public class_636 field_1761;
    public final class_702 field_1713 = new class_702();

    private final class_1144 sounds = new class_1144();
    private final class_1142 music = new class_1142();
    private final class_776 blocks = new class_776();
    private final class_3300 resources = new class_3300();
    private final class_327 font = new class_327();
    private final class_276 framebuffer = new class_276(HOST_WIDTH * 2, HOST_HEIGHT * 2);
    private final class_329 hud;
    private class_634 network;
    private boolean setUp;
    private boolean paused;
    private boolean stopRequested;
    private int[] mouse = {-1, -1};
    private String lastHud = "";
    private class_437 shownScreen;
    private List<String> lastListing = List.of();

    public class_310() {
        instance = this;
        this.field_1697 = host.Host.gameDir.toFile();
        this.field_1773 = new class_757(this);
        this.hud = new class_329(this);
    }

    /** The client; in single player it exists from the moment the integrated server does, on a dedicated server never. */
    public static class_310 method_1551() {
        if (instance == null && host.Host.server != null && !host.Host.dedicated) {
            new class_310();
        }
        return instance;
    }

    public class_327 hostFont() {
        return font;
    }

    public class_329 hostHud() {
        return hud;
    }

    public int[] hostMouse() {
        return mouse;
    }

    public void hostSetMouse(int x, int y) {
        mouse = new int[]{x, y};
    }

    public boolean hostStopRequested() {
        return stopRequested;
    }

    public boolean method_1496() {
        return host.Host.server != null && !host.Host.server.method_3816();
    }

    public boolean method_1493() {
        return paused;
    }

    public class_1144 method_1483() {
        return sounds;
    }

    public class_1142 method_1538() {
        return music;
    }

    public class_776 method_1541() {
        return blocks;
    }

    public class_3300 method_1478() {
        return resources;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_4071 method_18506() {
        return null;
    }

    public class_634 method_1562() {
        return network;
    }

    public class_1132 method_1576() {
        return host.Host.server instanceof class_1132 integrated ? integrated : null;
    }

    public void method_1592() {
        stopRequested = true;
        host.Out.print("host", "client asked to stop");
    }

    /** Whether the entity is drawn with an outline (the host keeps no glowing flag, so only mods turn it on). */
    public boolean method_27022(class_1297 entity) {
        return false;
    }

    public void method_1507(class_437 screen) {
        if (screen == null && field_1724 != null && field_1724.method_29504()) {
            screen = new class_418(null, false);
        }
        class_437 old = field_1755;
        if (old == screen) {
            return;
        }
        if (old != null) {
            old.method_25432();
            host.Out.print("screen", "close " + old.getClass().getSimpleName());
        }
        field_1755 = screen;
        if (screen != null) {
            String title = screen.hostTitle().getString();
            host.Out.print("screen", "open " + screen.getClass().getSimpleName() + (title.isEmpty() ? "" : " \"" + title + "\""));
            screen.method_25423(this, HOST_WIDTH, HOST_HEIGHT);
        }
    }

    /** The client's start-up (CLIENT_SETUP), once: before the title screen, or when the first world opens. */
    public void hostSetup() {
        if (!setUp) {
            setUp = true;
            ClientLifecycleEvent.CLIENT_SETUP.invoker().stateChanged(this);
        }
    }

    /** Called by the launcher once the server runs and the local player has joined. */
    public void hostStart() {
        hostSetup();
        MinecraftServer server = host.Host.server;
        class_3222 local = null;
        for (class_3222 p : server.hostPlayers()) {
            if (local == null || p.hostName().equals(host.Host.playerName)) {
                local = p;
            }
        }
        if (local == null) {
            throw new IllegalStateException("no local player on the integrated server");
        }
        field_1687 = new class_638(local.method_37908());
        field_1713.hostSetWorld(field_1687);
        field_1724 = new class_746(field_1687, local);
        field_1761 = new class_636(this);
        network = new class_634(this);
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.invoker().join(field_1724);
    }

    /** Leaves the world (the local player quit or the server stopped). */
    public void hostDisconnect() {
        if (field_1724 == null) {
            return;
        }
        class_746 player = field_1724;
        method_1507(null);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(player);
        sounds.hostStopAll();
        field_1724 = null;
        field_1687 = null;
        field_1761 = null;
        network = null;
        field_1713.hostSetWorld(null);
    }

    /** Follows the server player: a new object after respawn, a new client world after a dimension change. */
    private void hostFollow() {
        class_3222 current = field_1724.hostServerPlayer();
        class_3222 now = null;
        if (host.Host.server != null) {
            for (class_3222 p : host.Host.server.hostPlayers()) {
                if (p.method_5667().equals(current.method_5667())) {
                    now = p;
                }
            }
        }
        if (now == null) {
            hostDisconnect();
            return;
        }
        if (now != current) {
            field_1724.hostBind(now);
        }
        if (now.method_37908().method_27983() != field_1687.method_27983()) {
            field_1687 = new class_638(now.method_37908());
            field_1713.hostSetWorld(field_1687);
            field_1724.hostSetWorld(field_1687);
        }
        field_1724.hostSync();
    }

    public void hostTick() {
        if (field_1724 != null) {
            hostFollow();
        }
        paused = field_1755 != null && field_1755.method_25421() && method_1496();
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        if (field_1687 != null && !paused) {
            field_1687.hostTickBlockEntities();
            field_1713.hostTick();
        }
        if (field_1724 != null && field_1724.method_29504() && !(field_1755 instanceof class_418)) {
            method_1507(new class_418(null, false));
        }
        sounds.hostTick();
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }

    /** Renders one frame and prints what changed on the HUD and what a newly opened screen shows (true if it did). */
    public boolean hostFrame() {
        field_1773.hostRender(HOST_TICK_DELTA);
        String hudLine = hostSummary(field_1773.hostLastHud, false);
        if (!hudLine.equals(lastHud)) {
            host.Out.print("hud", hudLine.isEmpty() ? "(nothing)" : hudLine);
            lastHud = hudLine;
        }
        if (field_1755 != shownScreen) {
            shownScreen = field_1755;
            if (field_1755 != null) {
                hostPrintScreen();
                return true;
            }
        }
        return false;
    }

    /** Prints the open screen: its texts in drawing order, its widgets and the textures it drew. */
    public void hostPrintScreen() {
        hostPrintScreen(false);
    }

    /** As hostPrintScreen; with onlyIfChanged, nothing is printed when the screen shows what it showed last time. */
    public void hostPrintScreen(boolean onlyIfChanged) {
        List<String> lines = new java.util.ArrayList<>();
        if (field_1755 == null) {
            lines.add("none");
        } else {
            String title = field_1755.hostTitle().getString();
            lines.add(field_1755.getClass().getSimpleName() + (title.isEmpty() ? "" : " \"" + title + "\""));
            for (class_332.HostDraw d : field_1773.hostLastScreen) {
                if (d.kind().equals("text") || d.kind().equals("tooltip")) {
                    lines.add("| " + d.what());
                } else if (d.kind().equals("widget")) {
                    lines.add("[" + d.what() + "]");
                }
            }
            String textures = hostSummary(field_1773.hostLastScreen, true);
            if (!textures.isEmpty()) {
                lines.add("drawn " + textures);
            }
        }
        if (onlyIfChanged && lines.equals(lastListing)) {
            return;
        }
        lastListing = lines;
        for (String line : lines) {
            host.Out.print("screen", line);
        }
    }

    /** Textures and sprites (with counts), whole-screen fills and gradients, and (for the HUD) texts. */
    private static String hostSummary(List<class_332.HostDraw> draws, boolean imagesOnly) {
        Map<String, Integer> parts = new LinkedHashMap<>();
        for (class_332.HostDraw d : draws) {
            String key = switch (d.kind()) {
                case "texture", "sprite" -> d.what();
                case "fill" -> d.x() <= 0 && d.y() <= 0 && d.w() >= HOST_WIDTH && d.h() >= HOST_HEIGHT
                        ? String.format("fill #%08X", d.color()) : null;
                case "gradient" -> "gradient";
                case "text" -> imagesOnly ? null : "\"" + d.what() + "\"";
                default -> null;
            };
            if (key != null) {
                parts.merge(key, 1, Integer::sum);
            }
        }
        StringBuilder sb = new StringBuilder();
        parts.forEach((k, n) -> sb.append(sb.length() == 0 ? "" : ", ").append(k).append(n > 1 ? " x" + n : ""));
        return sb.toString();
    }
}

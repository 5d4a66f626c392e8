// Stand-in for Minecraft's ServerBossBar (class_3213): a boss bar shown to chosen players; showing and hiding it prints to the HUD channel.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> hostPlayers = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(name, color, style); }

    public void method_14088(class_3222 player) {
        if (hostPlayers.add(player)) host.Out.print("hud", "bossbar " + hostName.getString() + " shown to " + player.hostName());
    }

    public void method_14089(class_3222 player) {
        if (hostPlayers.remove(player)) host.Out.print("hud", "bossbar " + hostName.getString() + " hidden from " + player.hostName());
    }

    public void method_14094() { for (class_3222 p : new ArrayList<>(hostPlayers)) method_14089(p); }

    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(hostPlayers); }
}

/*
 * Every 100 server ticks, at an offset of 37, it first runs CorruptionRage.apply. Then, for each
 * online player whose client accepts GlitchHeatPayload, it computes a heat value from the world's
 * corruption, nearby rifts, the green moon, nearby living bosses, an Observer watching that
 * player, a level check and whether the player is in the Glitch dimension. It sends that value
 * with the raw corruption to the client. Players for whom method_7325 is false then receive guide
 * awards and hints based on the same surroundings. Players without the payload type get neither
 * heat nor hints.
 */
package com.lannelio.world;

import com.lannelio.core.GlitchHeat;
import com.lannelio.entity.Observer;
import com.lannelio.entity.OriginalError;
import com.lannelio.entity.Titan;
import com.lannelio.network.GlitchHeatPayload;
import com.lannelio.registry.ModEffects;
import com.lannelio.registry.ModItems;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Per-player glitch "heat", computed server-side and sent to clients every five
 * seconds. Also where player-facing hints and guide awards are handed out. */
public final class GlitchHeatTracker {
    private GlitchHeatTracker() {}

    public static void tick(MinecraftServer server) {
        // The remainder 37 makes this fire at ticks 37, 137, 237 and so on, once every 100 ticks.
        if (server.method_3780() % 100 != 37) return;
        CorruptionRage.apply(server);
        LannelioWorldData data = LannelioWorldData.get(server);
        for (class_3222 p : server.method_3760().method_14571()) {
            if (!NetworkManager.canPlayerReceive(p, GlitchHeatPayload.TYPE)) continue;
            class_3218 level = p.method_51469();
            // One box, grown by 64 blocks, serves both the heat boss flag and the later Titan and
            // boss hints.
            class_238 box = p.method_5829().method_1014(64);
            boolean boss = !level.method_8390(Titan.class, box, class_1309::method_5805).isEmpty()
                    || !level.method_8390(OriginalError.class, box, class_1309::method_5805).isEmpty();
            // Only Observers whose watched() UUID equals this player's count, searched within 80
            // blocks.
            boolean observer = !level.method_8390(Observer.class,
                    p.method_5829().method_1014(80), o -> p.method_5667().equals(o.watched())).isEmpty();
            // Rift counts within 24 and 64 blocks are passed separately. The green moon counts
            // only when the player is in class_1937.field_25179.
            float heat = GlitchHeat.heat(
                    data.corruption().value(),
                    (int) data.riftsNear(level.method_27983(), p.method_24515(), 24),
                    (int) data.riftsNear(level.method_27983(), p.method_24515(), 64),
                    data.greenMoonActive() && level.method_27983() == class_1937.field_25179,
                    boss, observer, level.method_23886(),
                    GlitchDimension.isGlitch(level));
            NetworkManager.sendToPlayer(p, new GlitchHeatPayload(heat, data.corruption().value()));
            // The heat is sent first, so the following hints and awards are handed out only to
            // players for whom method_7325 is false.
            if (p.method_7325()) continue;

            // Suggerimenti e traguardi della guida.
            if (data.riftsNear(level.method_27983(), p.method_24515(), 24) > 0) {
                Guide.award(p, "see_rift");
                Guide.hint(p, Guide.Hint.RIFT);
            }
            if (p.method_6059(ModEffects.glitched())) {
                Guide.award(p, "glitched");
                Guide.hint(p, Guide.Hint.GLITCHED);
            }
            if (!level.method_8390(Titan.class, box, class_1309::method_5805).isEmpty()) {
                Guide.hint(p, Guide.Hint.TITAN);
            }
            if (!level.method_8390(OriginalError.class, box, class_1309::method_5805).isEmpty()) {
                Guide.hint(p, Guide.Hint.BOSS);
            }
            if (observer) Guide.hint(p, Guide.Hint.OBSERVER);
            if (GlitchDimension.isGlitch(level)) Guide.hint(p, Guide.Hint.DIMENSION);
            // Looks for a stack of the fragment item anywhere in the inventory.
            if (p.method_31548().method_7379(new class_1799(ModItems.GLITCH_FRAGMENT.get()))) {
                Guide.hint(p, Guide.Hint.FRAGMENT);
            }
        }
    }
}

// Stand-in for Minecraft's ParticleManager (class_702): keeps the client particles; creates them through the factories registered per type, ticks them, draws them to the frame recorder and prints what spawned each tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class class_702 {
    private static final int MAX = 16384;
    private final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
    private final List<class_703> particles = new ArrayList<>();
    private final Map<String, Integer> spawned = new LinkedHashMap<>();
    private final Map<String, int[]> bursts = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random(7);
    private int ticks;
    private class_638 world;

    public void hostSetWorld(class_638 world) {
        this.world = world;
        particles.clear();
    }

    /** Gives a particle type its factory, built from the type's sprite set. */
    public <T extends class_2394> void hostRegisterFactory(class_2396<T> type, Function<class_4002, class_707<T>> factory) {
        class_2960 id = type.hostId();
        class_2960 texture = id == null ? null : class_2960.method_60655(id.method_12836(), "particle/" + id.method_12832());
        class_4002 sprites = () -> texture;
        factories.put(type, factory.apply(sprites));
    }

    /** A particle spawned on the client (ClientWorld.addParticle); types without a factory get a plain particle. */
    @SuppressWarnings("unchecked")
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        if (world == null) {
            return null;
        }
        class_2396<?> type = effect.method_10295();
        class_707<class_2394> factory = (class_707<class_2394>) factories.get(type);
        class_703 p = factory != null ? factory.method_3090(effect, world, x, y, z, vx, vy, vz)
                : new HostPlain(world, x, y, z, vx, vy, vz);
        if (p != null) {
            if (particles.size() >= MAX) {
                particles.remove(0);
            }
            particles.add(p);
            spawned.merge(String.valueOf(type), 1, Integer::sum);
        }
        return p;
    }

    /** A particle packet from the server: with count 0 one particle moving at delta * speed, else count spread by delta. */
    public void hostFromServer(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (count == 0) {
            method_3056(effect, x, y, z, dx * speed, dy * speed, dz * speed);
        }
        for (int i = 0; i < count; i++) {
            method_3056(effect, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
    }

    public void hostTick() {
        for (class_703 p : new ArrayList<>(particles)) {
            p.method_3070();
        }
        particles.removeIf(p -> !p.hostAlive());
        hostReport();
    }

    /** Prints a type's first spawns, then (once it has been quiet for a second) how many it spawned in all. */
    private void hostReport() {
        ticks++;
        StringBuilder started = new StringBuilder();
        spawned.forEach((id, n) -> {
            int[] burst = bursts.get(id);
            if (burst == null) {
                bursts.put(id, new int[]{n, n, ticks, ticks});
                started.append(' ').append(id).append(" x").append(n);
            } else {
                burst[1] += n;
                burst[3] = ticks;
            }
        });
        spawned.clear();
        if (started.length() > 0) {
            host.Out.print("particle", "client" + started);
        }
        bursts.entrySet().removeIf(e -> {
            int[] b = e.getValue();
            if (ticks - b[3] < 20) {
                return false;
            }
            if (b[1] > b[0]) {
                host.Out.print("particle", "client " + e.getKey() + " x" + b[1] + " over " + (b[3] - b[2] + 1) + " ticks");
            }
            return true;
        });
    }

    /** Draws every live particle into the recorder, one layer per texture. */
    public void hostRender(class_4597 buffers, class_4184 camera, float tickDelta) {
        for (class_703 p : particles) {
            class_2960 tex = p instanceof class_4003 s && s.hostTexture() != null ? s.hostTexture()
                    : class_2960.method_60656("particle/generic");
            class_1921 layer = class_1921.hostOf(p.method_18122().hostName(), tex);
            p.method_3074(buffers.getBuffer(layer), camera, tickDelta);
        }
    }

    public List<class_703> hostParticles() {
        return particles;
    }

    public String method_3052() {
        return String.valueOf(particles.size());
    }

    /** The particle the host makes for a type with no registered factory: moves with its velocity and fades out. */
    static final class HostPlain extends class_4003 {
        HostPlain(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
            super(world, x, y, z, vx, vy, vz);
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.field_17828;
        }
    }
}

// Stand-in for Minecraft's World/Level (class_1937): keeps one dimension's changed blocks, block entities and entities in maps over a flat world made on demand; ticks time (skipping the night when every player sleeps), entities, block-entity tickers and random ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();

    protected final MinecraftServer hostServer;
    protected final class_5321<class_1937> hostKey;
    protected final hostDimension hostDim;
    /** Storage shared with a client view of the same level. */
    protected final hostStorage hostData;

    protected class_1937(MinecraftServer server, class_5321<class_1937> key, hostDimension dim) {
        this.hostServer = server;
        this.hostKey = key;
        this.hostDim = dim;
        this.hostData = new hostStorage();
        this.field_9236 = false;
    }

    /** A client-side view that reads and writes the same blocks and entities as the given level (block entities: see class_638). */
    protected class_1937(class_1937 shared) {
        this.hostServer = shared.hostServer;
        this.hostKey = shared.hostKey;
        this.hostDim = shared.hostDim;
        this.hostData = shared.hostData;
        this.field_9236 = true;
    }

    /** A dimension's shape: height range, flat layers (bottom up), fixed time, sky light. */
    public static final class hostDimension {
        public final int minY;
        public final int height;
        public final List<class_2680> layers;
        public final Long fixedTime;
        public final boolean skyLight;
        public final int seaLevel;
        public final class_5321<class_1959> biome;

        public hostDimension(int minY, int height, List<class_2680> layers, Long fixedTime, boolean skyLight, int seaLevel,
                class_5321<class_1959> biome) {
            this.minY = minY;
            this.height = height;
            this.layers = layers;
            this.fixedTime = fixedTime;
            this.skyLight = skyLight;
            this.seaLevel = seaLevel;
            this.biome = biome;
        }

        /** bedrock y=-64, stone to y=-1, dirt 0..2, grass y=3. */
        public static hostDimension overworld() {
            List<class_2680> layers = new ArrayList<>();
            layers.add(class_2246.field_9987.method_9564());
            for (int y = -63; y <= -1; y++) layers.add(class_2246.field_10340.method_9564());
            for (int y = 0; y <= 2; y++) layers.add(class_2246.hostDIRT.method_9564());
            layers.add(class_2246.field_10219.method_9564());
            return new hostDimension(-64, 384, layers, null, true, 63, class_1972.field_9451);
        }
    }

    /** The changed blocks, block entities, entities and clock of a level. */
    public static final class hostStorage {
        final Map<Long, class_2680> blocks = new HashMap<>();
        final Map<Long, Integer> columnTop = new HashMap<>();
        final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
        final Set<Long> randomTicking = new HashSet<>();
        final Set<Long> lights = new HashSet<>();
        final List<class_1297> entities = new ArrayList<>();
        final Map<UUID, class_1297> byUuid = new HashMap<>();
        long time;
        long timeOfDay;
    }

    // ---- identity -------------------------------------------------------------------------

    public class_5321<class_1937> method_27983() { return hostKey; }

    /** The server of a server level; null on a client view, as in the game. */
    @Nullable
    public MinecraftServer method_8503() { return field_9236 ? null : hostServer; }

    public hostDimension hostDimension() { return hostDim; }

    public class_5819 method_8409() { return field_9229; }

    public class_1928 method_8450() { return hostServer.hostGameRules(); }

    public class_1267 method_8407() { return hostServer.hostDifficulty(); }

    public class_1266 method_8404(class_2338 pos) {
        // The inhabited time and moon size are passed as zero, so only difficulty and time of day
        // vary; the game fills them from the chunk's inhabited time and the current moon size.
        return new class_1266(method_8407(), hostData.timeOfDay, 0L, 0f);
    }

    public class_5455 method_30349() { return class_5455.hostInstance(); }

    public class_2784 method_8621() { return class_2784.hostINSTANCE; }

    // ---- time and light -------------------------------------------------------------------

    public long method_8510() { return hostData.time; }

    /**
     * Returns the dimension's fixed time where it has one; the game's getTimeOfDay always returns
     * the stored level clock and uses the fixed time only for the sky angle.
     */
    public long method_8532() { return hostDim.fixedTime != null ? hostDim.fixedTime : hostData.timeOfDay; }

    public void hostSetTimeOfDay(long time) { hostData.timeOfDay = time; }

    /** The level's own day clock (even where the dimension shows a fixed time). */
    public long hostDayTime() { return hostData.timeOfDay; }

    public boolean method_23886() {
        if (!hostDim.skyLight) return false;
        long t = Math.floorMod(method_8532(), 24000L);
        return t >= 13000L && t < 23000L;
    }

    /** 0 by day, 11 by night; between them during dusk and dawn. */
    public int hostSkyDarkness() {
        // Rain and thunder are ignored here, while the game's sky darkness also rises with
        // weather. For example, t = 12900 gives 900 * 11 / 1800 = 5.
        if (!hostDim.skyLight) return 0;
        long t = Math.floorMod(method_8532(), 24000L);
        if (t >= 13800 && t < 22200) return 11;
        if (t >= 12000 && t < 13800) return (int) ((t - 12000) * 11 / 1800);
        if (t >= 22200) return (int) ((24000 - t) * 11 / 1800);
        return 0;
    }

    /** Sky: 15 where nothing solid is above; block: the brightest light source nearby less its distance. */
    public int method_8314(class_1944 type, class_2338 pos) {
        // No light spreads or is stored: sky light is 15 or 0 by the heightmap, and block light is
        // luminance less Manhattan distance through any blocks. The game runs a lighting engine
        // that floods light around obstacles.
        if (type == class_1944.field_9284) {
            return method_8311(pos) ? 15 : 0;
        }
        int best = 0;
        for (long l : hostData.lights) {
            class_2338 p = class_2338.method_10092(l);
            int d = Math.abs(p.method_10263() - pos.method_10263()) + Math.abs(p.method_10264() - pos.method_10264())
                    + Math.abs(p.method_10260() - pos.method_10260());
            best = Math.max(best, method_8320(p).hostLuminance() - d);
        }
        return Math.max(0, best);
    }

    /** Nothing that blocks movement or holds fluid above the position. */
    public boolean method_8311(class_2338 pos) {
        return hostDim.skyLight && pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
    }

    public int method_22339(class_2338 pos) {
        return Math.max(method_8314(class_1944.field_9284, pos) - hostSkyDarkness(), method_8314(class_1944.hostBLOCK, pos));
    }

    // ---- heights --------------------------------------------------------------------------

    public int method_31607() { return hostDim.minY; }

    public int method_31600() { return hostDim.minY + hostDim.height; }

    public int method_8615() { return hostDim.seaLevel; }

    public boolean method_31601(int y) { return y < method_31607() || y >= method_31600(); }

    public boolean method_31606(class_2338 pos) { return method_31601(pos.method_10264()); }

    public boolean method_8477(class_2338 pos) { return method_8621().method_11952(pos); }

    @Override
    public boolean method_22340(class_2338 pos) { return method_8477(pos); }

    /**
     * Every chunk counts as loaded here, whatever the position.
     */
    public boolean method_39425(long chunkPos) { return true; }

    /** Loads the chunk column (every column is there already). */
    public void method_8497(int chunkX, int chunkZ) {}

    /** One above the highest block of the column that counts for this heightmap. */
    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = Math.max(method_31607() + hostDim.layers.size() - 1,
                hostData.columnTop.getOrDefault(column(x, z), Integer.MIN_VALUE));
        top = Math.min(top, method_31600() - 1);
        for (int y = top; y >= method_31607(); y--) {
            class_2338 p = new class_2338(x, y, z);
            if (type.hostCounts(method_8320(p), this, p)) return y + 1;
        }
        return method_31607();
    }

    public class_2338 method_43126() {
        // The spawn point is worked out from the top of column 0,0 on each call; the game returns
        // a stored spawn position.
        int y = method_8624(class_2902.class_2903.field_13203, 0, 0);
        return new class_2338(0, y, 0);
    }

    private static long column(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    // ---- blocks ---------------------------------------------------------------------------

    private class_2680 generated(int y) {
        int i = y - hostDim.minY;
        if (i < 0 || i >= hostDim.layers.size()) return class_2246.field_10124.method_9564();
        return hostDim.layers.get(i);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (method_31606(pos)) return class_2246.field_10124.method_9564();
        class_2680 s = hostData.blocks.get(pos.method_10063());
        return s != null ? s : generated(pos.method_10264());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /** Puts the state in; calls the old block's replace hook and the new block's add hook, makes or updates the block entity. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // No neighbour or shape updates run for any flag; in the game, flag 1 notifies neighbours
        // and shape updates follow unless flag 16 is set.
        if (method_31606(pos)) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        long key = pos.method_10063();
        if (state == generated(pos.method_10264())) hostData.blocks.remove(key);
        else hostData.blocks.put(key, state);
        if (!state.method_26215()) {
            long col = column(pos.method_10263(), pos.method_10260());
            hostData.columnTop.merge(col, pos.method_10264(), Math::max);
        }
        if (state.hostRandomTicks()) hostData.randomTicking.add(key); else hostData.randomTicking.remove(key);
        if (state.hostLuminance() > 0) hostData.lights.add(key); else hostData.lights.remove(key);
        boolean moved = (flags & 64) != 0;
        if (!field_9236) old.method_26204().hostReplaced(old, this, pos, state, moved);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = hostData.blockEntities.get(key);
            if (be != null && be.method_11017().hostSupports(state)) {
                be.hostSetCachedState(state);
            } else {
                if (be != null) method_8544(pos);
                class_2586 made = provider.method_10123(pos, state);
                if (made != null) hostAddBlockEntity(made);
            }
        }
        if (!field_9236) state.method_26204().hostAdded(state, this, pos, old, (flags & 1) != 0);
        if (!field_9236 && (flags & 2) != 0) method_8413(pos, old, state, flags);
        return true;
    }

    /** Replaces the block with its fluid (air or water); drops nothing. */
    public boolean method_8650(class_2338 pos, boolean move) {
        class_3610 fluid = method_8316(pos);
        // Flowing fluid turns into air here; the game puts back the fluid's own block state, so
        // flowing water stays as water with its level.
        class_2680 next = fluid.method_15769() || !fluid.hostStill() ? class_2246.field_10124.method_9564()
                : (fluid.hostFluid() == class_3612.field_15910 ? class_2246.field_10382 : class_2246.hostLAVA).method_9564();
        return method_8652(pos, next, 3 | (move ? 64 : 0));
    }

    /** Breaks the block; with drop, its loot falls as item entities. */
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breaker) {
        // No break particles, sound or game event are raised; the game sends the block-break world
        // event and emits a game event.
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop && this instanceof class_3218 server) {
            class_2248.hostDrop(this, pos, class_2248.method_9562(state, server, pos, method_8321(pos)));
        }
        return method_8650(pos, false);
    }

    /** Tells clients the block changed (a server level sends its block entity's update; see class_3218). */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    // ---- block entities -------------------------------------------------------------------

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return hostData.blockEntities.get(pos.method_10063());
    }

    public void hostAddBlockEntity(class_2586 be) {
        long key = be.method_11016().method_10063();
        class_2586 old = hostData.blockEntities.put(key, be);
        if (old != null && old != be) old.method_11012();
        be.hostSetWorld(this);
        be.hostCancelRemoval();
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = hostData.blockEntities.remove(pos.method_10063());
        if (be != null) be.method_11012();
    }

    public List<class_2586> hostBlockEntities() { return new ArrayList<>(hostData.blockEntities.values()); }

    /** Runs each block entity's ticker with this level (client tickers on a client view). */
    public void hostTickBlockEntities() {
        for (class_2586 be : hostBlockEntities()) {
            if (be.hostIsRemoved()) continue;
            class_2680 state = be.method_11010();
            if (state.method_26204() instanceof class_2343 provider) {
                tickOne(provider, state, be);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickOne(class_2343 provider, class_2680 state, T be) {
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) be.method_11017());
        if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
    }

    // ---- entities -------------------------------------------------------------------------

    /** Adds the entity (and makes this its level); false if it is removed or already here. */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || hostData.byUuid.containsKey(entity.method_5667())) return false;
        entity.hostSetWorld(this);
        hostData.entities.add(entity);
        hostData.byUuid.put(entity.method_5667(), entity);
        return true;
    }

    public boolean hostAddEntity(class_1297 entity) { return method_8649(entity); }

    /** Called by an entity when it is removed (discard, death, dimension change). */
    public void hostRemoved(class_1297 entity) {
        hostData.entities.remove(entity);
        hostData.byUuid.remove(entity.method_5667(), entity);
    }

    @Nullable
    public class_1657 method_18470(@Nullable UUID uuid) {
        class_1297 e = uuid == null ? null : hostData.byUuid.get(uuid);
        return e instanceof class_1657 p && !p.method_31481() ? p : null;
    }

    @Nullable
    public class_1297 method_8469(int id) {
        for (class_1297 e : hostData.entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1297> hostEntities() { return new ArrayList<>(hostData.entities); }

    @Nullable
    public class_1297 hostEntity(UUID uuid) { return hostData.byUuid.get(uuid); }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : hostData.entities) if (e instanceof class_1657 p && !p.method_31481()) out.add(p);
        return out;
    }

    static boolean intersects(class_238 a, class_238 b) {
        return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323 && a.field_1322 < b.field_1325
                && a.field_1325 > b.field_1322 && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : hostData.entities) {
            if (!type.isInstance(e) || e.method_31481() || !intersects(e.method_5829(), box)) continue;
            T t = type.cast(e);
            if (predicate.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : hostData.entities) {
            if (e.method_5864() == type && !e.method_31481() && predicate.test((T) e)) out.add((T) e);
        }
        return out;
    }

    @Nullable
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            if (p.method_7325() || (ignoreCreative && p.method_7337())) continue;
            double d = p.method_5649(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    @Nullable
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, false);
    }

    /** No block's collision shape overlaps the box. */
    public boolean method_8587(@Nullable class_1297 entity, class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.floor(box.field_1320 - 1e-7);
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.floor(box.field_1325 - 1e-7);
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.floor(box.field_1324 - 1e-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 p = new class_2338(x, y, z);
                    class_265 shape = method_8320(p).method_26220(this, p);
                    if (shape.method_1110()) continue;
                    // Each block's shape counts as its whole bounding box, so stairs, slabs with
                    // gaps or other hollow shapes block more space than in the game, which tests
                    // the exact voxel shape.
                    class_238 b = shape.method_1107();
                    if (intersects(new class_238(b.field_1323 + x, b.field_1322 + y, b.field_1321 + z,
                            b.field_1320 + x, b.field_1325 + y, b.field_1324 + z), box)) return false;
                }
            }
        }
        // Solid entities (method_30948, e.g. a boat) block others too, unless the mover already overlaps them.
        if (entity != null) {
            for (class_1297 e : hostData.entities) {
                if (e != entity && e.method_30948() && !e.method_31481() && intersects(e.method_5829(), box)
                        && !intersects(e.method_5829(), entity.method_5829())) return false;
            }
        }
        return true;
    }

    /** Steps along the ray; the first block whose shape (collider or outline; fluids if asked) is not empty is the hit. */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.hostStart();
        class_243 to = context.hostEnd();
        class_243 d = to.method_1020(from);
        double len = d.method_1033();
        // The ray is sampled every 0.05 blocks and tested against each shape's bounding box, so
        // thin shapes or corners between samples can be missed; the game walks every block the ray
        // crosses and tests the exact shape.
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        class_2338 cur = class_2338.method_49638(from);
        class_2338 before = cur;
        for (int i = 0; i <= steps; i++) {
            class_243 at = from.method_1019(d.method_1021((double) i / steps));
            class_2338 p = class_2338.method_49638(at);
            if (!p.equals(cur)) {
                before = cur;
                cur = p;
            }
            class_2680 s = method_8320(p);
            class_265 shape = context.hostShape(s, this, p);
            boolean hit = (!shape.method_1110() && inside(shape.method_1107(), at, p))
                    || (context.hostFluids() && !s.method_26227().method_15769());
            if (hit) return new class_3965(at, hostSide(before, p), p, before.equals(p));
        }
        // A miss always reports the up side; the game takes the side from the direction of the
        // ray.
        return class_3965.hostMiss(to, class_2350.field_11036, class_2338.method_49638(to));
    }

    private static boolean inside(class_238 box, class_243 at, class_2338 p) {
        double x = at.field_1352 - p.method_10263(), y = at.field_1351 - p.method_10264(), z = at.field_1350 - p.method_10260();
        return x >= box.field_1323 && x <= box.field_1320 && y >= box.field_1322 && y <= box.field_1325 && z >= box.field_1321 && z <= box.field_1324;
    }

    /** The face of p the ray came in through, from the block it was in before. */
    private static class_2350 hostSide(class_2338 before, class_2338 p) {
        if (before.method_10264() != p.method_10264()) return class_2350.hostByName(before.method_10264() > p.method_10264() ? "up" : "down");
        if (before.method_10263() != p.method_10263()) return class_2350.hostByName(before.method_10263() > p.method_10263() ? "east" : "west");
        return class_2350.hostByName(before.method_10260() > p.method_10260() ? "south" : "north");
    }

    // ---- sounds, particles, events -----------------------------------------------------------

    static String fmt(double x, double y, double z) {
        return String.format(java.util.Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
    }

    static String soundId(class_3414 sound) {
        class_2960 id = class_7923.field_41172.method_10221(sound);
        return id != null ? id.toString() : String.valueOf(sound);
    }

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        // Only a line is printed; the excluded player, category, volume and pitch are ignored, and
        // no player is sent the sound as in the game.
        host.Out.print("sound", soundId(sound) + " at " + fmt(x, y, z));
    }

    /** A sound only this client hears. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        if (field_9236) host.Out.print("sound", soundId(sound) + " at " + fmt(x, y, z));
    }

    /** A client-side particle; a server level ignores it. */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {}

    public void method_8421(class_1297 entity, byte status) {}

    // ---- tick -----------------------------------------------------------------------------

    /** One game tick: clock, entities, block-entity tickers, random ticks. */
    private int hostSleepTicks;

    public void hostTick() {
        hostData.time++;
        if (method_8450().method_8355(class_1928.hostDO_DAYLIGHT_CYCLE)) hostData.timeOfDay++;
        for (class_1297 e : hostEntities()) {
            if (!e.method_31481() && e.method_37908() == this) e.method_5773();
        }
        hostTickBlockEntities();
        // Night is skipped only when every player sleeps for 100 ticks of this level; the game
        // uses the sleeping-percentage rule, requires each player to have slept long enough and
        // also resets the weather.
        if (this instanceof class_3218 && !method_18456().isEmpty() && method_18456().stream().allMatch(class_1657::method_6113)) {
            if (++hostSleepTicks >= 100) {
                hostData.timeOfDay += 24000L - Math.floorMod(hostData.timeOfDay, 24000L);
                for (class_1657 p : method_18456()) p.method_7358(false, true);
            }
        } else {
            hostSleepTicks = 0;
        }
        int speed = method_8450().hostInt(class_1928.hostRANDOM_TICK_SPEED);
        if (speed > 0 && this instanceof class_3218 server) {
            for (long key : new ArrayList<>(hostData.randomTicking)) {
                // Each random-ticking block is ticked with chance speed/4096, where the game picks
                // speed random positions in each 16x16x16 section; with the default 3 both give a
                // block about 3/4096 per tick. Random fluid ticks are not run.
                if (field_9229.method_43048(4096) >= speed) continue;
                class_2338 p = class_2338.method_10092(key);
                class_2680 s = method_8320(p);
                if (s.hostRandomTicks()) s.method_26204().hostRandomTick(s, server, p, field_9229);
            }
        }
    }

    // ---- save -----------------------------------------------------------------------------

    /** Changed blocks, block entities, entities (players aside) and clock as NBT. */
    public class_2487 hostSave() {
        class_2487 out = new class_2487();
        out.method_10544("Time", hostData.time);
        out.method_10544("DayTime", hostData.timeOfDay);
        class_2499 blocks = new class_2499();
        for (Map.Entry<Long, class_2680> e : hostData.blocks.entrySet()) {
            class_2487 b = new class_2487();
            b.method_10544("p", e.getKey());
            b.method_10582("s", e.getValue().hostString());
            blocks.add(b);
        }
        out.method_10566("Blocks", blocks);
        class_2499 bes = new class_2499();
        for (class_2586 be : hostData.blockEntities.values()) bes.add(be.hostSave(method_30349()));
        out.method_10566("BlockEntities", bes);
        class_2499 entities = new class_2499();
        for (class_1297 e : hostData.entities) if (!(e instanceof class_1657) && !e.method_31481()) entities.add(e.hostSave());
        out.method_10566("Entities", entities);
        return out;
    }

    public void hostLoad(class_2487 in) {
        hostData.time = in.method_10537("Time");
        hostData.timeOfDay = in.method_10537("DayTime");
        for (class_2520 el : in.method_10554("Blocks", 10)) {
            class_2487 b = (class_2487) el;
            try {
                class_2680 s = class_2680.hostParse(b.method_10558("s"));
                class_2338 p = class_2338.method_10092(b.method_10537("p"));
                hostData.blocks.put(p.method_10063(), s);
                if (!s.method_26215()) hostData.columnTop.merge(column(p.method_10263(), p.method_10260()), p.method_10264(), Math::max);
                if (s.hostRandomTicks()) hostData.randomTicking.add(p.method_10063());
                if (s.hostLuminance() > 0) hostData.lights.add(p.method_10063());
            } catch (IllegalArgumentException e) {
                host.Out.print("error", "Skipped saved block: " + e.getMessage());
            }
        }
        for (class_2520 el : in.method_10554("BlockEntities", 10)) {
            class_2487 tag = (class_2487) el;
            class_2338 p = new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z"));
            class_2586 be = class_2586.hostLoad(p, method_8320(p), tag, method_30349());
            if (be != null) hostAddBlockEntity(be);
        }
        for (class_2520 el : in.method_10554("Entities", 10)) {
            class_1297 e = class_1299.hostLoad((class_2487) el, this);
            if (e != null) method_8649(e);
        }
    }
}

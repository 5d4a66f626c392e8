// Stand-in for Minecraft's Entity (class_1297): position, velocity with simple ground, synced data, name, NBT save/load, removal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1297 {
    /** Why an entity left its world; only killed/discarded ones are destroyed for good. */
    public enum class_5529 {
        field_26998(true), hostDISCARDED(true), hostUNLOADED(false), hostCHANGED_DIMENSION(false);
        private final boolean destroy;
        class_5529(boolean destroy) { this.destroy = destroy; }
        public boolean method_31486() { return destroy; }
    }

    private static int hostNextId = 1;

    private final class_1299<?> hostType;
    private class_1937 hostWorld;
    private final int hostId = hostNextId++;
    public final class_5819 field_5974 = class_5819.method_43047();
    /**
     * This stub builds the UUID from two raw random longs, while Minecraft gives entities a
     * version-4 UUID with the version and variant bits set.
     */
    private UUID hostUuid = new UUID(field_5974.method_43055(), field_5974.method_43055());
    protected final class_2945 field_6011;
    public boolean field_5960;
    public int field_6012;
    public boolean field_6037;
    public int field_6008;
    public double field_6014, field_6036, field_5969, field_6038, field_5971, field_5989;
    public float field_5982, field_6004;
    private double hostX, hostY, hostZ;
    private class_243 hostVelocity = class_243.field_1353;
    private float hostYaw, hostPitch;
    private boolean hostOnGround, hostNoGravity, hostInvisible, hostNameVisible, hostHorizontalCollision;
    private boolean hostInWater, hostSubmerged;
    @Nullable private class_2561 hostCustomName;
    private class_4048 hostDims;
    private class_238 hostBox;
    @Nullable private class_5529 hostRemoval;
    private int hostPortalCooldown;
    private int hostAir = 300;
    public float hostFallDistance;
    private double hostStepDistance;

    public class_1297(class_1299<?> type, class_1937 world) {
        hostType = type;
        hostWorld = world;
        hostDims = type.method_18386();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        field_6011 = builder.hostBuild();
        method_5814(0, 0, 0);
    }

    // ---- identity, world ----
    public class_1299<?> method_5864() { return hostType; }
    public class_1937 method_37908() { return hostWorld; }
    public void hostSetWorld(class_1937 world) { hostWorld = world; }
    public int method_5628() { return hostId; }
    public UUID method_5667() { return hostUuid; }
    public void method_5826(UUID uuid) { hostUuid = uuid; }
    public class_5819 method_59922() { return field_5974; }
    public class_8109 method_48923() { return class_8109.hostInstance(); }
    protected abstract void method_5693(class_2945.class_9222 builder);
    /**
     * This body is empty in the stub, while Minecraft's Entity recalculates its dimensions when
     * the tracked pose changes.
     */
    public void method_5674(class_2940<?> key) {}

    // ---- position, rotation, size ----
    public double method_23317() { return hostX; }
    public double method_23318() { return hostY; }
    public double method_23321() { return hostZ; }
    public int method_31478() { return class_3532.method_15357(hostY); }
    public class_243 method_19538() { return new class_243(hostX, hostY, hostZ); }
    public class_2338 method_24515() { return class_2338.method_49637(hostX, hostY, hostZ); }
    public class_243 method_30950(float delta) {
        return new class_243(field_6014 + (hostX - field_6014) * delta, field_6036 + (hostY - field_6036) * delta,
                field_5969 + (hostZ - field_5969) * delta);
    }
    public double method_23320() { return hostY + hostDims.hostEye(); }
    public class_243 method_33571() { return new class_243(hostX, method_23320(), hostZ); }
    public double method_23319() { return hostY + hostDims.hostHeight() * field_5974.method_43058(); }
    public double method_23322(double scale) { return hostX + hostDims.hostWidth() * (2 * field_5974.method_43058() - 1) * scale; }
    public double method_23325(double scale) { return hostZ + hostDims.hostWidth() * (2 * field_5974.method_43058() - 1) * scale; }
    public float method_36454() { return hostYaw; }
    public float method_36455() { return hostPitch; }
    public void method_36456(float yaw) { hostYaw = yaw; }
    public void method_36457(float pitch) { hostPitch = Math.max(-90f, Math.min(90f, pitch)); }
    public float method_17681() { return hostDims.hostWidth(); }
    public float method_17682() { return hostDims.hostHeight(); }
    /**
     * This stub always returns standing, while Minecraft's Entity reads the pose from its tracked
     * data.
     */
    public class_4050 method_18376() { return class_4050.hostSTANDING; }
    public class_4048 method_18377(class_4050 pose) { return hostType.method_18386(); }
    public void method_18382() {
        hostDims = method_18377(method_18376());
        hostBox = hostDims.method_30757(method_19538());
    }
    public class_238 method_5829() { return hostBox; }

    public void method_5814(double x, double y, double z) {
        hostX = x; hostY = y; hostZ = z;
        hostBox = hostDims.method_30757(new class_243(x, y, z));
    }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw); method_36457(pitch);
        field_6014 = field_6038 = x; field_6036 = field_5971 = y; field_5969 = field_5989 = z;
        field_5982 = yaw; field_6004 = pitch;
    }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, hostYaw, hostPitch); }
    public void method_38785() { hostFallDistance = 0; }

    public class_243 method_18798() { return hostVelocity; }
    public void method_18799(class_243 v) { hostVelocity = v; }
    public void method_18800(double x, double y, double z) { hostVelocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { hostVelocity = hostVelocity.method_1031(x, y, z); }
    public boolean method_24828() { return hostOnGround; }
    public void method_24830(boolean onGround) { hostOnGround = onGround; }
    public boolean hostHorizontalCollision() { return hostHorizontalCollision; }
    public void method_5875(boolean noGravity) { hostNoGravity = noGravity; }
    public boolean hostNoGravity() { return hostNoGravity; }
    public boolean method_5767() { return hostInvisible; }
    public void method_5648(boolean invisible) { hostInvisible = invisible; }

    public class_243 method_5720() { return hostRotation(hostPitch, hostYaw); }
    /**
     * This stub ignores the tick delta, while Minecraft's Entity interpolates between the previous
     * and current pitch and yaw.
     */
    public class_243 method_5828(float delta) { return method_5720(); }
    protected static class_243 hostRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public void method_5724(float speed, class_243 input) {
        double len = input.method_1027();
        if (len < 1.0E-7) return;
        class_243 v = (len > 1 ? input.method_1029() : input).method_1021(speed);
        double s = Math.sin(Math.toRadians(hostYaw)), c = Math.cos(Math.toRadians(hostYaw));
        hostVelocity = hostVelocity.method_1031(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s);
    }

    public double method_5649(double x, double y, double z) {
        double dx = hostX - x, dy = hostY - y, dz = hostZ - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5858(class_1297 other) { return method_5649(other.hostX, other.hostY, other.hostZ); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    /** Moves by the given offset; blocks stop each axis (Y, then X, then Z) through the world's collision test. */
    public void method_5784(class_1313 type, class_243 move) {
        if (field_5960 || hostWorld == null) {
            method_5814(hostX + move.field_1352, hostY + move.field_1351, hostZ + move.field_1350);
            return;
        }
        double dy = hostAxis(0, move.field_1351, 0), dx = hostAxis(move.field_1352, 0, 0), dz = hostAxis(0, 0, move.field_1350);
        boolean hitX = dx != move.field_1352, hitZ = dz != move.field_1350, hitY = dy != move.field_1351;
        hostHorizontalCollision = hitX || hitZ;
        hostOnGround = hitY && move.field_1351 < 0;
        if (hitX || hitY || hitZ) hostVelocity = new class_243(hitX ? 0 : hostVelocity.field_1352, hitY ? 0 : hostVelocity.field_1351,
                hitZ ? 0 : hostVelocity.field_1350);
        if (dy < 0) hostFallDistance -= (float) dy;
        if (hostOnGround && hostFallDistance > 0) {
            float fall = hostFallDistance;
            hostFallDistance = 0;
            method_5747(fall, 1.0f, method_48923().hostFall());
        }
        if (hostOnGround) {
            hostStepDistance += Math.sqrt(dx * dx + dz * dz);
            if (hostStepDistance > 1.6) {
                hostStepDistance = 0;
                class_2338 below = method_24515().method_10074();
                method_5712(below, hostWorld.method_8320(below));
            }
        }
    }

    private double hostAxis(double dx, double dy, double dz) {
        if (dx == 0 && dy == 0 && dz == 0) return 0;
        if (hostWorld.method_8587(this, hostBox.method_989(dx, dy, dz))) {
            method_5814(hostX + dx, hostY + dy, hostZ + dz);
            return dx + dy + dz;
        }
        double lo = 0, hi = 1;
        for (int i = 0; i < 8; i++) {
            double mid = (lo + hi) / 2;
            if (hostWorld.method_8587(this, hostBox.method_989(dx * mid, dy * mid, dz * mid))) lo = mid; else hi = mid;
        }
        method_5814(hostX + dx * lo, hostY + dy * lo, hostZ + dz * lo);
        return (dx + dy + dz) * lo;
    }

    /**
     * This body is empty in the stub, while Minecraft's Entity plays the step sound of the block's
     * sound group.
     */
    protected void method_5712(class_2338 pos, class_2680 state) {}
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) { return false; }

    // ---- ticking ----
    public void method_5773() { hostBaseTick(); }

    protected void hostBaseTick() {
        field_6014 = field_6038 = hostX; field_6036 = field_5971 = hostY; field_5969 = field_5989 = hostZ;
        field_5982 = hostYaw; field_6004 = hostPitch;
        field_6012++;
        if (hostPortalCooldown > 0) hostPortalCooldown--;
        if (field_6008 > 0) field_6008--;
        hostUpdateWater();
        if (hostInWater) hostFallDistance = 0;
        if (hostWorld != null && !hostWorld.field_9236 && hostY < hostWorld.method_31607() - 64) {
            if (this instanceof class_1309) method_5643(method_48923().method_48829(), 4.0f); else method_31472();
        }
    }

    private void hostUpdateWater() {
        hostInWater = false;
        hostSubmerged = false;
        if (hostWorld == null) return;
        class_238 b = hostBox;
        int x0 = class_3532.method_15357(b.field_1323), x1 = class_3532.method_15357(b.field_1320 - 1.0E-7);
        int y0 = class_3532.method_15357(b.field_1322), y1 = class_3532.method_15357(b.field_1325 - 1.0E-7);
        int z0 = class_3532.method_15357(b.field_1321), z1 = class_3532.method_15357(b.field_1324 - 1.0E-7);
        for (int x = x0; x <= x1 && !hostInWater; x++)
            for (int y = y0; y <= y1 && !hostInWater; y++)
                for (int z = z0; z <= z1 && !hostInWater; z++)
                    hostInWater = hostIsWater(new class_2338(x, y, z));
        hostSubmerged = hostInWater && hostIsWater(class_2338.method_49637(hostX, method_23320(), hostZ));
    }

    private boolean hostIsWater(class_2338 pos) {
        return hostWorld.method_8316(pos).method_15767(class_3486.field_15517);
    }

    public boolean method_5799() { return hostInWater; }
    public boolean method_5816() { return hostInWater; }
    public boolean hostSubmerged() { return hostSubmerged; }
    public boolean method_5675() { return true; }
    public boolean method_6034() { return hostWorld != null && !hostWorld.field_9236; }
    public int method_5669() { return hostAir; }
    public void hostSetAir(int air) { hostAir = air; }
    public int method_5748() { return 300; }
    public boolean method_30230() { return hostPortalCooldown > 0; }
    public void method_51850(int ticks) { hostPortalCooldown = ticks; }
    public boolean method_61113(class_1937 from, class_1937 to) { return true; }
    public void method_5982() {}

    // ---- state ----
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5805() { return hostRemoval == null; }
    public boolean method_31481() { return hostRemoval != null; }
    @Nullable public class_5529 hostRemovalReason() { return hostRemoval; }
    public void method_31472() { method_5650(class_5529.hostDISCARDED); }
    public void method_5650(class_5529 reason) {
        if (hostRemoval != null) return;
        hostRemoval = reason;
        if (hostWorld != null) hostWorld.hostRemoved(this);
    }
    /** Clears the removal mark (a player moving between worlds). */
    public void hostUnremove() { hostRemoval = null; }
    public boolean method_7325() { return false; }
    public boolean method_5765() { return false; }
    public boolean method_5782() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_5863() { return false; }
    public void method_5697(class_1297 other) {
        if (field_5960 || other.field_5960) return;
        double dx = other.hostX - hostX, dz = other.hostZ - hostZ, d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        double k = 0.05 / Math.sqrt(d);
        if (method_5810()) method_5762(-dx / d * k, 0, -dz / d * k);
        if (other.method_5810()) other.method_5762(dx / d * k, 0, dz / d * k);
    }
    public boolean method_31746() { return true; }
    public void method_5742(class_3222 player) {}
    /**
     * The limit is fixed at 128 blocks for every entity here, since 64 * 64 * 4 is 128 squared;
     * Minecraft scales it by the bounding box's average side length and a render distance
     * multiplier.
     */
    public boolean method_5640(double sqDistance) { return sqDistance < 64 * 64 * 4; }
    public boolean method_5733() { return method_16914() && hostNameVisible; }

    // ---- names ----
    public boolean method_16914() { return hostCustomName != null; }
    @Nullable public class_2561 method_5797() { return hostCustomName; }
    public void method_5665(@Nullable class_2561 name) { hostCustomName = name; }
    public void method_5880(boolean visible) { hostNameVisible = visible; }
    public boolean method_5807() { return hostNameVisible; }
    public class_2561 method_5477() { return hostCustomName != null ? hostCustomName : class_2561.method_43471(hostType.hostTranslationKey()); }
    /**
     * This stub returns the plain name, while Minecraft's getDisplayName also applies team
     * formatting and adds a hover event.
     */
    public class_2561 method_5476() { return method_5477(); }

    // ---- sound, drops ----
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // There is no silent check in this stub, while Minecraft's Entity plays nothing for a
        // silent entity.
        if (sound != null && hostWorld != null && !hostWorld.field_9236)
            hostWorld.method_43128(null, hostX, hostY, hostZ, sound, hostSoundCategory(), volume, pitch);
    }
    protected class_3419 hostSoundCategory() { return class_3419.field_15256; }

    @Nullable public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || hostWorld == null || hostWorld.field_9236) return null;
        class_1542 item = new class_1542(hostWorld, hostX, hostY, hostZ, stack);
        hostWorld.method_8649(item);
        return item;
    }

    // ---- NBT ----
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", hostVec(hostX, hostY, hostZ));
        nbt.method_10566("Motion", hostVec(hostVelocity.field_1352, hostVelocity.field_1351, hostVelocity.field_1350));
        nbt.method_10566("Rotation", hostList(class_2520.FLOAT, hostYaw, hostPitch));
        nbt.method_25927("UUID", hostUuid);
        nbt.method_10569("Air", hostAir);
        nbt.method_10556("OnGround", hostOnGround);
        nbt.hostPutFloat("FallDistance", hostFallDistance);
        nbt.method_10569("PortalCooldown", hostPortalCooldown);
        // This stub writes the name as a plain string, where Minecraft writes the text as
        // serialized JSON.
        if (hostCustomName != null) nbt.method_10582("CustomName", hostCustomName.getString());
        if (hostNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (hostNoGravity) nbt.method_10556("NoGravity", true);
        if (hostInvisible) nbt.method_10556("Invisible", true);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("Pos")) {
            double[] p = hostNums(nbt, "Pos", "x", "y", "z");
            method_5814(p[0], p[1], p[2]);
        }
        if (nbt.method_10545("Motion")) {
            double[] m = hostNums(nbt, "Motion", "x", "y", "z");
            method_18800(m[0], m[1], m[2]);
        }
        if (nbt.method_10545("Rotation")) {
            double[] r = hostNums(nbt, "Rotation", "yaw", "pitch");
            method_36456((float) r[0]); method_36457((float) r[1]);
        }
        if (nbt.method_25928("UUID")) hostUuid = nbt.method_25926("UUID");
        if (nbt.method_10545("Air")) hostAir = nbt.method_10550("Air");
        if (nbt.method_10545("OnGround")) hostOnGround = nbt.method_10577("OnGround");
        if (nbt.method_10545("FallDistance")) hostFallDistance = (float) nbt.method_10574("FallDistance");
        if (nbt.method_10545("PortalCooldown")) hostPortalCooldown = nbt.method_10550("PortalCooldown");
        // This stub reads the value as literal text, where Minecraft parses it as serialized text
        // JSON.
        if (nbt.method_10545("CustomName")) hostCustomName = class_2561.method_43470(nbt.method_10558("CustomName"));
        if (nbt.method_10545("CustomNameVisible")) hostNameVisible = nbt.method_10577("CustomNameVisible");
        if (nbt.method_10545("NoGravity")) hostNoGravity = nbt.method_10577("NoGravity");
        if (nbt.method_10545("Invisible")) hostInvisible = nbt.method_10577("Invisible");
        field_6014 = field_6038 = hostX; field_6036 = field_5971 = hostY; field_5969 = field_5989 = hostZ;
        method_5749(nbt);
    }

    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    /** Saves this entity with its type id, as the world keeps it. */
    public class_2487 hostSave() {
        class_2487 nbt = method_5647(new class_2487());
        nbt.method_10582("id", class_1299.method_5890(hostType).toString());
        return nbt;
    }

    protected static class_2499 hostVec(double x, double y, double z) { return hostList(class_2520.DOUBLE, x, y, z); }

    protected static class_2499 hostList(byte type, double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(new class_2520.Value(type, type == class_2520.FLOAT ? (Object) (float) v : (Object) v));
        return list;
    }

    /** Reads numbers kept under a key as a number list such as [1.0d,2.0d] or [90f,0f], or as a compound by sub-key. */
    protected static double[] hostNums(class_2487 nbt, String key, String... keys) {
        double[] out = new double[keys.length];
        class_2520 tag = nbt.hostGet(key);
        if (tag instanceof class_2487 c) {
            for (int i = 0; i < keys.length; i++) out[i] = c.method_10574(keys[i]);
        } else if (tag instanceof class_2499 list) {
            for (int i = 0; i < keys.length && i < list.size(); i++)
                if (list.get(i) instanceof class_2520.Value v && v.hostNumber() != null) out[i] = v.hostNumber().doubleValue();
        }
        return out;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + class_1299.method_5890(hostType) + " #" + hostId + " "
                + String.format("%.1f %.1f %.1f", hostX, hostY, hostZ) + (hostRemoval != null ? " removed" : "") + "]";
    }

    /** Collects entities of a class in a box through the world (shared by goals and items). */
    protected static <T extends class_1297> List<T> hostNear(class_1937 world, Class<T> type, class_238 box) {
        return world == null ? new ArrayList<>() : world.method_8390(type, box, e -> true);
    }
}

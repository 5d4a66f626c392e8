// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, ticking status effects, equipment, hurt/death/drops, walking.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/**
 * Living-entity layer of the host model: attributes, effects, equipment, air and health live in
 * plain maps and fields. Damage goes through the hurt cooldown and Resistance but skips the armor,
 * enchantment and absorption steps that Minecraft applies. Drops come from reading the loot-table
 * JSON directly rather than from Minecraft's loot system.
 */
public abstract class class_1309 extends class_1297 {
    private static final class_6862<class_1299<?>> HOST_BREATHES_UNDER_WATER =
            class_6862.method_40092(class_7924.field_41266, class_2960.method_60655("minecraft", "can_breathe_under_water"));

    public int field_6213, field_6235, field_6254;
    public float field_6283, field_6220, field_6241, field_6259;
    public final class_8080 field_42108 = new class_8080();
    private final Map<class_1320, class_1324> hostAttributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> hostEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> hostEquipment = new EnumMap<>(class_1304.class);
    private float hostHealth;
    private boolean hostDeathHandled;
    private float hostLastDamage;
    @Nullable private class_1309 hostAttacker;
    private int hostAttackerAge;
    protected float hostForward, hostSideways, hostUpward;
    private float hostMovementSpeed;
    protected boolean hostJumping;
    private int hostJumpCooldown;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132.hostFor(type).hostBases().forEach((attr, base) -> hostAttributes.put(attr, new class_1324(attr, base)));
        class_1324 max = hostAttributes.get(class_5134.field_23716.comp_349());
        hostHealth = max != null ? (float) max.hostValue() : 20f;
    }

    public static class_5132.class_5133 hostCreateLivingAttributes() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23728)
                .method_26867(class_5134.field_47761);
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {}

    // ---- attributes, health ----
    @Nullable public class_1324 method_5996(class_6880<class_1320> attribute) { return hostAttributes.get(attribute.comp_349()); }
    public double hostAttribute(class_6880<class_1320> attribute) {
        class_1324 inst = method_5996(attribute);
        return inst != null ? inst.hostValue() : attribute.comp_349().hostDefault();
    }
    public Collection<class_1324> hostAttributes() { return hostAttributes.values(); }
    public float method_6032() { return hostHealth; }
    public void method_6033(float health) { hostHealth = Math.max(0, Math.min(method_6063(), health)); }
    public float method_6063() { return (float) hostAttribute(class_5134.field_23716); }
    public void hostHeal(float amount) { if (method_6032() > 0) method_6033(method_6032() + amount); }
    public boolean method_29504() { return hostHealth <= 0; }
    @Override public boolean method_5805() { return !method_31481() && hostHealth > 0; }
    public boolean method_6109() { return false; }
    public float method_6029() { return hostMovementSpeed; }
    public void hostSetMovementSpeed(float speed) { hostMovementSpeed = speed; }
    @Nullable public class_1309 hostAttacker() { return hostAttacker; }
    public int hostAttackerAge() { return hostAttackerAge; }
    public boolean method_6094() { return host.Tags.contains(HOST_BREATHES_UNDER_WATER, class_1299.method_5890(method_5864())); }
    @Override public class_4048 method_18377(class_4050 pose) { return method_55694(pose); }
    protected class_4048 method_55694(class_4050 pose) { return method_5864().method_18386(); }
    @Override protected class_3419 hostSoundCategory() { return this instanceof class_1569 ? class_3419.field_15251 : class_3419.field_15256; }

    // ---- equipment ----
    public class_1799 method_6118(class_1304 slot) { return hostEquipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { hostEquipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 hostMainHand() { return method_6118(class_1304.field_6173); }

    // ---- effects ----
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }
    public boolean method_37222(class_1293 effect, @Nullable class_1297 source) {
        // A stronger instance replaces the old one outright, and no entity is refused an effect;
        // Minecraft instead upgrades the existing instance, can keep a weaker one hidden
        // underneath, and rejects effects that some entities are immune to.
        class_1293 old = hostEffects.get(effect.hostEffect());
        if (old != null && !effect.hostBetterThan(old)) return false;
        if (old != null) old.hostEffect().hostRemoved(this);
        hostEffects.put(effect.hostEffect(), effect);
        effect.hostEffect().hostApplied(this, effect.hostAmplifier());
        return true;
    }
    public boolean method_6059(class_6880<class_1291> effect) { return hostEffects.containsKey(effect.comp_349()); }
    @Nullable public class_1293 hostEffect(class_6880<class_1291> effect) { return hostEffects.get(effect.comp_349()); }
    public Collection<class_1293> hostEffects() { return hostEffects.values(); }
    public boolean hostRemoveEffect(class_6880<class_1291> effect) {
        class_1293 old = hostEffects.remove(effect.comp_349());
        if (old != null) old.hostEffect().hostRemoved(this);
        return old != null;
    }
    public boolean hostClearEffects() {
        boolean any = !hostEffects.isEmpty();
        for (class_1293 e : new ArrayList<>(hostEffects.values())) hostRemoveEffect(e.hostType());
        return any;
    }

    // ---- ticking ----
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_31481()) method_6007();
        double dx = method_23317() - field_6014, dz = method_23321() - field_5969;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        field_42108.method_48568(moved * 4.0f, 0.4f);
        if (moved > 0.05f) field_6283 += hostWrap((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f - field_6283) * 0.3f;
        field_6283 += hostWrap(method_36454() - field_6283) * 0.2f;
    }

    protected static float hostWrap(float deg) {
        deg %= 360f;
        if (deg >= 180f) deg -= 360f;
        if (deg < -180f) deg += 360f;
        return deg;
    }

    @Override
    protected void hostBaseTick() {
        field_6220 = field_6283;
        field_6259 = field_6241;
        super.hostBaseTick();
        if (field_6235 > 0) field_6235--;
        if (method_37908() == null || method_37908().field_9236) return;
        if (hostAttacker != null && (!hostAttacker.method_5805() || field_6012 - hostAttackerAge > 100)) hostAttacker = null;
        if (method_5805()) {
            if (hostSubmerged() && !method_6094()) {
                // Air drops by one each tick whatever the entity's respiration bonus, which in
                // Minecraft can skip the loss.
                hostSetAir(method_5669() - 1);
                if (method_5669() <= -20) {
                    hostSetAir(0);
                    method_5643(method_48923().hostDrown(), 2.0f);
                }
            } else if (method_5669() < method_5748()) {
                hostSetAir(Math.min(method_5748(), method_5669() + 4));
            }
            for (class_1293 e : new ArrayList<>(hostEffects.values())) {
                if (!e.hostUpdate(this) && hostEffects.get(e.hostEffect()) == e) {
                    hostEffects.remove(e.hostEffect());
                    e.hostEffect().hostRemoved(this);
                }
            }
            if (hostHealth > method_6063()) method_6033(method_6063());
        }
        if (method_29504() && !method_31481()) method_6108();
    }

    /** After death: counts up and removes the body after a second (players wait for respawn). */
    protected void method_6108() {
        field_6213++;
        if (field_6213 >= 20 && !method_37908().field_9236 && !method_31481() && !(this instanceof class_1657)) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    /** Movement step: AI decides input (on the server), jumping, then travel. */
    public void method_6007() {
        if (hostJumpCooldown > 0) hostJumpCooldown--;
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0 : v.field_1351,
                Math.abs(v.field_1350) < 0.003 ? 0 : v.field_1350);
        if (method_29504()) {
            hostJumping = false;
            hostForward = hostSideways = 0;
        } else if (method_6034()) {
            hostTickAi();
        }
        if (hostJumping) {
            if (method_5799()) method_5762(0, 0.04, 0);
            else if (method_24828() && hostJumpCooldown == 0) {
                method_18800(method_18798().field_1352, hostAttribute(class_5134.field_23728), method_18798().field_1350);
                hostJumpCooldown = 10;
            }
        } else {
            hostJumpCooldown = 0;
        }
        method_6091(new class_243(hostSideways, hostUpward, hostForward));
        if (method_6034() && method_5810()) {
            for (class_1297 other : hostNear(method_37908(), class_1297.class, method_5829())) {
                if (other != this && other.method_5810() && !other.method_31481()) other.method_5697(this);
            }
        }
    }

    protected void hostTickAi() {}

    public void method_6091(class_243 input) {
        if (!method_6034()) return;
        double gravity = hostNoGravity() ? 0 : 0.08;
        if (method_5799()) {
            method_5724(0.02f, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798().method_1021(0.8);
            method_18800(v.field_1352, v.field_1351 - gravity / 16, v.field_1350);
            if (hostHorizontalCollision()) method_18800(v.field_1352, 0.3, v.field_1350);
        } else {
            float slip = method_24828() ? 0.6f * 0.91f : 0.91f;
            // Ground friction is fixed at 0.6 for every block and gravity at 0.08, where Minecraft
            // reads the slipperiness of the block underfoot and the gravity attribute.
            method_5724(method_24828() ? method_6029() * (0.21600002f / (slip * slip * slip)) : 0.02f, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798();
            method_18800(v.field_1352 * slip, (v.field_1351 - gravity) * 0.98, v.field_1350 * slip);
        }
    }

    // ---- combat ----
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908() == null || method_37908().field_9236 || method_31481() || method_29504()) return false;
        boolean bypass = source.method_48789(class_8103.field_42242);
        if (!bypass && hostInvulnerableTo(source)) return false;
        dev.architectury.event.EventResult verdict = dev.architectury.event.events.common.EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount);
        if (verdict != null && verdict.isFalse()) return false;
        class_1293 resistance = hostEffects.get(class_1294.hostRESISTANCE.comp_349());
        if (resistance != null && !bypass) amount *= Math.max(0f, 1f - 0.2f * (resistance.hostAmplifier() + 1));
        boolean fresh = true;
        if (field_6008 > 10 && !bypass) {
            if (amount <= hostLastDamage) return false;
            hostApplyDamage(amount - hostLastDamage);
            hostLastDamage = amount;
            fresh = false;
        } else {
            hostLastDamage = amount;
            field_6008 = 20;
            hostApplyDamage(amount);
            field_6254 = 10;
            field_6235 = 10;
        }
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 living && living != this) {
            hostAttacker = living;
            hostAttackerAge = field_6012;
        }
        if (fresh && attacker != null) {
            double dx = attacker.method_23317() - method_23317(), dz = attacker.method_23321() - method_23321();
            if (dx * dx + dz * dz > 1.0E-4) method_6005(0.4, dx, dz);
        }
        if (method_29504()) {
            class_3414 death = method_6002();
            if (death != null) method_5783(death, method_6107(), method_6017());
            method_6078(source);
        } else if (fresh) {
            class_3414 hurt = method_6011(source);
            if (hurt != null) method_5783(hurt, method_6107(), method_6017());
        }
        return true;
    }

    protected boolean hostInvulnerableTo(class_1282 source) { return false; }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        // Uses a fixed 3-block allowance, where Minecraft subtracts the entity's safe fall
        // distance attribute.
        int damage = (int) Math.ceil((fallDistance - 3.0f) * multiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    protected void hostApplyDamage(float amount) { method_6033(method_6032() - amount); }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - hostAttribute(class_5134.field_23718);
        if (strength <= 0) return;
        field_6037 = true;
        double len = Math.sqrt(x * x + z * z);
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - x / len * strength, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - z / len * strength);
    }

    public boolean method_6121(class_1297 target) {
        float damage = (float) hostAttribute(class_5134.field_23721);
        return target.method_5643(method_48923().method_48812(this), damage);
    }

    /** Kills outright (the /kill command). */
    public void hostKill() { method_5643(method_48923().method_48829(), Float.MAX_VALUE); }

    public void method_6078(class_1282 source) {
        if (hostDeathHandled) return;
        hostDeathHandled = true;
        if (!method_37908().field_9236) hostDropLoot(source);
    }

    /** Drops the items of the entity type's loot table (data/<ns>/loot_table/entities/<path>.json). */
    protected void hostDropLoot(class_1282 source) {
        class_2960 id = class_1299.method_5890(method_5864());
        String path = "data/" + id.method_12836() + "/loot_table/entities/" + id.method_12832() + ".json";
        InputStream in = class_1309.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject table = JsonParser.parseReader(r).getAsJsonObject();
            if (!table.has("pools")) return;
            for (JsonElement pe : table.getAsJsonArray("pools")) {
                JsonObject pool = pe.getAsJsonObject();
                if (!hostConditions(pool, source)) continue;
                int rolls = hostNumber(pool.get("rolls"), 1);
                for (int i = 0; i < rolls; i++) {
                    JsonObject entry = hostPick(pool.getAsJsonArray("entries"), source);
                    if (entry == null || !entry.has("name")) continue;
                    class_1792 item = class_1802.hostRegistry().method_17966(class_1299.hostId(entry.get("name").getAsString())).orElse(null);
                    if (item == null) continue;
                    int count = 1;
                    // Only set_count is applied; any other item function in the table is skipped.
                    if (entry.has("functions")) for (JsonElement fe : entry.getAsJsonArray("functions")) {
                        JsonObject f = fe.getAsJsonObject();
                        if (f.get("function").getAsString().endsWith("set_count")) count = hostNumber(f.get("count"), 1);
                    }
                    if (count > 0) method_5775(new class_1799(item, count));
                }
            }
        } catch (Exception e) {
            host.Out.print("error", "loot table " + path + ": " + e);
        }
    }

    @Nullable
    private JsonObject hostPick(JsonArray entries, class_1282 source) {
        List<JsonObject> ok = new ArrayList<>();
        int total = 0;
        if (entries == null) return null;
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (!hostConditions(o, source)) continue;
            ok.add(o);
            total += o.has("weight") ? o.get("weight").getAsInt() : 1;
        }
        if (total <= 0) return null;
        int roll = field_5974.method_43048(total);
        for (JsonObject o : ok) {
            roll -= o.has("weight") ? o.get("weight").getAsInt() : 1;
            if (roll < 0) return o;
        }
        return null;
    }

    /**
     * Only killed_by_player and random_chance are checked, and any other condition passes here,
     * whereas Minecraft's loot system evaluates every condition.
     */
    private boolean hostConditions(JsonObject o, class_1282 source) {
        if (!o.has("conditions")) return true;
        for (JsonElement ce : o.getAsJsonArray("conditions")) {
            JsonObject c = ce.getAsJsonObject();
            String kind = c.get("condition").getAsString();
            if (kind.endsWith("killed_by_player") && !(source.method_5529() instanceof class_1657)) return false;
            if (kind.endsWith("random_chance") && field_5974.method_43057() >= c.get("chance").getAsFloat()) return false;
        }
        return true;
    }

    private int hostNumber(JsonElement e, int fallback) {
        if (e == null) return fallback;
        if (e.isJsonPrimitive()) return (int) e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        if (o.has("min") && o.has("max")) {
            int min = (int) o.get("min").getAsFloat(), max = (int) o.get("max").getAsFloat();
            return min + field_5974.method_43048(Math.max(1, max - min + 1));
        }
        return o.has("value") ? (int) o.get("value").getAsFloat() : fallback;
    }

    /** Line of sight between the eyes, sampled through block collision shapes. */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        double len = from.method_1022(to);
        if (len > 128) return false;
        class_243 step = to.method_1020(from);
        // Samples a point every 0.25 blocks and treats any block with a non-empty collision shape
        // as blocking, even where the sight line misses that shape; Minecraft ray-casts against
        // the shapes themselves.
        for (double t = 0.25; t < len; t += 0.25) {
            class_2338 pos = class_2338.method_49638(from.method_1019(step.method_1021(t / len)));
            if (!method_37908().method_8320(pos).method_26220(method_37908(), pos).method_1110()) return false;
        }
        return true;
    }

    public boolean method_6082(double x, double y, double z, boolean particles) {
        double ox = method_23317(), oy = method_23318(), oz = method_23321();
        method_5859(x, y, z);
        class_2338 feet = method_24515();
        // Descends at most 16 blocks, while Minecraft keeps searching down to the bottom of the
        // world.
        for (int i = 0; i < 16 && feet.method_10264() > method_37908().method_31607(); i++) {
            class_2338 below = feet.method_10074();
            if (!method_37908().method_8320(below).method_26220(method_37908(), below).method_1110()) break;
            feet = below;
            method_5859(x, feet.method_10264(), z);
        }
        boolean stands = !method_37908().method_8320(feet.method_10074()).method_26220(method_37908(), feet.method_10074()).method_1110();
        if (!stands || !method_37908().method_8587(this, method_5829())) {
            method_5859(ox, oy, oz);
            return false;
        }
        return true;
    }

    // ---- sounds ----
    @Nullable protected class_3414 method_6011(class_1282 source) { return null; }
    @Nullable protected class_3414 method_6002() { return null; }
    protected float method_6107() { return 1.0f; }
    public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2f + (method_6109() ? 1.5f : 1.0f); }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10549("Health", hostHealth);
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        class_2499 effects = new class_2499();
        for (class_1293 e : hostEffects.values()) effects.add(e.hostSave());
        nbt.method_10566("active_effects", effects);
        class_2499 attrs = new class_2499();
        for (class_1324 inst : hostAttributes.values()) {
            class_2487 a = new class_2487();
            a.method_10582("id", inst.hostAttribute().hostId());
            a.method_10549("base", inst.hostBase());
            attrs.add(a);
        }
        nbt.method_10566("Attributes", attrs);
        class_2499 hands = new class_2499(), armor = new class_2499();
        for (class_1304 slot : new class_1304[]{class_1304.field_6173, class_1304.field_6171}) hands.add(method_6118(slot).hostSave());
        for (class_1304 slot : new class_1304[]{class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169})
            armor.add(method_6118(slot).hostSave());
        nbt.method_10566("HandItems", hands);
        nbt.method_10566("ArmorItems", armor);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        class_2499 attrs = nbt.method_10554("Attributes", 10);
        for (int i = 0; i < attrs.size(); i++) {
            class_2487 a = (class_2487) attrs.get(i);
            for (class_1324 inst : hostAttributes.values()) {
                if (inst.hostAttribute().hostId().equals(a.method_10558("id"))) inst.method_6192(a.method_10574("base"));
            }
        }
        if (nbt.method_10545("Health")) hostHealth = (float) nbt.method_10574("Health");
        if (nbt.method_10545("HurtTime")) field_6235 = nbt.method_10550("HurtTime");
        if (nbt.method_10545("DeathTime")) field_6213 = nbt.method_10550("DeathTime");
        class_2499 effects = nbt.method_10554("active_effects", 10);
        for (int i = 0; i < effects.size(); i++) {
            class_1293 e = class_1293.hostLoad((class_2487) effects.get(i));
            if (e != null) method_6092(e);
        }
        class_2499 hands = nbt.method_10554("HandItems", 10), armor = nbt.method_10554("ArmorItems", 10);
        class_1304[] handSlots = {class_1304.field_6173, class_1304.field_6171};
        class_1304[] armorSlots = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};
        for (int i = 0; i < hands.size() && i < 2; i++) method_5673(handSlots[i], class_1799.hostLoad((class_2487) hands.get(i)));
        for (int i = 0; i < armor.size() && i < 4; i++) method_5673(armorSlots[i], class_1799.hostLoad((class_2487) armor.get(i)));
    }
}

// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with inventory, abilities, game mode, cooldowns; uses items and attacks.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1657 extends class_1309 {
    private final String hostName;
    private final class_1661 hostInventory = new class_1661(this);
    private final class_1656 hostAbilities = new class_1656();
    private final class_1796 hostCooldowns = new class_1796();
    private String hostGameMode = "survival";
    private boolean hostSleeping;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.hostPLAYER, world);
        hostName = name;
        method_5826(hostOfflineUuid(name));
    }

    public static UUID hostOfflineUuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public static class_5132.class_5133 hostPlayerAttributes() {
        return class_1309.hostCreateLivingAttributes().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
    }

    public String hostName() { return hostName; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(hostName); }
    @Override public class_2561 method_5476() { return method_5477(); }
    @Override protected class_3419 hostSoundCategory() { return class_3419.field_15248; }

    // ---- game mode, abilities ----
    public String hostGameMode() { return hostGameMode; }
    public void hostSetGameMode(String mode) {
        hostGameMode = mode;
        boolean creative = mode.equals("creative");
        hostAbilities.field_7477 = creative;
        hostAbilities.hostInvulnerable = creative || mode.equals("spectator");
        hostAbilities.hostAllowFlying = hostAbilities.hostInvulnerable;
        // Spectator mode leaves flying unchanged here, while Minecraft's spectator mode also turns
        // flying on.
        if (!hostAbilities.hostAllowFlying) hostAbilities.hostFlying = false;
        field_5960 = mode.equals("spectator");
    }
    public boolean method_7337() { return hostGameMode.equals("creative"); }
    @Override public boolean method_7325() { return hostGameMode.equals("spectator"); }
    public class_1656 method_31549() { return hostAbilities; }
    public class_1661 method_31548() { return hostInventory; }
    public class_1796 method_7357() { return hostCooldowns; }
    public boolean method_6113() { return hostSleeping; }
    public void hostSetSleeping(boolean sleeping) { hostSleeping = sleeping; }
    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) { hostSleeping = false; }
    @Override protected boolean hostInvulnerableTo(class_1282 source) { return hostAbilities.hostInvulnerable; }
    @Override public boolean method_5810() { return !method_7325() && method_5805(); }
    @Override public boolean method_30948() { return false; }
    @Override public boolean method_5863() { return !method_7325(); }

    // ---- equipment lives in the inventory ----
    @Override
    public class_1799 method_6118(class_1304 slot) {
        int i = class_1661.hostSlotOf(slot);
        return i == -1 ? hostInventory.hostMainHand() : i >= 0 ? hostInventory.method_5438(i) : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        int i = class_1661.hostSlotOf(slot);
        if (i == -1) hostInventory.method_5447(hostInventory.hostSelected(), stack);
        else if (i >= 0) hostInventory.method_5447(i, stack);
        else super.method_5673(slot, stack);
    }

    // ---- what the player sees and hears ----
    public void method_7353(class_2561 message, boolean overlay) { host.Out.print(overlay ? "actionbar" : "chat", message.getString()); }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        host.Out.print("sound", sound.method_14833() + " -> " + hostName + String.format(" (%.1f, %.2f)", volume, pitch));
    }

    @Nullable
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        // The retainOwnership flag is ignored, while Minecraft records the player as the thrower
        // when it is true.
        if (stack.method_7960() || method_37908().field_9236) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.hostSetPickupDelay(40);
        class_243 look = method_5720().method_1021(0.3);
        item.method_18800(look.field_1352, look.field_1351 + 0.1, look.field_1350);
        method_37908().method_8649(item);
        return item;
    }

    // ---- ticking, death ----
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() == null || method_37908().field_9236 || method_31481()) return;
        hostInventory.hostTick();
        hostCooldowns.hostTick();
    }

    @Override
    public void method_6091(class_243 input) {
        // Flying and spectator players don't move at all here, while Minecraft still moves them
        // with flight physics.
        if (hostAbilities.hostFlying || method_7325()) return;
        super.method_6091(input);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (!method_37908().field_9236) host.Out.print("chat", hostName + " died");
    }

    /**
     * A dead player drops nothing here, while Minecraft drops the inventory unless the
     * keepInventory rule is on.
     */
    @Override protected void hostDropLoot(class_1282 source) {}

    /** Brings a dead player back: full health, no effects, standing again. */
    public void hostRespawn() {
        hostClearEffects();
        method_6033(method_6063());
        field_6213 = 0;
        hostSetAir(method_5748());
        hostFallDistance = 0;
        method_18799(class_243.field_1353);
        hostUnremove();
    }

    public void method_7331() { hostRespawn(); }

    // ---- hands: use, use on a block, attack ----
    public void hostHold(class_1799 stack) { hostInventory.method_5447(hostInventory.hostSelected(), stack); }

    public class_1271<class_1799> hostUse(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (hostCooldowns.hostIsCoolingDown(stack.method_7909())) return class_1271.method_22431(stack);
        class_1271<class_1799> result = stack.method_7909().method_7836(method_37908(), this, hand);
        if (method_5998(hand).method_7960()) method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, class_1799.field_8037);
        return result;
    }

    public class_1269 hostUseOn(class_2338 pos, class_2350 side, class_1268 hand) {
        class_1799 stack = method_5998(hand);
        class_2338 next = pos.method_10093(side);
        class_243 at = class_243.method_24953(pos).method_1031((next.method_10263() - pos.method_10263()) * 0.5,
                (next.method_10264() - pos.method_10264()) * 0.5, (next.method_10260() - pos.method_10260()) * 0.5);
        class_1838 context = new class_1838(this, hand, new class_3965(at, side, pos, false));
        class_1269 result = stack.method_7909().method_7884(context);
        return result;
    }

    public boolean hostAttack(class_1297 target) {
        if (!target.method_5863() && !(target instanceof class_1309)) return false;
        class_1799 weapon = hostInventory.hostMainHand();
        // Damage is only the attribute plus the item bonus, while Minecraft's attack also scales
        // with the attack cooldown and adds critical hits, knockback and sweeping.
        float damage = (float) hostAttribute(class_5134.field_23721) + weapon.method_7909().hostAttackBonus();
        boolean hit = target.method_5643(method_48923().hostPlayerAttack(this), damage);
        if (hit && target instanceof class_1309 living) {
            if (weapon.method_7909().method_7873(weapon, living, this)) weapon.method_7970(1, this, class_1304.field_6173);
        }
        return hit;
    }

    // ---- NBT ----
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", hostInventory.hostSave());
        nbt.method_10569("SelectedItemSlot", hostInventory.hostSelected());
        // The game mode is saved as its name, while Minecraft saves "playerGameType" as a numeric
        // id and keeps "flying" inside an "abilities" compound.
        nbt.method_10582("playerGameType", hostGameMode);
        nbt.method_10556("flying", hostAbilities.hostFlying);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hostInventory.hostLoad(nbt.method_10554("Inventory", 10));
        hostInventory.hostSetSelected(nbt.method_10550("SelectedItemSlot"));
        if (nbt.method_10545("playerGameType")) hostSetGameMode(nbt.method_10558("playerGameType"));
        hostAbilities.hostFlying = hostAbilities.hostAllowFlying && nbt.method_10577("flying");
    }
}

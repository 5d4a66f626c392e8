// Stand-in for Minecraft's MobEntity (class_1308): goal and target selectors, navigation, move/look controls, target, persistence, Peaceful despawn.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/**
 * Mob layer of the host entity model: each AI tick runs the target selector, the goal selector,
 * navigation, the move control and then the look control, without the sensing reset and
 * jump-control steps that Minecraft's mob tick also runs.
 */
public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    public int field_6194;
    protected class_1333 field_6206;
    protected class_1335 field_6207;
    private final class_1408 hostNavigation;
    @Nullable private class_1309 hostTarget;
    private boolean hostPersistent, hostAiDisabled, hostAttacking;
    @Nullable private class_2338 hostHome;
    private int hostHomeRadius = -1;
    private int hostAmbientChance;
    private final Map<class_7, Float> hostPenalties = new EnumMap<>(class_7.class);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6206 = new class_1333(this);
        field_6207 = new class_1335(this);
        hostNavigation = method_5965(world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 hostCreateMobAttributes() {
        return class_1309.hostCreateLivingAttributes().method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {}
    protected class_1408 method_5965(class_1937 world) { return new class_1408(this, world); }
    public class_1408 method_5942() { return hostNavigation; }
    public class_1333 method_5988() { return field_6206; }
    public class_1335 hostMoveControl() { return field_6207; }
    public class_1355 hostGoals() { return field_6201; }
    public class_1355 hostTargets() { return field_6185; }

    @Nullable public class_1309 method_5968() { return hostTarget; }
    public void method_5980(@Nullable class_1309 target) { hostTarget = target; }
    public void method_19540(boolean attacking) { hostAttacking = attacking; }
    public boolean hostAttacking() { return hostAttacking; }
    public boolean method_5947() { return hostPersistent; }
    public void method_5971() { hostPersistent = true; }
    public void method_5977(boolean disabled) { hostAiDisabled = disabled; }
    public boolean hostAiDisabled() { return hostAiDisabled; }
    public boolean method_60953() { return false; }
    public void method_18408(class_2338 home, int radius) { hostHome = home; hostHomeRadius = radius; }
    public boolean method_18410() { return hostHomeRadius != -1; }
    @Nullable public class_2338 hostHome() { return hostHome; }
    public int hostHomeRadius() { return hostHomeRadius; }
    public void method_5941(class_7 type, float penalty) { hostPenalties.put(type, penalty); }
    public float hostPenalty(class_7 type) { return hostPenalties.getOrDefault(type, 0f); }
    @Override public boolean method_6034() { return super.method_6034() && !hostAiDisabled; }
    @Override public boolean method_5810() { return method_5805(); }

    /**
     * Returns the spawn data unchanged; Minecraft's version also adds a random follow-range bonus
     * and may make the mob left-handed.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, @Nullable class_1315 data) { return data; }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public class_1269 hostInteract(class_1657 player, class_1268 hand) { return method_5992(player, hand); }

    public int method_5970() { return 80; }
    @Nullable protected class_3414 method_5994() { return null; }
    public boolean method_5974(double sqDistanceToPlayer) { return true; }

    /** Removes monsters on Peaceful (no distance despawning in this host). */
    @Override
    public void method_5982() {
        if (this instanceof class_1569 && method_37908().method_8407() == class_1267.field_5801) method_31472();
    }

    @Override
    protected void hostTickAi() {
        field_6185.hostTick();
        field_6201.hostTick();
        hostNavigation.hostTick();
        field_6207.hostTick();
        field_6206.hostTick();
    }

    @Override
    protected void hostBaseTick() {
        super.hostBaseTick();
        if (method_37908() == null || method_37908().field_9236 || !method_5805()) return;
        if (hostTarget != null && (!hostTarget.method_5805() || hostTarget.method_37908() != method_37908())) hostTarget = null;
        if (field_5974.method_43048(1000) < hostAmbientChance++) {
            hostAmbientChance = -method_5970();
            class_3414 ambient = method_5994();
            if (ambient != null) method_5783(ambient, method_6107(), method_6017());
        }
        method_5982();
    }

    /** Walking input handed down by the move control. */
    public void hostSetInput(float forward, float speed, boolean jump) {
        hostForward = forward;
        hostSetMovementSpeed(speed);
        hostJumping = jump;
    }

    public void hostSetVertical(float up) { hostUpward = up; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", hostPersistent);
        if (hostAiDisabled) nbt.method_10556("NoAI", true);
        if (hostHome != null) {
            nbt.method_10544("HostHome", hostHome.method_10063());
            nbt.method_10569("HostHomeRadius", hostHomeRadius);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("PersistenceRequired")) hostPersistent = nbt.method_10577("PersistenceRequired");
        if (nbt.method_10545("NoAI")) hostAiDisabled = nbt.method_10577("NoAI");
        if (nbt.method_10545("HostHome")) method_18408(class_2338.method_10092(nbt.method_10537("HostHome")), nbt.method_10550("HostHomeRadius"));
    }
}

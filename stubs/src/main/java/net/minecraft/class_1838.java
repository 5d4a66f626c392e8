// Stand-in for Minecraft's ItemUsageContext (class_1838): who uses which stack on which block face.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    private final class_1937 hostWorld;
    @Nullable private final class_1657 hostPlayer;
    private final class_1268 hostHand;
    private final class_1799 hostStack;
    private final class_3965 hostHit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    protected class_1838(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        hostWorld = world;
        hostPlayer = player;
        hostHand = hand;
        hostStack = stack;
        hostHit = hit;
    }

    public class_2338 method_8037() { return hostHit.hostBlockPos(); }
    public class_1937 method_8045() { return hostWorld; }
    @Nullable public class_1657 method_8036() { return hostPlayer; }
    public class_1799 method_8041() { return hostStack; }
    public class_1268 hostHand() { return hostHand; }
    public class_2350 hostSide() { return hostHit.hostSide(); }
    public class_3965 hostHit() { return hostHit; }
}

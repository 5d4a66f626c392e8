// Stand-in for Minecraft's BlockHitResult (class_3965): a hit on a block face (or a miss).
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;

    /** insideBlock (the ray started inside the block) changes nothing the host does with a hit. */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(false, pos, side, blockPos);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.missed = missed;
    }

    /** A miss ending at pos. */
    public static class_3965 hostMiss(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(true, pos, side, blockPos);
    }

    public class_2350 hostSide() { return side; }

    public class_2338 hostBlockPos() { return blockPos; }

    @Override public boolean hostMissed() { return missed; }
}

// Stand-in for Minecraft's BlockHitResult (class_3965): a hit on a block face (or a miss).
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean insideBlock;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(pos, side, blockPos, insideBlock, false);
    }

    private class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock, boolean missed) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
        this.missed = missed;
    }

    /** A miss ending at pos. */
    public static class_3965 hostMiss(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(pos, side, blockPos, false, true);
    }

    public class_2350 hostSide() { return side; }

    public class_2338 hostBlockPos() { return blockPos; }

    public boolean hostInsideBlock() { return insideBlock; }

    @Override public boolean hostMissed() { return missed; }
}

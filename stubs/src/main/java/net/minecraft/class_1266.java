// Stand-in for Minecraft's LocalDifficulty (class_1266): the difficulty at a place and time, handed to mobs when they spawn.
package net.minecraft;

public final class class_1266 {
    private final class_1267 difficulty;
    private final float local;

    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        this.difficulty = difficulty;
        float base = difficulty == class_1267.field_5801 ? 0f : 0.75f + Math.min(1f, timeOfDay / 1_440_000f) * 0.25f;
        this.local = difficulty.ordinal() * base;
    }

    public class_1267 hostDifficulty() { return difficulty; }

    public float hostLocal() { return local; }
}

/*
 * Wraps a slider whose value is a fraction from 0 to 1 so callers work in whole numbers. The
 * constructor turns the int into that fraction, current() turns it back, and each label refresh
 * joins the translated labelKey with the caller's formatter output.
 */
package com.lannelio.client.config;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.class_2561;
import net.minecraft.class_357;

/** Int-valued slider (value labels shown by the caller's formatter). */
public final class IntSlider extends class_357 {

    private final String labelKey;
    private final int min;
    private final int max;
    private final IntConsumer onChange;
    private final IntFunction<String> format;

    public IntSlider(int x, int y, int w, int h, String labelKey, int min, int max, int value,
                     IntConsumer onChange, IntFunction<String> format) {
        // Normalises the start value, e.g. 18 in the range 4..32 gives 14/28 = 0.5; min must be
        // below max.
        super(x, y, w, h, class_2561.method_43473(), (double) (value - min) / (max - min));
        this.labelKey = labelKey;
        this.min = min;
        this.max = max;
        this.onChange = onChange;
        this.format = format;
        method_25346();
    }

    private int current() {
        // Rounds the fraction back to a whole step, e.g. 0.5 in 4..32 gives 4 + round(14.0) = 18.
        return min + (int) Math.round(this.field_22753 * (max - min));
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43471(labelKey)
                .method_27693(": " + format.apply(current())));
    }

    @Override
    protected void method_25344() {
        // Hands the caller the rounded int, never the raw fraction.
        onChange.accept(current());
    }
}

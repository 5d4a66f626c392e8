// Stand-in for Minecraft's NbtIntArray (class_2495): an NBT int[] element.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * An NBT int array element that keeps the caller's array, so later changes to that array show
 * through.
 */
public class class_2495 implements class_2520 {
    private int[] value;

    public class_2495(int[] value) { this.value = value; }

    public int[] method_10588() { return value; }

    @Override public byte hostType() { return INT_ARRAY; }

    @Override public class_2520 hostCopy() { return new class_2495(value.clone()); }

    @Override public int method_47988() { return 24 + 4 * value.length; }

    @Override public void hostWrite(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }

    @Override public int hashCode() { return Arrays.hashCode(value); }

    @Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\] ]", "") + "]"; }
}

// Stand-in for Minecraft's NbtList (class_2499): an ordered NBT list (a java.util.List of elements).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Elements of mixed types are kept as given, unlike the game's list, which holds one element type
 * and rejects others; the type written out is taken from the first element.
 */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public class_2499() {}

    @Override public class_2520 get(int i) { return items.get(i); }

    @Override public int size() { return items.size(); }

    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }

    @Override public void add(int i, class_2520 e) { items.add(i, e); }

    @Override public class_2520 remove(int i) { return items.remove(i); }

    /** Type of the elements (0 when empty). */
    public byte hostElementType() { return items.isEmpty() ? 0 : items.get(0).hostType(); }

    @Override public byte hostType() { return LIST; }

    @Override public class_2520 hostCopy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.hostCopy());
        return copy;
    }

    @Override public int method_47988() {
        int size = 37 + 4 * items.size();
        for (class_2520 e : items) size += e.method_47988();
        return size;
    }

    @Override public void hostWrite(DataOutput out) throws IOException {
        out.writeByte(hostElementType());
        out.writeInt(items.size());
        for (class_2520 e : items) e.hostWrite(out);
    }

    static class_2499 hostReadPayload(DataInput in, int depth) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        class_2499 list = new class_2499();
        for (int i = 0; i < n; i++) list.add(class_2520.hostRead(type, in, depth + 1));
        return list;
    }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (class_2520 e : items) j.add(String.valueOf(e));
        return j.toString();
    }
}

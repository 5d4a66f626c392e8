// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), 4 armor, offhand; picks up and ticks stacks.
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int HOST_MAIN = 36, HOST_ARMOR = 36, HOST_OFFHAND = 40, HOST_SIZE = 41;
    private final class_1657 hostPlayer;
    private final class_1799[] hostSlots = new class_1799[HOST_SIZE];
    private int hostSelected;

    public class_1661(class_1657 player) {
        hostPlayer = player;
        java.util.Arrays.fill(hostSlots, class_1799.field_8037);
    }

    @Override public int method_5439() { return HOST_SIZE; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < HOST_SIZE ? hostSlots[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < HOST_SIZE) hostSlots[slot] = stack; }

    public int hostSelected() { return hostSelected; }
    public void hostSetSelected(int slot) { hostSelected = Math.max(0, Math.min(8, slot)); }
    public class_1799 hostMainHand() { return hostSlots[hostSelected]; }

    public static int hostSlotOf(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> -1;
            case field_6171 -> HOST_OFFHAND;
            case field_6166 -> HOST_ARMOR;
            case field_6172 -> HOST_ARMOR + 1;
            case field_6174 -> HOST_ARMOR + 2;
            case field_6169 -> HOST_ARMOR + 3;
            default -> -2;
        };
    }

    /** Adds the stack to matching stacks, then to empty main slots; the stack keeps what did not fit. True when all went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Stacks merge into main slots in index order only, while Minecraft first tries the
        // selected hotbar slot and then the offhand.
        for (int i = 0; i < HOST_MAIN && !stack.method_7960(); i++) {
            class_1799 s = hostSlots[i];
            if (!s.method_7960() && class_1799.hostSameItemAndData(s, stack)) {
                int move = Math.min(stack.method_7947(), s.hostMaxCount() - s.method_7947());
                if (move > 0) { s.hostSetCount(s.method_7947() + move); stack.method_7934(move); }
            }
        }
        for (int i = 0; i < HOST_MAIN && !stack.method_7960(); i++) {
            if (hostSlots[i].method_7960()) {
                int move = Math.min(stack.method_7947(), stack.hostMaxCount());
                class_1799 put = stack.hostCopy();
                put.hostSetCount(move);
                hostSlots[i] = put;
                stack.method_7934(move);
            }
        }
        return stack.method_7960();
    }

    public boolean method_7379(class_1799 stack) {
        for (class_1799 s : hostSlots) if (!s.method_7960() && class_1799.hostSameItemAndData(s, stack)) return true;
        return false;
    }

    public void hostTick() {
        for (int i = 0; i < HOST_SIZE; i++) {
            class_1799 s = hostSlots[i];
            if (s.method_7960()) { hostSlots[i] = class_1799.field_8037; continue; }
            s.method_7909().method_7888(s, hostPlayer.method_37908(), hostPlayer, i, i == hostSelected);
        }
    }

    public class_2499 hostSave() {
        class_2499 list = new class_2499();
        for (int i = 0; i < HOST_SIZE; i++) {
            if (hostSlots[i].method_7960()) continue;
            class_2487 nbt = hostSlots[i].hostSave();
            // The slot is saved as its overall index, while Minecraft writes a byte slot with
            // armor at 100 and up and the offhand at 150.
            nbt.method_10569("Slot", i);
            list.add(nbt);
        }
        return list;
    }

    public void hostLoad(class_2499 list) {
        java.util.Arrays.fill(hostSlots, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = (class_2487) list.get(i);
            method_5447(nbt.method_10550("Slot"), class_1799.hostLoad(nbt));
        }
    }
}

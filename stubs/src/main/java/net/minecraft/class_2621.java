// Stand-in for Minecraft's LootableContainerBlockEntity (class_2621): a container block entity whose slots may wait for a loot table, rolled on first access.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public abstract class class_2621 extends class_2586 implements class_1263 {
    private final List<class_1799> stacks = new ArrayList<>();
    @Nullable
    private class_5321<class_52> lootTable;
    private long lootSeed;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state, int size) {
        super(type, pos, state);
        for (int i = 0; i < size; i++) stacks.add(class_1799.field_8037);
    }

    public void method_54867(class_5321<class_52> table, long seed) {
        lootTable = table;
        lootSeed = seed;
        method_5431();
    }

    /** Rolls a pending loot table into free slots. */
    private void unpack() {
        if (lootTable == null || !(field_11863 instanceof class_3218 world)) return;
        class_5321<class_52> table = lootTable;
        lootTable = null;
        class_5819 random = class_5819.method_43047();
        random.hostSetSeed(lootSeed);
        // Each rolled stack goes whole into a random empty slot; the game's loot filling also
        // splits stacks to spread them over empty slots.
        for (class_1799 s : class_52.hostRoll(table.method_29177(), world, null)) {
            List<Integer> free = new ArrayList<>();
            for (int i = 0; i < stacks.size(); i++) if (stacks.get(i).method_7960()) free.add(i);
            if (free.isEmpty()) break;
            stacks.set(free.get(random.method_43048(free.size())), s);
        }
        method_5431();
    }

    @Override
    public int method_5439() { return stacks.size(); }

    @Override
    public class_1799 method_5438(int slot) {
        unpack();
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        unpack();
        stacks.set(slot, stack);
        method_5431();
    }

    private void clear() {
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        clear();
        if (nbt.method_10545("LootTable")) {
            class_2960 id = class_2960.method_12829(nbt.method_10558("LootTable"));
            lootTable = id == null ? null : class_5321.method_29179(class_52.hostREGISTRY, id);
            lootSeed = nbt.method_10537("LootTableSeed");
            return;
        }
        for (class_2520 el : nbt.method_10554("Items", 10)) {
            class_2487 item = (class_2487) el;
            int slot = item.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, class_1799.hostLoad(item));
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (lootTable != null) {
            nbt.method_10582("LootTable", lootTable.method_29177().toString());
            if (lootSeed != 0L) nbt.method_10544("LootTableSeed", lootSeed);
            return;
        }
        class_2499 items = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 item = stacks.get(i).hostSave();
            // Slot is stored as an int here; the game writes it as a byte.
            item.method_10569("Slot", i);
            items.add(item);
        }
        nbt.method_10566("Items", items);
    }
}

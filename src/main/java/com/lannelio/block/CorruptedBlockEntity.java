/*
 * Stores the origin state and optional block entity data that a corrupted block replaces. It saves
 * both to NBT and also carries them as the ORIGIN component, so they follow the block into item
 * stacks. Clients receive only the origin state, through the update tag and packet.
 */
package com.lannelio.block;

import com.lannelio.component.CorruptedOrigin;
import com.lannelio.registry.ModBlockEntities;
import com.lannelio.registry.ModComponents;

import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_9323;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity del blocco corrotto: conserva lo stato e i dati del blocco
 * originale.
 */
public final class CorruptedBlockEntity extends class_2586 {
    /**
     * Falls back to the default state of field_10340 until setOrigin, loading or a component
     * supplies a real origin.
     */
    private class_2680 origin = class_2246.field_10340.method_9564();
    @Nullable
    private class_2487 originData;

    public CorruptedBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CORRUPTED_BLOCK.get(), pos, state);
    }

    public class_2680 origin() {
        return origin;
    }

    @Nullable
    public class_2487 originData() {
        return originData;
    }

    public void setOrigin(class_2680 origin, @Nullable class_2487 originData) {
        this.origin = origin;
        this.originData = originData;
        // The entity is marked dirty first. If it is attached to a level, it then notifies with
        // flag 3 using the unchanged state, so clients are sent the new origin.
        this.method_5431();
        if (this.field_11863 != null) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(),
                    this.method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10566("Origin", class_2512.method_10686(this.origin));
        // Origin is always written, but OriginData only when it is non-null.
        if (this.originData != null) {
            tag.method_10566("OriginData", this.originData);
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A tag without Origin keeps the current origin, while a missing OriginData clears the
        // stored data to null.
        if (tag.method_10545("Origin")) {
            this.origin = class_2512.method_10681(
                    registries.method_46762(class_7924.field_41254), tag.method_10562("Origin"));
        }
        this.originData = tag.method_10545("OriginData") ? tag.method_10562("OriginData") : null;
    }

    @Override
    protected void method_57567(class_9323.class_9324 components) {
        super.method_57567(components);
        components.method_57840(ModComponents.ORIGIN.get(),
                new CorruptedOrigin(this.origin, Optional.ofNullable(this.originData)));
    }

    @Override
    protected void method_57568(class_2586.class_9473 input) {
        super.method_57568(input);
        CorruptedOrigin component = input.method_58694(ModComponents.ORIGIN.get());
        // When the input has no ORIGIN component, both fields keep their current values.
        if (component != null) {
            this.origin = component.state();
            this.originData = component.blockEntityData().orElse(null);
        }
    }

    @Override
    public void method_57569(class_2487 tag) {
        super.method_57569(tag);
        // Both keys are removed because the ORIGIN component already carries the same data.
        tag.method_10551("Origin");
        tag.method_10551("OriginData");
    }

    // Al client basta lo stato del blocco d'origine.
    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Only the origin state is sent; originData stays on the server.
        class_2487 tag = new class_2487();
        tag.method_10566("Origin", class_2512.method_10686(this.origin));
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}

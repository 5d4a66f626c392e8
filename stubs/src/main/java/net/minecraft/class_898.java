// Stand-in for Minecraft's EntityRenderDispatcher (class_898): finds the renderer of each entity type (the mod's registered ones, a plain box for the rest) and holds the camera.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class class_898 {
    private record Registration(Supplier<? extends class_1299<?>> type, class_5617<?> factory) {
    }

    private static final List<Registration> REGISTERED = new ArrayList<>();

    public class_4184 field_4686;
    private final class_5617.class_5618 context;
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final Set<Registration> built = new java.util.HashSet<>();
    private final HostBoxRenderer fallback;
    private final Set<String> labels = new LinkedHashSet<>();

    public class_898(class_4184 camera) {
        this.field_4686 = camera;
        this.context = new class_5617.class_5618(this);
        this.fallback = new HostBoxRenderer(context);
    }

    public static synchronized void hostRegister(Supplier<? extends class_1299<?>> type, class_5617<?> factory) {
        REGISTERED.add(new Registration(type, factory));
    }

    /**
     * Renderers are built lazily on lookup; a registration whose type supplier throws is retried
     * on a later lookup, and a factory that fails is logged once and never retried. The game
     * builds every renderer on resource reload instead.
     */
    private void buildPending() {
        List<Registration> pending;
        synchronized (class_898.class) {
            pending = new ArrayList<>(REGISTERED);
        }
        for (Registration r : pending) {
            if (built.contains(r)) {
                continue;
            }
            class_1299<?> type;
            try {
                type = r.type().get();
            } catch (RuntimeException notYet) {
                continue;
            }
            built.add(r);
            try {
                renderers.put(type, r.factory().method_32166(context));
            } catch (RuntimeException | LinkageError e) {
                host.Out.print("error", "renderer for " + class_1299.method_5890(type) + " failed to build: " + e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        if (built.size() < REGISTERED.size()) {
            buildPending();
        }
        class_897<?> r = renderers.get(entity.method_5864());
        // A type with no registered renderer falls back to the box renderer here, drawn with a
        // texture path made from its type id; the game has a renderer for every vanilla type.
        return r != null ? (class_897<? super T>) r : (class_897<? super T>) fallback;
    }

    public void hostLabel(class_1297 entity, class_2561 name) {
        // Only the name's plain text is kept, and a repeated name is kept once until taken; the
        // game draws the tag in the world instead.
        labels.add(name.getString());
    }

    /** Name tags drawn since the last call. */
    public List<String> hostTakeLabels() {
        List<String> out = new ArrayList<>(labels);
        labels.clear();
        return out;
    }

    /** The host's renderer for types with none registered: the entity's box, textured by its type id. */
    static final class HostBoxRenderer extends class_897<class_1297> {
        HostBoxRenderer(class_5617.class_5618 context) {
            super(context);
        }

        @Override
        public void method_3936(class_1297 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light) {
            float w = entity.method_17681() / 2, h = entity.method_17682();
            matrices.method_22903();
            matrices.method_22907(new org.joml.Quaternionf().rotationY((float) Math.toRadians(180 - yaw)));
            int overlay = entity instanceof class_1309 l ? class_922.method_23622(l, 0) : class_4608.field_21444;
            if (!entity.method_5767()) {
                class_778.hostBox(matrices.method_23760(), buffers.getBuffer(class_1921.method_23578(method_3931(entity))),
                        -w, 0, -w, w, h, w, -1, light, overlay);
            }
            matrices.method_22909();
            super.method_3936(entity, yaw, tickDelta, matrices, buffers, light);
        }

        @Override
        public class_2960 method_3931(class_1297 entity) {
            class_2960 id = class_1299.method_5890(entity.method_5864());
            return class_2960.method_60655(id.method_12836(), "textures/entity/" + id.method_12832() + ".png");
        }
    }
}

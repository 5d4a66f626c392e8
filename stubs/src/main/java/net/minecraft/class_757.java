// Stand-in for Minecraft's GameRenderer (class_757): renders one frame: places the camera (hurt tilt, then the world), runs every entity, block-entity and particle renderer into a recording buffer, then the HUD and the open screen into a recording DrawContext.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders one frame into recording buffers and keeps what each pass drew; unlike Minecraft's
 * GameRenderer, it walks the world's entities and block entities itself instead of leaving them to
 * a world renderer, and records the frame instead of drawing it.
 */
public class class_757 {
    private static final Map<class_2591<?>, class_5614<?>> BLOCK_ENTITY_FACTORIES = new ConcurrentHashMap<>();

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_761 worldRenderer = new class_761();
    private class_2960 lastMoon;
    /** Sky and fog colour of the last frame, and as last printed (once it holds for two frames, so ramps print where they settle). */
    private String frameSkyFog = "";
    private String shownSkyFog = "";
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new HashMap<>();
    private final Set<String> reported = new HashSet<>();
    private class_898 dispatcher;

    /** What the last frame drew. */
    public class_4597.HostRecorder hostLastBuffers = new class_4597.HostRecorder();
    public final Map<String, Integer> hostLastEntities = new LinkedHashMap<>();
    /** GeckoLib entities drawn in the last frame with their controllers' animations. */
    public final List<String> hostLastAnimations = new ArrayList<>();
    public final Map<String, Integer> hostLastBlockEntities = new LinkedHashMap<>();
    public final Set<Integer> hostLastOutlined = new HashSet<>();
    public List<class_332.HostDraw> hostLastHud = List.of();
    public List<class_332.HostDraw> hostLastScreen = List.of();
    public List<String> hostLastLabels = List.of();
    public float[] hostLastTilt = new float[3];

    public class_757(class_310 client) {
        this.client = client;
    }

    public static <T extends class_2586> void hostRegisterBlockEntityRenderer(class_2591<T> type, class_5614<? super T> factory) {
        BLOCK_ENTITY_FACTORIES.put(type, factory);
    }

    public class_4184 method_19418() {
        return camera;
    }

    public class_898 hostDispatcher() {
        if (dispatcher == null) {
            dispatcher = new class_898(camera);
        }
        return dispatcher;
    }

    /** Tilts the view while the viewer is hurt (a short roll that eases out). */
    private void method_3198(class_4587 matrices, float tickDelta) {
        class_746 viewer = client.field_1724;
        if (viewer == null) {
            return;
        }
        // This stub rolls linearly from 0 to 40 degrees while dying and uses a plain sine of up to
        // 10 degrees about the view axis when hurt; Minecraft eases the death roll, raises the
        // hurt fraction to the fourth power, scales it by 14 and the damage-tilt setting, and
        // turns it toward the damage yaw.
        float hurt = viewer.field_6235 - tickDelta;
        if (viewer.method_29504()) {
            float dying = Math.min(viewer.field_6213 + tickDelta, 20) / 20;
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(dying * 40)));
        }
        if (hurt > 0 && viewer.field_6254 > 0) {
            float roll = (float) Math.sin(hurt / viewer.field_6254 * Math.PI) * 10;
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-roll)));
        }
    }

    private int light(class_1937 world, class_2338 pos) {
        return world.method_8314(class_1944.hostBLOCK, pos) << 4 | world.method_8314(class_1944.field_9284, pos) << 20;
    }

    private void report(Object renderer, Throwable e) {
        String key = renderer.getClass().getName() + ":" + e.getClass().getName();
        if (reported.add(key)) {
            host.Out.print("error", renderer.getClass().getSimpleName() + " failed: " + e);
        }
    }

    private void balance(class_4587 matrices, int depth, Object renderer) {
        if (matrices.hostDepth() != depth) {
            report(renderer, new IllegalStateException("left the pose stack at depth " + (matrices.hostDepth() - depth)));
            while (matrices.hostDepth() > depth) {
                matrices.method_22909();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void hostRender(float tickDelta) {
        com.mojang.blaze3d.systems.RenderSystem.hostReset();
        class_4597.HostRecorder buffers = new class_4597.HostRecorder();
        hostLastEntities.clear();
        hostLastAnimations.clear();
        hostLastBlockEntities.clear();
        class_638 world = client.field_1687;
        class_746 viewer = client.field_1724;
        Set<Integer> outlined = new HashSet<>();
        if (world != null && viewer != null) {
            class_898 d = hostDispatcher();
            camera.hostUpdate(viewer, client.field_1690.method_31044(), tickDelta);
            worldRenderer.method_3257(camera, tickDelta, world);
            // The fog colour uses a fixed view distance of 12 chunks and no sky darkness, where
            // Minecraft passes the options' view distance and the current sky darkness.
            class_758.method_3210(camera, tickDelta, world, 12, 0.0F);
            class_758.hostApplyFog();
            String skyFog = skyFog();
            if (skyFog.equals(frameSkyFog) && !skyFog.equals(shownSkyFog)) {
                shownSkyFog = skyFog;
                host.Out.print("draw", skyFog);
            }
            frameSkyFog = skyFog;
            if (worldRenderer.hostMoon != null && !worldRenderer.hostMoon.equals(lastMoon)) {
                if (lastMoon != null) {
                    host.Out.print("draw", "moon " + worldRenderer.hostMoon);
                }
                lastMoon = worldRenderer.hostMoon;
            }
            class_4587 matrices = new class_4587();
            method_3198(matrices, tickDelta);
            Vector3f euler = new Quaternionf().setFromNormalized(matrices.method_23760().method_23761()).getEulerAnglesXYZ(new Vector3f());
            hostLastTilt = new float[]{(float) Math.toDegrees(euler.x), (float) Math.toDegrees(euler.y), (float) Math.toDegrees(euler.z)};
            class_243 cam = camera.method_19326();
            class_4604 frustum = new class_4604(camera);
            boolean third = client.field_1690.method_31044().hostThirdPerson();
            for (class_1297 e : world.hostEntities()) {
                if (e.method_31481() || !third && e.method_5667().equals(viewer.method_5667())) {
                    continue;
                }
                class_897 r = d.method_3953(e);
                int depth = matrices.hostDepth();
                // A renderer that throws is reported once per renderer and exception class, and
                // the frame goes on; Minecraft instead stops with a crash report.
                try {
                    if (!r.method_3933(e, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) {
                        continue;
                    }
                    class_243 p = e.method_30950(tickDelta);
                    matrices.method_22903();
                    matrices.method_22904(p.field_1352 - cam.field_1352, p.field_1351 - cam.field_1351, p.field_1350 - cam.field_1350);
                    float yaw = e.field_5982 + (e.method_36454() - e.field_5982) * tickDelta;
                    r.method_3936(e, yaw, tickDelta, matrices, buffers, light(world, e.method_24515()));
                    matrices.method_22909();
                    hostLastEntities.merge(String.valueOf(class_1299.method_5890(e.method_5864())), 1, Integer::sum);
                    if (e instanceof software.bernie.geckolib.animatable.GeoEntity g) {
                        hostLastAnimations.add(class_1299.method_5890(e.method_5864()) + " "
                                + g.getAnimatableInstanceCache().getManagerForId(e.method_5628()).hostDescribe());
                    }
                } catch (RuntimeException | LinkageError ex) {
                    report(r, ex);
                }
                balance(matrices, depth, r);
                if (client.method_27022(e)) {
                    outlined.add(e.method_5628());
                }
            }
            for (class_2586 be : world.hostBlockEntities()) {
                class_827 r = blockEntityRenderer(be.method_11017());
                if (r == null) {
                    continue;
                }
                int depth = matrices.hostDepth();
                try {
                    if (!r.method_33892(be, cam)) {
                        continue;
                    }
                    class_2338 pos = be.method_11016();
                    matrices.method_22903();
                    matrices.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351,
                            pos.method_10260() - cam.field_1350);
                    r.method_3569(be, tickDelta, matrices, buffers, light(world, pos), class_4608.field_21444);
                    matrices.method_22909();
                    hostLastBlockEntities.merge(String.valueOf(typeId(be.method_11017())), 1, Integer::sum);
                } catch (RuntimeException | LinkageError ex) {
                    report(r, ex);
                }
                balance(matrices, depth, r);
            }
            client.field_1713.hostRender(buffers, camera, tickDelta);
            hostLastLabels = d.hostTakeLabels();
        }
        hostOutlines(world, outlined);
        hostLastBuffers = buffers;
        class_9779 counter = new class_9779(tickDelta);
        if (world != null && viewer != null) {
            class_332 hud = new class_332(class_310.HOST_WIDTH, class_310.HOST_HEIGHT);
            client.hostHud().hostRender(hud, counter);
            hostLastHud = hud.hostDraws();
        } else {
            hostLastHud = List.of();
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            com.mojang.blaze3d.systems.RenderSystem.hostReset();
            class_332 context = new class_332(class_310.HOST_WIDTH, class_310.HOST_HEIGHT);
            int[] mouse = client.hostMouse();
            screen.method_25394(context, mouse[0], mouse[1], tickDelta);
            hostLastScreen = context.hostDraws();
        } else {
            hostLastScreen = List.of();
        }
    }

    private void hostOutlines(class_638 world, Set<Integer> outlined) {
        for (Integer id : outlined) {
            if (!hostLastOutlined.contains(id)) {
                host.Out.print("draw", "outline on " + describe(world, id));
            }
        }
        for (Integer id : hostLastOutlined) {
            if (!outlined.contains(id)) {
                host.Out.print("draw", "outline off " + describe(world, id));
            }
        }
        hostLastOutlined.clear();
        hostLastOutlined.addAll(outlined);
    }

    private static String describe(class_638 world, int id) {
        if (world != null) {
            for (class_1297 e : world.hostEntities()) {
                if (e.method_5628() == id) {
                    return class_1299.method_5890(e.method_5864()) + " #" + id;
                }
            }
        }
        return "#" + id;
    }

    private static class_2960 typeId(class_2591<?> type) {
        return class_7923.<class_2591<?>>hostByKey(class_7924.field_41255).method_10221(type);
    }

    private class_827<?> blockEntityRenderer(class_2591<?> type) {
        if (blockEntityRenderers.containsKey(type)) {
            return blockEntityRenderers.get(type);
        }
        class_5614<?> factory = BLOCK_ENTITY_FACTORIES.get(type);
        class_827<?> r = null;
        if (factory != null) {
            try {
                r = factory.method_32144(new class_5614.class_5615(client.method_1541()));
            } catch (RuntimeException | LinkageError e) {
                host.Out.print("error", "block entity renderer for " + typeId(type) + " failed to build: " + e);
            }
        }
        blockEntityRenderers.put(type, r);
        return r;
    }

    private static int rgb(double r, double g, double b) {
        return (int) (Math.max(0, Math.min(1, r)) * 255) << 16 | (int) (Math.max(0, Math.min(1, g)) * 255) << 8
                | (int) (Math.max(0, Math.min(1, b)) * 255);
    }

    private String skyFog() {
        class_243 sky = worldRenderer.hostSkyColor;
        float[] fog = com.mojang.blaze3d.systems.RenderSystem.hostFogColor();
        return String.format("sky #%06X fog #%06X", rgb(sky.field_1352, sky.field_1351, sky.field_1350), rgb(fog[0], fog[1], fog[2]));
    }

    /** The frame described in a few lines (for the host's frame verb). */
    public List<String> hostDescribe() {
        List<String> out = new ArrayList<>();
        class_243 c = camera.method_19326();
        out.add(String.format(java.util.Locale.ROOT, "camera %.2f %.2f %.2f yaw %.1f pitch %.1f tilt %.2f %.2f %.2f",
                c.field_1352, c.field_1351, c.field_1350, camera.method_19330(), camera.method_19329(),
                hostLastTilt[0], hostLastTilt[1], hostLastTilt[2]));
        out.add(String.format("%s sun %s moon %s phase %d", skyFog(), worldRenderer.hostSun, worldRenderer.hostMoon, worldRenderer.hostMoonPhase));
        out.add("entities " + hostLastEntities);
        out.add("block entities " + hostLastBlockEntities);
        out.add("particles " + client.field_1713.method_3052());
        StringBuilder layers = new StringBuilder("vertices " + hostLastBuffers.hostVertices());
        hostLastBuffers.hostBuffers().forEach((layer, b) -> layers.append(", ").append(layer).append(' ').append(b.vertices));
        out.add(layers.toString());
        for (String a : hostLastAnimations) {
            out.add("animation " + a);
        }
        if (!hostLastLabels.isEmpty()) {
            out.add("name tags " + hostLastLabels);
        }
        return out;
    }
}

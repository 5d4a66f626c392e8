// Stand-in for Minecraft's VertexConsumerProvider (class_4597): hands out a vertex buffer per render layer; the host's recorder counts what each layer receives.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** The host's provider: one recording buffer per layer for a frame. */
    final class HostRecorder implements class_4597 {
        private final Map<class_1921, HostBuffer> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, HostBuffer::new);
        }

        public Map<class_1921, HostBuffer> hostBuffers() {
            return buffers;
        }

        public int hostVertices() {
            int n = 0;
            for (HostBuffer b : buffers.values()) {
                n += b.vertices;
            }
            return n;
        }
    }

    /** A recording buffer: counts vertices, keeps their bounds and the last colour and light written. */
    final class HostBuffer implements class_4588 {
        public final class_1921 layer;
        public int vertices;
        public int lastArgb = -1;
        public int lastLight;
        public float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
        public float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;

        HostBuffer(class_1921 layer) {
            this.layer = layer;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            if (Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(z)) {
                throw new IllegalArgumentException("vertex with NaN position in " + layer);
            }
            vertices++;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            maxZ = Math.max(maxZ, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            lastArgb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            lastLight = u | v << 16;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}

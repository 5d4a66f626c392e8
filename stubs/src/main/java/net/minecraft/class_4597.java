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

    /** A recording buffer: counts the vertices written to one layer (and refuses broken ones). */
    final class HostBuffer implements class_4588 {
        public final class_1921 layer;
        public int vertices;

        HostBuffer(class_1921 layer) {
            this.layer = layer;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            if (Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(z)) {
                throw new IllegalArgumentException("vertex with NaN position in " + layer);
            }
            vertices++;
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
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
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}

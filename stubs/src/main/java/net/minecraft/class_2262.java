// Stand-in for Minecraft's BlockPosArgumentType (class_2262): reads "x y z" with ~ (relative) and ^ (local) coordinates; resolved against the command source.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2262 implements ArgumentType<class_2262.hostCoords> {
    public static class_2262 method_9698() { return new class_2262(); }

    @Override
    public hostCoords parse(StringReader reader) throws CommandSyntaxException {
        return hostCoords.read(reader);
    }

    /** The block position, which must be loaded and inside the world. */
    public static class_2338 method_9696(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_2338 pos = class_2338.method_49638(context.getArgument(name, hostCoords.class).hostResolve(source));
        if (!source.method_9225().method_8477(pos)) throw new CommandSyntaxException("That position is not loaded");
        if (source.method_9225().method_31606(pos)) throw new CommandSyntaxException("That position is out of this world!");
        return pos;
    }

    /** Three coordinates, each absolute, ~relative or ^local. */
    public record hostCoords(double[] value, char[] kind, boolean[] whole) {
        public static hostCoords read(StringReader reader) throws CommandSyntaxException {
            double[] v = new double[3];
            char[] k = new char[3];
            boolean[] whole = new boolean[3];
            for (int i = 0; i < 3; i++) {
                if (i > 0) {
                    if (!reader.canRead() || reader.peek() != ' ') throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader);
                    reader.skip();
                }
                k[i] = ' ';
                if (reader.canRead() && (reader.peek() == '~' || reader.peek() == '^')) {
                    k[i] = reader.read();
                    v[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
                } else {
                    int start = reader.getCursor();
                    // Absolute values are read as doubles here, so "5.7" is accepted and later
                    // floored to block 5, whereas Minecraft's block position argument reads only
                    // whole numbers there and rejects it.
                    v[i] = reader.readDouble();
                    whole[i] = reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0;
                }
            }
            if ((k[0] == '^') != (k[1] == '^') || (k[1] == '^') != (k[2] == '^')) {
                throw new CommandSyntaxException("Cannot mix world & local coordinates (everything must either use ^ or not)", reader);
            }
            return new hostCoords(v, k, whole);
        }

        /** The position for the source (block coordinates given without a fraction stand for the block's centre on x/z). */
        public class_243 hostResolve(class_2168 source) {
            class_243 o = source.method_9222();
            if (kind[0] == '^') {
                class_243 forward = hostLook(source.hostPitch(), source.hostYaw());
                class_243 up = hostLook(source.hostPitch() - 90, source.hostYaw());
                class_243 left = hostLook(0, source.hostYaw() - 90);
                return o.method_1019(left.method_1021(value[0])).method_1019(up.method_1021(value[1])).method_1019(forward.method_1021(value[2]));
            }
            return new class_243(axis(0, o.field_1352, true), axis(1, o.field_1351, false), axis(2, o.field_1350, true));
        }

        private double axis(int i, double origin, boolean centre) {
            if (kind[i] == '~') return origin + value[i];
            return centre && whole[i] ? value[i] + 0.5 : value[i];
        }

        private static class_243 hostLook(float pitch, float yaw) {
            double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
            return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        }
    }
}

// Stand-in host that loads and runs the mod (stubs/, see README).
package standin.game;

import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * The stand-in's drawing target: for each render layer it records how many vertices were drawn
 * and the range of their world positions, texture coordinates and colours.
 */
final class Frame implements class_4597 {
    private final class_243 camera;
    private final Map<String, Layer> layers = new TreeMap<>();

    Frame(class_4184 camera) {
        this.camera = camera.method_19326();
    }

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        return layers.computeIfAbsent(layer.toString(), k -> new Layer());
    }

    void print(PrintStream out) {
        layers.forEach((name, layer) -> out.println("  " + name + ": " + layer));
    }

    /** Ranges of x, y, z, u, v, red, green, blue and alpha over the layer's vertices. */
    private final class Layer implements class_4588 {
        private static final String[] NAMES = {"x", "y", "z", "u", "v", "red", "green", "blue", "alpha"};
        private final float[] min = new float[9];
        private final float[] max = new float[9];
        private int vertices;

        private Layer() {
            java.util.Arrays.fill(min, Float.MAX_VALUE);
            java.util.Arrays.fill(max, -Float.MAX_VALUE);
        }

        private class_4588 record(int from, float... values) {
            for (int i = 0; i < values.length; i++) {
                min[from + i] = Math.min(min[from + i], values[i]);
                max[from + i] = Math.max(max[from + i], values[i]);
            }
            return this;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            vertices++;
            return record(0, (float) (x + camera.field_1352), (float) (y + camera.field_1351), (float) (z + camera.field_1350));
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return record(3, u, v);
        }

        @Override
        public class_4588 method_22915(float red, float green, float blue, float alpha) {
            return record(5, red, green, blue, alpha);
        }

        /**
         * A real vertex consumer writes overlay, light and normal into its buffer; these three
         * calls drop them, so they never reach the printed ranges.
         */
        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(vertices + " vertices");
            for (int i = 0; i < NAMES.length; i++) {
                text.append(String.format(" %s %.3f..%.3f", NAMES[i], min[i], max[i]));
            }
            return text.toString();
        }
    }
}

// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

/** Stand-in for Minecraft's ModelPart: cuboids and named children about a pivot, in model pixels. */
public class class_630 {
    public boolean field_3665 = true;
    public float field_3657;
    public float field_3656;
    public float field_3655;
    private final List<class_628> field_3663;
    private final Map<String, class_630> field_3661;

    public class_630(float pivotX, float pivotY, float pivotZ, List<class_628> cuboids, Map<String, class_630> children) {
        this.field_3657 = pivotX;
        this.field_3656 = pivotY;
        this.field_3655 = pivotZ;
        this.field_3663 = cuboids;
        this.field_3661 = children;
    }

    public void render(class_4587 matrices, class_4588 vertices, int light) {
        if (!field_3665) {
            return;
        }
        matrices.method_22903();
        // Unlike the game's ModelPart, only the pivot is applied here: the part has no rotation or
        // scale to turn or size it before its cuboids and children are drawn.
        matrices.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        class_4587.class_4665 entry = matrices.method_23760();
        for (class_628 cuboid : field_3663) {
            for (class_593 quad : cuboid.field_3649) {
                for (class_618 vertex : quad.field_3502) {
                    // The game's ModelPart takes overlay and colour as arguments; this stub has
                    // neither and always writes opaque white with the no-hurt-tint overlay.
                    vertices.method_22918(entry.method_23761(), vertex.pos.x / 16.0f, vertex.pos.y / 16.0f, vertex.pos.z / 16.0f)
                            .method_22915(1.0f, 1.0f, 1.0f, 1.0f)
                            .method_22913(vertex.field_3604, vertex.field_3603)
                            .method_22922(class_4608.field_21444)
                            .method_60803(light)
                            .method_60831(entry, quad.field_21618.x, quad.field_21618.y, quad.field_21618.z);
                }
            }
        }
        for (class_630 child : field_3661.values()) {
            child.render(matrices, vertices, light);
        }
        matrices.method_22909();
    }

    /** Stand-in for ModelPart.Cuboid: a box with its six sides unwrapped from texture offset (u, v). */
    public static class class_628 {
        public final float field_3645;
        public final float field_3644;
        public final float field_3643;
        public final float field_3648;
        public final float field_3647;
        public final float field_3646;
        private final class_593[] field_3649;

        public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float textureWidth, float textureHeight) {
            field_3645 = x;
            field_3644 = y;
            field_3643 = z;
            field_3648 = x + sizeX;
            field_3647 = y + sizeY;
            field_3646 = z + sizeZ;
            float x1 = field_3648;
            float y1 = field_3647;
            float z1 = field_3646;
            // Unlike the game's cuboid, this one has no mirror flag or dilation and always builds
            // all six sides.
            float[] du = {u + sizeZ, u + sizeZ + sizeX, u, u + sizeZ, u + sizeZ + sizeX, u + 2 * sizeZ + sizeX};
            float[] dw = {sizeX, sizeX, sizeZ, sizeX, sizeZ, sizeX};
            float[] dv = {v, v, v + sizeZ, v + sizeZ, v + sizeZ, v + sizeZ};
            float[] dh = {sizeZ, sizeZ, sizeY, sizeY, sizeY, sizeY};
            float[][][] corners = {
                {{x, y, z}, {x1, y, z}, {x1, y, z1}, {x, y, z1}},
                {{x, y1, z1}, {x1, y1, z1}, {x1, y1, z}, {x, y1, z}},
                {{x, y, z1}, {x, y, z}, {x, y1, z}, {x, y1, z1}},
                {{x, y, z}, {x1, y, z}, {x1, y1, z}, {x, y1, z}},
                {{x1, y, z}, {x1, y, z1}, {x1, y1, z1}, {x1, y1, z}},
                {{x1, y, z1}, {x, y, z1}, {x, y1, z1}, {x1, y1, z1}},
            };
            Vector3f[] normals = {
                new Vector3f(0, -1, 0), new Vector3f(0, 1, 0), new Vector3f(-1, 0, 0),
                new Vector3f(0, 0, -1), new Vector3f(1, 0, 0), new Vector3f(0, 0, 1),
            };
            field_3649 = new class_593[6];
            for (int side = 0; side < 6; side++) {
                float u0 = du[side] / textureWidth;
                float u1 = (du[side] + dw[side]) / textureWidth;
                float v0 = dv[side] / textureHeight;
                float v1 = (dv[side] + dh[side]) / textureHeight;
                float[][] c = corners[side];
                field_3649[side] = new class_593(new class_618[] {
                    new class_618(c[0], u0, v0), new class_618(c[1], u1, v0), new class_618(c[2], u1, v1), new class_618(c[3], u0, v1),
                }, normals[side]);
            }
        }
    }

    /** Stand-in for ModelPart.Quad: four vertices facing {@code field_21618}. */
    public static class class_593 {
        public final class_618[] field_3502;
        public final Vector3f field_21618;

        public class_593(class_618[] vertices, Vector3f direction) {
            this.field_3502 = vertices;
            this.field_21618 = direction;
        }
    }

    /** Stand-in for ModelPart.Vertex: a position in model pixels and its texture coordinates. */
    public static class class_618 {
        public final Vector3f pos;
        public final float field_3604;
        public final float field_3603;

        public class_618(float[] pos, float u, float v) {
            this.pos = new Vector3f(pos[0], pos[1], pos[2]);
            this.field_3604 = u;
            this.field_3603 = v;
        }
    }
}

// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's EntityModel: draws its parts. */
public abstract class class_583<E> {
    public void render(class_4587 matrices, class_4588 vertices, int light) {
        for (class_630 part : parts()) {
            part.render(matrices, vertices, light);
        }
    }

    protected abstract Iterable<class_630> parts();
}

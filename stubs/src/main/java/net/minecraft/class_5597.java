// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's SinglePartEntityModel: one root part. */
public class class_5597<E> extends class_583<E> {
    private final class_630 root;

    public class_5597(class_630 root) {
        this.root = root;
    }

    public class_630 method_32008() {
        return root;
    }

    @Override
    protected Iterable<class_630> parts() {
        return List.of(root);
    }
}

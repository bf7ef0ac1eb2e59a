// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's AnimalModel: head parts and body parts. */
public class class_4592<E> extends class_583<E> {
    private final List<class_630> headParts;
    private final List<class_630> bodyParts;

    public class_4592(List<class_630> headParts, List<class_630> bodyParts) {
        this.headParts = headParts;
        this.bodyParts = bodyParts;
    }

    protected Iterable<class_630> method_22946() {
        return headParts;
    }

    protected Iterable<class_630> method_22948() {
        return bodyParts;
    }

    @Override
    protected Iterable<class_630> parts() {
        List<class_630> all = new ArrayList<>(headParts);
        all.addAll(bodyParts);
        return all;
    }
}

// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer. */
public abstract class class_897<T extends class_1297> {
    protected final class_898 dispatcher;

    protected class_897(class_898 dispatcher) {
        this.dispatcher = dispatcher;
    }
}

// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's MinecraftClient: the client world and the client's managers. */
public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public final class_702 particleManager;
    private final class_918 itemRenderer = new class_918();
    private final class_776 blockRenderManager = new class_776();
    private final class_324 blockColors = new class_324();
    private final class_898 entityRenderDispatcher = new class_898();
    public boolean paused;

    public class_310(class_638 world) {
        this.field_1687 = world;
        // Built once with this world; nothing here passes a later field_1687 to it, while
        // Minecraft hands each new world to the particle manager.
        this.particleManager = new class_702(world);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1493() {
        return paused;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_324 method_1505() {
        return blockColors;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }
}

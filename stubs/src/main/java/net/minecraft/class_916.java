// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ItemEntityRenderer: the item bobs and spins over its spot. */
public class class_916 extends class_897<class_1542> {
    public class_916(class_898 dispatcher) {
        super(dispatcher);
    }

    public void method_3996(class_1542 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        dispatcher.drawn.add(entity.method_5628());
        class_918 itemRenderer = class_310.method_1551().method_1480();
        class_1087 model = itemRenderer.method_4019(entity.method_6983(), entity.method_37908(), null, entity.method_5628());
        float age = entity.age + tickDelta;
        // The game adds each item's own random phase to bob and spin; here items of equal age move
        // in step.
        float bob = (float) Math.sin(age / 10.0f) * 0.1f + 0.1f;
        matrices.method_22903();
        matrices.method_46416(0.0f, bob + 0.25f * model.method_4709().method_3503(class_811.field_4318).field_4285.y(), 0.0f);
        matrices.method_22907(class_7833.field_40716.rotation(age / 20.0f));
        itemRenderer.method_23178(entity.method_6983(), class_811.field_4318, light, class_4608.field_21444, matrices, consumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
    }
}

// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's LivingEntityRenderer: draws the mob's model in its texture. */
public class class_922<M extends class_583<?>> extends class_897<class_1309> {
    private final M model;
    private final class_2960 texture;

    public class_922(class_898 dispatcher, M model, class_2960 texture) {
        super(dispatcher);
        this.model = model;
        this.texture = texture;
    }

    public class_2960 method_3931(class_1309 entity) {
        return texture;
    }

    public M method_4038() {
        return model;
    }

    public void method_4054(class_1309 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        dispatcher.drawn.add(entity.method_5628());
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotation((float) Math.toRadians(180.0f - entity.field_6283)));
        if (entity.method_6109()) {
            matrices.method_22905(0.5f, 0.5f, 0.5f);
        }
        // Model space points y down, in pixels, with the feet at y 24.
        matrices.method_22905(-1.0f, -1.0f, 1.0f);
        matrices.method_46416(0.0f, -1.501f, 0.0f);
        model.render(matrices, consumers.getBuffer(new class_1921("entity_cutout_no_cull", method_3931(entity))), light);
        matrices.method_22909();
    }
}

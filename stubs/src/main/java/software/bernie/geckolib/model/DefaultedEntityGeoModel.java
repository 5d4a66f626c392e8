// Stand-in for GeckoLib's DefaultedEntityGeoModel: resources at the usual entity paths (geo/entity, textures/entity, animations/entity) for one asset name.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final class_2960 model;
    private final class_2960 texture;
    private final class_2960 animation;
    private final boolean turnsHead;

    public DefaultedEntityGeoModel(class_2960 assetSubpath) {
        this(assetSubpath, false);
    }

    public DefaultedEntityGeoModel(class_2960 assetSubpath, boolean turnsHead) {
        String ns = assetSubpath.method_12836();
        String path = assetSubpath.method_12832();
        this.model = class_2960.method_60655(ns, "geo/entity/" + path + ".geo.json");
        this.texture = class_2960.method_60655(ns, "textures/entity/" + path + ".png");
        this.animation = class_2960.method_60655(ns, "animations/entity/" + path + ".animation.json");
        this.turnsHead = turnsHead;
    }

    /** Whether the model's head bone follows the entity's head rotation. */
    public boolean turnsHead() {
        // Only stored and returned; no head bone is turned here, while GeckoLib's model rotates
        // the head bone to the entity's head rotation.
        return turnsHead;
    }

    @Override
    public class_2960 getModelResource(T animatable) {
        return model;
    }

    @Override
    public class_2960 getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return animation;
    }
}

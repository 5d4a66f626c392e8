// Stand-in for GeckoLib's GeoRenderer: what render layers ask of the renderer they belong to.
package software.bernie.geckolib.renderer;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    class_2960 getTextureLocation(T animatable);

    /** Draws the stand-in model (no geometry files: a box of the animatable's size) with the current pose. */
    void hostDrawModel(class_4587 pose, T animatable, class_4588 buffer, int argb, int light, int overlay);
}

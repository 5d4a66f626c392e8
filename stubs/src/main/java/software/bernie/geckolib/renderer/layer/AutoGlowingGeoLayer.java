// Stand-in for GeckoLib's AutoGlowingGeoLayer: draws the model again, full bright, with the texture's "_glowmask" twin.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    private static final int FULL_BRIGHT = 0xF000F0;

    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    public class_2960 getGlowTexture(T animatable) {
        class_2960 tex = renderer.getTextureLocation(animatable);
        String path = tex.method_12832();
        path = path.endsWith(".png") ? path.substring(0, path.length() - 4) + "_glowmask.png" : path + "_glowmask";
        return class_2960.method_60655(tex.method_12836(), path);
    }

    @Override
    public void render(class_4587 pose, T animatable, class_4597 buffers, int light, float partialTick) {
        // Always uses the default overlay, since this render takes no overlay argument, whereas
        // GeckoLib's layer passes on the packed overlay it is given.
        renderer.hostDrawModel(pose, animatable, buffers.getBuffer(class_1921.method_42600(getGlowTexture(animatable))),
                0xFFFFFFFF, FULL_BRIGHT, class_4608.field_21444);
    }
}

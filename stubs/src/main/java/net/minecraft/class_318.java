// Stand-in for Minecraft's ScreenshotRecorder (class_318): writes a screenshot file (a blank image of the window's size, since nothing is rasterised).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class class_318 {
    private class_318() {
    }

    public static void method_22690(File gameDir, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        File dir = new File(gameDir, "screenshots");
        File file = new File(dir, fileName);
        try {
            dir.mkdirs();
            ImageIO.write(new BufferedImage(framebuffer.hostWidth, framebuffer.hostHeight, BufferedImage.TYPE_INT_RGB), "png", file);
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}

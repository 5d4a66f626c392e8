// Stand-in for Minecraft's Resource (class_3298): one asset found on the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 {
    private final class_2960 id;
    private final URL url;

    public class_3298(class_2960 id, URL url) {
        this.id = id;
        this.url = url;
    }

    public class_2960 hostId() {
        return id;
    }

    public InputStream hostOpen() throws IOException {
        return url.openStream();
    }
}

// Host infrastructure: the class loader the game and mod run in; it reads class files from the class path and lets
// sponge-mixin transform them before defining them (libraries and the JDK come from the parent).
package host.mixin;

import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Defines most classes itself: for any name outside the listed prefixes, it reads the bytes that
 * its parent finds, runs them through the Mixin transformer, and defines them with a protection
 * domain cached per jar or class directory. Names with those prefixes, and classes the parent has
 * no file for, are loaded by the parent.
 */
final class MixinClassLoader extends ClassLoader {
    private static final String[] PARENT_ONLY = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "org.slf4j.",
        "com.google.", "io.netty.", "org.junit.", "host.mixin.", "org.apache.logging.", "org.opentest4j.",
        "org.apiguardian.", "org.w3c.", "org.xml."
    };

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;
    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();

    MixinClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("lannelio-host", parent);
        this.transformer = transformer;
    }

    static boolean parentOnly(String name) {
        for (String p : PARENT_ONLY) {
            if (name.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentOnly(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                String path = name.replace('.', '/') + ".class";
                URL url = getParent().getResource(path);
                if (url == null) {
                    return super.loadClass(name, resolve);
                }
                byte[] bytes;
                try (var in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length, domain(url, path));
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    /** The code source a class came from (its jar or class directory), so location lookups keep working. */
    private ProtectionDomain domain(URL url, String path) {
        String s = url.toString();
        String root;
        if (s.startsWith("jar:") && s.contains("!/")) {
            root = s.substring(4, s.indexOf("!/"));
        } else if (s.endsWith(path)) {
            root = s.substring(0, s.length() - path.length());
        } else {
            root = s;
        }
        return domains.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null, this, null);
            } catch (java.net.MalformedURLException e) {
                return null;
            }
        });
    }
}

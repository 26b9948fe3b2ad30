/*
 * Copies Greeter's compiled bytes from the test class path into a temporary directory and into a
 * jar, then checks that a ConfigurableClassLoader over each defines its own Greeter, caches it,
 * finds resources and rejects unknown names. A second test checks matching by system package
 * prefix and the path separated list of those prefixes.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurableClassLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** the class the loaders load from their own directories and jars */
    public static class Greeter implements Callable {
        public Object call() {
            return "hello";
        }
    }

    static final String CLASS = Greeter.class.getName();
    static final String CLASS_FILE = CLASS.replace('.', '/') + ".class";

    static byte[] classBytes() throws Exception {
        InputStream in = ConfigurableClassLoaderTest.class.getClassLoader().getResourceAsStream(CLASS_FILE);
        byte[] b = in.readAllBytes();
        in.close();
        return b;
    }

    static void loadsGreeterAndResource(ConfigurableClassLoader loader) throws Exception {
        Class c = loader.loadClass(CLASS);
        // The loader defines the class itself, so it is a different class from Greeter.class, and
        // a second loadClass returns the same one.
        assertSame("defined by the loader itself", loader, c.getClassLoader());
        assertNotSame(Greeter.class, c);
        assertEquals("hello", ((Callable) c.getDeclaredConstructor().newInstance()).call());
        assertSame(c, loader.loadClass(CLASS));

        URL url = loader.getResource("data/greeting.txt");
        assertNotNull(url);
        InputStream in = url.openStream();
        assertEquals("hi", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        in.close();
        assertNull(loader.getResource("data/missing.txt"));
        try {
            loader.loadClass("zalroto.powerj.util.NoSuchClass");
            fail("loaded a class that is nowhere");
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void loadsClassesAndResourcesFromDirectoriesAndJars() throws Exception {
        byte[] bytes = classBytes();

        // The class file goes under its package path, as the loader looks it up by name.
        File dir = tmp.newFolder("classes");
        File classFile = new File(dir, CLASS_FILE);
        classFile.getParentFile().mkdirs();
        Files.write(classFile.toPath(), bytes);
        new File(dir, "data").mkdir();
        Files.write(new File(dir, "data/greeting.txt").toPath(), "hi".getBytes(StandardCharsets.UTF_8));
        loadsGreeterAndResource(new ConfigurableClassLoader(dir.getPath()));

        File jar = tmp.newFile("greeter.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry(CLASS_FILE));
        out.write(bytes);
        out.putNextEntry(new ZipEntry("data/greeting.txt"));
        out.write("hi".getBytes(StandardCharsets.UTF_8));
        out.close();
        // a missing part of the class path is passed over
        ConfigurableClassLoader loader = new ConfigurableClassLoader(
            new File(tmp.getRoot(), "missing").getPath() + File.pathSeparator + jar.getPath());
        loadsGreeterAndResource(loader);
        loader.setUserClasspath(null);
    }

    @Test
    public void javaAndSunAreSystemPackages() {
        ConfigurableClassLoader loader = new ConfigurableClassLoader();
        assertTrue(loader.isSystemPackage("java.lang.String"));
        assertTrue(loader.isSystemPackage("sun.misc.Unsafe"));
        assertFalse(loader.isSystemPackage("zalroto.powerj.util.Bmp"));
        // "javax.swing" does not start with the prefix "java.", so only java and sun classes count
        // until javax is added.
        assertFalse(loader.isSystemPackage("javax.swing.JButton"));

        // the list it gives back sets the same packages
        loader.setSystemPackages(loader.getSystemPackages());
        // The prefixes come back joined by the platform path separator, in the order they were
        // set.
        assertEquals("java." + File.pathSeparator + "sun.", loader.getSystemPackages());
        loader.addSystemPackage("javax");
        assertTrue(loader.isSystemPackage("javax.swing.JButton"));
    }
}

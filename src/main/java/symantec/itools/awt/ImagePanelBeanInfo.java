/*
 * Describes the image panel bean to a Java Beans builder tool: its image URL and style properties,
 * its style and image URL accessors as wiring points, its palette icons, and its four int style
 * constants. The static beanClass lookup runs when the class is initialised, and all descriptor
 * methods rely on it. Each call builds new descriptors and converts reflection or introspection
 * failures into Errors. getBeanDescriptor never calls getAdditionalBeanInfo, so the connections it
 * returns are only the four listed there.
 */
package symantec.itools.awt;

public class ImagePanelBeanInfo extends java.beans.SimpleBeanInfo {

    //-------------------------------------
    // Bean Descriptor
    //

    public java.beans.BeanInfo[] getAdditionalBeanInfo() {
        // Returns a single-element array with the introspected info of the bean's direct
        // superclass. IntrospectionException is rethrown as an Error because this override cannot
        // declare it.
        try {
            java.beans.BeanInfo bi[] = new java.beans.BeanInfo[1];
            bi[0] = java.beans.Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (java.beans.IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * The folder and toolbar names place the bean among the panels, and the help value is passed
     * through as given. The four int output connections use %name% templates to read IMAGE_TILED,
     * IMAGE_CENTERED, IMAGE_SCALED_TO_FIT and IMAGE_NORMAL, each labelled with its own name.
     */
    public java.beans.BeanDescriptor getBeanDescriptor() {
        symantec.itools.beans.SymantecBeanDescriptor bd =
                new symantec.itools.beans.SymantecBeanDescriptor(beanClass);
        bd.setFolder("Panels");
        bd.setToolbar("Panels");
        bd.setWinHelp("0x123B9");
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.IMAGE_TILED",
                        "IMAGE_TILED"));
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.IMAGE_CENTERED",
                        "IMAGE_CENTERED"));
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.IMAGE_SCALED_TO_FIT",
                        "IMAGE_SCALED_TO_FIT"));
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.IMAGE_NORMAL",
                        "IMAGE_NORMAL"));
        return bd;
    }

    //-------------------------------------
    // Bean Icon
    //

    public java.awt.Image getIcon(int iconKind) {
        // Color and mono 16x16 requests share one GIF, which SimpleBeanInfo.loadImage reads as a
        // resource beside this class. It yields null if the GIF cannot be read.
        if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16 ||
                iconKind == java.beans.BeanInfo.ICON_MONO_16x16) {
            java.awt.Image img;

            img = loadImage("ImagePanelC16.gif");
            return img;
        }

        if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32 ||
                iconKind == java.beans.BeanInfo.ICON_MONO_32x32) {
            java.awt.Image img;

            img = loadImage("ImagePanelC32.gif");
            return img;
        }

        // Other icon kinds have no image, and null reports that to the caller.
        return null;
    }

    //-------------------------------------
    // Method Descriptors
    //

    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        // Descriptors are added in the order setStyle, getStyle, getImageURL, setImageURL. Each
        // carries its connection templates in a Vector under the CONNECTIONS key. A failed lookup
        // becomes an Error whose message starts with the method name.
        java.util.Vector md = new java.util.Vector();
        try {
            Class[] args = new Class[1];
            // Integer.TYPE is the primitive int class, so only setStyle(int) matches.
            args[0] = Integer.TYPE;
            java.beans.MethodDescriptor setStyle =
                    new java.beans.MethodDescriptor(beanClass.getMethod("setStyle", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "input", "int", "",
                            "%name%.setStyle(%arg%);",
                            "Set the style of the panel image");
            connections.addElement(connection);
            setStyle.setValue("CONNECTIONS", connections);
            md.addElement(setStyle);
        } catch (Exception e) {
            throw new Error("setStyle:: " + e.toString());
        }

        try {
            // getMethod reads a null parameter array as no parameters, so this finds the
            // no-argument getter.
            Class[] args = null;
            java.beans.MethodDescriptor getStyle =
                    new java.beans.MethodDescriptor(beanClass.getMethod("getStyle", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "output", "int", "",
                            "%name%.getStyle()",
                            "Get the style of the panel image");
            connections.addElement(connection);
            getStyle.setValue("CONNECTIONS", connections);
            md.addElement(getStyle);
        } catch (Exception e) {
            throw new Error("getStyle:: " + e.toString());
        }

        try {
            Class[] args = null;
            java.beans.MethodDescriptor getImageURL =
                    new java.beans.MethodDescriptor(beanClass.getMethod("getImageURL", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "output", "URL", "",
                            "%name%.getImageURL()",
                            "Get the image URL of the panel");
            connections.addElement(connection);
            getImageURL.setValue("CONNECTIONS", connections);
            md.addElement(getImageURL);
        } catch (Exception e) {
            throw new Error("getImageURL:: " + e.toString());
        }

        try {
            Class[] args = new Class[1];
            // The URL class is loaded on first use and cached in urlClass.
            args[0] = (urlClass != null ? urlClass : (urlClass = loadClass("java.net.URL")));
            java.beans.MethodDescriptor setImageURL =
                    new java.beans.MethodDescriptor(beanClass.getMethod("setImageURL", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "input", "URL", "",
                            "%name%.setImageURL(%arg%);",
                            "Set the image to be displayed on the panel");
            connections.addElement(connection);
            // The second input connection accepts a RelativeURL and resolves it with
            // RelativeURL.getURL before calling the same setter as the absolute URL connection.
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "input", "RelativeURL", "",
                            "%name%.setImageURL(symantec.itools.net.RelativeURL.getURL(%arg%));",
                            "Set the relative image to be displayed on the panel");
            connections.addElement(connection);
            setImageURL.setValue("CONNECTIONS", connections);
            md.addElement(setImageURL);
        } catch (Exception e) {
            throw new Error("setImageURL:: " + e.toString());
        }

        // The array takes the Vector's size, so it holds the four descriptors in the order they
        // were added.
        java.beans.MethodDescriptor[] rv = new java.beans.MethodDescriptor[md.size()];
        md.copyInto(rv);
        return rv;
    }

    //-------------------------------------
    // Property Descriptors
    //

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        // Each PropertyDescriptor constructor needs matching getter and setter methods on the
        // bean, for example getStyle and setStyle for "style". A missing one throws an
        // IntrospectionException, which is turned into an Error. Both properties are marked bound
        // and constrained.
        try {
            java.beans.PropertyDescriptor imageURL =
                    new java.beans.PropertyDescriptor("imageURL", beanClass);
            imageURL.setBound(true);
            imageURL.setConstrained(true);
            imageURL.setDisplayName("URL");
            // The filter value is a label followed by the accepted patterns, .jpg and .gif.
            imageURL.setValue("URLFILTER", "Image Files(*.jpg;*.gif)");

            java.beans.PropertyDescriptor style =
                    new java.beans.PropertyDescriptor("style", beanClass);
            style.setBound(true);
            style.setConstrained(true);
            style.setDisplayName("Image Style");
            // Lists the style names with their int values, for example IMAGE_SCALED_TO_FIT=2.
            style.setValue(
                    "ENUMERATION",
                    "IMAGE_TILED=0, IMAGE_CENTERED=1, IMAGE_SCALED_TO_FIT=2, IMAGE_NORMAL=3");

            java.beans.PropertyDescriptor[] rv = {
                    imageURL,
                    style
            };

            return rv;
        } catch (java.beans.IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    //---------------------------------------------------------
    // Class lookup
    //

    private static final Class beanClass = ((ImagePanelBeanInfo.imagePanelClass != null) ? ImagePanelBeanInfo.imagePanelClass : (ImagePanelBeanInfo.imagePanelClass = loadClass("symantec.itools.awt.ImagePanel")));
    /**
     * Static initializers run in source order, so this is still null when beanClass is computed;
     * ImagePanel is then loaded and stored here. Having no initializer of its own, the field keeps
     * that value.
     */
    static Class imagePanelClass;
    /**
     * Set the first time getMethodDescriptors needs the URL parameter type and reused afterwards.
     */
    static Class urlClass;

    /*
     * Loads a class and generates a NoClassDefFoundError instead
     * of a ClassNotFoundException if the class is not found.
     */
    static Class loadClass(String className) {
        // If this fails while beanClass is being initialised, the NoClassDefFoundError escapes
        // class initialization unwrapped, since only non-Error throwables are wrapped.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

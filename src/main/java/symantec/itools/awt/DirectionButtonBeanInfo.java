/*
 * Describes the direction button bean to a Java Beans builder tool: its three properties, the four
 * methods offered as wiring points, its palette icons and the folder it is placed in. The static
 * beanClass lookup runs during class initialization, before any other method here is used, and
 * every method depends on it. getBeanDescriptor calls getAdditionalBeanInfo so that connections
 * from the superclass are added after the bean's own. Each method builds new descriptor objects on
 * every call. Each turns a reflection or introspection failure into an Error, so a missing
 * accessor on the bean stops the tool with a message.
 */
package symantec.itools.awt;

public class DirectionButtonBeanInfo extends java.beans.SimpleBeanInfo {

    //-------------------------------------
    // Bean Descriptor
    //

    public java.beans.BeanInfo[] getAdditionalBeanInfo() {
        // Returns a one-element array holding the introspected info of the bean's direct
        // superclass, so inherited features are described too. The IntrospectionException is
        // rethrown as an Error because this overridden method cannot declare a checked exception.
        try {
            java.beans.BeanInfo bi[] = new java.beans.BeanInfo[1];
            bi[0] = java.beans.Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (java.beans.IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Builds the design-time descriptor. The folder and toolbar names place the bean in the tool's
     * palette, and the help value is passed through unchanged. The four int output connections are
     * templates that read the bean's LEFT, RIGHT, UP and DOWN constants through a %name% token.
     * The superclass connections are appended last, which means the superclass is introspected
     * again each time this is called.
     */
    public java.beans.BeanDescriptor getBeanDescriptor() {
        symantec.itools.beans.SymantecBeanDescriptor bd =
                new symantec.itools.beans.SymantecBeanDescriptor(beanClass);
        bd.setFolder("Additional");
        bd.setToolbar("Additional");
        bd.setWinHelp("0x123A2");
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.LEFT",
                        "Point the button arrow LEFT"));
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.RIGHT",
                        "Point the button arrow RIGHT"));
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.UP",
                        "Point the button arrow UP"));
        bd.addConnectionDescriptor(
                new symantec.itools.beans.ConnectionDescriptor(
                        "output", "int", "",
                        "%name%.DOWN",
                        "Point the button arrow DOWN"));
        bd.addAdditionalConnections(getAdditionalBeanInfo());
        return bd;
    }

    //-------------------------------------
    // Bean Icon
    //

    public java.awt.Image getIcon(int iconKind) {
        // Color and mono requests of the same size share one GIF. loadImage, inherited from
        // SimpleBeanInfo, reads it as a resource relative to this class and yields null if it
        // cannot be read.
        if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16 ||
                iconKind == java.beans.BeanInfo.ICON_MONO_16x16) {
            java.awt.Image img;

            img = loadImage("DirectionButtonC16.gif");
            return img;
        }

        if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32 ||
                iconKind == java.beans.BeanInfo.ICON_MONO_32x32) {
            java.awt.Image img;

            img = loadImage("DirectionButtonC32.gif");
            return img;
        }

        // Any other icon kind gets no image; null is the BeanInfo way of saying no icon exists for
        // that kind.
        return null;
    }

    //-------------------------------------
    // Method Descriptors
    //

    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        // Collects descriptors in a Vector in a fixed order: setDirection, getDirection,
        // setArrowColor, getArrowColor. Each block looks its method up by reflection and stores a
        // Vector of connection templates under the CONNECTIONS key. On any failure it throws an
        // Error whose message starts with the method name, so a renamed or removed method on the
        // bean is reported by name.
        java.util.Vector md = new java.util.Vector();

        try {
            Class[] args = new Class[1];
            // Integer.TYPE is the primitive int class, so this matches setDirection(int) and would
            // not match setDirection(Integer).
            args[0] = Integer.TYPE;
            java.beans.MethodDescriptor setDirection =
                    new java.beans.MethodDescriptor(beanClass.getMethod("setDirection", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "input", "int", "",
                            "%name%.setDirection(%arg%);",
                            "Set the button arrow direction");
            connections.addElement(connection);
            setDirection.setValue("CONNECTIONS", connections);
            md.addElement(setDirection);
        } catch (Exception e) {
            throw new Error("setDirection:: " + e.toString());
        }

        try {
            // getMethod treats a null parameter array as an empty one, so this finds the
            // no-argument getter.
            Class[] args = null;
            java.beans.MethodDescriptor getDirection =
                    new java.beans.MethodDescriptor(beanClass.getMethod("getDirection", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "output", "int", "",
                            "%name%.getDirection()",
                            "Get the button arrow direction");
            connections.addElement(connection);
            getDirection.setValue("CONNECTIONS", connections);
            md.addElement(getDirection);
        } catch (Exception e) {
            throw new Error("getDirection:: " + e.toString());
        }

        try {
            Class[] args = new Class[1];
            // The Color class is loaded on the first call and cached in colorClass; later calls
            // reuse the cached value.
            args[0] = (colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")));
            java.beans.MethodDescriptor setArrowColor =
                    new java.beans.MethodDescriptor(beanClass.getMethod("setArrowColor", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "input", "Color", "",
                            "%name%.setArrowColor(%arg%);",
                            "Set the Arrow color");
            connections.addElement(connection);
            setArrowColor.setValue("CONNECTIONS", connections);
            md.addElement(setArrowColor);
        } catch (Exception e) {
            throw new Error("setArrowColor:: " + e.toString());
        }

        try {
            Class[] args = null;
            java.beans.MethodDescriptor getArrowColor =
                    new java.beans.MethodDescriptor(beanClass.getMethod("getArrowColor", args));
            java.util.Vector connections = new java.util.Vector();
            symantec.itools.beans.ConnectionDescriptor connection;
            connection =
                    new symantec.itools.beans.ConnectionDescriptor(
                            "output", "Color", "",
                            "%name%.getArrowColor()",
                            "Get the Arrow color");
            connections.addElement(connection);
            getArrowColor.setValue("CONNECTIONS", connections);
            md.addElement(getArrowColor);
        } catch (Exception e) {
            throw new Error("getArrowColor:: " + e.toString());
        }

        // The array is sized from the Vector, so it holds exactly the four descriptors added
        // above, in the same order.
        java.beans.MethodDescriptor[] rv = new java.beans.MethodDescriptor[md.size()];
        md.copyInto(rv);
        return rv;
    }

    //-------------------------------------
    // Property Descriptors
    //

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        // Each PropertyDescriptor constructor looks for getX and setX methods on the bean, built
        // from the capitalised name; for example "direction" needs getDirection and setDirection.
        // If either is missing, the IntrospectionException becomes an Error. All three properties
        // are marked bound and constrained.
        try {
            java.beans.PropertyDescriptor direction =
                    new java.beans.PropertyDescriptor("direction", beanClass);
            direction.setBound(true);
            direction.setConstrained(true);
            direction.setDisplayName("Direction");
            // The value is a list of name=value pairs for the property's int values, for instance
            // UP=2.
            direction.setValue("ENUMERATION", "LEFT=0, RIGHT=1, UP=2, DOWN=3");


            java.beans.PropertyDescriptor arrowIndent =
                    new java.beans.PropertyDescriptor("arrowIndent", beanClass);
            arrowIndent.setBound(true);
            arrowIndent.setConstrained(true);
            arrowIndent.setDisplayName("Arrow Indent");

            java.beans.PropertyDescriptor arrowColor =
                    new java.beans.PropertyDescriptor("arrowColor", beanClass);
            arrowColor.setBound(true);
            arrowColor.setConstrained(true);
            arrowColor.setDisplayName("Arrow Color");

            java.beans.PropertyDescriptor[] rv = {
                    direction,
                    arrowIndent,
                    arrowColor
            };

            return rv;
        } catch (java.beans.IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    //---------------------------------------------------------
    // Class lookup
    //

    private static final Class beanClass = ((DirectionButtonBeanInfo.directionButtonClass != null) ? DirectionButtonBeanInfo.directionButtonClass : (DirectionButtonBeanInfo.directionButtonClass = loadClass("symantec.itools.awt.DirectionButton")));
    /**
     * Static initializers run in source order, so this field is still null when beanClass is
     * initialised. DirectionButton is then loaded and stored here. Because this field has no
     * initializer of its own, that stored value is not overwritten afterwards.
     */
    static Class directionButtonClass;
    /**
     * Filled lazily by getMethodDescriptors the first time it needs the Color parameter type.
     */
    static Class colorClass;

    /*
     * Loads a class and generates a NoClassDefFoundError instead
     * of a ClassNotFoundException if the class is not found.
     */
    static Class loadClass(String className) {
        // When this is called from the beanClass initializer, the NoClassDefFoundError propagates
        // unwrapped out of class initialization, since the JVM wraps only throwables that are not
        // Errors.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

/*
 * Describes an animation bean to JavaBeans builder tools, resolving the bean class once at class
 * initialization and reflecting every descriptor against it. On top of the superclass info and the
 * property list, it supplies a folder and toolbar name and 16 and 32 pixel icons. Its method
 * descriptors carry CONNECTIONS lists with code templates for wiring the bean. The URL and URL[]
 * parameter classes are looked up by name on the first call to getMethodDescriptors and cached in
 * static fields. Lookup failures become Errors, so every named method and property must exist on
 * the bean class.
 */
package symantec.itools.multimedia;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

/**
 * Extends SimpleBeanInfo so that any hook not overridden here, such as event set descriptors,
 * keeps its default answer of null, leaving the Introspector to analyse those parts itself.
 */
public class AnimatorBeanInfo extends SimpleBeanInfo {

// The described bean class, looked up by name.
private static final Class beanClass =
(AnimatorBeanInfo.animatorClass != null) ? AnimatorBeanInfo.animatorClass : (AnimatorBeanInfo.animatorClass = classForName("symantec.itools.multimedia.Animator"));
/**
 * Filled as a side effect of the beanClass initializer above, which runs first because static
 * fields initialize in textual order. It has no initializer of its own, so the value stays.
 */
static Class animatorClass;
/**
 * Lazily filled with java.net.URL the first time getMethodDescriptors looks up addImage; later
 * calls reuse it.
 */
static Class urlClass;
/**
 * Lazily filled with the URL array class for the setImageList lookup, in the same way.
 */
static Class urlArrayClass;
    /** Get any additional BeanInfo classes for this Bean.
      * This is were we add in the BeanInfo for our superclass.
      * @return Additional BeanInfo classes.
      **/
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            // The superclass's own BeanInfo is returned as additional info, so its inherited
            // features are merged with the ones listed here.
            bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch(IntrospectionException e) {
            // Wrapped as Error because this override cannot throw the checked
            // IntrospectionException; only the message text survives.
            throw new Error(e.toString());
        }
    }
    /** Get the BeanDescription of the Animator.
      * This describes the general behaviour of the Animator.
      * @return Bean descriptoin object.
      **/
    public BeanDescriptor	getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        // Folder and toolbar names are plain strings handed to SymantecBeanDescriptor; nothing in
        // this class checks them.
        bd.setFolder("Multimedia");
        bd.setToolbar("Multimedia");
        bd.setWinHelp("0x1239D");
        return bd;
    }
    /** Return the icons.
      * The 16x16 kinds get the small icon, the 32x32 kinds the large one.
      * @param kind the type of icon requested can be:
      * <PRE>
      *     ICON_COLOR_16x16       (1)
      *     ICON_COLOR_32x32       (2)
      *     ICON_MONO_16x16        (3)
      *     ICON_MONO_32x32        (4)
      * </PRE>
      * @return An image or null for any other kind.
      **/
    public java.awt.Image getIcon(int kind) {
        // Mono and color requests share one image per size, so both 16x16 kinds load
        // AnimatorC16.gif. SimpleBeanInfo.loadImage resolves the name as a resource next to this
        // class and yields null if it cannot be loaded.
        if(kind == ICON_MONO_16x16 || kind == ICON_COLOR_16x16) {
            java.awt.Image img = loadImage("AnimatorC16.gif");
            return img;
        }
        if(kind == ICON_MONO_32x32 || kind == ICON_COLOR_32x32) {
            java.awt.Image img = loadImage("AnimatorC32.gif");
            return img;
        }
        // Any other kind, including zero, gets null, which BeanInfo treats as no icon available.
        return null; // unknown icon kind
    }
    /** Get all the method descriptors.
      * @return All the non-property related method descriptors.
      **/
    public MethodDescriptor[] getMethodDescriptors() {
    // Built fresh on each call, one descriptor per block below in block order. Each block looks up
    // the public method, attaches its connection list under CONNECTIONS and appends it.
    Vector md = new Vector();
    /////////////////////////////////////////////////////////////////
    //    addImage(URL image)     URL
    //                            RelativeURL
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            // The URL class is fetched by name through classForName and kept in urlClass, so only
            // the first call pays for the lookup. getMethod then needs the exact parameter type of
            // addImage(URL).
            args[0] =  (urlClass != null)  ? urlClass : (urlClass = classForName("java.net.URL"));
            MethodDescriptor addImage = new MethodDescriptor(beanClass.getMethod("addImage", args));
            Vector connections = new Vector();


                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "URL", "", "%name%.addImage(%arg%);", "Add an URL image to the image list");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            connection = new ConnectionDescriptor("input", "RelativeURL", "", "%name%.addImage(symantec.itools.net.RelativeURL.getURL(%arg%));", "Add an image name to the image list");
            connections.addElement(connection);

            addImage.setValue("CONNECTIONS", connections);
            md.addElement(addImage);
            } catch(Exception e) {
                throw new Error("addImage:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setClearFrame(boolean b) void
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Boolean.TYPE;
            MethodDescriptor setClearFrame = new MethodDescriptor(beanClass.getMethod("setClearFrame", args));
            Vector connections = new Vector();


                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.setClearFrame(true);", "Clear frame between each image");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            connection = new ConnectionDescriptor("input", "void", "", "%name%.setClearFrame(false);", "Don't clear frame between each image");
            connections.addElement(connection);

            setClearFrame.setValue("CONNECTIONS", connections);
            md.addElement(setClearFrame);
            } catch(Exception e) {
                throw new Error("setClearFrame:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    getNumLoops()           int
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getNumLoops = new MethodDescriptor(beanClass.getMethod("getNumLoops", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getNumLoops()", "Get the animation loop count");
            connections.addElement(connection);

            getNumLoops.setValue("CONNECTIONS", connections);

            md.addElement(getNumLoops);
            } catch(Exception e) {
                throw new Error("getNumLoops:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    startAnimation()        void
    /////////////////////////////////////////////////////////////////
        try {
            // startAnimation and stopAnimation take no arguments, so their only connection is a
            // void input that simply calls the method.
            java.lang.Class[] args = null;
            MethodDescriptor startAnimation = new MethodDescriptor(beanClass.getMethod("startAnimation", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.startAnimation();", "Start the animation");
            connections.addElement(connection);

            startAnimation.setValue("CONNECTIONS", connections);

            md.addElement(startAnimation);
            } catch(Exception e) {
                throw new Error("startAnimation:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    stopAnimation()         void
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor stopAnimation = new MethodDescriptor(beanClass.getMethod("stopAnimation", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.stopAnimation();", "Stop the animation");
            connections.addElement(connection);

            stopAnimation.setValue("CONNECTIONS", connections);

            md.addElement(stopAnimation);
            } catch(Exception e) {
                throw new Error("stopAnimation:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setDelay(int delay)     int
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Integer.TYPE;
            MethodDescriptor setDelay = new MethodDescriptor(beanClass.getMethod("setDelay", args));
            Vector connections = new Vector();

            // A single pass-through input: the event's int is placed at %arg% and passed to
            // setDelay unchanged.
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setDelay(%arg%);", "Set the delay amount");
            connections.addElement(connection);

            setDelay.setValue("CONNECTIONS", connections);
            md.addElement(setDelay);
            } catch(Exception e) {
                throw new Error("setDelay:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setImageList(URL[] imageList) URL[]
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            // [Ljava.net.URL; is the JVM binary name of URL[], the form Class.forName accepts for
            // array types. It is cached in urlArrayClass, the same way as urlClass.
            args[0] = (urlArrayClass != null) ? urlArrayClass : (urlArrayClass = classForName("[Ljava.net.URL;"));
            MethodDescriptor setImageList = new MethodDescriptor(beanClass.getMethod("setImageList", args));
            Vector connections = new Vector();

            // The input here and the getImageList output below both use the type string URL[].
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "URL[]", "", "%name%.setImageList(%arg%);", "Set the image list");
            connections.addElement(connection);

            setImageList.setValue("CONNECTIONS", connections);
            md.addElement(setImageList);
            } catch(Exception e) {
                throw new Error("setImageList:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setNumLoops(int loopCount) int
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Integer.TYPE;
            MethodDescriptor setNumLoops = new MethodDescriptor(beanClass.getMethod("setNumLoops", args));
            Vector connections = new Vector();

            ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setNumLoops(%arg%);", "Set the animation loop count");
            connections.addElement(connection);

            setNumLoops.setValue("CONNECTIONS", connections);
            md.addElement(setNumLoops);
            } catch(Exception e) {
                throw new Error("setNumLoops:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setRepeatMode(boolean b) boolean
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Boolean.TYPE;
            MethodDescriptor setRepeatMode = new MethodDescriptor(beanClass.getMethod("setRepeatMode", args));
            Vector connections = new Vector();

            // setRepeatMode takes its boolean only through %arg%; there are no fixed true or false
            // variants.
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setRepeatMode(%arg%);", "Set the repeat mode");
            connections.addElement(connection);

            setRepeatMode.setValue("CONNECTIONS", connections);
            md.addElement(setRepeatMode);
            } catch(Exception e) {
                throw new Error("setRepeatMode:: " + e.toString());
            }


    /////////////////////////////////////////////////////////////////
    //    getDelay()              int
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getDelay = new MethodDescriptor(beanClass.getMethod("getDelay", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getDelay()", "Get the delay amount");
            connections.addElement(connection);

            getDelay.setValue("CONNECTIONS", connections);

            md.addElement(getDelay);
            } catch(Exception e) {
                throw new Error("getDelay:: " + e.toString());
            }


    /////////////////////////////////////////////////////////////////
    //    getImageList()          URL[]
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getImageList = new MethodDescriptor(beanClass.getMethod("getImageList", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "URL[]", "", "%name%.getImageList()", "Get the image list");
            connections.addElement(connection);

            getImageList.setValue("CONNECTIONS", connections);

            md.addElement(getImageList);
            } catch(Exception e) {
                throw new Error("getImageList:: " + e.toString());
            }

        // The array is sized to the collected count, so the returned order is the block order
        // above. Reaching this line means all eleven lookups succeeded.
        MethodDescriptor rv[] = new MethodDescriptor[ md.size()];
        md.copyInto(rv);
        return rv;
    }
    /** Get the property descriptors.
      * Thid code requires that every property has set and get methods
      * defined or the introspector will refuse to include the property.
      * @return The non-method related properties.
      **/
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The two-argument constructor derives getDelay and setDelay from the name. It throws
            // IntrospectionException if either is absent, which is caught below.
            PropertyDescriptor delay = new PropertyDescriptor("delay", beanClass);
            delay.setBound(true);
            delay.setConstrained(true);
            delay.setDisplayName("Delay");

            PropertyDescriptor numLoops = new PropertyDescriptor("numLoops", beanClass);
            numLoops.setBound(true);
            numLoops.setConstrained(true);
            numLoops.setDisplayName("Loop Count");

            // repeatMode and clearFrame are read through isRepeatMode and isClearFrame, or the get
            // forms, whichever the constructor finds. Their setters are the setRepeatMode and
            // setClearFrame methods listed above.
            PropertyDescriptor repeatMode = new PropertyDescriptor("repeatMode", beanClass);
            repeatMode.setBound(true);
            repeatMode.setConstrained(true);
            repeatMode.setDisplayName("Repeat Mode");

            PropertyDescriptor imageList = new PropertyDescriptor("imageList", beanClass);
            imageList.setBound(true);
            imageList.setConstrained(true);
            imageList.setDisplayName("URL List");
            // URLFILTER is stored as a single string holding a label and the semicolon-separated
            // patterns *.jpg and *.gif; nothing here checks the URLs in the list against it.
            imageList.setValue("URLFILTER", "Image Files(*.jpg;*.gif)");

            PropertyDescriptor clearFrame = new PropertyDescriptor("clearFrame", beanClass);
            clearFrame.setBound(true);
            clearFrame.setConstrained(true);
            clearFrame.setDisplayName("Clear Frame");

            // previewMode has no block among the method descriptors above, so it gets no
            // CONNECTIONS list of its own.
            PropertyDescriptor previewMode = new PropertyDescriptor("previewMode", beanClass);
            previewMode.setBound(true);
            // The only property in this class that is bound but not constrained, so tools should
            // not expect a vetoable change for it.
            previewMode.setConstrained(false);
            previewMode.setDisplayName("Preview Component");

            // Six explicit properties; inherited ones come from the superclass info returned by
            // getAdditionalBeanInfo.
            PropertyDescriptor rv[] = { delay, numLoops, repeatMode, imageList, clearFrame, previewMode };
            return rv;
        } catch(IntrospectionException e) {
            // Any one of the six lookups failing aborts the whole list.
            throw new Error(e.toString());
        }
    }


/**
 * ClassNotFoundException becomes the unchecked NoClassDefFoundError so that both the static
 * beanClass initializer and the lazy URL lookups can call this. Inside getMethodDescriptors that
 * Error is not an Exception, so it passes the catch blocks there unwrapped.
 */
static Class classForName(String name) {
    try {
        return(Class.forName(name));
    } catch (ClassNotFoundException e) {
        throw(new NoClassDefFoundError(e.getMessage()));
    }
}
}

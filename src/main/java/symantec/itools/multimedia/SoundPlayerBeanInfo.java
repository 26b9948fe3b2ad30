/*
 * Describes the SoundPlayer bean to a visual builder as a non-visual component: a flagged
 * descriptor, icons, the methods that build and control its play list, and three editable
 * properties. All hooks share beanClass, resolved once at class load, and add the superclass's
 * BeanInfo so inherited features remain visible. Methods and properties are found by reflection,
 * so any mismatch with SoundPlayer's members surfaces as an Error thrown from the hook concerned.
 */
package symantec.itools.multimedia;

import java.awt.Image;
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

public class SoundPlayerBeanInfo extends SimpleBeanInfo
{
	
    /**
     * Initialized in declaration order, before soundPlayerClass is ever set, so classForName runs
     * once and both fields end up holding the SoundPlayer class.
     */
    private static final Class beanClass
        = (SoundPlayerBeanInfo.soundPlayerClass != null) ? SoundPlayerBeanInfo.soundPlayerClass
            : (SoundPlayerBeanInfo.soundPlayerClass = classForName ("symantec.itools.multimedia.SoundPlayer"));
    static Class soundPlayerClass;
    /**
     * String and URL classes are loaded on first use in getMethodDescriptors and cached for later
     * calls.
     */
    static Class stringClass;
    static Class urlClass;

    /**
     * Returns SoundPlayer specific BeanInfo -- the superclass (java)
     *  BeanInfo.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // The superclass BeanInfo lets the builder show features SoundPlayer inherits
            // alongside the ones listed here.
            BeanInfo[] rv = { Introspector.getBeanInfo (beanClass.getSuperclass()) };
            return rv;
        } catch (IntrospectionException e) {
            throw new Error (e.toString());
        }
    }
	
    /**
     * Initializes BeanDescriptor information. The invisible flag will cause it
     * to be a non-visual Bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor (beanClass);
        // The "invisible" flag marks the bean as having no on-screen presence at design time.
        bd.setFlags("invisible");
        bd.setWinHelp("0x1238D");
        bd.setFolder ("Multimedia");
        bd.setToolbar ("Multimedia");
        return bd;
    }

    /**
	 * Returns the 32x32 bitmap for the 32x32 icon kinds, the 16x16 bitmap for the
	 * 16x16 icon kinds, otherwise returns null
     * @param iconKind the preferred bitmap specifier. One of the following: BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_COLOR_32x32, BeanInfo.ICON_MONO_16x16, BeanInfo.ICON_MONO_32x32
     */
    public Image getIcon(int iconKind) {
        Image theImage;

        // Both color and mono kinds map to the same image for a given size; unlisted kinds return
        // null.
        switch(iconKind) {
          case BeanInfo.ICON_COLOR_32x32:
          case BeanInfo.ICON_MONO_32x32:
            theImage = loadImage("SoundPlayerC32.gif");
            return theImage;

          case BeanInfo.ICON_MONO_16x16:
          case BeanInfo.ICON_COLOR_16x16:
            theImage = loadImage("SoundPlayerC16.gif");
            return theImage;
          default:
            return null;
        }
    }

    /**
     * Returns method descriptors for SoundPlayer specific methods
     *
     * @return an array of MethodDescriptors
     */
    public MethodDescriptor[] getMethodDescriptors() {

        MethodDescriptor md;
        // Descriptors are appended in build order, which is the order of the returned array.
        Vector v = new Vector();
        Vector connections;   // to pass to setValue()
        ConnectionDescriptor cd;
        Class[] args;
        
        // Each block looks up one method, attaches its connection list under "CONNECTIONS" and
        // adds it to v; a failed lookup becomes an Error naming the method.
        try {
            args = new Class[1];
            args[0] = (stringClass != null) ? stringClass : (stringClass = classForName ("java.lang.String"));
            md = new MethodDescriptor (beanClass.getMethod ("addStringURL", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "String", "", "%name%.addStringURL(%arg%);", "Add a sound file name to the play list");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("addStringURL:: "+e.toString()); }
        try {
            // A null parameter array selects the no-argument overload, here getRepeat().
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("getRepeat", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("output", "int", "", "%name%.getRepeat()", "Get the repeat count of the play list");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("getRepeat:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("isSyncMode", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("output", "boolean", "", "%name%.isSyncMode()", "Get the synchronization mode of the sound player");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("isSyncMode:: "+e.toString()); }
        try {
            args = new Class[1];
            // Boolean.TYPE is the primitive boolean class, matching setSyncMode(boolean).
            args[0] = Boolean.TYPE;
            md = new MethodDescriptor (beanClass.getMethod ("setSyncMode", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "boolean", "", "%name%.setSyncMode(%arg%);", "Set the synchronization mode of the sound player");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setSyncMode:: "+e.toString()); }
        try {
            args = null;
            // The descriptor is for the no-argument stop(), but two connections are attached to
            // it: a plain call and a form passing an int delay.
            md = new MethodDescriptor (beanClass.getMethod ("stop", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "void", "", "%name%.stop();", "Stop the sound player");
            connections.addElement(cd);
            cd = new ConnectionDescriptor ("input", "int", "", "%name%.stop(%arg%);", "Stop the sound player after the specified delay");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("stop:: "+e.toString()); }
        try {
            args = new Class[1];
            args[0] = Integer.TYPE;
            md = new MethodDescriptor (beanClass.getMethod ("setRepeat", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "int", "", "%name%.setRepeat(%arg%);", "Set the repeat count of the play list");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setRepeat:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("play", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "void", "", "%name%.play();", "Start the sound player");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("play:: "+e.toString()); }
        try {
            args = new Class[1];
            // Resolves java.net.URL once; later calls reuse urlClass.
            args[0] = (urlClass != null) ? urlClass : (urlClass = classForName ("java.net.URL"));
            md = new MethodDescriptor (beanClass.getMethod ("addURL", args));
            connections = new Vector();
            // Two inputs feed addURL: one converts a relative URL through RelativeURL.getURL
            // first, the other passes a URL unchanged.
            cd = new ConnectionDescriptor ("input", "RelativeURL", "", "%name%.addURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Add a Relative URL of a sound file to the play list");
            connections.addElement(cd);
            cd = new ConnectionDescriptor ("input", "URL", "", "%name%.addURL(%arg%);", "Add the URL of a sound file to the play list");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("addURL:: "+e.toString()); }
        // Sized from the vector; with all eight lookups succeeding the array holds eight
        // descriptors.
        MethodDescriptor rv[] = new MethodDescriptor [v.size()];
        v.copyInto (rv);
        return rv;
    }
	
    /**
     * Returns property descriptors for SoundPlayer. 
     *
     * @return array of PropertyDescriptors. 
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Accessor names come from capitalizing the property name, so "syncMode" needs a
            // setter setSyncMode and a getter isSyncMode or getSyncMode; a missing one throws
            // IntrospectionException.
            PropertyDescriptor _syncMode = new PropertyDescriptor ("syncMode", beanClass);
            _syncMode.setBound(true);
            _syncMode.setConstrained(true);
            _syncMode.setDisplayName("Synchronized Mode");
            PropertyDescriptor _repeat = new PropertyDescriptor ("repeat", beanClass);
            _repeat.setBound(true);
            _repeat.setConstrained(true);
            _repeat.setDisplayName("Repeat Count");
			// Capitalizing "uRLList" gives "URLList", so the accessors looked up are getURLList
			// and setURLList.
			PropertyDescriptor _uRLList = new PropertyDescriptor ("uRLList", beanClass);
            _uRLList.setBound(true);
            _uRLList.setConstrained(true);
            _uRLList.setDisplayName("URL List");
            // Restricts the builder's file chooser for this list to .au sound files.
            _uRLList.setValue ("URLFILTER", "Sound Files(*.au)");
            PropertyDescriptor rv[] = { _syncMode, _repeat, _uRLList };
            return rv;
        } catch (IntrospectionException e) {
            // One unresolved property fails the whole call, so the builder never receives a
            // partial list.
            throw new Error (e.toString());
        }
    }

    /**
     * Returns Class representing the named class.
     *
     * @param  className  name of a class
     * @return Class object for named class.
     */
    static Class classForName (String className) {
        try {
            // Uses the loader of this BeanInfo class to find the named class.
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            // Turning the checked exception into an unchecked error lets this method run inside
            // the static field initializer.
            throw new NoClassDefFoundError (notFound.getMessage());
        }
    }	
    
}

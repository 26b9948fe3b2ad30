/*
 * Publishes design-time metadata for LongZipCode. All methods work from one static Class loaded by
 * name at initialization. The superclass contributes its own BeanInfo and methods are suppressed
 * with an empty list. The mask property is visible only as a read-only entry, while its writable
 * form stays hidden.
 */
package symantec.itools.awt.util.edit;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import symantec.itools.beans.SymantecBeanDescriptor;

public class LongZipCodeBeanInfo extends SimpleBeanInfo {

    /**
     * Both fields end up holding the same Class, and cachedBeanClass is still null when this runs,
     * so loadClass is invoked here.
     */
    private static final Class beanClass = (LongZipCodeBeanInfo.cachedBeanClass != null ? LongZipCodeBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.LongZipCode")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            // Inherited descriptors come from introspecting the direct superclass, not the bean
            // class itself.
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);

        bd.setFolder("Predefined TextFields");
        bd.setWinHelp("0x123C4");
	return  bd;
    }

    public    Image getIcon (int iconKind) {

	Image img = null;
	// For example, ICON_MONO_16x16 takes this branch and yields LongZipCodeC16.gif, loaded
	// relative to this class. A file that cannot be loaded gives null.
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("LongZipCodeC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("LongZipCodeC32.gif");
	    return  img;
	  }

        return null;
    }

    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        // This form expects a getMask (or isMask) reader and a setMask writer on the bean, and
        // throws IntrospectionException if they are absent.
        PropertyDescriptor mask = new PropertyDescriptor("mask", beanClass );
        mask.setHidden( true );
        PropertyDescriptor roMask = new PropertyDescriptor("roMask", beanClass, "getMask", null);
        roMask.setDisplayName("Mask");
	PropertyDescriptor rv[] = {  mask, roMask };

	return  rv;
        } catch( IntrospectionException e) {
	    throw new Error( e.toString() );
        }
    }

    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError( ex.getMessage() );
	}
    }

}

/*
 * Describes IntlLongDistPhoneNumber to JavaBeans tools. The bean class is loaded once by name into
 * a static field that every method reads, and inherited features come from introspecting its
 * superclass. The class's own surface is cut down to a hidden mask plus a read-only copy of it.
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

public class IntlLongDistPhoneNumberBeanInfo extends SimpleBeanInfo {

    /**
     * During class initialization cachedBeanClass still holds its default null, so loadClass runs
     * here and its result is stored in both fields.
     */
    private static final Class beanClass = (IntlLongDistPhoneNumberBeanInfo.cachedBeanClass != null ? IntlLongDistPhoneNumberBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.IntlLongDistPhoneNumber")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            // Only one entry is returned: the superclass's BeanInfo, so its properties and events
            // are combined with the descriptors below.
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);

        bd.setFolder("Predefined TextFields");
        bd.setWinHelp("0x123C2");
	return  bd;
    }

    public    Image getIcon (int iconKind) {

	Image img = null;
	// Mono and color requests share one GIF per size, and any other kind returns null.
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("IntlLongDistPhoneNumberC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("IntlLongDistPhoneNumberC32.gif");
	    return  img;
	  }

        return null;
    }

    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        PropertyDescriptor mask = new PropertyDescriptor("mask", beanClass );
        mask.setHidden( true );
        // A null write method makes this a getter-only property over getMask. It is labelled
        // "Mask" while the writable mask stays hidden.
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

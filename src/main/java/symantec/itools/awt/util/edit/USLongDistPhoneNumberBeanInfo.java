/*
 * Provides the BeanInfo for USLongDistPhoneNumber. The bean's Class is loaded by name into a
 * static field during initialization and shared by all methods. The returned metadata adds the
 * superclass's BeanInfo, two icon sizes and no methods. The mask property is split into a hidden
 * read-write entry and a visible read-only one.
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

public class USLongDistPhoneNumberBeanInfo extends SimpleBeanInfo {

    /**
     * loadClass is static and declared below, but the call is legal here because method calls,
     * unlike field reads, have no textual-order restriction.
     */
    private static final Class beanClass = (USLongDistPhoneNumberBeanInfo.cachedBeanClass != null ? USLongDistPhoneNumberBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.USLongDistPhoneNumber")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            // If the superclass cannot be introspected, the exception is rethrown below as an
            // Error.
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder("Predefined TextFields");
        bd.setWinHelp("0x123C8");
	return  bd;
    }

    public    Image getIcon (int iconKind) {

	Image img = null;
	// Example: ICON_COLOR_16x16 matches here and returns USLongDistPhoneNumberC16.gif, while
	// ICON_MONO_32x32 skips to the next test.
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("USLongDistPhoneNumberC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("USLongDistPhoneNumberC32.gif");
	    return  img;
	  }

        return null;
    }

    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        PropertyDescriptor mask = new PropertyDescriptor("mask", beanClass );
        mask.setHidden( true );
        // Shown as "Mask" even though the property's programmatic name is roMask.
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

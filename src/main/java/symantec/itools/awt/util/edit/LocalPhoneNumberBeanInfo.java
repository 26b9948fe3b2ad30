/*
 * Builds the BeanInfo for LocalPhoneNumber from a class object resolved by name when this class
 * initializes. The superclass's introspected info is added on and no methods of the bean are
 * listed. Its mask property appears twice: once writable but hidden, and once read-only under the
 * name Mask.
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

public class LocalPhoneNumberBeanInfo extends SimpleBeanInfo {

    /**
     * The class is resolved eagerly in the static initializer, so a missing class makes this
     * BeanInfo fail to initialize rather than failing at a later call.
     */
    private static final Class beanClass = (LocalPhoneNumberBeanInfo.cachedBeanClass != null ? LocalPhoneNumberBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.LocalPhoneNumber")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            // The checked IntrospectionException is turned into an unchecked Error, since the
            // overridden method declares no checked exceptions.
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);

        bd.setFolder("Predefined TextFields");
        bd.setWinHelp("0x123C3");
	return  bd;
    }

    public    Image getIcon (int iconKind) {

	Image img = null;
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("LocalPhoneNumberC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("LocalPhoneNumberC32.gif");
	    return  img;
	  }

        return null;
    }

    /**
     * An empty array, unlike null, tells the Introspector not to discover methods by reflection
     * for this class.
     */
    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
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
	    // ClassNotFoundException is rethrown as NoClassDefFoundError, an Error that propagates out
	    // of the static initializer as is.
	    throw new NoClassDefFoundError( ex.getMessage() );
	}
    }

}

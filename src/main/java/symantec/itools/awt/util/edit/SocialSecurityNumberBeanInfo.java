/*
 * Declares how SocialSecurityNumber is described to bean tools. Every method reads one static
 * Class resolved from its name, and the superclass's BeanInfo is attached for inherited features.
 * The bean descriptor is given a folder name and a help string, and the mask is exposed for
 * display only as read-only.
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

public class SocialSecurityNumberBeanInfo extends SimpleBeanInfo {

    /**
     * The value is assigned inside the initializer expression, and cachedBeanClass has no
     * initializer of its own, so the value stored here is not overwritten afterwards.
     */
    private static final Class beanClass = (SocialSecurityNumberBeanInfo.cachedBeanClass != null ? SocialSecurityNumberBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.SocialSecurityNumber")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            // Any IntrospectionException becomes an Error carrying only its text.
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder("Predefined TextFields");
        bd.setWinHelp("0x123C7");
	return  bd;
    }

    public    Image getIcon (int iconKind) {

	Image img = null;
	// Both 16x16 kinds return SocialSecurityNumberC16.gif, and kinds other than the four listed
	// return null at the end.
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("SocialSecurityNumberC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("SocialSecurityNumberC32.gif");
	    return  img;
	  }

        return null;
    }

    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        // Marking the writable mask hidden keeps it described but out of normal display.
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

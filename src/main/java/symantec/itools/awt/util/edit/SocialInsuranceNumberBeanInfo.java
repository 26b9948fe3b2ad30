/*
 * Gives JavaBeans introspection the descriptors for SocialInsuranceNumber. A static Class resolved
 * by name at load time feeds the bean descriptor, the superclass lookup and both property
 * descriptors. Icons are chosen by size only, and every IntrospectionException is converted into
 * an Error.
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

public class SocialInsuranceNumberBeanInfo extends SimpleBeanInfo {

    /**
     * Evaluated once per loaded class. If the bean class cannot be found, initialization fails and
     * later uses of this BeanInfo fail with NoClassDefFoundError.
     */
    private static final Class beanClass = (SocialInsuranceNumberBeanInfo.cachedBeanClass != null ? SocialInsuranceNumberBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.SocialInsuranceNumber")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            // The array holds exactly one BeanInfo, for the direct superclass.
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);

        bd.setFolder("Predefined TextFields");
        bd.setWinHelp("0x123C6");
	return  bd;
    }

    public    Image getIcon (int iconKind) {

	Image img = null;
	// Size decides the file: 16x16 kinds load the C16 GIF, 32x32 kinds load the C32 GIF, and
	// unknown kinds fall through to null.
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("SocialInsuranceNumberC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("SocialInsuranceNumberC32.gif");
	    return  img;
	  }

        return null;
    }

    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        PropertyDescriptor mask = new PropertyDescriptor("mask", beanClass );
        mask.setHidden( true );
        // Passing null as the write method makes this read-only. It shares getMask with the hidden
        // mask property, so both report the same value.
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

/*
 * Supplies the bean metadata for ZipCode, working from a Class loaded by name when this BeanInfo
 * initializes. The superclass's introspected info is returned as additional BeanInfo, and icons
 * come in 16- and 32-pixel GIFs. The mask getter backs both a hidden property and a read-only one
 * named Mask.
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

public class ZipCodeBeanInfo extends SimpleBeanInfo {

	/**
	 * Class.forName with one argument uses this class's loader and initializes ZipCode as a side
	 * effect.
	 */
	private static final Class beanClass = (ZipCodeBeanInfo.cachedBeanClass != null ? ZipCodeBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.ZipCode")));

	static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            // The checked exception is converted so the method keeps the BeanInfo signature, which
            // declares none.
            throw new Error(e.toString());
        }
    }

	public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder("Predefined TextFields");
		bd.setWinHelp("0x123C9");
		return  bd;
    }

    public    Image getIcon (int iconKind) {
	Image img = null;
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("ZipCodeC16.gif");
	    return  img;
	  }
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("ZipCodeC32.gif");
	    return  img;
	  }

        return null;
    }

    /**
     * A fresh zero-length array is returned on each call, so no methods are described for this
     * class.
     */
    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        // Requires the bean to follow get/set naming for mask. Otherwise IntrospectionException is
        // thrown and turned into an Error below.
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

/*
 * Tells bean builders how to present PostalCode: which class it is, that its superclass's info
 * applies too, and which icons to show at 16 and 32 pixels. Of the bean's own features, only a
 * read-only Mask is visible. The Class object is fixed when this BeanInfo initializes.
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

public class PostalCodeBeanInfo extends SimpleBeanInfo {

    /**
     * Class.forName here also initializes PostalCode, so its static code runs when this BeanInfo
     * is first initialized.
     */
    private static final Class beanClass = (PostalCodeBeanInfo.cachedBeanClass != null ? PostalCodeBeanInfo.cachedBeanClass : (cachedBeanClass = loadClass ("symantec.itools.awt.util.edit.PostalCode")));

    static Class cachedBeanClass;

    public   BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            bi[0] =  Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder("Predefined TextFields");
	bd.setWinHelp("0x123C5");
	return  bd;
    }

    public    Image getIcon (int iconKind) {
	Image img = null;
	if ( iconKind == BeanInfo.ICON_COLOR_16x16 ||
	     iconKind == BeanInfo.ICON_MONO_16x16 ) 
	  {
	    img = loadImage ("PostalCodeC16.gif");
	    return  img;
	  }
	// Color and mono 32-pixel requests both load PostalCodeC32.gif.
	if ( iconKind == BeanInfo.ICON_COLOR_32x32 ||
	     iconKind == BeanInfo.ICON_MONO_32x32 ) 
	  {
	    img = loadImage ("PostalCodeC32.gif");
	    return  img;
	  }

        return null;
    }

    /**
     * Lists no methods, so no methods are described for this class.
     */
    public    MethodDescriptor[] getMethodDescriptors() { return new MethodDescriptor[0]; }

    public    PropertyDescriptor[] getPropertyDescriptors() {
        try {
        PropertyDescriptor mask = new PropertyDescriptor("mask", beanClass );
        mask.setHidden( true );
        // roMask has no setter of its own and reads through getMask, so it always reports what
        // mask holds.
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

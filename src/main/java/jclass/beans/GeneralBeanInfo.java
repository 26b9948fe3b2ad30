package jclass.beans;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * A bean info built from a table: one row per property, giving its name,
 * then the class of its editor ("" for none), then its description.
 * The events and listeners tables are not read: the bean infos pass none.
 */
public class GeneralBeanInfo extends SimpleBeanInfo {
    protected String className;
    protected String[][] names;
    /** Whether the bean's superclass's bean info is added to this one. */
    protected boolean useSuperBeanInfo = true;

    public GeneralBeanInfo(String className, String[][] names, String[][] events, String[][] listeners) {
	this.className = className;
	this.names = names;
    }

    protected Class getBeanClass() throws ClassNotFoundException {
	return Class.forName(className);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    Class beanClass = getBeanClass();
	    PropertyDescriptor[] pd = new PropertyDescriptor[names.length];
	    for (int i = 0; i < names.length; i++) {
		pd[i] = new PropertyDescriptor(names[i][0], beanClass);
		if (names[i].length > 1 && names[i][1] != null && names[i][1].length() > 0)
		    pd[i].setPropertyEditorClass(Class.forName(names[i][1]));
		if (names[i].length > 2 && names[i][2] != null)
		    pd[i].setShortDescription(names[i][2]);
	    }
	    return pd;
	} catch (Exception e) {
	    System.out.println("GeneralBeanInfo: " + className + ": " + e);
	    return null;
	}
    }

    public BeanInfo[] getAdditionalBeanInfo() {
	if (!useSuperBeanInfo)
	    return null;
	try {
	    return new BeanInfo[] { Introspector.getBeanInfo(getBeanClass().getSuperclass()) };
	} catch (Exception e) {
	    return null;
	}
    }
}

package jclass.beans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * A bean info built from a table: one row per property, giving its name,
 * then the class of its editor ("" for none), then its description.
 * Events, if given, are rows of set name, listener type (in the bean's
 * package unless qualified), add and remove method names, with the
 * listener methods in the matching row of listeners.
 */
public class GeneralBeanInfo extends SimpleBeanInfo {
    protected String className;
    protected String[][] names;
    protected String[][] events;
    protected String[][] listeners;
    /** Whether the bean's superclass's bean info is added to this one. */
    protected boolean useSuperBeanInfo = true;

    public GeneralBeanInfo(String className, String[][] names, String[][] events, String[][] listeners) {
	this.className = className;
	this.names = names;
	this.events = events;
	this.listeners = listeners;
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

    public EventSetDescriptor[] getEventSetDescriptors() {
	if (events == null || listeners == null)
	    return null;
	try {
	    Class beanClass = getBeanClass();
	    EventSetDescriptor[] ed = new EventSetDescriptor[events.length];
	    for (int i = 0; i < events.length; i++) {
		String type = events[i][1];
		if (type.indexOf('.') < 0 && beanClass.getPackage() != null)
		    type = beanClass.getPackage().getName() + "." + type;
		ed[i] = new EventSetDescriptor(beanClass, events[i][0], Class.forName(type),
					       listeners[i], events[i][2], events[i][3]);
	    }
	    return ed;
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

package symantec.itools.awt.util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

public class CalendarBeanInfo extends SimpleBeanInfo
{
	private static final Class beanClass = (CalendarBeanInfo.calendarClass != null) ? CalendarBeanInfo.calendarClass : (calendarClass = loadClass("symantec.itools.awt.util.Calendar"));

	/**
	 * @return an array of BeanInfo objects representing the BeanInfo behavior
	 * of our associated "base" property class.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		}
		catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	/**
	 * @return the bean descriptor.
	 */
	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
		bd.setCanAddChild(false);
		bd.setWinHelp("0x1238C");
		bd.setFolder("Utility");
		bd.setToolbar("Utility");
		return bd;
	}

	/**
	 * @return an icon for the specified icon kind.
	 * @param iconKind the BeanInfo.ICON_xxx kinds of constants.
	 * @see #ICON_MONO_16x16
	 */
	public Image getIcon(int iconKind) {
		Image image = null;
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
			image = loadImage("CalendarC16.gif");
		} else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
			image = loadImage("CalendarC32.gif");
		}
		return image;
	}

	/**
	 * @return an array of MethodDescriptor objects, one for each method
	 * that we want to make visible at design time.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();
		try {
			Class args[] = {((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")))};
			MethodDescriptor setDate = new MethodDescriptor(beanClass.getMethod("setDate", args));
			Vector connections = new Vector();
			ConnectionDescriptor c1 = new ConnectionDescriptor("input","String","","%name%.setDate(%arg%);","Set the date displayed on calendar");
			connections.addElement(c1);
			setDate.setValue("CONNECTIONS", connections);
			md.addElement(setDate);
		}
		catch (Exception e) {
			throw new Error("setDate:: "+e.toString());
		}
		try {
			MethodDescriptor getSelectedColor = new MethodDescriptor(beanClass.getMethod("getSelectedColor", (Class[]) null));
			Vector connections = new Vector();
			ConnectionDescriptor c1 = new ConnectionDescriptor("output","Color","","%name%.getSelectedColor()","Get the selection color");
			connections.addElement(c1);
			getSelectedColor.setValue("CONNECTIONS", connections);
			md.addElement(getSelectedColor);
		}
		catch (Exception e) {
			throw new Error("getSelectedColor:: "+e.toString());
		}
		try {
			Class args[] = {((colorClass != null) ? colorClass : (colorClass = loadClass("java.awt.Color")))};
			MethodDescriptor setSelectedColor = new MethodDescriptor(beanClass.getMethod("setSelectedColor", args));
			Vector connections = new Vector();
			ConnectionDescriptor c1 = new ConnectionDescriptor("input","Color","","%name%.setSelectedColor(%arg%);","Set the selection color");
			connections.addElement(c1);
			setSelectedColor.setValue("CONNECTIONS", connections);
			md.addElement(setSelectedColor);
		}
		catch (Exception e) {
			throw new Error("setSelectedColor:: "+e.toString());
		}
		try {
			MethodDescriptor getDate = new MethodDescriptor(beanClass.getMethod("getDate", (Class[]) null));
			Vector connections = new Vector();
			ConnectionDescriptor c1 = new ConnectionDescriptor("output","String","","%name%.getDate()","Get the date displayed on calendar");
			connections.addElement(c1);
			getDate.setValue("CONNECTIONS", connections);
			md.addElement(getDate);
		}
		catch (Exception e) {
			throw new Error("getDate:: "+e.toString());
		}
		// only return what we want to be visible
		MethodDescriptor rv[] = new MethodDescriptor[md.size()];
		md.copyInto(rv);
		return rv;
	}

	/**
	 * @return an array of PropertyDescriptor objects, one for each property
	 * that we want to make visible at design time.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor defProperty = new PropertyDescriptor("date", beanClass);
			defProperty.setBound(true);
			defProperty.setConstrained(true);
			defProperty.setDisplayName("Date");
			PropertyDescriptor selectedColor = new PropertyDescriptor("selectedColor", beanClass);
			selectedColor.setBound(true);
			selectedColor.setConstrained(true);
			selectedColor.setDisplayName("Selection Color");
			PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
			layout.setHidden(true);
			PropertyDescriptor rv[] = {
				defProperty,
				selectedColor,
				layout,
			};
			return rv;
		}
		catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	/**
	 * @return the index in the array of properties returned by getPropertyDescriptors()
	 * that should be considered the default property for this bean.
	 */
	public int getDefaultPropertyIndex() {
		return 0;
	}

	// Help methods follow
	static Class loadClass(String className) {
		Class c = null;
		try {
			c = Class.forName(className);
		} catch(ClassNotFoundException notFound) {
			throw new java.lang.NoClassDefFoundError(notFound.getMessage());
		}
		return c;
	}
	static Class calendarClass;
	static Class stringClass;
	static Class colorClass;
}

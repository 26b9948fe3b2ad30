/*
 * Describes the TabPanel component to a JavaBeans builder tool. The bean class is resolved by name
 * once when the class initializes, and every method builds its descriptor from that shared
 * reference. The current-tab index is published both as a method pair with connection templates
 * and as the default property, and the tab labels and tab position are published as well. The
 * inherited layout property is hidden. Any reflection or introspection failure is rethrown as an
 * Error.
 */
package symantec.itools.awt;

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

public class TabPanelBeanInfo extends SimpleBeanInfo 
{
	/**
	 * tabPanelClass is still null when this initializer runs, so TabPanel is loaded by name and
	 * cached in both fields.
	 */
	private static final Class beanClass = (TabPanelBeanInfo.tabPanelClass != null) ? TabPanelBeanInfo.tabPanelClass :(TabPanelBeanInfo.tabPanelClass = classForName("symantec.itools.awt.TabPanel"));
	static Class tabPanelClass;

	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Only the direct superclass is introspected, and this happens again on each call.
			BeanInfo[] bi = {Introspector.getBeanInfo(beanClass.getSuperclass())};
			return bi;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
		bd.setFolder("Panels");
		bd.setToolbar("Panels");
		bd.setWinHelp("0x123B2");
		// The superclass's bean info is passed here so that its connections are listed with this
		// component's own.
		bd.addAdditionalConnections(getAdditionalBeanInfo());
		return bd;
	}

	public Image getIcon(int iconKind) {
		Image img;
		if(iconKind == BeanInfo.ICON_MONO_16x16 || iconKind == BeanInfo.ICON_COLOR_16x16) {
			img = loadImage("TabPanelC16.gif");
			return img;
		} else if (iconKind == BeanInfo.ICON_MONO_32x32 || iconKind == BeanInfo.ICON_COLOR_32x32) {
			img = loadImage("TabPanelC32.gif");
			return img;
		}
		return null;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();

		try {
			Class[] args = new Class[1];
			// A primitive int.class is needed because getMethod matches parameter types exactly
			// and would not find setCurrentPanelNdx(int) with Integer.class.
			args[0] = int.class;
			MethodDescriptor setCurrentPanelNdx = new MethodDescriptor(beanClass.getMethod("setCurrentPanelNdx", args));
			Vector connections = new Vector();
			// The "input" connection passes one int argument in place of %arg% in the generated
			// call.
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setCurrentPanelNdx(%arg%);", "Set the Current Tab Index");
			connections.addElement(connection);
			setCurrentPanelNdx.setValue("CONNECTIONS", connections);
			md.addElement(setCurrentPanelNdx);
		} catch (Exception e){
			throw new Error("setCurrentPanelNdx:: "+e.toString());
		}

		try {
			// A null parameter array selects the no-argument getCurrentPanelNdx.
			Class[] args = null;
			MethodDescriptor getCurrentPanelNdx = new MethodDescriptor(beanClass.getMethod("getCurrentPanelNdx", args));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getCurrentPanelNdx()", "Get the Current Tab Index");
			connections.addElement(connection);
			getCurrentPanelNdx.setValue("CONNECTIONS", connections);
			md.addElement(getCurrentPanelNdx);
		} catch (Exception e){
			throw new Error("getCurrentPanelNdx:: "+e.toString());
		}

		MethodDescriptor[] rv = new MethodDescriptor[md.size()];
		md.copyInto(rv);
		return rv;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Because this descriptor is first in the array, getDefaultPropertyIndex returning 0
			// makes it the default property.
			PropertyDescriptor defProperty = new PropertyDescriptor("currentPanelNdx", beanClass);
			defProperty.setBound( true ); 
			defProperty.setConstrained( true );
			defProperty.setDisplayName("Active Tab");
			PropertyDescriptor panelLabels = new PropertyDescriptor("panelLabels", beanClass);
			panelLabels.setBound( true ); 
			panelLabels.setConstrained( true );
			panelLabels.setDisplayName("Tab Labels");
			PropertyDescriptor tabsOnBottom = new PropertyDescriptor("tabsOnBottom", beanClass);
			tabsOnBottom.setBound( true ); 
			tabsOnBottom.setConstrained( true );
			tabsOnBottom.setDisplayName("Tabs On Bottom");
			// Resolving "layout" needs getLayout and setLayout on the bean class; marking it
			// hidden keeps it out of the property sheet while it stays known to introspection.
			PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
			layout.setHidden( true );
			PropertyDescriptor[] rv = {(PropertyDescriptor)defProperty, (PropertyDescriptor)panelLabels, (PropertyDescriptor)tabsOnBottom, (PropertyDescriptor)layout, };
			return rv;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	public int getDefaultPropertyIndex() {
		return 0;
	}

	/**
	 * The checked ClassNotFoundException is turned into NoClassDefFoundError so that the static
	 * beanClass initializer can call this method.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

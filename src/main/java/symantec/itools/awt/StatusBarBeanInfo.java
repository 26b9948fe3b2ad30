/*
 * Describes the StatusBar component to a JavaBeans builder tool through static class metadata. The
 * bean class is loaded once by name and shared by every method, and the superclass's bean info is
 * merged in so that inherited features appear next to StatusBar's own. Four accessor methods are
 * published with input or output connection templates, and eleven properties are published with
 * display names. Any reflection or introspection failure is rethrown as an Error rather than
 * returned as partial metadata.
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

public class StatusBarBeanInfo extends SimpleBeanInfo 
{
	/**
	 * When this static initializer runs, statusBarClass still holds its default null, so the class
	 * is loaded through classForName and the result is cached in statusBarClass as well.
	 */
	private static final Class beanClass = (StatusBarBeanInfo.statusBarClass != null) ? StatusBarBeanInfo.statusBarClass : (StatusBarBeanInfo.statusBarClass = classForName("symantec.itools.awt.StatusBar"));
	static Class statusBarClass;
	static Class stringClass;
	static Class colorClass;

	/**
	 * Introspecting the direct superclass (BorderPanel) lets a tool list inherited features
	 * without repeating them here; this runs again on every call, because nothing is cached.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = {Introspector.getBeanInfo(beanClass.getSuperclass())};
			return bi;
		} catch (IntrospectionException e) {
			// The checked IntrospectionException is wrapped in an unchecked Error so that callers
			// need no throws clause.
			throw new Error(e.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
		// False keeps a builder from letting child components be dropped into the status bar,
		// whose single Label is set up by its own constructor.
		bd.setCanAddChild(false);
		bd.setWinHelp("0x12390");
		bd.setFolder("Additional");
		bd.setToolbar("Additional");
		// The superclass bean info is attached again here, so that its connections are offered
		// alongside the ones built in getMethodDescriptors.
		bd.addAdditionalConnections(getAdditionalBeanInfo());
		return bd;
	}

	public Image getIcon(int iconKind) {
		Image img;
		// Mono and color requests of the same size get the same colour image; any other iconKind
		// returns null.
		if(iconKind == BeanInfo.ICON_MONO_16x16 || iconKind == BeanInfo.ICON_COLOR_16x16) {
			img = loadImage("StatusBarC16.gif");
			return img;
		} else if (iconKind == BeanInfo.ICON_MONO_32x32 || iconKind == BeanInfo.ICON_COLOR_32x32) {
			img = loadImage("StatusBarC32.gif");
			return img;
		}
		return null;
	}

	/**
	 * Each try block publishes one method, so a lookup failure names that method in the Error
	 * message. The resulting array order is getStatusTextColor, setStatusText, getStatusText,
	 * setStatusTextColor.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();

		try {
			// A null parameter array makes getMethod look up the no-argument overload, the same as
			// an empty array.
			Class[] args = null;
			MethodDescriptor getStatusTextColor = new MethodDescriptor(beanClass.getMethod("getStatusTextColor", args));
			Vector connections = new Vector();
			// The fourth argument is a code template in which %name% appears to stand for the
			// bean's instance; getters use "output" connections and setters use "input".
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "Color", "", "%name%.getStatusTextColor()", "Get the status text color");
			connections.addElement(connection);
			getStatusTextColor.setValue("CONNECTIONS", connections);
			md.addElement(getStatusTextColor);
		} catch (Exception e){
			throw new Error("getStatusTextColor:: "+e.toString());
		}

		try {
			Class[] args = new Class[1];
			// String is loaded once and cached in stringClass, so later calls skip the
			// Class.forName lookup.
			args[0] = (stringClass != null) ? stringClass :(stringClass = classForName("java.lang.String"));
			// getMethod matches the exact parameter types, so setStatusText(String) is found even
			// though it declares PropertyVetoException.
			MethodDescriptor setStatusText = new MethodDescriptor(beanClass.getMethod("setStatusText", args));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "String", "", "%name%.setStatusText(%arg%);", "Set the status text");
			connections.addElement(connection);
			setStatusText.setValue("CONNECTIONS", connections);
			md.addElement(setStatusText);
		} catch (Exception e){
			throw new Error("setStatusText:: "+e.toString());
		}

		try {
			Class[] args = null;
			MethodDescriptor getStatusText = new MethodDescriptor(beanClass.getMethod("getStatusText", args));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "String", "", "%name%.getStatusText()", "Get the status text");
			connections.addElement(connection);
			getStatusText.setValue("CONNECTIONS", connections);
			md.addElement(getStatusText);
		} catch (Exception e){
			throw new Error("getStatusText:: "+e.toString());
		}

		try {
			Class[] args = new Class[1];
			args[0] = (colorClass != null) ? colorClass : (colorClass = classForName("java.awt.Color"));
			MethodDescriptor setStatusTextColor = new MethodDescriptor(beanClass.getMethod("setStatusTextColor", args));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "Color", "", "%name%.setStatusTextColor(%arg%);", "Set the status text color");
			connections.addElement(connection);
			setStatusTextColor.setValue("CONNECTIONS", connections);
			md.addElement(setStatusTextColor);
		} catch (Exception e){
			throw new Error("setStatusTextColor:: "+e.toString());
		}

		MethodDescriptor[] rv = new MethodDescriptor[md.size()];
		md.copyInto(rv);
		return rv;
	}

	/**
	 * Each PropertyDescriptor(name, class) looks for matching get/is and set methods on the bean
	 * class; if any pair is missing, an IntrospectionException turns the whole call into an Error.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor defProperty = new PropertyDescriptor("statusText", beanClass);
			defProperty.setBound( true ); 
			defProperty.setConstrained( true );
			defProperty.setDisplayName("Status Text");
			PropertyDescriptor statusTextColor = new PropertyDescriptor("statusTextColor", beanClass);
			statusTextColor.setBound( true ); 
			statusTextColor.setConstrained( true );
			statusTextColor.setDisplayName("Status Text Color");
			PropertyDescriptor paddingTop = new PropertyDescriptor("paddingTop", beanClass);
			paddingTop.setBound( true ); 
			paddingTop.setConstrained( true );
			paddingTop.setDisplayName("Padding Top");
			PropertyDescriptor paddingBottom = new PropertyDescriptor("paddingBottom", beanClass);
			paddingBottom.setBound( true ); 
			paddingBottom.setConstrained( true );
			paddingBottom.setDisplayName("Padding Bottom");
			PropertyDescriptor paddingLeft = new PropertyDescriptor("paddingLeft", beanClass);
			paddingLeft.setBound( true ); 
			paddingLeft.setConstrained( true );
			paddingLeft.setDisplayName("Padding Left");
			PropertyDescriptor paddingRight = new PropertyDescriptor("paddingRight", beanClass);
			paddingRight.setBound( true ); 
			paddingRight.setConstrained( true );
			paddingRight.setDisplayName("Padding Right");
			PropertyDescriptor iPadTop = new PropertyDescriptor("iPadTop", beanClass);
			iPadTop.setBound( true ); 
			iPadTop.setConstrained( true );
			iPadTop.setDisplayName("Inset Padding Top");
			PropertyDescriptor iPadBottom = new PropertyDescriptor("iPadBottom", beanClass);
			iPadBottom.setBound( true ); 
			iPadBottom.setConstrained( true );
			iPadBottom.setDisplayName("Inset Padding Bottom");
			PropertyDescriptor iPadSides = new PropertyDescriptor("iPadSides", beanClass);
			iPadSides.setBound( true ); 
			iPadSides.setConstrained( true );
			iPadSides.setDisplayName("Inset Padding Sides");
			PropertyDescriptor borderColor = new PropertyDescriptor("borderColor", beanClass);
			borderColor.setBound( true ); 
			borderColor.setConstrained( true );
			borderColor.setDisplayName("Border Color");
			PropertyDescriptor bevelStyle = new PropertyDescriptor("bevelStyle", beanClass);
			bevelStyle.setBound( true ); 
			bevelStyle.setConstrained( true );
			bevelStyle.setDisplayName("Style");
			// The ENUMERATION value pairs each bevel style name with its int value, so an editor
			// can offer names instead of raw numbers.
			bevelStyle.setValue("ENUMERATION", "BEVEL_LOWERED=0, BEVEL_RAISED=1, BEVEL_LINE=2, BEVEL_NONE=3");
			// The position in this array matters: getDefaultPropertyIndex returns 0, which selects
			// statusText.
			PropertyDescriptor[] rv = {(PropertyDescriptor)defProperty, (PropertyDescriptor)statusTextColor, (PropertyDescriptor)paddingTop, (PropertyDescriptor)paddingBottom, (PropertyDescriptor)paddingLeft, (PropertyDescriptor)paddingRight, (PropertyDescriptor)iPadTop, (PropertyDescriptor)iPadBottom, (PropertyDescriptor)iPadSides, (PropertyDescriptor)borderColor, (PropertyDescriptor)bevelStyle, };
			return rv;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	public int getDefaultPropertyIndex() {
		return 0;
	}

	/**
	 * Turning ClassNotFoundException into the unchecked NoClassDefFoundError lets this be called
	 * from static field initializers, which cannot throw checked exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

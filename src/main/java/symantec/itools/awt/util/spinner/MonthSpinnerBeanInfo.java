/*
 * Supplies JavaBeans metadata for the MonthSpinner class. That class is loaded by name and cached
 * in a static field when this class initializes. The bean descriptor adds output connections for
 * two orientation constants, then appends connections taken from the superclass BeanInfo that
 * getAdditionalBeanInfo builds. Method descriptors cover getOrientation, setOrientation and
 * getCurrentText, each tagged with a CONNECTIONS vector, and property descriptors cover min, max
 * and current. Every lookup failure becomes an Error, so introspection stops rather than returning
 * partial metadata.
 */
package symantec.itools.awt.util.spinner;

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

public class MonthSpinnerBeanInfo extends SimpleBeanInfo {

	//----------------------------------------------------------------------------
	private static final Class beanClass = (MonthSpinnerBeanInfo.monthSpinnerClass != null) ? MonthSpinnerBeanInfo.monthSpinnerClass : (MonthSpinnerBeanInfo.monthSpinnerClass = loadClass ("symantec.itools.awt.util.spinner.MonthSpinner"));

	//----------------------------------------------------------------------------
	static Class monthSpinnerClass;

	//----------------------------------------------------------------------------
	public BeanInfo[] getAdditionalBeanInfo() {
		// Introspects the spinner's direct superclass so its features can be merged with the ones
		// declared here. An IntrospectionException is rethrown as an Error that carries only the
		// exception's text.
		try {
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] = Introspector.getBeanInfo (beanClass.getSuperclass ());
			return (bi);
		} catch (IntrospectionException ex) {
			throw new Error (ex.toString ());
		}
	}
	//----------------------------------------------------------------------------
	public BeanDescriptor getBeanDescriptor () {
		// A new descriptor is built on each call. It cannot host child components and is filed in
		// the Additional folder. The superclass connections are appended last, which introspects
		// the superclass again through getAdditionalBeanInfo.
		BeanDescriptor bd = new SymantecBeanDescriptor (beanClass);
		((SymantecBeanDescriptor)bd).setCanAddChild (false);
		((SymantecBeanDescriptor)bd).setFolder ("Additional");
		((SymantecBeanDescriptor)bd).setWinHelp ("0x123A3");

		((SymantecBeanDescriptor)bd).addConnectionDescriptor (new ConnectionDescriptor ("output"
										, "int"
										, ""
										, "%name%.ORIENTATION_VERTICAL"
										, "ORIENTATION_VERTICAL"));
		((SymantecBeanDescriptor)bd).addConnectionDescriptor (new ConnectionDescriptor ("output"
										, "int"
										, ""
										, "%name%.ORIENTATION_HORIZONTAL"
										, "ORIENTATION_HORIZONTAL"));
		((SymantecBeanDescriptor)bd).addAdditionalConnections (getAdditionalBeanInfo ());
		return (bd);
	}
	//----------------------------------------------------------------------------
	public java.awt.Image getIcon (int iconKind) {
		// Colour and mono requests of one size share the same GIF, which SimpleBeanInfo.loadImage
		// loads relative to this class. Any other icon kind, or an image that fails to load, gives
		// null.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16 :
			case BeanInfo.ICON_MONO_16x16 :
				java.awt.Image img_16 = loadImage ("MonthSpinnerC16.gif");
				return (img_16);

			case BeanInfo.ICON_COLOR_32x32 :
			case BeanInfo.ICON_MONO_32x32 :
				java.awt.Image img_32 = loadImage ("MonthSpinnerC32.gif");
				return (img_32);
		}
		return (null);
	}
	//----------------------------------------------------------------------------
	//--- Method Descriptors ---------------------------------------------------
	//----------------------------------------------------------------------------
	public MethodDescriptor[] getMethodDescriptors () {
		// Descriptors are collected in a Vector, so the returned array keeps insertion order:
		// getOrientation, setOrientation, getCurrentText.
		Vector		md = new Vector ();
		Vector		connections;
		ConnectionDescriptor
				connection;
		// Each lookup has its own try block, so the Error names the method that failed. For
		// example, a bean without getOrientation gives "getOrientation::" followed by the
		// NoSuchMethodException text.
		try {
			//------------------------------------------------
			Class[] args = null;
			// A null argument array makes getMethod match only the overload that takes no
			// parameters.
			MethodDescriptor getOrientation = new MethodDescriptor (beanClass.getMethod ("getOrientation", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("output", "int", "", "%name%.getOrientation()", "Get the Orientation");
			connections.addElement (connection);
			// The connection list is stored on the descriptor under the CONNECTIONS key through
			// FeatureDescriptor.setValue, where anything reading this BeanInfo can fetch it by
			// that name.
			getOrientation.setValue ("CONNECTIONS", connections);
			md.addElement (getOrientation);
		} catch (Exception ex) {
			throw new Error ("getOrientation:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = new Class[1];
			// Integer.TYPE is the primitive int class, so only setOrientation(int) matches, not an
			// Integer overload.
			args[0] = java.lang.Integer.TYPE;
			MethodDescriptor setOrientation = new MethodDescriptor (beanClass.getMethod ("setOrientation", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("input", "int", "", "%name%.setOrientation(%arg%);", "Set the Orientation");
			connections.addElement (connection);
			setOrientation.setValue ("CONNECTIONS", connections);
			md.addElement (setOrientation);
		} catch (Exception ex) {
			throw new Error ("setOrientation:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = null;
			MethodDescriptor getCurrentText = new MethodDescriptor (beanClass.getMethod ("getCurrentText", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("output", "String", "", "%name%.getCurrentText()", "Get the text of the current item");
			connections.addElement (connection);
			getCurrentText.setValue ("CONNECTIONS", connections);
			md.addElement (getCurrentText);
		} catch (Exception ex) {
			throw new Error ("getCurrentText:: " + ex.toString ());
		}
		//------------------------------------------------
		MethodDescriptor[] rv = new MethodDescriptor [md.size ()];
		md.copyInto (rv);
		return (rv);
	}
	//----------------------------------------------------------------------------
	//--- Property Descriptors -------------------------------------------------
	//----------------------------------------------------------------------------
	public PropertyDescriptor[] getPropertyDescriptors () {
		// PropertyDescriptor(name, class) finds the accessors by naming convention, for example
		// getMin and setMin. If one is absent it throws IntrospectionException, which is rethrown
		// below as an Error.
		try {
			//------------------------------------------------
			PropertyDescriptor min = new PropertyDescriptor ("min", beanClass);
			// Each property is declared bound and constrained for tools that read these flags;
			// setting them here enforces nothing on the bean.
			min.setBound (true);
			min.setConstrained (true);
			min.setDisplayName ("Minimum");
			//------------------------------------------------
			PropertyDescriptor max = new PropertyDescriptor ("max", beanClass);
			max.setBound (true);
			max.setConstrained (true);
			max.setDisplayName ("Maximum");
			//------------------------------------------------
			PropertyDescriptor current = new PropertyDescriptor ("current", beanClass);
			current.setBound (true);
			current.setConstrained (true);
			current.setDisplayName ("Value");
			//------------------------------------------------
			PropertyDescriptor[] rv = { min, max, current };
			return (rv);
		} catch (IntrospectionException ex) {
			throw new Error (ex.toString ());
		}

	}
	//----------------------------------------------------------------------------
	static Class loadClass (String s) {
		// A ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError. Being an
		// Error, it passes unchanged out of the static initializer that calls this method.
		try {
			return (Class.forName (s));
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}

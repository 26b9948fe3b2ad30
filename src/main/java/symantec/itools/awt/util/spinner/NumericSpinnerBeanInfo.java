/*
 * Supplies JavaBeans metadata for the NumericSpinner class. The class is loaded by name once,
 * during static initialization, and cached in a package-visible field. getBeanDescriptor puts the
 * bean in the Additional folder and toolbar, adds output connections for the two orientation
 * constants, and appends connections from the superclass BeanInfo returned by
 * getAdditionalBeanInfo. getMethodDescriptors wraps six getters and setters for max, min and
 * increment, each with a CONNECTIONS vector. getPropertyDescriptors declares five bound,
 * constrained properties and gives orientation an enumeration of its two values. Lookup failures
 * become Errors rather than partial results.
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

public class NumericSpinnerBeanInfo extends SimpleBeanInfo {

	//----------------------------------------------------------------------------
	private static final Class beanClass = (NumericSpinnerBeanInfo.numericSpinnerClass != null) ? NumericSpinnerBeanInfo.numericSpinnerClass : (NumericSpinnerBeanInfo.numericSpinnerClass = loadClass ("symantec.itools.awt.util.spinner.NumericSpinner"));

	//----------------------------------------------------------------------------
	static Class numericSpinnerClass;

	//----------------------------------------------------------------------------
	public BeanInfo[] getAdditionalBeanInfo() {
		// The introspection targets the spinner's superclass, not the spinner itself. The
		// superclass's features are merged this way, while this class's own descriptors come from
		// the methods below.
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
		// Each cast succeeds because bd was just created as a SymantecBeanDescriptor. That type,
		// unlike a plain BeanDescriptor, holds the folder, toolbar and connection settings applied
		// here.
		BeanDescriptor bd = new SymantecBeanDescriptor (beanClass);
		((SymantecBeanDescriptor)bd).setCanAddChild (false);
		((SymantecBeanDescriptor)bd).setFolder ("Additional");
		((SymantecBeanDescriptor)bd).setToolbar ("Additional");
		((SymantecBeanDescriptor)bd).setWinHelp ("0x123A8");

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
		// A 16x16 or 32x32 request maps to the colour GIF of that size, whether colour or mono was
		// asked for. Unknown kinds return null.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16 :
			case BeanInfo.ICON_MONO_16x16 :
				java.awt.Image img_16 = loadImage ("NumericSpinnerC16.gif");
				return (img_16);

			case BeanInfo.ICON_COLOR_32x32 :
			case BeanInfo.ICON_MONO_32x32 :
				java.awt.Image img_32 = loadImage ("NumericSpinnerC32.gif");
				return (img_32);
		}
		return (null);
	}
	//----------------------------------------------------------------------------
	//--- Method Descriptors ---------------------------------------------------
	//----------------------------------------------------------------------------
	public MethodDescriptor[] getMethodDescriptors () {
		// The returned array follows insertion order: getMax, setMax, getMin, setIncrement,
		// setMin, getIncrement.
		Vector		md = new Vector ();
		Vector		connections;
		ConnectionDescriptor
				connection;
		try {
			//------------------------------------------------
			Class[] args = null;
			// A null args array matches only a getMax that takes no parameters.
			MethodDescriptor getMax = new MethodDescriptor (beanClass.getMethod ("getMax", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("output", "int", "", "%name%.getMax()", "Get the maximum value");
			connections.addElement (connection);
			getMax.setValue ("CONNECTIONS", connections);
			md.addElement (getMax);
		} catch (Exception ex) {
			// The prefix names the failing method, so a bean without getMax gives an Error reading
			// "getMax::" followed by the NoSuchMethodException text.
			throw new Error ("getMax:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = new Class[1];
			// Integer.TYPE is the primitive int class, so only setMax(int) is found.
			args[0] = java.lang.Integer.TYPE;
			MethodDescriptor setMax = new MethodDescriptor (beanClass.getMethod ("setMax", args));
			//------------------------------------------------
			connections = new Vector ();
			// Setter connections are marked input and their template contains %arg%, while getter
			// connections are output and have no argument placeholder.
			connection = new ConnectionDescriptor ("input", "int", "", "%name%.setMax(%arg%);", "Set the maximum value");
			connections.addElement (connection);
			setMax.setValue ("CONNECTIONS", connections);
			md.addElement (setMax);
		} catch (Exception ex) {
			throw new Error ("setMax:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = null;
			MethodDescriptor getMin = new MethodDescriptor (beanClass.getMethod ("getMin", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("output", "int", "", "%name%.getMin()", "Get the minimum value");
			connections.addElement (connection);
			getMin.setValue ("CONNECTIONS", connections);
			md.addElement (getMin);
		} catch (Exception ex) {
			throw new Error ("getMin:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = new Class[1];
			args[0] = java.lang.Integer.TYPE;
			// Each setter block repeats the same pattern. A new one needs its own try block and
			// Error prefix so that a failure stays attributable.
			MethodDescriptor setIncrement = new MethodDescriptor (beanClass.getMethod ("setIncrement", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("input", "int", "", "%name%.setIncrement(%arg%);", "Set the spinner increment");
			connections.addElement (connection);
			setIncrement.setValue ("CONNECTIONS", connections);
			md.addElement (setIncrement);
		} catch (Exception ex) {
			throw new Error ("setIncrement:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = new Class[1];
			args[0] = java.lang.Integer.TYPE;
			MethodDescriptor setMin = new MethodDescriptor (beanClass.getMethod ("setMin", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("input", "int", "", "%name%.setMin(%arg%);", "Set the minimum value");
			connections.addElement (connection);
			setMin.setValue ("CONNECTIONS", connections);
			md.addElement (setMin);
		} catch (Exception ex) {
			throw new Error ("setMin:: " + ex.toString ());
		}
		try {
			//------------------------------------------------
			Class[] args = null;
			MethodDescriptor getIncrement = new MethodDescriptor (beanClass.getMethod ("getIncrement", args));
			//------------------------------------------------
			connections = new Vector ();
			connection = new ConnectionDescriptor ("output", "int", "", "%name%.getIncrement()", "Get the spinner increment");
			connections.addElement (connection);
			getIncrement.setValue ("CONNECTIONS", connections);
			md.addElement (getIncrement);
		} catch (Exception ex) {
			throw new Error ("getIncrement:: " + ex.toString ());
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
		// Each PropertyDescriptor(name, beanClass) needs a getter and a setter by naming
		// convention, such as getIncrement and setIncrement. A missing one throws
		// IntrospectionException, which is converted to an Error below.
		try {
			//------------------------------------------------
			PropertyDescriptor orientation = new PropertyDescriptor ("orientation", beanClass);
			orientation.setBound (true);
			orientation.setConstrained (true);
			orientation.setDisplayName ("Orientation");
			// The ENUMERATION value pairs each constant name with its int, vertical 0 and
			// horizontal 1. Keep it in step with the ORIENTATION_ constants that the bean
			// descriptor's connections refer to.
			orientation.setValue ("ENUMERATION", "ORIENTATION_VERTICAL=0, ORIENTATION_HORIZONTAL=1");
			//------------------------------------------------
			PropertyDescriptor increment = new PropertyDescriptor ("increment", beanClass);
			increment.setBound (true);
			increment.setConstrained (true);
			increment.setDisplayName ("Increment");
			//------------------------------------------------
			PropertyDescriptor min = new PropertyDescriptor ("min", beanClass);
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
			PropertyDescriptor[] rv = { orientation, increment, min, max, current };
			return (rv);
		} catch (IntrospectionException ex) {
			throw new Error (ex.toString ());
		}

	}
	//----------------------------------------------------------------------------
	static Class loadClass (String s) {
		// Class.forName resolves the name through the caller's class loader. The checked
		// ClassNotFoundException is rethrown as NoClassDefFoundError, which can leave the static
		// field initializer that calls this method.
		try {
			return (Class.forName (s));
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}

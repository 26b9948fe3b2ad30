/*
 * Describes the class loaded by name as symantec.itools.awt.util.spinner.DaySpinner to bean
 * builders. It reports the bean's icons, three bound and constrained properties, and three public
 * methods. Each of those methods carries connection templates, as do the two orientation
 * constants. The bean class is resolved once during static initialization and shared by every
 * method. getBeanDescriptor also pulls in the superclass's BeanInfo through getAdditionalBeanInfo.
 * Any introspection or reflection failure is rethrown as an Error, never returned as a partial
 * result.
 */
package symantec.itools.awt.util.spinner;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

public class DaySpinnerBeanInfo extends java.beans.SimpleBeanInfo
{
    /**
     * Static initializers run in textual order, so cachedDaySpinnerClass is still null here and
     * loadClass runs exactly once. If the class is missing, the NoClassDefFoundError fails
     * initialization of this BeanInfo class.
     */
    private final static java.lang.Class beanClass = (DaySpinnerBeanInfo.cachedDaySpinnerClass != null) ? DaySpinnerBeanInfo.cachedDaySpinnerClass : (DaySpinnerBeanInfo.cachedDaySpinnerClass = loadClass( "symantec.itools.awt.util.spinner.DaySpinner"));
     static java.lang.Class cachedDaySpinnerClass;
     /**
      * Returns a one-element array holding the Introspector's BeanInfo for the bean's direct
      * superclass, so inherited features are reported alongside these. The checked
      * IntrospectionException becomes an unchecked Error.
      */
     public java.beans.BeanInfo[] getAdditionalBeanInfo()
	 {
      // Superclass BeanInfos
      try	{
         java.beans.BeanInfo additionalbi[] = new java.beans.BeanInfo[1];
         additionalbi[0] = java.beans.Introspector.getBeanInfo(
         beanClass.getSuperclass());
         return additionalbi;
      } catch (java.beans.IntrospectionException e)	{
         throw new Error(e.toString());
      }
   }

  public java.beans.BeanDescriptor getBeanDescriptor() {
    symantec.itools.beans.SymantecBeanDescriptor bd = new symantec.itools.beans.SymantecBeanDescriptor(beanClass);
    bd.setCanAddChild(false);
    bd.setFolder("Additional");
		bd.setWinHelp("0x123AF");
		// Add appliances here - new ConnectionDescriptor("output", "<type of output>",
		//    "<default method name>", "name of property %name%"
    bd.addConnectionDescriptor(new ConnectionDescriptor (
		"output", "int", "",
		"%name%.ORIENTATION_VERTICAL",
		"ORIENTATION_VERTICAL"));
    bd.addConnectionDescriptor(new ConnectionDescriptor (
		"output", "int", "",
		"%name%.ORIENTATION_HORIZONTAL",
		"ORIENTATION_HORIZONTAL"));
    bd.addAdditionalConnections(getAdditionalBeanInfo());
    return bd;
  }

//----------------------------------------------------------------------

  /**
   * Gets the beans icons
   */

  public java.awt.Image getIcon(int iconKind) {
    java.awt.Image img ;
    switch (iconKind) {
      // Color and mono requests of the same size share one image. loadImage resolves the name as a
      // resource beside this class and yields null if it cannot be read.
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_16x16: img=loadImage("DaySpinnerC16.gif");
           return img;
      case BeanInfo.ICON_COLOR_32x32:
      case BeanInfo.ICON_MONO_32x32 : img=loadImage("DaySpinnerC32.gif");
           return img;
    }
    return null;
  }

	// Property Descriptors
	/**
	 * Gets the beans <code>PropertyDescriptor</code>s
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors ()
	{
		try
		{
			// The PropertyDescriptor constructor needs a getMin (or isMin) reader and a setMin
			// writer on the bean class. If either is absent it throws IntrospectionException,
			// which becomes an Error below.
			PropertyDescriptor min = new PropertyDescriptor ( "min", beanClass );
			// setBound and setConstrained only record flags on the descriptor; they do not make
			// the bean fire change events.
			min.setBound( true );
			min.setConstrained( true );
			min.setDisplayName( "Minimum" );
			PropertyDescriptor max = new PropertyDescriptor ( "max", beanClass );
			max.setBound( true );
			max.setConstrained( true );
			max.setDisplayName( "Maximum" );
			PropertyDescriptor current = new PropertyDescriptor ( "current", beanClass );
			current.setBound( true );
			current.setConstrained( true );
			current.setDisplayName( "Value" );
			PropertyDescriptor rv[] = {min, max, current};
			return rv;
		}
		catch (IntrospectionException ex)
		{
			throw new Error (ex.toString());
		}
	}

	  /**
	   * Gets the beans <code>MethodDescriptor</code>s. **/

  public java.beans.MethodDescriptor[] getMethodDescriptors() {
    Vector md = new Vector();
    MethodDescriptor tmpMethodDescriptor;
    try {
      // A null parameter-type array makes getMethod match the no-argument overload.
      Class      tmpHandler[] = null;
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      Method tmpMethodGetOrientation = beanClass.getMethod("getOrientation",tmpHandler);
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodGetOrientation);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("output", "int","","%name%.getOrientation()","Get the Orientation");
      tmpConnections.addElement(tmpConnection);
      // The connection list is stored as a named attribute, so it can be read back with
      // getValue("CONNECTIONS").
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       // Any lookup failure, such as a missing or non-public method, is rethrown as an Error
       // tagged with the method name, so one absent method fails the whole call.
       throw new Error("getOrientation:: " + e.toString()); }
    try {
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      Method tmpMethodSetOrientation = beanClass.getMethod("setOrientation",new Class[]{java.lang.Integer.TYPE});
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodSetOrientation);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("input", "int","","%name%.setOrientation(%arg%);","Set the Orientation");
      tmpConnections.addElement(tmpConnection);
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       throw new Error("setOrientation:: " + e.toString()); }
    try {
      Class      tmpHandler[] = null;
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      Method tmpMethodGetCurrentText = beanClass.getMethod("getCurrentText",tmpHandler);
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodGetCurrentText);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("output", "String","","%name%.getCurrentText()","Get the text of the current item");
      tmpConnections.addElement(tmpConnection);
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       throw new Error("getCurrentText:: " + e.toString()); }
    MethodDescriptor rv[] = new MethodDescriptor[md.size()];
    md.copyInto(rv);
    return rv;
  }
    /**
     * Resolves a class by fully qualified name with Class.forName. It turns the checked
     * ClassNotFoundException into NoClassDefFoundError so the call can sit in a static field
     * initializer.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
   }
}

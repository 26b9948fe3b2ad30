/*
 * Describes the class loaded by name as symantec.itools.awt.util.spinner.ListSpinner to bean
 * builders. It reports icons, four bound and constrained properties and six public methods. Each
 * method carries a list of connection templates, which give code snippets with %name% in place of
 * the bean instance. The bean class is resolved once during static initialization and shared by
 * every method. The String class is loaded lazily on first use in getMethodDescriptors.
 * getBeanDescriptor merges in the superclass's BeanInfo through getAdditionalBeanInfo, so the
 * superclass must itself be introspectable. Any introspection or reflection failure is rethrown as
 * an Error.
 */
package symantec.itools.awt.util.spinner;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;

/**
 * A BeanInfo description of a ListSpinner object.
 */
public class ListSpinnerBeanInfo extends java.beans.SimpleBeanInfo
{
    /**
     * Static initializers run in textual order, so cachedListSpinnerClass is still null here and
     * loadClass runs exactly once. If the class is missing, the NoClassDefFoundError fails
     * initialization of this BeanInfo class.
     */
    private final static java.lang.Class beanClass = (ListSpinnerBeanInfo.cachedListSpinnerClass != null) ? ListSpinnerBeanInfo.cachedListSpinnerClass : (ListSpinnerBeanInfo.cachedListSpinnerClass = loadClass( "symantec.itools.awt.util.spinner.ListSpinner"));
     static java.lang.Class cachedListSpinnerClass;
     /**
      * Starts null and is filled the first time getMethodDescriptors looks up addItem; later calls
      * reuse it.
      */
     static java.lang.Class cachedStringClass;
     /**
      * Returns a one-element array with the Introspector's BeanInfo for the bean's direct
      * superclass, so inherited features are reported too. The checked IntrospectionException
      * becomes an unchecked Error.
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
    bd.setToolbar("Additional");
		bd.setWinHelp("0x123A4");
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
      // Color and mono icons of the same size share one image, and any other kind falls through to
      // null. loadImage resolves the name as a resource beside this class and yields null if it
      // cannot be read.
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_16x16: img=loadImage("ListSpinnerC16.gif");
           return img;
      case BeanInfo.ICON_COLOR_32x32:
      case BeanInfo.ICON_MONO_32x32 : img=loadImage("ListSpinnerC32.gif");
           return img;
    }
    return null;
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
      Method tmpMethodIsEditable = beanClass.getMethod("isEditable",tmpHandler);
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodIsEditable);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("output", "boolean","","%name%.isEditable()","Is the text editable?");
      tmpConnections.addElement(tmpConnection);
      // A second template negates the same call, offering the non-editable case as its own boolean
      // output.
      tmpConnection = new ConnectionDescriptor ("output", "boolean","","!%name%.isEditable()","Is the text non-editable?");
      tmpConnections.addElement(tmpConnection);
      // The connection list is stored as a named attribute, so it can be read back with
      // getValue("CONNECTIONS").
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       // Any lookup failure, such as a missing or non-public method, is rethrown as an Error
       // tagged with the method name, so one absent method fails the whole call.
       throw new Error("isEditable:: " + e.toString()); }
    try {
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      // The parameter type comes from the lazily filled cachedStringClass, so this matches only a
      // public addItem(String).
      Method tmpMethodAddItem = beanClass.getMethod("addItem",new Class[]{((cachedStringClass != null) ? cachedStringClass : (cachedStringClass = loadClass("java.lang.String")))});
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodAddItem);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("input", "String","","%name%.addItem(%arg%);","Add an item to the spinner list");
      tmpConnections.addElement(tmpConnection);
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       throw new Error("addItem:: " + e.toString()); }
    try {
      Class      tmpHandler[] = null;
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      Method tmpMethodGetOrientation = beanClass.getMethod("getOrientation",tmpHandler);
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodGetOrientation);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("output", "int","","%name%.getOrientation()","Get the Orientation");
      tmpConnections.addElement(tmpConnection);
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       throw new Error("getOrientation:: " + e.toString()); }
    try {
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      Method tmpMethodSetOrientation = beanClass.getMethod("setOrientation",new Class[]{Integer.TYPE});
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodSetOrientation);
      tmpConnections = new Vector();
      tmpConnection = new ConnectionDescriptor ("input", "int","","%name%.setOrientation(%arg%);","Set the Orientation");
      tmpConnections.addElement(tmpConnection);
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       throw new Error("setOrientation:: " + e.toString()); }
    try {
      Vector     tmpConnections;
      ConnectionDescriptor  tmpConnection;
      // Integer.TYPE and Boolean.TYPE above and here are the primitive int and boolean classes, so
      // only the primitive-parameter overloads match.
      Method tmpMethodSetEditable = beanClass.getMethod("setEditable",new Class[]{Boolean.TYPE});
      tmpMethodDescriptor = new MethodDescriptor(tmpMethodSetEditable);
      tmpConnections = new Vector();
      // Both templates hard-code the argument and declare the type void, so each is a fixed call
      // covering one of setEditable(true) and setEditable(false).
      tmpConnection = new ConnectionDescriptor ("input", "void","","%name%.setEditable(true)","Make the text editable");
      tmpConnections.addElement(tmpConnection);
      tmpConnection = new ConnectionDescriptor ("input", "void","","%name%.setEditable(false)","Make the text non-editable");
      tmpConnections.addElement(tmpConnection);
      tmpMethodDescriptor.setValue("CONNECTIONS", tmpConnections);
      md.addElement(tmpMethodDescriptor);
    } catch (Exception e) {
       throw new Error("setEditable:: " + e.toString()); }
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
    // Descriptors keep the order they were added: isEditable, addItem, getOrientation,
    // setOrientation, setEditable, getCurrentText.
    MethodDescriptor rv[] = new MethodDescriptor[md.size()];
    md.copyInto(rv);
    return rv;
  }

	// Property Descriptors
	/**
	 * Gets the beans <code>PropertyDescriptor</code>s
	 */
	public PropertyDescriptor[] getPropertyDescriptors ()
	{
		try
		{
			// Each PropertyDescriptor here needs a getX or isX reader and a setX writer on the
			// bean class, for example getOrientation and setOrientation. A missing one throws
			// IntrospectionException, which becomes an Error below.
			PropertyDescriptor orientation = new PropertyDescriptor ( "orientation", beanClass );
			// setBound and setConstrained only record flags on the descriptor; they do not make
			// the bean fire change events.
			orientation.setBound( true );
			orientation.setConstrained( true );
			orientation.setDisplayName( "Orientation" );
      // Stores one comma-separated string under ENUMERATION that pairs each orientation constant
      // name with its int value, 0 for vertical and 1 for horizontal.
      orientation.setValue("ENUMERATION", "ORIENTATION_VERTICAL=0, ORIENTATION_HORIZONTAL=1");
			PropertyDescriptor listItems = new PropertyDescriptor ( "listItems", beanClass );
			listItems.setBound( true );
			listItems.setConstrained( true );
			listItems.setDisplayName( "List Items" );
			PropertyDescriptor editable = new PropertyDescriptor ( "editable", beanClass );
			editable.setBound( true );
			editable.setConstrained( true );
			editable.setDisplayName( "Editable" );
			PropertyDescriptor allowDynamicResizing = new PropertyDescriptor ( "allowDynamicResizing", beanClass );
			allowDynamicResizing.setBound( true );
			allowDynamicResizing.setConstrained( true );
			allowDynamicResizing.setDisplayName( "Dynamic Resizing" );
			// Returning a non-null array tells the Introspector to use these four instead of
			// deriving this class's own properties by reflection.
			PropertyDescriptor rv[] = {orientation, listItems, editable, allowDynamicResizing};
			return rv;
		}
		catch (IntrospectionException ex)
		{
			throw new Error (ex.toString());
		}
	}
    /**
     * Resolves a class by fully qualified name with Class.forName. It turns the checked
     * ClassNotFoundException into NoClassDefFoundError so it works in static initializers and lazy
     * caches alike.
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

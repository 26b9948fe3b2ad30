/*
 * Describes the Label3D component to a JavaBeans builder tool. It lists the properties, methods,
 * icons and constant connection points the component exposes. Every descriptor method resolves
 * names against beanClass, a Class loaded once during static initialization. Reflection and
 * introspection failures are turned into Error, so a missing or renamed method on the component
 * stops the builder rather than producing a partial description. getMethodDescriptors and
 * getPropertyDescriptors build fresh arrays on each call, getDefaultPropertyIndex depends on the
 * order of the property array, and reflection parameter types come from lazily cached static Class
 * fields.
 */
package symantec.itools.awt;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

//----------------------------------------------------------------------------
/**
* Label3DBeanInfo
* 
* Bean information
*/

public class Label3DBeanInfo extends java.beans.SimpleBeanInfo
{
	//------------------------------------------------------------------------
	// Public functions

  public java.beans.BeanInfo[] getAdditionalBeanInfo()
  {
    // Introspects the component's superclass so the builder also sees inherited features;
    // Introspector.getBeanInfo already includes what that superclass inherits, so one entry covers
    // the whole chain. The checked IntrospectionException is rethrown as an Error carrying only
    // its text.
    try
    {
      java.beans.BeanInfo[] bi = 
        new java.beans.BeanInfo[] 
          {
            java.beans.Introspector.getBeanInfo(
                                          beanClass.getSuperclass())
          };
      return bi;
    }
    catch (java.beans.IntrospectionException e)
    {
      throw new Error(e.toString());
    }
  }


  /**
   * Builds a new descriptor on each call, filed under the Additional folder and toolbar, and
   * registers ten int output connections, one per named INDENT_, ALIGN_ and BEVEL_ constant. Each
   * ConnectionDescriptor receives a direction, a type, an empty string, a code template and a
   * label, in that order.
   */
  public java.beans.BeanDescriptor getBeanDescriptor()
	{
  	SymantecBeanDescriptor bd = 
  	  new SymantecBeanDescriptor(beanClass);

		bd.setFolder("Additional");		
		bd.setToolbar("Additional");
    bd.setWinHelp("0x123AD");

		// add constant connection points
    ConnectionDescriptor cd;
    
		// All ten constant connections share these three arguments, so only the template and the
		// label differ from one to the next.
		String directionOut = "output";
		String notApplicable = "";
		String intType = "int";
		
		// The template reaches the constant through the %name% placeholder, the same placeholder
		// the method connections use, e.g. %name%.INDENT_ZERO.
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.INDENT_ZERO",
                                  "INDENT_ZERO");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.INDENT_ONE",
                                  "INDENT_ONE");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.INDENT_TWO",
                                  "INDENT_TWO");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.ALIGN_LEFT",
                                  "ALIGN_LEFT");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.ALIGN_CENTERED",
                                  "ALIGN_CENTERED");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.ALIGN_RIGHT",
                                  "ALIGN_RIGHT");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.BEVEL_LOWERED",
                                  "BEVEL_LOWERED");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.BEVEL_RAISED",
                                  "BEVEL_RAISED");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.BEVEL_LINE",
                                  "BEVEL_LINE");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor(directionOut, intType, 
                                  notApplicable, "%name%.BEVEL_NONE",
                                  "BEVEL_NONE");
		bd.addConnectionDescriptor(cd);
		
		return bd;
	}


  /**
   * Returns one GIF per size for both the colour and mono variants, loaded by
   * SimpleBeanInfo.loadImage as a resource relative to this class. For example, ICON_MONO_32x32
   * falls through to the colour case and loads Label3DC32.gif. Any other kind returns null,
   * meaning no icon.
   */
  public java.awt.Image getIcon(int iconKind)
  {
    switch(iconKind)
    {
     	case java.beans.BeanInfo.ICON_COLOR_16x16:
     	case java.beans.BeanInfo.ICON_MONO_16x16:
      	{
      		java.awt.Image img = loadImage("Label3DC16.gif");
      		return img;
      	}

      case java.beans.BeanInfo.ICON_COLOR_32x32:
      case java.beans.BeanInfo.ICON_MONO_32x32:
      	{
      		java.awt.Image img = loadImage("Label3DC32.gif");
      		return img;
      	}
      
      default: return null;
    }
  }


  /**
   * Publishes twelve accessor methods of the component, each with one connection entry stored
   * under the CONNECTIONS key of its MethodDescriptor. Every block looks its method up by exact
   * name and parameter types, so a changed signature makes getMethod throw. That failure is
   * rethrown as an Error whose text starts with the method name, e.g. setText:: followed by the
   * original exception. The result keeps the order in which the blocks run.
   */
  public java.beans.MethodDescriptor[] getMethodDescriptors()
  {
  	java.util.Vector md = new java.util.Vector();
  	
		try
		{
			// A null parameter array makes getMethod match the no-argument overload.
			Class[] args = null;
			
			java.beans.MethodDescriptor getBevelStyle = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("getBevelStyle", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			// Getters become output connections of their return type with a call template such as
			// %name%.getBevelStyle(); the setters below become input connections that put %arg% in
			// the argument position.
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"output", "int", "", 
					"%name%.getBevelStyle()", "Get the bevel style");
			
			connections.addElement(connection);
			
			// Each method gets its own single-element Vector, so no two descriptors share a
			// connection list.
			getBevelStyle.setValue("CONNECTIONS", connections);
			
			md.addElement(getBevelStyle);
		}
		catch (Exception e)
		{
			throw new Error("getBevelStyle:: "+e.toString());
		}
		
		try
		{
			Class[] args = null;
			
			java.beans.MethodDescriptor getBorderIndent = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("getBorderIndent", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"output", "int", "", 
					"%name%.getBorderIndent()", "Get the border indent");
			
			connections.addElement(connection);
			
			getBorderIndent.setValue("CONNECTIONS", connections);
			
			md.addElement(getBorderIndent);
		}
		catch (Exception e)
		{
			throw new Error("getBorderIndent:: "+e.toString());
		}
		
		try
		{
			// Loads java.lang.String on first use and stores it in stringClass through the
			// assignment inside the conditional; later calls reuse the cached Class.
			Class[] args = new Class[] {
                        (stringClass != null) ? stringClass :
                        (stringClass = loadClass("java.lang.String"))};
			
			java.beans.MethodDescriptor setText = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("setText", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"input", "String", "", 
					"%name%.setText(%arg%);", 
          "Set the text for %class%");
			
			connections.addElement(connection);
			
			setText.setValue("CONNECTIONS", connections);
			
			md.addElement(setText);
		}
		catch (Exception e)
		{
			throw new Error("setText:: "+e.toString());
		}
		
		try
		{
			Class[] args = null;
			
			java.beans.MethodDescriptor getBorderedColor = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("getBorderedColor", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"output", "Color", "", 
					"%name%.getBorderedColor()", "Get the border color");
			
			connections.addElement(connection);
			
			getBorderedColor.setValue("CONNECTIONS", connections);
			
			md.addElement(getBorderedColor);
		}
		catch (Exception e)
		{
			throw new Error("getBorderedColor:: "+e.toString());
		}
		
		try
		{
			// colorClass is shared with the setBorderedColor block, so whichever runs first loads
			// java.awt.Color and the other reuses it.
			Class[] args = new Class[] {
                        (colorClass != null) ? colorClass :
                        (colorClass = loadClass("java.awt.Color"))};
			
			java.beans.MethodDescriptor setTextColor = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("setTextColor", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"input", "Color", "", 
					"%name%.setTextColor(%arg%);", "Set the text color");
			
			connections.addElement(connection);
			
			setTextColor.setValue("CONNECTIONS", connections);
			
			md.addElement(setTextColor);
		}
		catch (Exception e)
		{
			throw new Error("setTextColor:: "+e.toString());
		}
		
		try
		{
			// Integer.TYPE is the primitive int class, which matches setAlignStyle(int);
			// Integer.class would not match and the lookup would fail.
			Class[] args = new Class[] { Integer.TYPE };
			
			java.beans.MethodDescriptor setAlignStyle = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("setAlignStyle", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"input", "int", "", 
					"%name%.setAlignStyle(%arg%);", "Set the alignment style");
			
			connections.addElement(connection);
			
			setAlignStyle.setValue("CONNECTIONS", connections);
			
			md.addElement(setAlignStyle);
		}
		catch (Exception e)
		{
			throw new Error("setAlignStyle:: "+e.toString());
		}
		
		try
		{
			Class[] args = null;
			
			java.beans.MethodDescriptor getTextColor = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("getTextColor", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"output", "Color", "", 
					"%name%.getTextColor()", "Get the text color");
			
			connections.addElement(connection);
			
			getTextColor.setValue("CONNECTIONS", connections);
			
			md.addElement(getTextColor);
		}
		catch (Exception e)
		{
			throw new Error("getTextColor:: "+e.toString());
		}
		
		try
		{
			Class[] args = new Class[] { Integer.TYPE };
			
			java.beans.MethodDescriptor setBevelStyle = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("setBevelStyle", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"input", "int", "", 
					"%name%.setBevelStyle(%arg%);", "Set the bevel style");
			
			connections.addElement(connection);
			
			setBevelStyle.setValue("CONNECTIONS", connections);
			
			md.addElement(setBevelStyle);
		}
		catch (Exception e)
		{
			throw new Error("setBevelStyle:: "+e.toString());
		}
		
		try
		{
			Class[] args = null;
			
			java.beans.MethodDescriptor getText = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("getText", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"output", 
					"String", "", "%name%.getText()", 
          "Get the text for %class%");
			
			connections.addElement(connection);
			
			getText.setValue("CONNECTIONS", connections);
			
			md.addElement(getText);
		}
		catch (Exception e)
		{
			throw new Error("getText:: "+e.toString());
		}
		
		try
		{
			Class[] args = new Class[] {
                        (colorClass != null) ? colorClass :
                        (colorClass = loadClass("java.awt.Color"))};
			
			java.beans.MethodDescriptor setBorderedColor = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("setBorderedColor", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"input", "Color", "", 
					"%name%.setBorderedColor(%arg%);", "Set the border color");
			
			connections.addElement(connection);
			
			setBorderedColor.setValue("CONNECTIONS", connections);
			
			md.addElement(setBorderedColor);
		}
		catch (Exception e)
		{
			throw new Error("setBorderedColor:: "+e.toString());
		}
		
		try
		{
			Class[] args = new Class[] { Integer.TYPE };
			
			java.beans.MethodDescriptor setBorderIndent = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("setBorderIndent", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"input", "int", "", 
					"%name%.setBorderIndent(%arg%);", "Set the border indent");
			
			connections.addElement(connection);
			
			setBorderIndent.setValue("CONNECTIONS", connections);
			
			md.addElement(setBorderIndent);
		}
		catch (Exception e)
		{
			throw new Error("setBorderIndent:: "+e.toString());
		}
		
		try
		{
			Class[] args = null;
			
			java.beans.MethodDescriptor getAlignStyle = 
				new java.beans.MethodDescriptor(
					beanClass.getMethod("getAlignStyle", args));
			
			java.util.Vector connections = new java.util.Vector();
		
			ConnectionDescriptor connection = 
				new ConnectionDescriptor(
					"output", "int", "", 
					"%name%.getAlignStyle()", "Get the alignment style");
			
			connections.addElement(connection);
			
			getAlignStyle.setValue("CONNECTIONS", connections);
			
			md.addElement(getAlignStyle);
		}
		catch (Exception e)
		{
			throw new Error("getAlignStyle:: "+e.toString());
		}
		
		// The array is sized to the Vector, which always holds all twelve descriptors because a
		// failing block throws rather than being skipped.
		java.beans.MethodDescriptor[] rv = 
			new java.beans.MethodDescriptor[md.size()];
			
		md.copyInto(rv);
		
		return rv;
	}


  /**
   * Declares six properties, all bound and constrained, each with a display name. The
   * PropertyDescriptor(name, class) constructor derives accessor names from the property name, so
   * alignStyle requires getAlignStyle and setAlignStyle. If either is absent it throws
   * IntrospectionException, which is rethrown below as an Error.
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      java.beans.PropertyDescriptor defProperty = 
        new java.beans.PropertyDescriptor("text", beanClass);
        defProperty.setBound(true);
        defProperty.setConstrained(true);
        defProperty.setDisplayName("Text");

      java.beans.PropertyDescriptor alignStyle = 
        new java.beans.PropertyDescriptor("alignStyle", beanClass);
        alignStyle.setBound(true);
        alignStyle.setConstrained(true);
        alignStyle.setDisplayName("Alignment Style");
        // The ENUMERATION value pairs each constant name with its int value, e.g. ALIGN_RIGHT=2.
        alignStyle.setValue("ENUMERATION", 
          "ALIGN_LEFT=0, ALIGN_CENTERED=1, ALIGN_RIGHT=2");
      
      java.beans.PropertyDescriptor bevelStyle = 
        new java.beans.PropertyDescriptor("bevelStyle", beanClass);
        bevelStyle.setBound(true);
        bevelStyle.setConstrained(true);
        bevelStyle.setDisplayName("Bevel Style");
        bevelStyle.setValue("ENUMERATION", 
          "BEVEL_LOWERED=0, BEVEL_RAISED=1, BEVEL_LINE=2, BEVEL_NONE=3");
      
      java.beans.PropertyDescriptor borderIndent = 
        new java.beans.PropertyDescriptor("borderIndent", beanClass);
        borderIndent.setBound(true);
        borderIndent.setConstrained(true);
        borderIndent.setDisplayName("Border Indent");
        borderIndent.setValue("ENUMERATION", 
          "INDENT_ZERO, INDENT_ONE, INDENT_TWO");
      
      java.beans.PropertyDescriptor borderedColor = 
        new java.beans.PropertyDescriptor("borderedColor", beanClass);
        borderedColor.setBound(true);
        borderedColor.setConstrained(true);
        borderedColor.setDisplayName("Border Color");
      
      java.beans.PropertyDescriptor textColor = 
        new java.beans.PropertyDescriptor("textColor", beanClass);
        textColor.setBound(true);
        textColor.setConstrained(true);
        textColor.setDisplayName("Text Color");

      // text must stay first, because getDefaultPropertyIndex returns 0 to name it as the default
      // property.
      java.beans.PropertyDescriptor[] rv = 
        { defProperty, alignStyle,
          bevelStyle, borderIndent, borderedColor, 
          textColor };
      
      return rv;
    }
    catch (java.beans.IntrospectionException e)
    {
      throw new Error(e.toString());
    }
  }


  /**
   * Index 0 refers to the text property in the array from getPropertyDescriptors; reordering that
   * array changes which property is the default.
   */
  public int getDefaultPropertyIndex()
  {
    return 0;
  }


	//------------------------------------------------------------------------
	// Private and protected variables
	private static final Class  beanClass = (Label3DBeanInfo.label3DClass != null) ? Label3DBeanInfo.label3DClass :
                                       (Label3DBeanInfo.label3DClass = loadClass("symantec.itools.awt.Label3D"));
  
  /**
   * Cache for the component class. The beanClass initializer above runs first in textual order and
   * stores into this field. Because this field has no initializer of its own, that value is not
   * overwritten afterwards; adding one, even = null, would reset it.
   */
  static Class	label3DClass;
  /**
   * Parameter class caches filled on demand by getMethodDescriptors for the String and Color
   * argument types.
   */
  static Class	stringClass;
  static Class	colorClass;
	
	
	//------------------------------------------------------------------------
	// Loads a class by name, failing with NoClassDefFoundError
	static Class loadClass(String className)
  {
    try
    {
        // Class.forName resolves the name with this class's own loader and initializes the loaded
        // class.
        return Class.forName(className);
    }
    catch(ClassNotFoundException ex)
    {
        // Turns the checked ClassNotFoundException into an unchecked error so the method can be
        // called from field initializers and conditional expressions. When this happens while
        // beanClass is being initialized, the BeanInfo class itself fails to initialize.
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }
} // Label3DBeanInfo

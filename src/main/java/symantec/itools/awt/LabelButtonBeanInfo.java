/*
 * Describes the LabelButton component to a JavaBeans builder tool: its icons, four editable
 * properties, eight published methods and five alignment constants offered as output connections.
 * Every lookup goes through beanClass, which is loaded once at class initialization, and any
 * reflection or introspection failure becomes an Error. getBeanDescriptor calls
 * getAdditionalBeanInfo, so requesting the bean descriptor also introspects the superclass and
 * merges its connections. Parameter Class objects are loaded lazily and cached in static fields
 * that persist across calls.
 */
package symantec.itools.awt;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

//----------------------------------------------------------------------------
/**
* LabelButtonBeanInfo 
* 
* Bean information
*/

public class LabelButtonBeanInfo extends java.beans.SimpleBeanInfo
{
	//------------------------------------------------------------------------
	// Public functions
	public java.beans.BeanInfo[] getAdditionalBeanInfo()
  {
    // Introspects only the direct superclass; Introspector.getBeanInfo includes what that
    // superclass inherits, so the single entry covers the hierarchy above the component. An
    // IntrospectionException becomes an Error holding the exception text.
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
   * Builds a new descriptor on each call, filed under the Additional folder and toolbar, with five
   * int output constants: the three horizontal ALIGN_ values plus ALIGN_TOP and ALIGN_BOTTOM.
   */
  public java.beans.BeanDescriptor getBeanDescriptor()
	{
  	SymantecBeanDescriptor bd = 
  	  new SymantecBeanDescriptor(beanClass);

		bd.setFolder("Additional");		
		bd.setToolbar("Additional");
    bd.setWinHelp("0x123A6");

		// add constant connection points
    ConnectionDescriptor cd;
    
		// Each constant is published through a template on the %name% placeholder with an empty
		// third argument, labelled with the constant's own name.
		cd = new ConnectionDescriptor("output",
                                  "int",
                                  "",
                                  "%name%.ALIGN_LEFT",
                                  "ALIGN_LEFT");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor("output",
                                  "int",
                                  "",
                                  "%name%.ALIGN_CENTERED",
                                  "ALIGN_CENTERED");
		bd.addConnectionDescriptor(cd);
		
		cd = new ConnectionDescriptor("output",
                                  "int",
                                  "",
                                  "%name%.ALIGN_RIGHT",
                                  "ALIGN_RIGHT");
		bd.addConnectionDescriptor(cd);
    
    cd = new ConnectionDescriptor("output",
                                  "int",
                                  "",
                                  "%name%.ALIGN_TOP",
                                  "ALIGN_TOP");
		bd.addConnectionDescriptor(cd);
    
    cd = new ConnectionDescriptor("output",
                                  "int",
                                  "",
                                  "%name%.ALIGN_BOTTOM",
                                  "ALIGN_BOTTOM");
		bd.addConnectionDescriptor(cd);
    
    // add additional connections
    bd.addAdditionalConnections(getAdditionalBeanInfo());
    
		// Before this return the superclass has been introspected and its connections appended
		// after the five constants. An IntrospectionException from that step escapes this method
		// as an Error.
		return bd;
	}


  /**
   * Colour and mono requests of the same size share one image, e.g. ICON_MONO_16x16 falls through
   * to load LabelButtonC16.gif; any other kind returns null.
   */
  public java.awt.Image getIcon(int iconKind)
  {
    switch(iconKind)
    {
     	case java.beans.BeanInfo.ICON_COLOR_16x16:
     	case java.beans.BeanInfo.ICON_MONO_16x16:
      	{
      		java.awt.Image img = loadImage("LabelButtonC16.gif");
      		return img;
      	}

      case java.beans.BeanInfo.ICON_COLOR_32x32:
      case java.beans.BeanInfo.ICON_MONO_32x32:
      	{
      		java.awt.Image img = loadImage("LabelButtonC32.gif");
      		return img;
      	}
      
      default: return null;
    }
  }


  /**
   * Publishes eight accessor methods, each with a single connection kept in a Vector under the
   * CONNECTIONS key. Lookup uses exact parameter types, so a renamed method or changed signature
   * on the component throws an Error prefixed with the method name rather than producing a shorter
   * array.
   */
  public java.beans.MethodDescriptor[] getMethodDescriptors()
  {
    java.util.Vector md = new java.util.Vector();
    
    // void setText(String)
    try
    {
      // The String parameter class is loaded on first use and cached in stringClass for every
      // later call.
      Class[] args = new Class[] {
                        (stringClass != null) ? stringClass :
                        (stringClass = loadClass("java.lang.String"))};
      
      java.beans.MethodDescriptor setText =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("setText", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "input",
          "String",
          "",
          "%name%.setText(%arg%);",
          "Set the text");
      
      connections.addElement(connection);
      
      setText.setValue("CONNECTIONS", connections);
      
      md.addElement(setText);
    }
    catch (Exception e)
    {
      throw new Error("setText:: "+e.toString());
    }
    
    // int getVerticalAlignStyle()
    try
    {
      // A null parameter array selects the no-argument getter.
      Class[] args = null;
      
      java.beans.MethodDescriptor getVerticalAlignStyle =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("getVerticalAlignStyle", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "output",
          "int",
          "",
          "%name%.getVerticalAlignStyle()",
          "Get the vertical alignment style");
      
      connections.addElement(connection);
      
      getVerticalAlignStyle.setValue("CONNECTIONS", connections);
      
      md.addElement(getVerticalAlignStyle);
    }
    catch (Exception e)
    {
      throw new Error("getVerticalAlignStyle:: "+e.toString());
    }

    // void setTextColor(Color)
    try
    {
      Class[] args = new Class[] {
                        (colorClass != null) ? colorClass :
                        (colorClass = loadClass("java.awt.Color"))};
      
      java.beans.MethodDescriptor setTextColor =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("setTextColor", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "input",
          "Color",
          "",
          "%name%.setTextColor(%arg%);",
          "Set the text color");
      
      connections.addElement(connection);
      
      setTextColor.setValue("CONNECTIONS", connections);
      
      md.addElement(setTextColor);
    }
    catch (Exception e)
    {
      throw new Error("setTextColor:: "+e.toString());
    }
    
    // void setAlignStyle(int)
    try
    {
      // Integer.TYPE is the primitive int class; with Integer.class, setAlignStyle(int) would not
      // be found.
      Class[] args = new Class[] { Integer.TYPE };
      
      java.beans.MethodDescriptor setAlignStyle =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("setAlignStyle", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      // The description says horizontal because this bean also has a separate vertical alignment
      // pair.
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "input",
          "int",
          "",
          "%name%.setAlignStyle(%arg%);",
          "Set the horizontal alignment style");
      
      connections.addElement(connection);
      
      setAlignStyle.setValue("CONNECTIONS", connections);
      
      md.addElement(setAlignStyle);
    }
    catch (Exception e)
    {
      throw new Error("setAlignStyle:: "+e.toString());
    }
    
    // void setVerticalAlignStyle(int)
    try
    {
      Class[] args = new Class[] { Integer.TYPE };
      
      java.beans.MethodDescriptor setVerticalAlignStyle =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("setVerticalAlignStyle", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "input",
          "int",
          "",
          "%name%.setVerticalAlignStyle(%arg%);",
          "Set the vertical alignment style");
      
      connections.addElement(connection);
      
      setVerticalAlignStyle.setValue("CONNECTIONS", connections);
      
      md.addElement(setVerticalAlignStyle);
    }
    catch (Exception e)
    {
      throw new Error("setVerticalAlignStyle:: "+e.toString());
    }
    
    // Color getTextColor()
    try
    {
      Class[] args = null;
      
      java.beans.MethodDescriptor getTextColor =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("getTextColor", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "output",
          "Color",
          "",
          "%name%.getTextColor()",
          "Get the text color");
      
      connections.addElement(connection);
      
      getTextColor.setValue("CONNECTIONS", connections);
      
      md.addElement(getTextColor);
    }
    catch (Exception e)
    {
      throw new Error("getTextColor:: "+e.toString());
    }

    // String getText()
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
          "String",
          "",
          "%name%.getText()",
          "Get the text");
      
      connections.addElement(connection);
      
      getText.setValue("CONNECTIONS", connections);
      
      md.addElement(getText);
    }
    catch (Exception e)
    {
      throw new Error("getText:: "+e.toString());
    }
    
    // int getAlignStyle()
    try
    {
      Class[] args = null;
      
      java.beans.MethodDescriptor getAlignStyle =
        new java.beans.MethodDescriptor(
          beanClass.getMethod("getAlignStyle", args));
      
      java.util.Vector connections = new java.util.Vector();
    
      ConnectionDescriptor connection =
        new ConnectionDescriptor(
          "output",
          "int",
          "",
          "%name%.getAlignStyle()",
          "Get the horizontal alignment style");
      
      connections.addElement(connection);
      
      getAlignStyle.setValue("CONNECTIONS", connections);
      
      md.addElement(getAlignStyle);
    }
    catch (Exception e)
    {
      throw new Error("getAlignStyle:: "+e.toString());
    }
    
    // Turn the Vector into an array of method descriptors
    java.beans.MethodDescriptor[] rv =
      new java.beans.MethodDescriptor[md.size()];
    
    // Copies in insertion order, so the array lists setText first and getAlignStyle last.
    md.copyInto(rv);
    
    return rv;
  }


	/**
	 * Declares text, textColor, alignStyle and verticalAlignStyle as bound and constrained
	 * properties. Each PropertyDescriptor needs a matching getter and setter on the component,
	 * e.g. getVerticalAlignStyle and setVerticalAlignStyle; otherwise the IntrospectionException
	 * is rethrown as an Error.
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

      java.beans.PropertyDescriptor textColor =
        new java.beans.PropertyDescriptor("textColor", beanClass);
        textColor.setBound(true);
        textColor.setConstrained(true);
        textColor.setDisplayName("Text Color");

      java.beans.PropertyDescriptor alignStyle =
        new java.beans.PropertyDescriptor("alignStyle", beanClass);
        alignStyle.setBound(true);
        alignStyle.setConstrained(true);
        alignStyle.setDisplayName("Alignment Style");
        alignStyle.setValue("ENUMERATION", 
          "ALIGN_LEFT=0, ALIGN_CENTERED=1, ALIGN_RIGHT=2");
      
      java.beans.PropertyDescriptor verticalAlignStyle =
        new java.beans.PropertyDescriptor("verticalAlignStyle", beanClass);
        verticalAlignStyle.setBound(true);
        verticalAlignStyle.setConstrained(true);
        verticalAlignStyle.setDisplayName("Vertical Alignment Style");
        // ALIGN_CENTERED has the value 1 in both enumerations, sitting between TOP and BOTTOM here
        // and between LEFT and RIGHT in the horizontal list.
        verticalAlignStyle.setValue("ENUMERATION", 
          "ALIGN_TOP=0, ALIGN_CENTERED=1, ALIGN_BOTTOM=2");

      // Combine the properties into an indexed list
      java.beans.PropertyDescriptor[] rv =
        {
        defProperty, textColor, alignStyle, verticalAlignStyle
        };
        
      // Return property descriptor array
      return rv;
    }
    catch (java.beans.IntrospectionException e)
    {
      throw new Error(e.toString());
    }
  }
  
  
  /**
   * Must agree with the array order in getPropertyDescriptors, where index 0 is the text property.
   */
  public int getDefaultPropertyIndex()
  {
    // Provide the zero-based index of the default property
    return 0;
  }


	//------------------------------------------------------------------------
	// Private and protected variables
	private static final Class  beanClass = (LabelButtonBeanInfo.labelButtonClass != null) ? LabelButtonBeanInfo.labelButtonClass :
                                       (LabelButtonBeanInfo.labelButtonClass = loadClass("symantec.itools.awt.LabelButton"));
  
  /**
   * Receives the component class from the beanClass initializer above; it is declared without an
   * initializer so that later static initialization does not clear it.
   */
  static Class	labelButtonClass;
  /**
   * Parameter class caches used by getMethodDescriptors for the String and Color argument types.
   */
  static Class	stringClass;
  static Class	colorClass;
	
	
	//------------------------------------------------------------------------
	// Loads a class by name, failing with NoClassDefFoundError
	static Class loadClass(String className)
  {
    try
    {
        // Class.forName uses this class's own loader and initializes the class it loads.
        return Class.forName(className);
    }
    catch(ClassNotFoundException ex)
    {
        // Rethrows as an unchecked error so the method can be used inside field initializers;
        // failing while beanClass is initialized makes this BeanInfo class unusable.
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }
} // LabelButtonBeanInfo

/*
 * Describes the StateCheckBox bean to a builder tool. The checkbox class is resolved by name at
 * class initialization, and its style and state accessors are listed with connection templates.
 * The style and state integers are exposed as enumerated properties. The bean descriptor also
 * publishes the class's named constants as outputs, so templates and editors can refer to
 * TWO_STATE, THREE_STATE and the three STATE_ values by name. Reflection failures are rethrown as
 * Errors.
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

public
class StateCheckBoxBeanInfo
    extends SimpleBeanInfo
{ 
    /**
     * Uses the same resolve-once caching as the Class field below. A missing class makes
     * initialization of this BeanInfo fail with NoClassDefFoundError.
     */
    private static	final Class	beanClass = StateCheckBoxBeanInfo.stateCheckBoxClass != null ? StateCheckBoxBeanInfo.stateCheckBoxClass : (StateCheckBoxBeanInfo.stateCheckBoxClass = loadClass ("symantec.itools.awt.StateCheckBox"));

    public BeanInfo[]
    getAdditionalBeanInfo()
    {
	try
	{
	    BeanInfo bi[] = new BeanInfo[1];
	    bi[0] = Introspector.getBeanInfo (beanClass.getSuperclass());
	    return  bi;
	}
	catch (IntrospectionException e)
	{
	    throw new Error (e.toString());
	}
    }

    public BeanDescriptor
    getBeanDescriptor()
    {
	SymantecBeanDescriptor bd = new SymantecBeanDescriptor (beanClass);
	bd.setFolder ("Additional");
	bd.setToolbar ("Additional");
	bd.setWinHelp ("0x123A7");
	// Each constant is offered as an output expression read through the component name. A
	// connection can therefore pass, for example, %name%.STATE_CHECKED into setState without
	// knowing its numeric value.
	bd.addConnectionDescriptor (new ConnectionDescriptor("output",
									"int",
									"",
									"%name%.TWO_STATE",
	    								"Style: TWO_STATE"));
	bd.addConnectionDescriptor (new ConnectionDescriptor("output",
									"int",
									"",
									"%name%.THREE_STATE",
	    								"Style: THREE_STATE"));
	bd.addConnectionDescriptor (new ConnectionDescriptor("output",
									"int",
									"",
									"%name%.STATE_UNCHECKED",
									"STATE_UNCHECKED"));
	bd.addConnectionDescriptor (new ConnectionDescriptor("output",
									"int",
									"",
									"%name%.STATE_CHECKED",
									"STATE_CHECKED"));
	bd.addConnectionDescriptor (new ConnectionDescriptor("output",
									"int",
									"",
									"%name%.STATE_DEFAULT",
									"STATE_DEFAULT"));
	return  bd;
    }

    public Image
    getIcon(int iconKind)
    {
	// Only 16- and 32-pixel requests get an image, one shared by the mono and color kinds; every
	// other kind returns null.
	Image img = null;
	if (
	    iconKind == BeanInfo.ICON_MONO_16x16 ||
	    iconKind == BeanInfo.ICON_COLOR_16x16)
	{
	    img = loadImage ("StateCheckBoxC16.gif");
	}
	else
	if (
	    iconKind == BeanInfo.ICON_MONO_32x32 ||
	    iconKind == BeanInfo.ICON_COLOR_32x32)
	{
	    img = loadImage ("StateCheckBoxC32.gif");
	}
	return  img;
    }

    /**
     * Each block reflects one accessor and attaches its templates. A missing accessor aborts the
     * whole call with an Error whose message starts with the method name.
     */
    public MethodDescriptor[]
    getMethodDescriptors()
    {
	Vector md = new Vector();

	try
	{
	    Class args[] = new Class [1];
	    args[0] = int.class;
	    MethodDescriptor setStyle = new MethodDescriptor (beanClass.getMethod ("setStyle", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
				      "int",
				      "",
				      "%name%.setStyle(%arg%);",
				      "Set the checkbox style");
	    connections.addElement(connection);
	    setStyle.setValue("CONNECTIONS",connections);
	    md.addElement (setStyle);
	}
	catch (Exception e)
	{
	    throw new Error ("setStyle:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor getStyle = new MethodDescriptor (beanClass.getMethod ("getStyle", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
				      "int",
				      "",
				      "%name%.getStyle()",
				      "Get the checkbox style");
	    connections.addElement(connection);
	    getStyle.setValue("CONNECTIONS",connections);
	    md.addElement (getStyle);
	}
	catch (Exception e)
	{
	    throw new Error ("getStyle:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    args[0] = int.class;
	    MethodDescriptor setState = new MethodDescriptor (beanClass.getMethod ("setState", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
				      "int",
				      "",
				      "%name%.setState(%arg%);",
				      "Set the checkbox state");
	    connections.addElement(connection);
	    // Besides the argument form, two argument-free templates set the state to STATE_UNCHECKED
	    // or STATE_CHECKED. Clearing or checking the box therefore needs no value from another
	    // component.
	    connection = new ConnectionDescriptor("input",
				      "void",
				      "",
				      "%name%.setState(%name%.STATE_UNCHECKED);",
				      "Clear the checkbox");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("input",
				      "void",
				      "",
				      "%name%.setState(%name%.STATE_CHECKED);",
				      "Check the checkbox");
	    connections.addElement(connection);
	    setState.setValue("CONNECTIONS",connections);
	    md.addElement (setState);
	}
	catch (Exception e)
	{
	    throw new Error ("setState:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor getState = new MethodDescriptor (beanClass.getMethod ("getState", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
					      "int",
					      "",
					      "%name%.getState()",
					      "Get the checkbox state");
	    connections.addElement(connection);
	    // Each boolean output compares getState() with one constant. A checked box makes "Is
	    // checkbox On?" true and "Is checkbox Off?" false. A state equal to neither constant makes
	    // both false.
	    connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "(%name%.getState() == %name%.STATE_CHECKED)",
					      "Is checkbox On?");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "(%name%.getState() == %name%.STATE_UNCHECKED)",
					      "Is checkbox Off?");
	    connections.addElement(connection);
	    getState.setValue("CONNECTIONS",connections);
	    md.addElement (getState);
	}
	catch (Exception e)
	{
	    throw new Error ("getState:: "+e.toString());
	}
	
	MethodDescriptor rv[] = new MethodDescriptor [md.size()];
	md.copyInto (rv);
	return  rv;
    }

    public PropertyDescriptor[]
    getPropertyDescriptors()
    {
	try
	{
	    // Both properties are bound and constrained. The constructor throws
	    // IntrospectionException, rethrown below as an Error, if the reader or writer for style or
	    // state is missing.
	    PropertyDescriptor style = new PropertyDescriptor ("style", beanClass);
	    style.setBound (true);
	    style.setConstrained (true);
	    style.setDisplayName ("Style");
	    // The ENUMERATION value pairs each name with the int a property editor stores. These
	    // numbers are written out here, so they must agree with the constants in StateCheckBox, or
	    // the editor will set a different style or state than the one shown.
	    style.setValue ("ENUMERATION", "TWO_STATE=0, THREE_STATE=1");
	    PropertyDescriptor state = new PropertyDescriptor ("state", beanClass);
	    state.setBound (true);
	    state.setConstrained (true);
	    state.setDisplayName ("State");
	    state.setValue ("ENUMERATION", "STATE_UNCHECKED=0, STATE_CHECKED=1, STATE_DEFAULT=2");
	    PropertyDescriptor rv[] =
	    {
			style,
			state,
	    };
	    return  rv;
	}
	catch (IntrospectionException e)
	{
	    throw new Error (e.toString());
	}
    }

    // Support classes
    static Class stateCheckBoxClass;

    /**
     * Converts the checked ClassNotFoundException into an unchecked error so this method can be
     * called from the static field initializer.
     */
    static Class loadClass(String className) {
	try {
	   return Class.forName(className);
	} catch (ClassNotFoundException e) {
	   throw new NoClassDefFoundError(e.getMessage());
	}
    }
    // end support methods
}

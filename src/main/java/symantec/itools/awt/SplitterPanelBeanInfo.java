/*
 * Describes the SplitterPanel bean to a builder tool through the JavaBeans BeanInfo interface. The
 * panel class is resolved by name once, when this class is initialized, and every descriptor
 * method reflects on that cached Class. getMethodDescriptors and getPropertyDescriptors build new
 * arrays on each call. Each described method carries a list of connection templates in which
 * %name% stands for the component and %arg% for an incoming value. No lookup failure ever yields a
 * partial result: each is rethrown as an Error. Features the panel inherits come from
 * introspecting its superclass.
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
class SplitterPanelBeanInfo
    extends SimpleBeanInfo
{ 
    /**
     * Resolved once during static initialization through loadClass. splitterPanelClass has no
     * initializer of its own, so the value stored into it here is not reset when initialization
     * reaches its declaration. If the class cannot be found, the NoClassDefFoundError from
     * loadClass aborts initialization of this BeanInfo, and later uses of it fail as well.
     */
    private static	final Class	beanClass = SplitterPanelBeanInfo.splitterPanelClass != null ? SplitterPanelBeanInfo.splitterPanelClass : (SplitterPanelBeanInfo.splitterPanelClass = loadClass ("symantec.itools.awt.SplitterPanel"));

    /**
     * Returns a one-element array holding the superclass's BeanInfo, so inherited features are
     * reported alongside the ones listed here. An IntrospectionException is rethrown as an
     * unchecked Error that carries the exception's toString text, not the exception itself.
     */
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

    /**
     * Builds a new descriptor on every call. The folder and toolbar are both "Panels", and the
     * help identifier string is passed through unchanged.
     */
    public BeanDescriptor
    getBeanDescriptor()
    {
	SymantecBeanDescriptor bd = new SymantecBeanDescriptor (beanClass);
	bd.setFolder ("Panels");
	bd.setToolbar ("Panels");
	bd.setWinHelp ("0x123BA");
	return bd;
    }

    /**
     * Monochrome and color requests of the same size share one color GIF, which
     * SimpleBeanInfo.loadImage loads relative to this class. Any other icon kind, or an image that
     * fails to load, yields null.
     */
    public Image
    getIcon(int iconKind)
    {
	Image img = null;
	if (
	    iconKind == BeanInfo.ICON_MONO_16x16 ||
	    iconKind == BeanInfo.ICON_COLOR_16x16)
	{
	    img = loadImage ("SplitterPanelC16.gif");
	}
	else
	if (
	    iconKind == BeanInfo.ICON_MONO_32x32 ||
	    iconKind == BeanInfo.ICON_COLOR_32x32)
	{
	    img = loadImage ("SplitterPanelC32.gif");
	}
	return  img;
    }

    /**
     * Builds the method list in a fixed order, one try block per method. Each block looks the
     * method up by name and exact parameter types on the panel class and wraps it in a
     * MethodDescriptor. It then stores a Vector of ConnectionDescriptor templates under the key
     * "CONNECTIONS". Any failure, such as a missing method, stops the whole call with an Error
     * whose message starts with the method name, so no partial array is ever returned.
     */
    public MethodDescriptor[]
    getMethodDescriptors()
    {
	Vector md = new Vector();

	try
	{
	    // A null parameter-type array makes getMethod match the overload with no parameters, the
	    // same as an empty array.
	    Class args[] = null;
	    MethodDescriptor isEnforceMinDim = new MethodDescriptor (beanClass.getMethod ("isEnforceMinDim", args));
	    java.util.Vector connections = new java.util.Vector();
	    // Two output templates expose the same getter, one as is and one negated. When the getter
	    // returns true, "Is Enforce Minimum Dimension" is true and "Is Not Enforce Minimum
	    // Dimension" is false.
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
								       "boolean",
								       "",
								       "%name%.isEnforceMinDim()",
								       "Is Enforce Minimum Dimension");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output",
						  "boolean",
						  "",
						  "!%name%.isEnforceMinDim()",
						  "Is Not Enforce Minimum Dimension");
	    connections.addElement(connection);
	    isEnforceMinDim.setValue("CONNECTIONS",connections);
	    md.addElement (isEnforceMinDim);
	}
	catch (Exception e)
	{
	    throw new Error ("isEnforceMinDim:: "+e.toString());
	}
	
	try
	{
	    // Only the setGapSizes(int) overload matches. If no method has exactly that parameter
	    // type, getMethod throws and the whole list is aborted.
	    Class args[] = new Class [1];
	    args[0] = int.class;
	    MethodDescriptor setGapSizes = new MethodDescriptor (beanClass.getMethod ("setGapSizes", args));
	    java.util.Vector connections = new java.util.Vector();
	    // An input template is a statement ending in a semicolon, with %arg% replaced by the int
	    // fed into the connection. Output templates are bare expressions instead.
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
				      "int",
				      "",
				      "%name%.setGapSizes(%arg%);",
				      "Set the size of the gap between panes");
	    connections.addElement(connection);
	    setGapSizes.setValue("CONNECTIONS",connections);
	    md.addElement (setGapSizes);
	}
	catch (Exception e)
	{
	    throw new Error ("setGapSizes:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor iBdrSize = new MethodDescriptor (beanClass.getMethod ("iBdrSize", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
				      "int",
				      "",
				      "%name%.iBdrSize()",
				      "Get the current pane border size");
	    connections.addElement(connection);
	    iBdrSize.setValue("CONNECTIONS",connections);
	    md.addElement (iBdrSize);
	}
	catch (Exception e)
	{
	    throw new Error ("iBdrSize:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor isPropResize = new MethodDescriptor (beanClass.getMethod ("isPropResize", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "%name%.isPropResize()",
					      "Is Propigate Resize");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output",
				      "boolean",
				      "",
				      "!%name%.isPropResize()",
				      "Is Not Propigate Resize");
	    connections.addElement(connection);
	    isPropResize.setValue("CONNECTIONS",connections);
	    md.addElement (isPropResize);
	}
	catch (Exception e)
	{
	    throw new Error ("isPropResize:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor oBdrSize = new MethodDescriptor (beanClass.getMethod ("oBdrSize", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
				      "int",
				      "",
				      "%name%.oBdrSize()",
				      "Get the current outside border size");
	    connections.addElement(connection);
	    oBdrSize.setValue("CONNECTIONS",connections);
	    md.addElement (oBdrSize);
	}
	catch (Exception e)
	{
	    throw new Error ("oBdrSize:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    args[0] = boolean.class;
	    MethodDescriptor setEnforceMinDim = new MethodDescriptor (beanClass.getMethod ("setEnforceMinDim", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
						  "boolean",
						  "",
						  "%name%.setEnforceMinDim(%arg%);",
						  "Set Enforce Minimum Dimension");
	    connections.addElement(connection);
	    // The toggle template takes no argument ("void") and writes the negation of the current
	    // value. For example, if isEnforceMinDim() returns true, it runs setEnforceMinDim(false).
	    connection = new ConnectionDescriptor("input",
						  "void",
						  "",
						  "%name%.setEnforceMinDim(!%name%.isEnforceMinDim());",
						  "Toggle Enforce Minimum Dimension");
	    connections.addElement(connection);
	    setEnforceMinDim.setValue("CONNECTIONS",connections);
	    md.addElement (setEnforceMinDim);
	}
	catch (Exception e)
	{
	    throw new Error ("setEnforceMinDim:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor getGapColor = new MethodDescriptor (beanClass.getMethod ("getGapColor", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
					      "Color",
					      "",
					      "%name%.getGapColor()",
					      "Get color of gap between panes");
	    connections.addElement(connection);
	    getGapColor.setValue("CONNECTIONS",connections);
	    md.addElement (getGapColor);
	}
	catch (Exception e)
	{
	    throw new Error ("getGapColor:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    // java.awt.Color is resolved by name and cached in colorClass the first time this block
	    // runs; later calls reuse that Class.
	    args[0] = colorClass != null ? colorClass : (colorClass = loadClass ("java.awt.Color"));
	    MethodDescriptor setGapColor = new MethodDescriptor (beanClass.getMethod ("setGapColor", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
					      "Color",
					      "",
					      "%name%.setGapColor(%arg%);",
					      "Set color of gap between panes");
	    connections.addElement(connection);
	    setGapColor.setValue("CONNECTIONS",connections);
	    md.addElement (setGapColor);
	}
	catch (Exception e)
	{
	    throw new Error ("setGapColor:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    args[0] = int.class;
	    MethodDescriptor setBdrSizes = new MethodDescriptor (beanClass.getMethod ("setBdrSizes", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
				      "int",
				      "",
				      "%name%.setBdrSizes(%arg%);",
				      "Set the outside gap size");
	    connections.addElement(connection);
	    setBdrSizes.setValue("CONNECTIONS",connections);
	    md.addElement (setBdrSizes);
	}
	catch (Exception e)
	{
	    throw new Error ("setBdrSizes:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    args[0] = boolean.class;
	    MethodDescriptor setPropResize = new MethodDescriptor (beanClass.getMethod ("setPropResize", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
					      "boolean",
					      "",
					      "%name%.setPropResize(%arg%);",
					      "Set Propigate Resize");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("input",
					      "void",
					      "",
					      "%name%.setPropResize(!%name%.isPropResize());",
					      "Toggle Propigate Resize");
	    connections.addElement(connection);
	    setPropResize.setValue("CONNECTIONS",connections);
	    md.addElement (setPropResize);
	}
	catch (Exception e)
	{
	    throw new Error ("setPropResize:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    // getMethod also finds public methods inherited from superclasses, so removeAll need not
	    // be declared in SplitterPanel itself.
	    MethodDescriptor removeAll = new MethodDescriptor (beanClass.getMethod ("removeAll", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
					      "void",
					      "",
					      "%name%.removeAll();",
					      "Remove all components");
	    connections.addElement(connection);
	    removeAll.setValue("CONNECTIONS",connections);
	    md.addElement (removeAll);
	}
	catch (Exception e)
	{
	    throw new Error ("removeAll:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    args[0] = boolean.class;
	    MethodDescriptor setUse3DBorder = new MethodDescriptor (beanClass.getMethod ("setUse3DBorder", args));
	    java.util.Vector connections = new java.util.Vector();
	    // In this block the toggle template is added before the set template. The Vector keeps
	    // insertion order, so consumers of "CONNECTIONS" see the two in that order.
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
					      "void",
					      "",
					      "%name%.setUse3DBorder(!%name%.isUse3DBorder());",
					      "Toggle Use 3D Border");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("input",
					      "boolean",
					      "",
					      "%name%.setUse3DBorder(%arg%);",
					      "Set Use 3D Border");
	    connections.addElement(connection);
	    setUse3DBorder.setValue("CONNECTIONS",connections);
	    md.addElement (setUse3DBorder);
	}
	catch (Exception e)
	{
	    throw new Error ("setUse3DBorder:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor isUse3DBorder = new MethodDescriptor (beanClass.getMethod ("isUse3DBorder", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "%name%.isUse3DBorder()",
					      "Is Use 3D Border");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "!%name%.isUse3DBorder()",
					      "Is Not Use 3D Border");
	    connections.addElement(connection);
	    isUse3DBorder.setValue("CONNECTIONS",connections);
	    md.addElement (isUse3DBorder);
	}
	catch (Exception e)
	{
	    throw new Error ("isUse3DBorder:: "+e.toString());
	}
	
	try
	{
	    Class args[] = new Class [1];
	    args[0] = boolean.class;
	    MethodDescriptor setAllowDynamicMoving = new MethodDescriptor (beanClass.getMethod ("setAllowDynamicMoving", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("input",
					      "void",
					      "",
					      "%name%.setAllowDynamicMoving(!%name%.isAllowDynamicMoving());",
					      "Toggle Allow Dynamic Moving");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("input",
					      "boolean",
					      "",
					      "%name%.setAllowDynamicMoving(%arg%);",
					      "Set Allow Dynamic Moving");
	    connections.addElement(connection);
	    setAllowDynamicMoving.setValue("CONNECTIONS",connections);
	    md.addElement (setAllowDynamicMoving);
	}
	catch (Exception e)
	{
	    throw new Error ("setAllowDynamicMoving:: "+e.toString());
	}
	
	try
	{
	    Class args[] = null;
	    MethodDescriptor isAllowDynamicMoving = new MethodDescriptor (beanClass.getMethod ("isAllowDynamicMoving", args));
	    java.util.Vector connections = new java.util.Vector();
	    ConnectionDescriptor connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "%name%.isAllowDynamicMoving()",
					      "Is Allow Dynamic Moving");
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output",
					      "boolean",
					      "",
					      "!%name%.isAllowDynamicMoving()",
					      "Is Not Allow Dynamic Moving");
	    connections.addElement(connection);
	    isAllowDynamicMoving.setValue("CONNECTIONS",connections);
	    md.addElement (isAllowDynamicMoving);
	}
	catch (Exception e)
	{
	    throw new Error ("isAllowDynamicMoving:: "+e.toString());
	}
	
	// Copying into an array of exactly md.size() elements keeps the order in which the blocks
	// above added their descriptors.
	MethodDescriptor rv[] = new MethodDescriptor [md.size()];
	md.copyInto (rv);
	return  rv;
    }

    /**
     * The PropertyDescriptor(name, class) constructor finds the isX/getX reader and the setX
     * writer by naming convention. If either is missing it throws IntrospectionException, which is
     * turned into an Error, and no descriptor is returned. All five properties are marked bound
     * and constrained, so tools expect property-change and vetoable-change events for them.
     */
    public PropertyDescriptor[]
    getPropertyDescriptors()
    {
	try
	{
	    PropertyDescriptor gapColor = new PropertyDescriptor ("gapColor", beanClass);
	    gapColor.setBound (true);
	    gapColor.setConstrained (true);
	    gapColor.setDisplayName ("Gap Color");
	    PropertyDescriptor enforceMinDim = new PropertyDescriptor ("enforceMinDim", beanClass);
	    enforceMinDim.setBound (true);
	    enforceMinDim.setConstrained (true);
	    enforceMinDim.setDisplayName ("Enforce Minimum Dimension");
	    PropertyDescriptor propResize = new PropertyDescriptor ("propResize", beanClass);
	    propResize.setBound (true);
	    propResize.setConstrained (true);
	    propResize.setDisplayName ("Propagate Resize");
	    PropertyDescriptor use3DBorder = new PropertyDescriptor ("use3DBorder", beanClass);
	    use3DBorder.setBound (true);
	    use3DBorder.setConstrained (true);
	    use3DBorder.setDisplayName ("Use 3D Border");
	    PropertyDescriptor allowDynamicMoving = new PropertyDescriptor ("allowDynamicMoving", beanClass);
	    allowDynamicMoving.setBound (true);
	    allowDynamicMoving.setConstrained (true);
	    allowDynamicMoving.setDisplayName ("Allow Dynamic Moving");
	    // Tools receive the properties in this array order.
	    PropertyDescriptor rv[] =
	    {
			gapColor,
			enforceMinDim,
			propResize,
			use3DBorder,
			allowDynamicMoving,
	    };
	    return  rv;
	}
	catch (IntrospectionException e)
	{
	    throw new Error (e.toString());
	}
    }

    // Support classes
    static Class splitterPanelClass;
    /**
     * Filled lazily inside getMethodDescriptors; it stays null until the setGapColor block first
     * runs.
     */
    static Class colorClass;

    /**
     * Wraps Class.forName so the checked ClassNotFoundException becomes an unchecked
     * NoClassDefFoundError, which a static field initializer is allowed to throw. The class is
     * loaded through this class's defining loader and initialized.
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

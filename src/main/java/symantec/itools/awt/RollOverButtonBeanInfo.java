/*
 * Describes the rollover button bean to JavaBeans introspection. It supplies the bean descriptor,
 * the icons, and the property and method descriptors, and it returns the superclass's BeanInfo so
 * inherited features are merged in. Method descriptors carry a "CONNECTIONS" list of template
 * statements built from %name% and %arg% placeholders, each tagged "input" or "output" with a type
 * name. Class objects are looked up by name through classForName and cached in static fields that
 * every call shares. A failed lookup or introspection is rethrown as an Error, so neither
 * descriptor method ever returns a partial array.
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

public class RollOverButtonBeanInfo extends SimpleBeanInfo {

	/**
	 * Resolved once, while this class is being initialized. rollOverButtonClass has no initializer
	 * and is still null at this point, so the name lookup always runs here and also stores its
	 * result in that field. If the button class cannot be loaded, the NoClassDefFoundError from
	 * classForName makes class initialization fail.
	 */
	private static final Class beanClass =
	    (RollOverButtonBeanInfo.rollOverButtonClass != null) ? RollOverButtonBeanInfo.rollOverButtonClass :
		(RollOverButtonBeanInfo.rollOverButtonClass = classForName("symantec.itools.awt.RollOverButton"));

	/**
	 * Returns a one-element array holding the superclass's BeanInfo, so introspection also reports
	 * the features the button inherits on top of those listed here.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = new BeanInfo[1];
			// Introspector.getBeanInfo includes the features of the whole ancestor chain, so this
			// one entry covers every superclass.
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		} catch (IntrospectionException e) {
			// IntrospectionException is checked and this override cannot declare it, so it is
			// wrapped in an unchecked Error that carries only its message text.
			throw new Error(e.toString());
		}
	}

	/**
	 * Builds a new descriptor object on each call, so callers never share one instance. The help
	 * reference is passed through as an opaque string.
	 */
	public BeanDescriptor getBeanDescriptor(){
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
		bd.setFolder("Additional");
		bd.setToolbar("Additional");
		bd.setWinHelp("0x123B1");
		return bd;
	}

	/**
	 * Mono and color requests of the same size share one color GIF, which SimpleBeanInfo.loadImage
	 * loads relative to this class. For example, ICON_MONO_32x32 yields RollOverButtonC32.gif.
	 */
	public Image getIcon(int iconKind){
		if (iconKind == BeanInfo.ICON_MONO_16x16 || iconKind == BeanInfo.ICON_COLOR_16x16){
			Image img = loadImage("RollOverButtonC16.gif");
			return img;
		}
		if (iconKind == BeanInfo.ICON_MONO_32x32 || iconKind == BeanInfo.ICON_COLOR_32x32){
			Image img = loadImage("RollOverButtonC32.gif");
			return img;
		}
		// Any other icon kind gets null, which BeanInfo callers read as no icon being available.
		return null;
	}

	/**
	 * Registers 17 methods, each in its own try block. Each block looks the method up by name and
	 * exact parameter types, attaches its connection list and appends it to md. The Vector keeps
	 * insertion order, so the returned array follows the order of the blocks below. A missing
	 * method throws an Error whose message starts with the method name, for example "setFrame::
	 * java.lang.NoSuchMethodException...", and no array is returned.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();
		try {
			// The parameter class is resolved lazily. This first URL block loads java.net.URL and
			// stores it in urlClass, and the later setStandardURL, setDownURL and setURL blocks
			// reuse the cached value.
			MethodDescriptor setOverURL = new MethodDescriptor(beanClass.getMethod("setOverURL", new Class[] { (urlClass != null ? urlClass : (urlClass = classForName("java.net.URL"))) }));
			Vector connections = new Vector();
			// The designer-side argument type is "RelativeURL": the template wraps %arg% in a
			// RelativeURL.getURL call, so setOverURL receives that call's result.
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "RelativeURL", "", "%name%.setOverURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative over state image URL");
			connections.addElement(connection);
			// Stored as a named attribute of the FeatureDescriptor under the key "CONNECTIONS".
			// Readers must look it up with that exact string.
			setOverURL.setValue("CONNECTIONS", connections);
			md.addElement(setOverURL);
		} catch (Exception e){
			// Catching Exception covers the NoSuchMethodException and SecurityException thrown by
			// getMethod. A NoClassDefFoundError from classForName is an Error, so it passes
			// through uncaught.
			throw new Error("setOverURL:: " + e.toString());
		}
		try {
			MethodDescriptor setDownImage = new MethodDescriptor(beanClass.getMethod("setDownImage", new Class[] { (imageClass != null ? imageClass : (imageClass = classForName("java.awt.Image"))) }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "Image", "", "%name%.setDownImage(%arg%);", "Set the down state image");
			connections.addElement(connection);
			setDownImage.setValue("CONNECTIONS", connections);
			md.addElement(setDownImage);
		} catch (Exception e){
			throw new Error("setDownImage:: " + e.toString());
		}
		try {
			MethodDescriptor setStandardURL = new MethodDescriptor(beanClass.getMethod("setStandardURL", new Class[] { (urlClass != null ? urlClass : (urlClass = classForName("java.net.URL"))) }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "RelativeURL", "", "%name%.setStandardURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative default state image URL");
			connections.addElement(connection);
			setStandardURL.setValue("CONNECTIONS", connections);
			md.addElement(setStandardURL);
		} catch (Exception e){
			throw new Error("setStandardURL:: " + e.toString());
		}
		try {
			MethodDescriptor setDownURL = new MethodDescriptor(beanClass.getMethod("setDownURL", new Class[] { (urlClass != null ? urlClass : (urlClass = classForName("java.net.URL"))) }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "RelativeURL", "", "%name%.setDownURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative down state image URL");
			connections.addElement(connection);
			setDownURL.setValue("CONNECTIONS", connections);
			md.addElement(setDownURL);
		} catch (Exception e){
			throw new Error("setDownURL:: " + e.toString());
		}
		try {
			// A primitive boolean parameter needs boolean.class; the Boolean wrapper class would
			// not match setClearFrame(boolean).
			MethodDescriptor setClearFrame = new MethodDescriptor(beanClass.getMethod("setClearFrame", new Class[] { boolean.class }));
			Vector connections = new Vector();
			// Four connections share this one method. Two are fixed-value inputs of type "void"
			// whose templates contain no %arg%, one is a toggle, and one is a "boolean" input that
			// forwards %arg%.
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.setClearFrame(true);", "Clear frame between each image");
			connections.addElement(connection);
			connection = new ConnectionDescriptor("input", "void", "", "%name%.setClearFrame(false);", "Don't clear frame between each image");
			connections.addElement(connection);
			// The toggle template calls isClearFrame on the bean; that getter's own descriptor is
			// registered further down.
			connection = new ConnectionDescriptor("input", "void", "", "%name%.setClearFrame(!%name%.isClearFrame());", "Toggle clearing the frame between each image");
			connections.addElement(connection);
			connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setClearFrame(%arg%);", "Set Clear Frame");
			connections.addElement(connection);
			setClearFrame.setValue("CONNECTIONS", connections);
			md.addElement(setClearFrame);
		} catch (Exception e){
			throw new Error("setClearFrame:: " + e.toString());
		}
		try {
			// Class.getMethod treats a null parameter-type array as an empty one, so this finds
			// the no-argument getOverImage.
			MethodDescriptor getOverImage = new MethodDescriptor(beanClass.getMethod("getOverImage", null));
			Vector connections = new Vector();
			// Output templates are bare expressions with no trailing semicolon, whereas every
			// input template here is a complete statement.
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "Image", "", "%name%.getOverImage()", "Get the over state image");
			connections.addElement(connection);
			getOverImage.setValue("CONNECTIONS", connections);
			md.addElement(getOverImage);
		} catch (Exception e){
			throw new Error("getOverImage:: " + e.toString());
		}
		try {
			MethodDescriptor setOverImage = new MethodDescriptor(beanClass.getMethod("setOverImage", new Class[] { (imageClass != null ? imageClass : (imageClass = classForName("java.awt.Image"))) }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "Image", "", "%name%.setOverImage(%arg%);", "Set the over state image");
			connections.addElement(connection);
			setOverImage.setValue("CONNECTIONS", connections);
			md.addElement(setOverImage);
		} catch (Exception e){
			throw new Error("setOverImage:: " + e.toString());
		}
		try {
			MethodDescriptor setCenterMode = new MethodDescriptor(beanClass.getMethod("setCenterMode", new Class[] { boolean.class }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.setCenterMode(true);", "Center images in the button");
			connections.addElement(connection);
			connection = new ConnectionDescriptor("input", "void", "", "%name%.setCenterMode(false);", "Don't center images in the button");
			connections.addElement(connection);
			connection = new ConnectionDescriptor("input", "void", "", "%name%.setCenterMode(!%name%.isCenterMode());", "Toggle the centering of images in the button");
			connections.addElement(connection);
			connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setCenterMode(%arg%);", "Set Center Mode");
			connections.addElement(connection);
			setCenterMode.setValue("CONNECTIONS", connections);
			md.addElement(setCenterMode);
		} catch (Exception e){
			throw new Error("setCenterMode:: " + e.toString());
		}
		try {
			MethodDescriptor getURL = new MethodDescriptor(beanClass.getMethod("getURL", null));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "URL", "", "%name%.getURL()", "Get the HTML Link URL");
			connections.addElement(connection);
			getURL.setValue("CONNECTIONS", connections);
			md.addElement(getURL);
		} catch (Exception e){
			throw new Error("getURL:: " + e.toString());
		}
		try {
			MethodDescriptor setURL = new MethodDescriptor(beanClass.getMethod("setURL", new Class[] { (urlClass != null ? urlClass : (urlClass = classForName("java.net.URL"))) }));
			Vector connections = new Vector();
			// setURL is the only URL setter here that offers both a relative-URL input and a plain
			// URL input, which passes %arg% unchanged.
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "RelativeURL", "", "%name%.setURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the relative HTML Link URL");
			connections.addElement(connection);
			connection = new ConnectionDescriptor("input", "URL", "", "%name%.setURL(%arg%);", "Set the HTML Link URL");
			connections.addElement(connection);
			setURL.setValue("CONNECTIONS", connections);
			md.addElement(setURL);
		} catch (Exception e){
			throw new Error("setURL:: " + e.toString());
		}
		try {
			// java.lang.String is cached in stringClass the same way; setFrame is the only block
			// that uses it.
			MethodDescriptor setFrame = new MethodDescriptor(beanClass.getMethod("setFrame", new Class[] { (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "String", "", "%name%.setFrame(%arg%);", "Set the HTML Link frame name");
			connections.addElement(connection);
			setFrame.setValue("CONNECTIONS", connections);
			md.addElement(setFrame);
		} catch (Exception e){
			throw new Error("setFrame:: " + e.toString());
		}
		try {
			MethodDescriptor isClearFrame = new MethodDescriptor(beanClass.getMethod("isClearFrame", null));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isClearFrame()", "Get Clear Frame");
			connections.addElement(connection);
			isClearFrame.setValue("CONNECTIONS", connections);
			md.addElement(isClearFrame);
		} catch (Exception e){
			throw new Error("isClearFrame:: " + e.toString());
		}
		try {
			MethodDescriptor isCenterMode = new MethodDescriptor(beanClass.getMethod("isCenterMode", null));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isCenterMode()", "Get Center Mode");
			connections.addElement(connection);
			isCenterMode.setValue("CONNECTIONS", connections);
			md.addElement(isCenterMode);
		} catch (Exception e){
			throw new Error("isCenterMode:: " + e.toString());
		}
		try {
			MethodDescriptor getDownImage = new MethodDescriptor(beanClass.getMethod("getDownImage", null));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "Image", "", "%name%.getDownImage()", "Get the down state image");
			connections.addElement(connection);
			getDownImage.setValue("CONNECTIONS", connections);
			md.addElement(getDownImage);
		} catch (Exception e){
			throw new Error("getDownImage:: " + e.toString());
		}
		try {
			MethodDescriptor getFrame = new MethodDescriptor(beanClass.getMethod("getFrame", null));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "String", "", "%name%.getFrame()", "Get the HTML Link frame name");
			connections.addElement(connection);
			getFrame.setValue("CONNECTIONS", connections);
			md.addElement(getFrame);
		} catch (Exception e){
			throw new Error("getFrame:: " + e.toString());
		}
		try {
			MethodDescriptor setStandardImage = new MethodDescriptor(beanClass.getMethod("setStandardImage", new Class[] { (imageClass != null ? imageClass : (imageClass = classForName("java.awt.Image"))) }));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("input", "Image", "", "%name%.setStandardImage(%arg%);", "Set the default state image");
			connections.addElement(connection);
			setStandardImage.setValue("CONNECTIONS", connections);
			md.addElement(setStandardImage);
		} catch (Exception e){
			throw new Error("setStandardImage:: " + e.toString());
		}
		try {
			MethodDescriptor getStandardImage = new MethodDescriptor(beanClass.getMethod("getStandardImage", null));
			Vector connections = new Vector();
			ConnectionDescriptor connection = new ConnectionDescriptor("output", "Image", "", "%name%.getStandardImage()", "Get the default state image");
			connections.addElement(connection);
			getStandardImage.setValue("CONNECTIONS", connections);
			md.addElement(getStandardImage);
		} catch (Exception e){
			throw new Error("getStandardImage:: " + e.toString());
		}
		// md.size() sizes the typed array exactly, and copyInto fills it in Vector order.
		MethodDescriptor rv[] = new MethodDescriptor[md.size()];
		md.copyInto(rv);
		return rv;
	}

	/**
	 * Declares six properties, all bound and constrained, in a fixed array order. The four
	 * URL-valued properties also carry a "URLFILTER" attribute naming file types. An
	 * IntrospectionException from any constructor aborts the whole list.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The two-argument PropertyDescriptor constructor finds accessors by capitalizing the
			// name. So centerMode maps to isCenterMode (or getCenterMode) and setCenterMode on the
			// bean class, and both must exist.
			PropertyDescriptor centerMode = new PropertyDescriptor("centerMode", beanClass);
			centerMode.setBound(true);
			centerMode.setConstrained(true);
			centerMode.setDisplayName("Center Mode");
			PropertyDescriptor clearFrame = new PropertyDescriptor("clearFrame", beanClass);
			clearFrame.setBound(true);
			clearFrame.setConstrained(true);
			clearFrame.setDisplayName("Clear Frame");
			PropertyDescriptor standardURL = new PropertyDescriptor("standardURL", beanClass);
			standardURL.setBound(true);
			standardURL.setConstrained(true);
			standardURL.setDisplayName("Standard Image");
			// The filter string pairs a label with semicolon-separated patterns. The same image
			// filter is repeated for overURL and downURL.
			standardURL.setValue("URLFILTER", "Image Files(*.jpg;*.gif)");
			PropertyDescriptor overURL = new PropertyDescriptor("overURL", beanClass);
			overURL.setBound(true);
			overURL.setConstrained(true);
			overURL.setDisplayName("Mouse Over Image");
			overURL.setValue("URLFILTER", "Image Files(*.jpg;*.gif)");
			PropertyDescriptor downURL = new PropertyDescriptor("downURL", beanClass);
			downURL.setBound(true);
			downURL.setConstrained(true);
			downURL.setDisplayName("Mouse Down Image");
			downURL.setValue("URLFILTER", "Image Files(*.jpg;*.gif)");
			// Capitalizing "uRL" gives "URL", so this property resolves to getURL and setURL, the
			// same methods described in getMethodDescriptors.
			PropertyDescriptor uRL = new PropertyDescriptor("uRL", beanClass);
			uRL.setBound(true);
			uRL.setConstrained(true);
			uRL.setDisplayName("HTML Link URL");
			uRL.setValue("URLFILTER", "HTML Files(*.html;*.htm)");
			// The array order here is the order in which introspection callers receive the
			// properties.
			PropertyDescriptor rv[] = {centerMode, clearFrame, standardURL, overURL, downURL, uRL};
			return rv;
		}
		catch (IntrospectionException e){
			// Wrapped the same way as in getAdditionalBeanInfo: the checked exception becomes an
			// Error that carries only its text.
			throw new Error(e.toString());
		}
	}

	/**
	 * Looks a class up with Class.forName and turns the checked failure into an unchecked one.
	 * This lets field initializers and ternary expressions call it without a try block.
	 */
	static Class classForName(String className) {
		try {
	            return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
	            // The rethrown NoClassDefFoundError keeps the ClassNotFoundException's message but
	            // does not attach the original exception as a cause.
	            throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Lazily resolved class references, filled in on first use
	static Class rollOverButtonClass;
	/**
	 * Each of these fields stays null until the first method-descriptor block that needs its type
	 * runs. Because the fields are static, the stored Class is then reused across calls and
	 * instances.
	 */
	static Class urlClass;
	static Class imageClass;
	static Class stringClass;
}

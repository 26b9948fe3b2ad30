/*
 * Introspects the symantec.itools beans with java.beans.Introspector and checks that what it
 * reports agrees with each bean's own BeanInfo class. introspect does the checks for one bean and
 * returns its property descriptors keyed by name. The first test runs it over a set of components
 * and spot-checks merged and inherited properties. The second also instantiates each bean and
 * writes and reads back one named property, and the last checks a Slider's value. A missing
 * descriptor, a mismatched accessor or an unknown method in a connection template fails the test.
 */
package symantec.itools.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * A builder introspects the beans of symantec.itools through their BeanInfos.
 */
public class BeanInfoTest
{
	/**
	 * Finds method calls in connection code: "%name%.setValue(" yields "setValue" as group 1,
	 * which hasMethod then looks up on the bean.
	 */
	static final Pattern CALL = Pattern.compile("%name%\\.(\\w+)\\(");

	/**
	 * Matches by name only, among public methods including inherited ones, so any overload counts.
	 */
	static boolean hasMethod(Class bean, String name)
	{
		Method[] all = bean.getMethods();
		for (int i = 0; i < all.length; i++)
			if (all[i].getName().equals(name))
				return true;
		return false;
	}

	/**
	 * Introspects the bean the way a builder does and checks that every
	 * property, method and bean connection its own BeanInfo names is there.
	 * Returns the bean's properties by name.
	 */
	static Hashtable introspect(String beanName) throws Exception
	{
		Class bean = Class.forName(beanName);
		// The BeanInfo class is named by appending "BeanInfo" to the bean's class name and is
		// built with its no-argument constructor.
		BeanInfo own = (BeanInfo) Class.forName(beanName + "BeanInfo").getDeclaredConstructor().newInstance();
		// Flushing the cache makes getBeanInfo introspect the class afresh instead of returning a
		// result stored by an earlier call.
		Introspector.flushFromCaches(bean);
		BeanInfo info = Introspector.getBeanInfo(bean);

		Hashtable properties = new Hashtable();
		PropertyDescriptor[] pds = info.getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++)
			properties.put(pds[i].getName(), pds[i]);
		PropertyDescriptor[] named = own.getPropertyDescriptors();
		// A BeanInfo may return null for its property descriptors, leaving them to the
		// Introspector, so null is treated as nothing to check.
		for (int i = 0; named != null && i < named.length; i++) {
			PropertyDescriptor pd = (PropertyDescriptor) properties.get(named[i].getName());
			assertNotNull(beanName + "." + named[i].getName(), pd);
			// Each named property must resolve to the same read and write methods that the
			// Introspector settled on.
			assertEquals(beanName + "." + named[i].getName() + " read", named[i].getReadMethod(), pd.getReadMethod());
			assertEquals(beanName + "." + named[i].getName() + " write", named[i].getWriteMethod(), pd.getWriteMethod());
		}

		Vector methods = new Vector();
		MethodDescriptor[] mds = info.getMethodDescriptors();
		for (int i = 0; i < mds.length; i++)
			methods.addElement(mds[i].getMethod());
		MethodDescriptor[] namedMethods = own.getMethodDescriptors();
		for (int i = 0; namedMethods != null && i < namedMethods.length; i++) {
			assertTrue(beanName + "." + namedMethods[i].getName(), methods.contains(namedMethods[i].getMethod()));
			// The code templates call methods the bean has.
			Vector templates = (Vector) namedMethods[i].getValue("CONNECTIONS");
			for (int j = 0; j < templates.size(); j++) {
				Matcher m = CALL.matcher(((ConnectionDescriptor) templates.elementAt(j)).getCode());
				while (m.find())
					assertTrue(beanName + ": " + m.group(), hasMethod(bean, m.group(1)));
			}
		}

		// The bean descriptor carries the connections, its own and its superclass's.
		Vector connections = (Vector) info.getBeanDescriptor().getValue("CONNECTIONS");
		Vector ownConnections = (Vector) own.getBeanDescriptor().getValue("CONNECTIONS");
		// Sizes and codes are compared position by position, so the introspected descriptor must
		// list the connections in the same order as the bean's own BeanInfo.
		assertEquals(ownConnections.size(), connections.size());
		for (int i = 0; i < connections.size(); i++) {
			ConnectionDescriptor c = (ConnectionDescriptor) connections.elementAt(i);
			assertEquals(((ConnectionDescriptor) ownConnections.elementAt(i)).getCode(), c.getCode());
			// Connections to a constant name one the bean has.
			String code = c.getCode();
			// Code such as "%name%.LEFT" has no parenthesis. substring(7) drops the seven
			// characters of "%name%." to leave "LEFT", and getField throws NoSuchFieldException if
			// the bean has no such public field.
			if (code.startsWith("%name%.") && code.indexOf('(') < 0)
				bean.getField(code.substring(7));
		}
		return properties;
	}

	@Test
	public void componentsOfTheTreeIntrospect() throws Exception
	{
		String[] beans = {
			"symantec.itools.awt.StatusBar",
			"symantec.itools.awt.util.Calendar",
			"symantec.itools.awt.TabPanel",
			"symantec.itools.awt.DirectionButton",
			"symantec.itools.awt.ButtonBase",
			"symantec.itools.multimedia.ImageViewer",
			"symantec.itools.awt.util.spinner.Spinner",
			"symantec.itools.awt.util.spinner.NumericSpinner",
		};
		// Every bean must pass introspect. The calls below repeat it for the beans whose returned
		// properties are then examined.
		for (int i = 0; i < beans.length; i++)
			introspect(beans[i]);

		// DirectionButton: its arrow constants, and ButtonBase's properties
		// merged in from the superclass's BeanInfo.
		Hashtable p = introspect("symantec.itools.awt.DirectionButton");
		assertTrue(p.containsKey("bevelHeight") && p.containsKey("arrowColor"));
		Vector connections = (Vector) Introspector.getBeanInfo(symantec.itools.awt.DirectionButton.class).getBeanDescriptor().getValue("CONNECTIONS");
		// The first connection on DirectionButton's bean descriptor must be its LEFT constant.
		assertEquals("%name%.LEFT", ((ConnectionDescriptor) connections.elementAt(0)).getCode());

		// StatusBar: the bevel and padding properties of its BorderPanel.
		p = introspect("symantec.itools.awt.StatusBar");
		PropertyDescriptor iPadTop = (PropertyDescriptor) p.get("iPadTop");
		assertEquals("getIPadTop", iPadTop.getReadMethod().getName());
		// isConstrained means the setter fires vetoable changes before the property takes the new
		// value.
		assertTrue(iPadTop.isConstrained());
		BeanInfo info = Introspector.getBeanInfo(symantec.itools.awt.StatusBar.class);
		// getDefaultPropertyIndex indexes the Introspector's property array, and statusText must
		// be at that index.
		assertEquals("statusText", info.getPropertyDescriptors()[info.getDefaultPropertyIndex()].getName());
		// FOLDER and CANADDCHILD are named attributes on the bean descriptor, read back as a
		// String and a Boolean.
		assertEquals("Additional", info.getBeanDescriptor().getValue("FOLDER"));
		assertEquals(Boolean.FALSE, info.getBeanDescriptor().getValue("CANADDCHILD"));

		// NumericSpinner: the increment, and the orientation constants inherited from Spinner.
		p = introspect("symantec.itools.awt.util.spinner.NumericSpinner");
		assertTrue(p.containsKey("increment") && p.containsKey("wrappable"));
	}

	@Test
	public void everyBeanIntrospectsAndKeepsAProperty() throws Exception
	{
		String[] beans = {
			"awt.ButtonBase", "awt.DirectionButton", "awt.ImageButton", "awt.ImagePanel",
			"awt.Label3D", "awt.LabelButton", "awt.MultiList", "awt.RollOverButton",
			"awt.Slider", "awt.SplitterPanel", "awt.StateCheckBox", "awt.StatusBar",
			"awt.TabPanel", "awt.shape.Shape", "awt.util.Calendar", "awt.util.StatusScroller",
			"awt.util.edit.IntlLongDistPhoneNumber", "awt.util.edit.LocalPhoneNumber",
			"awt.util.edit.LongZipCode", "awt.util.edit.PostalCode",
			"awt.util.edit.SocialInsuranceNumber", "awt.util.edit.SocialSecurityNumber",
			"awt.util.edit.USLongDistPhoneNumber", "awt.util.edit.ZipCode",
			"awt.util.spinner.DaySpinner", "awt.util.spinner.ListSpinner",
			"awt.util.spinner.MonthSpinner", "awt.util.spinner.NumericSpinner",
			"awt.util.spinner.Spinner", "multimedia.Animator", "multimedia.ImageViewer",
			"multimedia.NervousText", "multimedia.ScrollingText", "multimedia.SoundPlayer",
		};
		for (int i = 0; i < beans.length; i++) {
			String name = "symantec.itools." + beans[i];
			Hashtable properties = introspect(name);
			Object bean = Class.forName(name).getDeclaredConstructor().newInstance();

			// Set a property the BeanInfo names, of the first simple type in this
			// order that it has, and read it back.
			PropertyDescriptor[] named = ((BeanInfo) Class.forName(name + "BeanInfo").getDeclaredConstructor().newInstance()).getPropertyDescriptors();
			// Types are tried in this order across all named properties, so a writable boolean
			// wins over any Color, a Color over any int, and an int over any String.
			Class[] types = {boolean.class, Color.class, int.class, String.class};
			PropertyDescriptor pd = null;
			for (int t = 0; pd == null && t < types.length; t++)
				for (int j = 0; pd == null && j < named.length; j++) {
					PropertyDescriptor p = (PropertyDescriptor) properties.get(named[j].getName());
					if (p.getWriteMethod() != null && p.getPropertyType() == types[t])
						pd = p;
				}
			assertNotNull(name, pd);
			// The old value is read first so that booleans and ints can be set to something
			// different from what they hold.
			Object old = pd.getReadMethod().invoke(bean);
			Object value = "value";
			if (pd.getPropertyType() == boolean.class)
				value = new Boolean(!((Boolean) old).booleanValue());
			else if (pd.getPropertyType() == Color.class)
				value = new Color(1, 2, 3);
			else if (pd.getPropertyType() == int.class)
				value = new Integer(((Integer) old).intValue() == 2 ? 1 : 2);
			pd.getWriteMethod().invoke(bean, new Object[] {value});
			Object back = pd.getReadMethod().invoke(bean);
			// equals compares boxed values, so an int property must come back as an Integer equal
			// to the one written.
			assertEquals(name + "." + pd.getName(), value, back);
		}
	}

	@Test
	public void sliderKeepsTheValueSet() throws Exception
	{
		symantec.itools.awt.Slider slider = new symantec.itools.awt.Slider();
		slider.setValue(5);
		assertEquals(5, slider.getValue());
	}
}

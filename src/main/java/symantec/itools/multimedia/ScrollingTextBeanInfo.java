/*
 * Describes the ScrollingText bean to a visual builder through the standard BeanInfo hooks: a
 * descriptor with folder, toolbar, help id and constant connections, icons, one descriptor per
 * exposed method and the seven editable properties. Every hook works from the shared beanClass
 * resolved once at class load, and the superclass's BeanInfo is added on top so inherited features
 * still appear. Methods and properties are looked up by reflection, so a renamed or retyped member
 * of ScrollingText makes the matching hook throw an Error rather than return a partial list.
 */
package symantec.itools.multimedia;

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

/**
 * BeanInfo for the ScrollingText Bean.
 */
public class ScrollingTextBeanInfo extends SimpleBeanInfo {

    /**
     * Resolved while the class initializes: scrollingTextClass is declared later and is still null
     * here, so classForName runs and its result is stored in both fields.
     */
    private static final Class beanClass
        = (ScrollingTextBeanInfo.scrollingTextClass != null) ? ScrollingTextBeanInfo.scrollingTextClass
            : (ScrollingTextBeanInfo.scrollingTextClass = classForName ("symantec.itools.multimedia.ScrollingText"));
    /**
     * Cache for the ScrollingText class, filled as a side effect of the beanClass initializer
     * above.
     */
    static Class scrollingTextClass;
    /**
     * Filled on first use in getMethodDescriptors, then reused on later calls.
     */
    static Class colorClass;
    static Class stringClass;

    /**
     * Returns ScrollingText specific BeanInfo -- the superclass (java)
     *  BeanInfo.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Introspects the direct superclass of ScrollingText, so the builder also lists the
            // features ScrollingText inherits.
            BeanInfo[] rv = { Introspector.getBeanInfo (beanClass.getSuperclass()) };
            return rv;
        } catch (IntrospectionException e) {
            // The checked IntrospectionException is rethrown as an unchecked Error carrying only
            // its text, so callers need no catch block.
            throw new Error (e.toString());
        }
    }
    /**
     * Initializes BeanDescriptor information, including the connections
     * for the scroll direction constants and the frame targets.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Built fresh on each call; the folder and toolbar strings group the bean with the other
        // multimedia beans.
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor (beanClass);
        bd.setFolder ("Multimedia");
        bd.setToolbar ("Multimedia");
        bd.setWinHelp("0x12397");
        // The two direction constants are offered as int outputs; their numbers match the
        // ENUMERATION set on scrollDirection below (SCROLL_LEFT=0, SCROLL_RIGHT=1).
        bd.addConnectionDescriptor (new ConnectionDescriptor("output", "int", "", "%name%.SCROLL_LEFT", "SCROLL_LEFT"));
        bd.addConnectionDescriptor (new ConnectionDescriptor("output", "int", "", "%name%.SCROLL_RIGHT", "SCROLL_RIGHT"));
        // Four String outputs expose the standard frame target names, which suit the setFrame
        // input connection and the frame property.
        bd.addConnectionDescriptor (new ConnectionDescriptor("output", "String", "", "symantec.itools.util.GeneralUtils.frameTarget_self", "_self"));
        bd.addConnectionDescriptor (new ConnectionDescriptor("output", "String", "", "symantec.itools.util.GeneralUtils.frameTarget_parent", "_parent"));
        bd.addConnectionDescriptor (new ConnectionDescriptor("output", "String", "", "symantec.itools.util.GeneralUtils.frameTarget_top", "_top"));
        bd.addConnectionDescriptor (new ConnectionDescriptor("output", "String", "", "symantec.itools.util.GeneralUtils.frameTarget_blank", "_blank"));


       return bd;
    }
    /**
	 * Returns the 32x32 bitmap for the 32x32 icon kinds, the 16x16 bitmap for the
	 * 16x16 icon kinds, otherwise returns null
     * @param iconKind the preferred bitmap specifier. One of the following: BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_COLOR_32x32, BeanInfo.ICON_MONO_16x16, BeanInfo.ICON_MONO_32x32
     */
    public Image getIcon(int iconKind) {
        Image theImage;

        // Mono and color requests of one size share the same GIF, which loadImage reads as a
        // resource next to this class.
        switch(iconKind) {
          case BeanInfo.ICON_COLOR_32x32:
          case BeanInfo.ICON_MONO_32x32:
            theImage = loadImage("ScrollingTextC32.gif");
            return theImage;

          case BeanInfo.ICON_MONO_16x16:
          case BeanInfo.ICON_COLOR_16x16:
            theImage = loadImage("ScrollingTextC16.gif");
            return theImage;
          // Any other icon kind gets null, which a builder treats as having no icon.
          default:
            return null;
        }
    }

    /**
     * Returns method descriptors for ScrollingText specific methods
     *
     * @return an array of MethodDescriptors
     */
    public MethodDescriptor[] getMethodDescriptors() {

        MethodDescriptor md;
        // Collects descriptors in the order they are built, which is the order of the returned
        // array.
        Vector v = new Vector();
        Vector connections;   // to pass to setValue()
        ConnectionDescriptor cd;
        Class[] args;

        // Each block follows the same steps: look up the method by name and parameter types,
        // attach its connection list under the "CONNECTIONS" key, then add it to v. Any failure,
        // such as NoSuchMethodException, becomes an Error prefixed with the method name.
        try {
            args = new Class[1];
            // Integer.TYPE is the primitive int class, so getMethod matches setScrollInterval(int)
            // and not a method taking Integer.
            args[0] = Integer.TYPE;
            md = new MethodDescriptor (beanClass.getMethod ("setScrollInterval", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "int", "", "%name%.setScrollInterval(%arg%);", "Set sleep time between scroll steps");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setScrollInterval:: "+e.toString()); }
        try {
            // A null parameter array makes getMethod look for the overload with no parameters.
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("stopScrollingText", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "void", "", "%name%.stopScrollingText();", "Stop text scrolling");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("stopScrollingText:: "+e.toString()); }
        try {
            args = null;
            // show and hide are located by reflection on ScrollingText, so inherited public
            // methods are found as well.
            md = new MethodDescriptor (beanClass.getMethod ("show", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "void", "", "%name%.show();", "Show the component");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("show:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("getHiliteColor", args));
            connections = new Vector();
            // Output connections give an expression snippet with no trailing semicolon, while
            // input connections give a full statement ending in one.
            cd = new ConnectionDescriptor ("output", "Color", "", "%name%.getHiliteColor()", "Get the highlight color for text");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("getHiliteColor:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("getScrollInterval", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("output", "int", "", "%name%.getScrollInterval()", "Get sleep time between scroll steps");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("getScrollInterval:: "+e.toString()); }
        try {
            args = new Class[1];
            args[0] = Integer.TYPE;
            md = new MethodDescriptor (beanClass.getMethod ("setScrollDirection", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "int", "", "%name%.setScrollDirection(%arg%);", "Specify the scrolling direction");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setScrollDirection:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("hide", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "void", "", "%name%.hide();", "Hide the component");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("hide:: "+e.toString()); }
        try {
            args = new Class[1];
            args[0] = Integer.TYPE;
            md = new MethodDescriptor (beanClass.getMethod ("setScrollUnit", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "int", "", "%name%.setScrollUnit(%arg%);", "Specify the size of each scroll step");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setScrollUnit:: "+e.toString()); }
        try {
            args = new Class[1];
            // Uses the cached Color class if an earlier call loaded it; otherwise classForName
            // loads it and stores it for later calls.
            args[0] = (colorClass != null) ? colorClass : (colorClass = classForName ("java.awt.Color"));
            md = new MethodDescriptor (beanClass.getMethod ("setHiliteColor", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "Color", "", "%name%.setHiliteColor(%arg%);", "Set the highlight color for text");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setHiliteColor:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("getScrollDirection", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("output", "int", "", "%name%.getScrollDirection()", "Get the scrolling direction");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("getScrollDirection:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("startScrollingText", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "void", "", "%name%.startScrollingText();", "Start text scrolling");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("startScrollingText:: "+e.toString()); }
        try {
            args = new Class[1];
            // Same lazy caching as colorClass, here for the single String parameter of setFrame.
            args[0] = (stringClass != null) ? stringClass : (stringClass = classForName ("java.lang.String"));
            md = new MethodDescriptor (beanClass.getMethod ("setFrame", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("input", "String", "", "%name%.setFrame(%arg%);", "Specify the display location of linked pages");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("setFrame:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("getFrame", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("output", "String", "", "%name%.getFrame()", "Get the display location of linked pages");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("getFrame:: "+e.toString()); }
        try {
            args = null;
            md = new MethodDescriptor (beanClass.getMethod ("getScrollUnit", args));
            connections = new Vector();
            cd = new ConnectionDescriptor ("output", "int", "", "%name%.getScrollUnit()", "Get the size of each scroll step");
            connections.addElement(cd);
            md.setValue("CONNECTIONS", connections);
            v.addElement(md);
        } catch (Exception e) { throw new Error("getScrollUnit:: "+e.toString()); }
        // Sized from the vector, so adding or removing a block needs no other change; with all
        // fourteen lookups succeeding the array has fourteen entries.
        MethodDescriptor rv[] = new MethodDescriptor [v.size()];
        v.copyInto (rv);
        return rv;
    }
    /**
     * Returns property descriptors for ScrollingText.
     *
     * @return array of PropertyDescriptors. The total is the number of
     *  ScrollingText properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The constructor derives the accessor names by capitalizing the first letter, e.g.
            // "scrollInterval" requires getScrollInterval and setScrollInterval, and throws
            // IntrospectionException if either is missing.
            PropertyDescriptor _scrollInterval = new PropertyDescriptor ("scrollInterval", beanClass);
            // Each property is marked both bound and constrained, telling the builder it can
            // listen for changes and veto them.
            _scrollInterval.setBound(true);
            _scrollInterval.setConstrained(true);
            _scrollInterval.setDisplayName("Scroll Interval");
            PropertyDescriptor _scrollUnit = new PropertyDescriptor ("scrollUnit", beanClass);
            _scrollUnit.setBound(true);
            _scrollUnit.setConstrained(true);
            _scrollUnit.setDisplayName("Scroll Unit");
            PropertyDescriptor _scrollDirection = new PropertyDescriptor ("scrollDirection", beanClass);
            _scrollDirection.setBound(true);
            _scrollDirection.setConstrained(true);
            _scrollDirection.setDisplayName("Scroll Direction");
            // Gives the builder symbolic names for the int values; these must stay in step with
            // the SCROLL_LEFT and SCROLL_RIGHT connections in getBeanDescriptor.
            _scrollDirection.setValue ("ENUMERATION", "SCROLL_LEFT=0, SCROLL_RIGHT=1");
            PropertyDescriptor _hiliteColor = new PropertyDescriptor ("hiliteColor", beanClass);
            _hiliteColor.setBound(true);
            _hiliteColor.setConstrained(true);
            _hiliteColor.setDisplayName("Message Hilite Color");
            PropertyDescriptor _messageList = new PropertyDescriptor ("messageList", beanClass);
            _messageList.setBound(true);
            _messageList.setConstrained(true);
            _messageList.setDisplayName("Messages");
            PropertyDescriptor _linkToList = new PropertyDescriptor ("linkToList", beanClass);
            _linkToList.setBound(true);
            _linkToList.setConstrained(true);
            _linkToList.setDisplayName("Message Links");
            // Limits the file chooser for message links to HTML pages.
            _linkToList.setValue ("URLFILTER", "Web pages(*.html;*.htm)");
            PropertyDescriptor _frame = new PropertyDescriptor ("frame", beanClass);
            _frame.setBound(true);
            _frame.setConstrained(true);
            _frame.setDisplayName("Frame Name");
            // The array's order is the order in which the properties are presented.
            PropertyDescriptor rv[] = { _scrollInterval, _scrollUnit, _scrollDirection, _hiliteColor, _messageList, _linkToList, _frame, };
            return rv;
        } catch (IntrospectionException e) {
            // Any failed lookup above aborts the whole list, so no property is returned unless all
            // seven resolve.
            throw new Error (e.toString());
        }
    }

    /**
     * Returns Class representing the named class.
     *
     * @param  className  name of a class
     * @return Class object for named class.
     */
    static Class classForName (String className) {
        try {
            // Class.forName loads the class with this class's own loader.
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            // A missing class is reported as the unchecked NoClassDefFoundError, which lets
            // classForName be used inside field initializers.
            throw new NoClassDefFoundError (notFound.getMessage());
        }
    }
}

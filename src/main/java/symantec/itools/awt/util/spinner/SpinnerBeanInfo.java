/*
 * Describes a spinner bean to JavaBeans builder tools through the SimpleBeanInfo hooks. The bean
 * class is resolved once, while this class initializes, and every method reflects against that
 * shared Class object. getAdditionalBeanInfo merges in the superclass's introspected info.
 * getBeanDescriptor and getMethodDescriptors attach ConnectionDescriptor lists that pair the
 * bean's public accessors with code templates, and getPropertyDescriptors publishes six bound,
 * constrained properties plus a hidden layout. Any failed lookup is rethrown as an Error, so
 * renaming or removing one of the listed methods in the bean class makes the whole info class fail
 * rather than dropping one entry.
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

/** BeanInfo for the Spinner component. **/

public class SpinnerBeanInfo extends SimpleBeanInfo {

// The described bean class, looked up by name.
private static final Class beanClass =
(SpinnerBeanInfo.spinnerClass != null) ? SpinnerBeanInfo.spinnerClass : (SpinnerBeanInfo.spinnerClass = classForName("symantec.itools.awt.util.spinner.Spinner"));
/**
 * Cache for the Spinner Class object. Static fields initialize in textual order, so when the
 * beanClass initializer above reads this field it is still null. classForName then runs once and
 * its result lands in both fields. This declaration has no initializer of its own, so it does not
 * reset the value afterwards.
 */
static Class spinnerClass;
    /** Get any additional BeanInfo classes for this Bean.
      * This is were we add in the BeanInfo for our superclass.
      * @return Additional BeanInfo classes.
      **/
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo bi[] = new BeanInfo[1];
            // Returning the superclass's BeanInfo as additional info lets the Introspector merge
            // the inherited properties, events and methods, so the lists below only need to cover
            // what the Spinner class itself adds.
            bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch(IntrospectionException e) {
            // BeanInfo methods declare no checked exceptions, so an IntrospectionException from
            // the superclass is wrapped in an unchecked Error. The Error carries only the message
            // text, not the original exception.
            throw new Error(e.toString());
        }
    }
    /** Get the BeanDescription of the Spinner.
      * This describes the general behaviour of the Spinner.
      * @return Bean descriptoin object.
      **/
    public BeanDescriptor	getBeanDescriptor() {
        // The descriptor is built anew on every call; nothing is cached between calls.
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setCanAddChild(false);
        // The fourth ConnectionDescriptor argument is a code template written as a Java expression
        // on %name%. These two output connections expose the orientation constants whose names
        // also appear in the ENUMERATION string of the orientation property below.
        bd.addConnectionDescriptor(new ConnectionDescriptor("output", "int", "", "%name%.ORIENTATION_VERTICAL", "ORIENTATION_VERTICAL"));
        bd.addConnectionDescriptor(new ConnectionDescriptor("output", "int", "", "%name%.ORIENTATION_HORIZONTAL", "ORIENTATION_HORIZONTAL"));
        return bd;
    }
    /** Get all the method descriptors.
      * @return All the non-property related method descriptors.
      **/
    public MethodDescriptor[] getMethodDescriptors() {
    // Collects one MethodDescriptor per block below, in block order. Every block repeats the same
    // steps: look up the public method by name and parameter types, build its list of connections,
    // store that list under the CONNECTIONS attribute and append the descriptor.
    Vector md = new Vector();
    /////////////////////////////////////////////////////////////////
    //    isEditable()            boolean
    /////////////////////////////////////////////////////////////////
        try {
            // Class.getMethod treats a null parameter-type array as an empty one, so this selects
            // the no-argument isEditable.
            java.lang.Class[] args = null;
            // getMethod finds only public methods, inherited ones included. A missing or
            // non-public method throws NoSuchMethodException, which the catch below turns into an
            // Error.
            MethodDescriptor isEditable = new MethodDescriptor(beanClass.getMethod("isEditable", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isEditable()", "Is the text editable?");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            connection = new ConnectionDescriptor("output", "boolean", "", "!%name%.isEditable()", "Is the text non-editable?");
            connections.addElement(connection);

            // The list is stored with FeatureDescriptor.setValue under the attribute name
            // CONNECTIONS. Every method block in this class uses the same key string, so a change
            // to the key must be made in all of them.
            isEditable.setValue("CONNECTIONS", connections);

            md.addElement(isEditable);
            } catch(Exception e) {
                // Prefixing the method name tells which of the many lookups failed, since all
                // blocks share the same catch shape.
                throw new Error("isEditable:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    getOrientation()        int
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getOrientation = new MethodDescriptor(beanClass.getMethod("getOrientation", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getOrientation()", "Get the Orientation");
            connections.addElement(connection);

            getOrientation.setValue("CONNECTIONS", connections);

            md.addElement(getOrientation);
            } catch(Exception e) {
                throw new Error("getOrientation:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setWrappable(boolean b) boolean
    //                            void
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            // Boolean.TYPE is the primitive boolean class. Boolean.class would only match a
            // setWrappable(Boolean) overload, because getMethod compares parameter types exactly.
            args[0] = Boolean.TYPE;
            MethodDescriptor setWrappable = new MethodDescriptor(beanClass.getMethod("setWrappable", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setWrappable(%arg%);", "Set the wrappablity");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            connection = new ConnectionDescriptor("input", "void", "", "%name%.setWrappable(true);", "Make the %class% wrappable");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            connection = new ConnectionDescriptor("input", "void", "", "%name%.setWrappable(false);", "Make the %class% non-wrappable");
            connections.addElement(connection);

            setWrappable.setValue("CONNECTIONS", connections);
            md.addElement(setWrappable);
            } catch(Exception e) {
                throw new Error("setWrappable:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    getMax()                int
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getMax = new MethodDescriptor(beanClass.getMethod("getMax", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getMax()", "Get the maximum value");
            connections.addElement(connection);

            getMax.setValue("CONNECTIONS", connections);

            md.addElement(getMax);
            } catch(Exception e) {
                throw new Error("getMax:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setMax(int max)         int
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            // Integer.TYPE selects setMax(int). The primitive class is needed because getMethod
            // matches parameter types exactly, without unboxing.
            args[0] = Integer.TYPE;
            MethodDescriptor setMax = new MethodDescriptor(beanClass.getMethod("setMax", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setMax(%arg%);", "Set the maximum value");
            connections.addElement(connection);

            setMax.setValue("CONNECTIONS", connections);
            md.addElement(setMax);
            } catch(Exception e) {
                throw new Error("setMax:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setOrientation(int orientation) int
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Integer.TYPE;
            MethodDescriptor setOrientation = new MethodDescriptor(beanClass.getMethod("setOrientation", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setOrientation(%arg%);", "Set the Orientation");
            connections.addElement(connection);

            setOrientation.setValue("CONNECTIONS", connections);
            md.addElement(setOrientation);
            } catch(Exception e) {
                throw new Error("setOrientation:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setCurrent(int current) int
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Integer.TYPE;
            // setCurrent, like setMin and setMax, gets only a pass-through input. The value goes
            // unchanged into the call, and no range check happens here.
            MethodDescriptor setCurrent = new MethodDescriptor(beanClass.getMethod("setCurrent", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setCurrent(%arg%);", "Set the current index");
            connections.addElement(connection);

            setCurrent.setValue("CONNECTIONS", connections);
            md.addElement(setCurrent);
            } catch(Exception e) {
                throw new Error("setCurrent:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    getMin()                int
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getMin = new MethodDescriptor(beanClass.getMethod("getMin", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getMin()", "Get the minimum value");
            connections.addElement(connection);

            getMin.setValue("CONNECTIONS", connections);

            md.addElement(getMin);
            } catch(Exception e) {
                throw new Error("getMin:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setMin(int min)         int
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];
            args[0] = Integer.TYPE;
            MethodDescriptor setMin = new MethodDescriptor(beanClass.getMethod("setMin", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setMin(%arg%);", "Set the minimum value");
            connections.addElement(connection);

            setMin.setValue("CONNECTIONS", connections);
            md.addElement(setMin);
            } catch(Exception e) {
                throw new Error("setMin:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    setEditable(boolean b)  boolean
    //                            void
    /////////////////////////////////////////////////////////////////
        try {
            Class[] args = new Class[1];

            // Same pattern as setWrappable: one pass-through boolean input followed by fixed true
            // and false variants.
            args[0] = Boolean.TYPE;
            MethodDescriptor setEditable = new MethodDescriptor(beanClass.getMethod("setEditable", args));
            Vector connections = new Vector();


                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setEditable(%arg%)", "Set the text editability");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            connection = new ConnectionDescriptor("input", "void", "", "%name%.setEditable(true)", "Make the text editable");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'target' of an event.
                //
            connection = new ConnectionDescriptor("input", "void", "", "%name%.setEditable(false)", "Make the text non-editable");
            connections.addElement(connection);

            setEditable.setValue("CONNECTIONS", connections);
            md.addElement(setEditable);
            } catch(Exception e) {
                throw new Error("setEditable:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    isWrappable()           boolean
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor isWrappable = new MethodDescriptor(beanClass.getMethod("isWrappable", args));
            Vector connections = new Vector();


                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isWrappable()", "Is the %class% wrappable?");
            connections.addElement(connection);

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            connection = new ConnectionDescriptor("output", "boolean", "", "!%name%.isWrappable()", "Is the %class% non-wrappable?");
            connections.addElement(connection);

            isWrappable.setValue("CONNECTIONS", connections);

            md.addElement(isWrappable);
            } catch(Exception e) {
                throw new Error("isWrappable:: " + e.toString());
            }

    /////////////////////////////////////////////////////////////////
    //    getCurrent()            int
    /////////////////////////////////////////////////////////////////
        try {
            java.lang.Class[] args = null;
            MethodDescriptor getCurrent = new MethodDescriptor(beanClass.getMethod("getCurrent", args));
            Vector connections = new Vector();

                // Connection Descriptor giving information about the method that
                // can be used as a 'source' of an event.
                //
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getCurrent()", "Get the current index");
            connections.addElement(connection);

            getCurrent.setValue("CONNECTIONS", connections);

            md.addElement(getCurrent);
            } catch(Exception e) {
                throw new Error("getCurrent:: " + e.toString());
            }

        // copyInto fills an array sized exactly to the collected count, so the returned order is
        // the order of the blocks above. Reaching this line means all twelve lookups succeeded.
        MethodDescriptor rv[] = new MethodDescriptor[ md.size()];
        md.copyInto(rv);
        return rv;
    }
    /** Get the property descriptors.
      * Thid code requires that every property has set and get methods
      * defined or the introspector will refuse to include the property.
      * @return The non-method related properties.
      **/
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // This constructor derives the accessor names itself: isOrientation or getOrientation
            // to read, and setOrientation to write. If either is missing it throws
            // IntrospectionException, which is caught below.
            PropertyDescriptor orientation = new PropertyDescriptor("orientation", beanClass);
            // Bound and constrained are only declarations for tools. Setting them does not make
            // the bean fire PropertyChangeEvent or VetoableChangeEvent; that is up to the bean
            // class.
            orientation.setBound(true);
            orientation.setConstrained(true);
            orientation.setDisplayName("Orientation");
            // Stored under the ENUMERATION attribute as one comma-separated string of name=value
            // pairs, here 0 for vertical and 1 for horizontal. Nothing here reads the bean's
            // constants, so these numbers are fixed text.
            orientation.setValue("ENUMERATION", "ORIENTATION_VERTICAL=0, ORIENTATION_HORIZONTAL=1");
            PropertyDescriptor min = new PropertyDescriptor("min", beanClass);
            min.setBound(true);
            min.setConstrained(true);
            min.setDisplayName("Minimum");
            PropertyDescriptor max = new PropertyDescriptor("max", beanClass);
            max.setBound(true);
            max.setConstrained(true);
            max.setDisplayName("Maximum");
            PropertyDescriptor current = new PropertyDescriptor("current", beanClass);
            current.setBound(true);
            current.setConstrained(true);
            // The current property is shown under the display name Value, so the property sheet
            // label differs from the accessor names getCurrent and setCurrent.
            current.setDisplayName("Value");
            // For a boolean property the read method may be isEditable, which is the form looked
            // up in the isEditable block above.
            PropertyDescriptor editable = new PropertyDescriptor("editable", beanClass);
            editable.setBound(true);
            editable.setConstrained(true);
            editable.setDisplayName("Editable");
            PropertyDescriptor wrappable = new PropertyDescriptor("wrappable", beanClass);
            wrappable.setBound(true);
            wrappable.setConstrained(true);
            wrappable.setDisplayName("Wrappable");
            // layout gets no bound or constrained flags. setHidden marks it as for tool use only,
            // so a property sheet may leave it out.
            PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
            layout.setHidden(true);
            // These seven are the whole explicit property list for this class; properties of the
            // superclass arrive through getAdditionalBeanInfo instead.
            PropertyDescriptor rv[] = {  orientation, min, max, current, editable, wrappable, layout };
            return rv;
        } catch(IntrospectionException e) {
            throw new Error(e.toString());
        }
    }


/**
 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the lookup
 * can run inside a static field initializer. A missing class then fails initialization of this
 * BeanInfo class.
 */
static Class classForName(String name) {
    try {
        return(Class.forName(name));
    } catch (ClassNotFoundException e) {
        throw(new NoClassDefFoundError(e.getMessage()));
    }
}
}

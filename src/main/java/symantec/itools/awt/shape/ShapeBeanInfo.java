/*
 * Describes the Shape bean's design-time interface through the JavaBeans BeanInfo mechanism,
 * adding connection metadata on top. The bean class is resolved once when this class initializes,
 * and each getter then builds fresh descriptors from it by reflection. getBeanDescriptor exposes
 * the four bevel constants as output connections. getMethodDescriptors lists six accessor methods,
 * each carrying a "CONNECTIONS" vector of code templates, and getPropertyDescriptors declares
 * three bound, constrained properties. Reflection or introspection failures are rethrown as
 * Errors, so a missing accessor stops the whole descriptor set instead of leaving it partial.
 */
package symantec.itools.awt.shape;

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
class ShapeBeanInfo extends SimpleBeanInfo {

	// Bean class, looked up lazily by name and cached.
	private static final Class beanClass = ( ShapeBeanInfo.shapeClassRef != null ) ?
		ShapeBeanInfo.shapeClassRef :
		( shapeClassRef = classForName("symantec.itools.awt.shape.Shape") );
	static Class shapeClassRef;

	static Class colorClassRef;

 	/**
 	 * Returns the superclass's BeanInfo so introspection merges inherited features with the ones
 	 * declared here; an IntrospectionException becomes an unchecked Error.
 	 */
 	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = { Introspector.getBeanInfo( beanClass.getSuperclass() ) };
			return bi;
		} catch (IntrospectionException e) {
			throw new Error( e.toString() );
		}
	}

	/**
	 * Registers four int output connections whose templates reach the bevel constants through the
	 * %name% placeholder.
	 */
	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor( beanClass );
		bd.addConnectionDescriptor( new ConnectionDescriptor("output", "int", "", "%name%.BEVEL_LOWERED", "Border BEVEL_LOWERED") );
		bd.addConnectionDescriptor( new ConnectionDescriptor("output", "int", "", "%name%.BEVEL_RAISED", "Border BEVEL_RAISED") );
		bd.addConnectionDescriptor( new ConnectionDescriptor("output", "int", "", "%name%.BEVEL_LINE", "Border BEVEL_LINE") );
		bd.addConnectionDescriptor( new ConnectionDescriptor("output", "int", "", "%name%.BEVEL_NONE", "Border BEVEL_NONE") );
		return bd;
	}

	/**
	 * Each block looks up one method by reflection, attaches its templates under the "CONNECTIONS"
	 * key and appends the descriptor, so the array keeps the order of the blocks. A failed lookup
	 * is rethrown as an Error whose message starts with the method name, for example
	 * "setFillMode:: " followed by the exception text.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();
		MethodDescriptor mds;
		Vector connections;
		ConnectionDescriptor connection;

		try {
			Class[] args = { boolean.class };
			mds = new MethodDescriptor( beanClass.getMethod("setFillMode", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "boolean", "", "%name%.setFillMode(%arg%);",  "Set: Fill the shapes" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement(mds);
		}
		catch (Exception e) {
			throw new Error( "setFillMode:: " + e.toString() );
		}
		try {
			// A null parameter array makes getMethod select the no-argument method.
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("getBevelStyle", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "int", "", "%name%.getBevelStyle()",  "Get the border style" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "getBevelStyle:: " + e.toString() );
		}

		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("isFillMode", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "boolean", "", "%name%.isFillMode()",  "Fill the shapes?" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "isFillMode:: " + e.toString() );
		}
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("getFillColor", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "Color", "", "%name%.getFillColor()",  "Get the fill color" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "getFillColor:: " + e.toString() );
		}

		try {
			Class[] args = { int.class };
			mds = new MethodDescriptor( beanClass.getMethod("setBevelStyle", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "int", "", "%name%.setBevelStyle(%arg%);",  "Set the border style" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement(mds);
		}
		catch (Exception e) {
			throw new Error( "setBevelStyle:: " + e.toString() );
		}

		try {
			// colorClassRef keeps java.awt.Color between calls, so only the first call goes
			// through classForName.
			Class[] args = { ( colorClassRef != null ) ?
							   colorClassRef :
							   ( colorClassRef = classForName("java.awt.Color") ) };
			mds = new MethodDescriptor( beanClass.getMethod("setFillColor", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "Color", "", "%name%.setFillColor(%arg%);",  "Set the fill color" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "setFillColor:: " + e.toString() );
		}

		MethodDescriptor rv[] = new MethodDescriptor[md.size()];
		md.copyInto( rv );
		return rv;

	}

	/**
	 * PropertyDescriptor(name, class) derives accessor names from the capitalised property name;
	 * for example, "fillMode" maps to isFillMode (or getFillMode) and setFillMode. If either
	 * accessor is absent, the IntrospectionException is rethrown as an Error.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor bevelStyle = new PropertyDescriptor ( "bevelStyle", beanClass );
			bevelStyle.setBound( true );
			bevelStyle.setConstrained( true );
			bevelStyle.setDisplayName( "Border Style" );
			// The ENUMERATION value pairs each constant name with an int from 0 to 3, matching the
			// four connection labels in getBeanDescriptor.
			bevelStyle.setValue("ENUMERATION",
								"BEVEL_LOWERED=0, " +
								"BEVEL_RAISED=1, " +
								"BEVEL_LINE=2, " +
								"BEVEL_NONE=3" );
			
			PropertyDescriptor fillMode    = new PropertyDescriptor( "fillMode", beanClass );
			fillMode.setBound( true );
			fillMode.setConstrained( true );
			fillMode.setDisplayName( "Fill Mode" );

			PropertyDescriptor fillColor   = new PropertyDescriptor ( "fillColor", beanClass );
			fillColor.setBound( true );
			fillColor.setConstrained( true );
			fillColor.setDisplayName( "Fill Color" );

			PropertyDescriptor rv[] = { bevelStyle, fillMode, fillColor };
			return rv;
		}

		catch (IntrospectionException e) {
			throw new Error( e.toString() );
		}
	}

	// Deal with exceptions from Class.forName().

    static Class classForName (String className) {
        // The checked ClassNotFoundException is turned into a NoClassDefFoundError with the same
        // message, so this can be called from static field initializers and conditional
        // expressions without a try block.
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

}

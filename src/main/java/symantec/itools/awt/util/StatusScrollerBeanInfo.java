/*
 * Describes the StatusScroller bean for JavaBeans introspection, adding folder, toolbar, help id,
 * icons and connection templates. The bean class is resolved once at class initialization, and the
 * descriptor getters reflect on it each time they are called. getMethodDescriptors registers
 * fifteen methods, each with a "CONNECTIONS" vector of input or output templates.
 * getPropertyDescriptors declares six bound, constrained properties, and getDefaultPropertyIndex
 * points at the first of them. getAdditionalBeanInfo pulls in the superclass's BeanInfo so
 * inherited features stay visible.
 */
package symantec.itools.awt.util;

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
class StatusScrollerBeanInfo extends SimpleBeanInfo {

	// Bean class, looked up lazily by name and cached.
	private static final Class beanClass = ( StatusScrollerBeanInfo.statusScrollerClassRef!= null ) ?
		StatusScrollerBeanInfo.statusScrollerClassRef :
		( statusScrollerClassRef = classForName("symantec.itools.awt.util.StatusScroller") );
	static Class statusScrollerClassRef;

	/**
	 * Filled on the first getMethodDescriptors call and reused afterwards for the setString
	 * lookup.
	 */
	static Class stringClassRef;

 	/**
 	 * Exposes the superclass's BeanInfo so inherited features are merged in; an
 	 * IntrospectionException is rethrown as an Error.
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
	 * Folder, toolbar and help id are stored as plain strings on the SymantecBeanDescriptor; the
	 * help id is not parsed here.
	 */
	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor( beanClass );
		//$ folder=Utility
		bd.setFolder( "Utility" );
		//$ toolbar=Utility
		bd.setToolbar( "Utility" );
		//$ helpid=0x12396
		bd.setWinHelp( "0x12396" );
		return bd;
	}

	/**
	 * Color and mono requests share one GIF per size: the 16x16 kinds load StatusScrollerC16.gif
	 * and the 32x32 kinds load StatusScrollerC32.gif. Any other kind returns null, and
	 * SimpleBeanInfo.loadImage also yields null when the resource cannot be loaded.
	 */
	public Image getIcon(int iconKind) {
		Image img;
		switch (iconKind) {
			case java.beans.BeanInfo.ICON_COLOR_16x16:
			case java.beans.BeanInfo.ICON_MONO_16x16:
				img = loadImage( "StatusScrollerC16.gif" ) ;
				return img;
			case java.beans.BeanInfo.ICON_COLOR_32x32:
			case java.beans.BeanInfo.ICON_MONO_32x32:
				img = loadImage( "StatusScrollerC32.gif" ) ;
				return img;
		}
		return null;
	}

	/**
	 * Builds the method list in the numbered order below. In each block, "input" templates call
	 * into the bean with %arg% standing for the incoming value, while "output" templates read a
	 * value out. A missing method, or a security exception during lookup, is rethrown as an Error
	 * prefixed with the method name, so one bad entry aborts the whole list.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		Vector md = new Vector();
		MethodDescriptor mds;
		Vector connections;
		ConnectionDescriptor connection;

		//method 0: isScrollClean
		try {
			// Null parameter types select the no-argument isScrollClean.
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("isScrollClean", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "boolean", "", "%name%.isScrollClean()",  "Get Scroll Clean mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "isScrollClean:: " + e.toString() );
		}


		//method 1: setScrollClean
		try {
			Class[] args = { boolean.class };
			mds = new MethodDescriptor( beanClass.getMethod("setScrollClean", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "boolean", "", "%name%.setScrollClean(%arg%);",  "Set Scroll Clean mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement(mds);
		}
		catch (Exception e) {
			throw new Error( "setScrollClean:: " + e.toString() );
		}


		//method 2: setString
		try {
			// String's Class is looked up by name once and kept in stringClassRef for later calls.
			Class[] args = { ( stringClassRef != null ) ? stringClassRef : ( stringClassRef = classForName("java.lang.String") ) };
			mds = new MethodDescriptor( beanClass.getMethod("setString", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "String", "", "%name%.setString(%arg%);",  "Set the Scrolling String" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "setString:: " + e.toString() );
		}


		//method 3: isRightToLeft
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("isRightToLeft", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "boolean", "", "%name%.isRightToLeft()",  "Get Right To Left mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "isRightToLeft:: " + e.toString() );
		}


		//method 4: setRightToLeft
		try {
			Class[] args = { boolean.class };
			mds = new MethodDescriptor( beanClass.getMethod("setRightToLeft", args) );
			connections = new Vector();
			// setRightToLeft carries two connections. The void one needs no argument and toggles
			// the mode by passing the negation of isRightToLeft; the boolean one passes %arg%
			// directly.
			connection = new ConnectionDescriptor( "input",  "void", "", "%name%.setRightToLeft(!%name%.isRightToLeft());",  "Reverse direction" );
			connections.addElement( connection );
			connection = new ConnectionDescriptor( "input",  "boolean", "", "%name%.setRightToLeft(%arg%);",  "Set Right To Left mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "setRightToLeft:: " + e.toString() );
		}


		//method 5: isAutoStart
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("isAutoStart", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "boolean", "", "%name%.isAutoStart()",  "Get Auto Start mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "isAutoStart:: " + e.toString() );
		}


		//method 6: setDelay
		try {
			// The delay travels as a plain int, and no range check is applied at this level.
			Class[] args = { int.class };
			mds = new MethodDescriptor( beanClass.getMethod("setDelay", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "int", "", "%name%.setDelay(%arg%);",  "Set the delay amount" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "setDelay:: " + e.toString() );
		}


		//method 7: stop
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("stop", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "void", "", "%name%.stop();",  "Stop scrolling" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "stop:: " + e.toString() );
		}


		//method 8: setRepeat
		try {
			Class[] args = { boolean.class };
			mds = new MethodDescriptor( beanClass.getMethod("setRepeat", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "boolean", "", "%name%.setRepeat(%arg%);",  "Set Repeat mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "setRepeat:: " + e.toString() );
		}


		//method 9: isRepeat
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("isRepeat", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "boolean", "", "%name%.isRepeat()",  "Get Repeat mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "isRepeat:: " + e.toString() );
		}


		//method 10: getString
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("getString", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "String", "", "%name%.getString()",  "Get the Scrolling String" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "getString:: " + e.toString() );
		}


		//method 11: getDelay
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("getDelay", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "output",  "int", "", "%name%.getDelay()",  "Get the delay amount" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "getDelay:: " + e.toString() );
		}


		//method 12: clear
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("clear", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "void", "", "%name%.clear();",  "Clear the Status Area" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "clear:: " + e.toString() );
		}


		//method 13: start
		try {
			Class[] args = null;
			mds = new MethodDescriptor( beanClass.getMethod("start", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "void", "", "%name%.start();",  "Start scrolling" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "start:: " + e.toString() );
		}


		//method 14: setAutoStart
		try {
			Class[] args = { boolean.class };
			mds = new MethodDescriptor( beanClass.getMethod("setAutoStart", args) );
			connections = new Vector();
			connection = new ConnectionDescriptor( "input",  "boolean", "", "%name%.setAutoStart(%arg%);",  "Set Auto Start mode" );
			connections.addElement( connection );
			mds.setValue( "CONNECTIONS", connections );
			md.addElement( mds );
		}
		catch (Exception e) {
			throw new Error( "setAutoStart:: " + e.toString() );
		}


		// Every block either added one descriptor or threw, so the Vector holds fifteen entries
		// here and copyInto fills an array of exactly that size.
		MethodDescriptor rv[] = new MethodDescriptor[md.size()];
		md.copyInto( rv );
		return rv;

	}

	/**
	 * Each constructor locates the getter and setter from the property name; for example,
	 * "rightToLeft" maps to isRightToLeft (or getRightToLeft) and setRightToLeft. A missing
	 * accessor raises IntrospectionException, which becomes an Error. All six are flagged bound
	 * and constrained, which tells tools to expect property change and vetoable change events.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// This descriptor must stay first in rv, because getDefaultPropertyIndex returns 0.
			PropertyDescriptor defProperty = new PropertyDescriptor ( "string", beanClass );
			defProperty.setBound( true );
			defProperty.setConstrained( true );
			defProperty.setDisplayName( "String" );

			PropertyDescriptor delay = new PropertyDescriptor ( "delay", beanClass );
			delay.setBound( true );
			delay.setConstrained( true );
			delay.setDisplayName( "Delay" );

			PropertyDescriptor repeat = new PropertyDescriptor ( "repeat", beanClass );
			repeat.setBound( true );
			repeat.setConstrained( true );
			repeat.setDisplayName( "Repeat" );

			PropertyDescriptor rightToLeft = new PropertyDescriptor ( "rightToLeft", beanClass );
			rightToLeft.setBound( true );
			rightToLeft.setConstrained( true );
			rightToLeft.setDisplayName( "Right To Left" );

			PropertyDescriptor scrollClean = new PropertyDescriptor ( "scrollClean", beanClass );
			scrollClean.setBound( true );
			scrollClean.setConstrained( true );
			scrollClean.setDisplayName( "Scroll Clean" );

			PropertyDescriptor autoStart = new PropertyDescriptor ( "autoStart", beanClass );
			autoStart.setBound( true );
			autoStart.setConstrained( true );
			autoStart.setDisplayName( "Auto Start" );

			PropertyDescriptor rv[] = {
										defProperty, 
										delay, 
										repeat, 
										rightToLeft, 
										scrollClean, 
										autoStart 
										};
			return rv;
		}

		catch (IntrospectionException e) {
			throw new Error( e.toString() );
		}
	}

	/**
	 * Index 0 selects the "string" property as the default, so reordering rv in
	 * getPropertyDescriptors changes which property this names.
	 */
	public int getDefaultPropertyIndex() {
		return 0;
	}

	// Deal with exceptions from Class.forName().

    static Class classForName (String className) {
        // Converts the checked ClassNotFoundException into a NoClassDefFoundError with the same
        // message, so the static initializer and the inline lookups need no try block.
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

}

package symantec.itools.awt;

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

public class SliderBeanInfo extends SimpleBeanInfo
{
	//The Slider bean class, looked up once and cached
	private static final Class beanClass =
		 SliderBeanInfo.sliderClass != null ? SliderBeanInfo.sliderClass : ( SliderBeanInfo.sliderClass = classForName( "symantec.itools.awt.Slider" ) );

	//Get the additional BeanInfo, which in this case is the BeanInfo
	//of the bean's superclass.
	@Override
	public BeanInfo[] getAdditionalBeanInfo(){
		try
		{
			BeanInfo rv[] =
			 {
				Introspector.getBeanInfo( beanClass.getSuperclass() )
			 };
			return rv;
		}
		catch ( IntrospectionException ex )
		{
			throw new Error( ex.toString() );
		}
	}
 
	//Get the bean's descriptor
	@Override
	public BeanDescriptor getBeanDescriptor(){

		//Create our new SymantecBeanDescriptor
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor( beanClass );

		//Add the tick style constants as sources of output
		bd.addConnectionDescriptor( new ConnectionDescriptor
		 ( "output", "int", "", "%name%.TICK_BOTH",
		 "TICK_BOTH"
		) );
		bd.addConnectionDescriptor( new ConnectionDescriptor
		 ( "output", "int", "", "%name%.TICK_NONE",
		 "TICK_NONE"
		) );

		//return the BeanDescriptor
		return bd;
	}

	//Get some MethodDescriptors
	@Override
	public MethodDescriptor[] getMethodDescriptors(){
		//Get a Vector to hold the descriptors as they are gathered
		Vector md = new Vector();
		MethodDescriptor m;

		//Get the method descriptor for the getxxx method
		try
		{
			Class args[] = null;
			m = new MethodDescriptor( beanClass.getMethod( "getMaxValue",
			 args
			) );
			//Create a vector to hold the connectiondescriptors for
			//this method
			Vector cons = new Vector();
			ConnectionDescriptor con;
			//Add a connectiondescriptor for this method.  The
			//format of this ConnectionDescriptor indicates that
			//it is a source of int output.  Also "%name%.getMaxValue()"
			//states that the code to be inserted is the code for
			//<beanVariableName>.getMaxValue().
			//Finally the notes here are "Get the maximum value of the
			// %class%".
			con = new ConnectionDescriptor( "output",
			 "int", "", "%name%.getMaxValue()",
			 "Get the maximum value of the %class%"
			);
			cons.addElement( con );
			//Set the value of the ConnectionDescriptor vector
			//for the MethodDescriptor
			m.setValue( "CONNECTIONS", cons );
			//Add the MethodDescriptor to our collection
			//vector
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "getMaxValue:: " + e.toString() );
		}

		//Get the method descriptor for the setxxx method
		try
		{
			//Get the appropriate arguments descriptions
			Class args[] = new Class[ 1 ];
			args[ 0 ] = Integer.TYPE;
			//Get the method descriptor
			m = new MethodDescriptor( beanClass.getMethod( "setMaxValue",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setMaxValue(%arg%);",
			 "Set the maximum value of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "setMaxValue:: " + e.toString() );
		}

		//Get the method descriptor for the setxxx method
		try
		{
			//Get the appropriate arguments descriptions
			Class args[] = new Class[ 1 ];
			args[ 0 ] = Integer.TYPE;
			//Get the method descriptor
			m = new MethodDescriptor( beanClass.getMethod( "setTickStyle",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setTickStyle(%arg%);",
			 "Set the tick style of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "setTickStyle:: " + e.toString() );
		}

		//Get the method descriptor for the getxxx method
		try
		{
			Class args[] = null;
			m = new MethodDescriptor( beanClass.getMethod( "getTickStyle",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "output",
			 "int", "", "%name%.getTickStyle()",
			 "Get the tick style of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "getTickStyle:: " + e.toString() );
		}

		//Get the method descriptor for the getxxx method
		try
		{
			Class args[] = null;
			m = new MethodDescriptor( beanClass.getMethod( "getMinValue",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "output",
			 "int", "", "%name%.getMinValue()",
			 "Get the minimum value of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "getMinValue:: " + e.toString() );
		}

		//Get the method descriptor for the setxxx method
		try
		{
			//Get the appropriate arguments descriptions
			Class args[] = new Class[ 1 ];
			args[ 0 ] = Integer.TYPE;
			//Get the method descriptor
			m = new MethodDescriptor( beanClass.getMethod( "setMinValue",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setMinValue(%arg%);",
			 "Set the minimum value of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "setMinValue:: " + e.toString() );
		}

		//Get the method descriptor for the setxxx method
		try
		{
			//Get the appropriate arguments descriptions
			Class args[] = new Class[ 1 ];
			args[ 0 ] = Integer.TYPE;
			//Get the method descriptor
			m = new MethodDescriptor( beanClass.getMethod( "setValue",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setValue(%arg%);",
			 "Set the current value of the %class%"
			);
			cons.addElement( con );
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setValue(%name%.getValue()+%arg%);",
			 "Increment the current value of the %class%"
			);
			cons.addElement( con );
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setValue(%name%.getValue()-%arg%);",
			 "Deccrement the current value of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "setValue:: " + e.toString() );
		}

		//Get the method descriptor for the getxxx method
		try
		{
			Class args[] = null;
			m = new MethodDescriptor( beanClass.getMethod( "getValue",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "output",
			 "int", "", "%name%.getValue()",
			 "Get the current value of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "getValue:: " + e.toString() );
		}

		//Get the method descriptor for the setxxx method
		try
		{
			//Get the appropriate arguments descriptions
			Class args[] = new Class[ 1 ];
			args[ 0 ] = Integer.TYPE;
			//Get the method descriptor
			m = new MethodDescriptor( beanClass.getMethod( "setTickFreq",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "input",
			 "int", "", "%name%.setTickFreq(%arg%);",
			 "Set the tick frequency of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "setTickFreq:: " + e.toString() );
		}

		//Get the method descriptor for the getxxx method
		try
		{
			Class args[] = null;
			m = new MethodDescriptor( beanClass.getMethod( "getTickFreq",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "output",
			 "int", "", "%name%.getTickFreq()",
			 "Get the tick frequency of the %class%"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "getTickFreq:: " + e.toString() );
		}

		//Get the method descriptor for the setxxx method
		try
		{
			//Get the appropriate arguments descriptions
			Class args[] = new Class[ 1 ];
			args[ 0 ] = Boolean.TYPE;
			//Get the method descriptor
			m = new MethodDescriptor( beanClass.getMethod( "setShowBorder",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "input",
			 "boolean", "", "%name%.setShowBorder(!%name%.isShowBorder());",
			 "Toggle Show Border"
			);
			cons.addElement( con );
			con = new ConnectionDescriptor( "input",
			 "boolean", "", "%name%.setShowBorder(%arg%);", "Set Show Border"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "setShowBorder:: " + e.toString() );
		}

		//Get the method descriptor for the getxxx method
		try
		{
			Class args[] = null;
			m = new MethodDescriptor( beanClass.getMethod( "isShowBorder",
			 args
			) );
			//See getxxx method for comments
			Vector cons = new Vector();
			ConnectionDescriptor con;
			con = new ConnectionDescriptor( "output",
			 "boolean", "", "%name%.isShowBorder()", "Is Show Border"
			);
			cons.addElement( con );
			con = new ConnectionDescriptor( "output",
			 "boolean", "", "!%name%.isShowBorder()", "Is Not Show Border"
			);
			cons.addElement( con );

			m.setValue( "CONNECTIONS", cons );
			md.addElement( m );
		}
		catch ( Exception e ){
			throw new Error( "isShowBorder:: " + e.toString() );
		}

		//copyInto an array
		MethodDescriptor rv[] = new MethodDescriptor[ md.size() ];
		md.copyInto( rv );
		return rv;
	}

	//Get the property descriptors
	@Override
	public PropertyDescriptor[] getPropertyDescriptors(){
		try
		{
			//Define the PropertyDescriptors
			PropertyDescriptor minValue = new PropertyDescriptor( "minValue",
			 beanClass
			);
			minValue.setBound( true );
			minValue.setConstrained( true );
			minValue.setDisplayName( "Min Value" );

			PropertyDescriptor maxValue = new PropertyDescriptor( "maxValue",
			 beanClass
			);
			maxValue.setBound( true );
			maxValue.setConstrained( true );
			maxValue.setDisplayName( "Max Value" );

			PropertyDescriptor tickFreq
			 = new PropertyDescriptor( "tickFreq", beanClass );
			tickFreq.setBound( true );
			tickFreq.setConstrained( true );
			tickFreq.setDisplayName( "Tick Frequency" );

			PropertyDescriptor value = new PropertyDescriptor( "value",
			 beanClass
			);
			value.setBound( true );
			value.setConstrained( true );
			value.setDisplayName( "Value" );

			PropertyDescriptor showBorder = new PropertyDescriptor( "showBorder",
			 beanClass
			);
			showBorder.setBound( true );
			showBorder.setConstrained( true );
			showBorder.setDisplayName( "Show Border" );

			//And now hang them in a PropertyDescriptor array
			PropertyDescriptor rv[]
			 =
			 {
				minValue, maxValue, tickFreq, value, showBorder
			 };

			return rv;
		}
		catch ( IntrospectionException e ){
			throw new Error( e.toString() );
		}
	}
	static Class sliderClass;
 
	//Used to get the class for the specified string.
	static Class classForName( 
	 String name
	){
		try
		{
			return Class.forName( name );
		}
		catch ( ClassNotFoundException e ){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}

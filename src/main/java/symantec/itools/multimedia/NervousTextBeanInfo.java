/*
 * Describes the NervousText bean to a visual builder: palette placement, icons, the text and
 * paused properties, and method descriptors with generated-code connections. beanClass is loaded
 * when the class initialises and every descriptor is found by reflection on it, so a missing
 * method throws an Error naming it. setPaused carries four input connections that derive pause,
 * resume, conditional pause and toggle from one setter, with isPaused giving both "paused" and
 * "running" outputs.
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

public class NervousTextBeanInfo extends SimpleBeanInfo {

   /**
    * nervousTextClass is still null when this runs, so loadClass is called and its result cached
    * there as well.
    */
   private static final java.lang.Class beanClass = NervousTextBeanInfo.nervousTextClass != null ? NervousTextBeanInfo.nervousTextClass :
 (NervousTextBeanInfo.nervousTextClass = loadClass("symantec.itools.multimedia.NervousText"));
   static Class nervousTextClass;
   static Class stringClass;

   /**
    * Returns the superclass's BeanInfo so inherited features are merged in; an
    * IntrospectionException becomes an Error.
    */
   public BeanInfo[] getAdditionalBeanInfo() {
      try {
   BeanInfo [] bi = new BeanInfo [1];
   bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
   return bi;
      }  catch (IntrospectionException e) {
   throw new Error(e.toString());
      }
   }
   /**
    * No connection descriptors are attached here, unlike the method descriptors below.
    */
   public BeanDescriptor getBeanDescriptor() {
      SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
      bd.setFolder("Multimedia");
      bd.setToolbar("Multimedia");

      bd.setWinHelp("0x12341");
      return bd;
   }
   /**
    * 16x16 and 32x32 requests, colour or mono, map to two GIF resources; other kinds return null.
    */
   public Image getIcon(int iconKind) {
      if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
   Image img = loadImage("NervousTextC16.gif");
   return img;
      }
      if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
   Image img = loadImage("NervousTextC32.gif");
   return img;
      }
      return null;
   }
   /**
    * Builds descriptors for isPaused, setText, getText and setPaused in that order, each in its
    * own try block so the Error text names the failing method.
    */
   public MethodDescriptor[] getMethodDescriptors() {
      java.util.Vector md = new java.util.Vector();
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = null;
   // A null parameter array is treated as empty by getMethod, selecting the no-argument isPaused.
   MethodDescriptor isPaused = new MethodDescriptor(beanClass.getMethod("isPaused", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "output",
      "boolean",  // parameters
      "",        // return value
      "%name%.isPaused()",
      "Is the %class% paused?");
  connections.addElement(connection);
   // Second output on the same method negates the result, giving a "running" expression without a
   // separate getter.
   connection = new ConnectionDescriptor(
      "output",
      "boolean",  // parameters
      "",        // return value
      "!%name%.isPaused()",
      "Is the %class% running?");
  connections.addElement(connection);

  isPaused.setValue("CONNECTIONS", connections);
  md.addElement(isPaused);
      }  catch (Exception ex) {
   throw new Error("isPaused:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = new Class[1];
   args[0] = stringClass != null ? stringClass :
      (stringClass = loadClass("java.lang.String"));
   // Needs a public setText(String) on the bean.
   MethodDescriptor setText = new MethodDescriptor(beanClass.getMethod("setText", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "input",
      "String",  // parameters
      "",        // return value
      "%name%.setText(%arg%);",
      "Set the text for %class%");
  connections.addElement(connection);
  setText.setValue("CONNECTIONS", connections);
  md.addElement(setText);
      }  catch (Exception ex) {
   throw new Error("setText:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = null;
   MethodDescriptor getText = new MethodDescriptor(beanClass.getMethod("getText", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "output",
      "String",  // parameters
      "",        // return value
      "%name%.getText()",
      "Get the text for %class%");
  connections.addElement(connection);
  getText.setValue("CONNECTIONS", connections);
  md.addElement(getText);
      }  catch (Exception ex) {
   throw new Error("getText:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = new Class[1];
   args[0] = boolean.class;
   // Looked up with primitive boolean, so only setPaused(boolean) matches.
   MethodDescriptor setPaused = new MethodDescriptor(beanClass.getMethod("setPaused", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "input",
      "void",  // parameters
      "",        // return value
      "%name%.setPaused(true);",
      "Pause the %class%");
  connections.addElement(connection);
   // The true/false constants let void-typed triggers pause or resume without passing a value.
   connection = new ConnectionDescriptor(
      "input",
      "void",  // parameters
      "",        // return value
      "%name%.setPaused(false);",
      "Resume the %class%");
  connections.addElement(connection);
   // Only this connection forwards a boolean argument.
   connection = new ConnectionDescriptor(
      "input",
      "boolean",  // parameters
      "",        // return value
      "%name%.setPaused(%arg%);",
      "Pause the %class% on condition");
  connections.addElement(connection);
   // Toggles by reading isPaused and passing its negation.
   connection = new ConnectionDescriptor(
      "input",
      "void",  // parameters
      "",        // return value
      "%name%.setPaused(!%name%.isPaused());",
      "Toggle the pause of the %class%");
  connections.addElement(connection);
  setPaused.setValue("CONNECTIONS", connections);
  md.addElement(setPaused);
      }  catch (Exception ex) {
   throw new Error("setPaused:: " + ex.toString());
      }
      // Copies the collected descriptors into an array in insertion order.
      MethodDescriptor rv[] = new MethodDescriptor[md.size()];
      md.copyInto(rv);
      return rv;
    }
    public PropertyDescriptor[] getPropertyDescriptors() {
      try {
   // Placed first so that getDefaultPropertyIndex's 0 selects "text"; the constructor expects
   // getText and setText.
   PropertyDescriptor defProperty = new PropertyDescriptor("text", beanClass);
   defProperty.setBound(true);
   defProperty.setConstrained(true);
   defProperty.setDisplayName("Text");
   // For a boolean property the constructor accepts isPaused as the read method, with setPaused as
   // the writer.
   PropertyDescriptor paused = new PropertyDescriptor("paused", beanClass);
   paused.setBound(true);
   paused.setConstrained(true);
   paused.setDisplayName("Paused");
   PropertyDescriptor rv[] = {defProperty,paused};
   return rv;
      }  catch (IntrospectionException ex) {
   throw new Error(ex.toString());
      }
    }
   /**
    * Index into the array returned by getPropertyDescriptors, making "text" the default property.
    */
   public int getDefaultPropertyIndex() { return 0; }
   /**
    * Converts ClassNotFoundException into an unchecked NoClassDefFoundError for use in static
    * initialisers.
    */
   static Class loadClass(String className) {
      try {
   return Class.forName(className);
      } catch (ClassNotFoundException ex) {
   throw new NoClassDefFoundError(ex.getMessage());
      }
   }
  }

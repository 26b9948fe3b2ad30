/*
 * Describes the ImageViewer bean to a visual builder: its palette folder and toolbar, its icons,
 * its methods and properties, and the generated-code snippets ("connections") the builder can wire
 * to them. beanClass is resolved once when the class initialises, and every descriptor method
 * reflects against it, so the bean class must be on the classpath. Each method descriptor carries
 * a Vector of ConnectionDescriptor objects under the "CONNECTIONS" key. Inherited features come
 * from the superclass's own BeanInfo through getAdditionalBeanInfo.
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
 * Bean information for the ImageViewer bean: its folder, icons, connections and
 * the "style" and "uRL" properties.
 */
public class ImageViewerBeanInfo extends SimpleBeanInfo {

   /**
    * Static fields initialise in textual order, so imageViewerClass is still null here; loadClass
    * runs and its result is also cached in imageViewerClass.
    */
   private static final java.lang.Class beanClass = ImageViewerBeanInfo.imageViewerClass != null ? ImageViewerBeanInfo.imageViewerClass :
 (ImageViewerBeanInfo.imageViewerClass = loadClass("symantec.itools.multimedia.ImageViewer"));
   /**
    * Lazily filled Class caches; a null value means the class has not been loaded yet.
    */
   static Class imageViewerClass;
   static Class stringClass;
   static Class urlClass;

   /**
    * Hands back the superclass's introspected BeanInfo so the Introspector merges inherited
    * properties and methods with the ones listed here; the checked IntrospectionException becomes
    * an unchecked Error.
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
    * Builds a new SymantecBeanDescriptor on every call, so changes made by a caller are not kept.
    */
   public BeanDescriptor getBeanDescriptor() {
      SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
      bd.setFolder("Multimedia");
      bd.setToolbar("Multimedia");

      bd.setWinHelp("0x123CA");
      // Output connections exposing the four style constants as int expressions; %name% is a
      // placeholder in the code template.
      ConnectionDescriptor cd[] = {
   new ConnectionDescriptor("output",
                            "int",
                            "",
                            "%name%.IMAGE_TILED",
                            "Tiled style"),
   new ConnectionDescriptor("output",
                            "int",
                            "",
                            "%name%.IMAGE_CENTERED",
                            "Centered style"),
   new ConnectionDescriptor("output",
                            "int",
                            "",
                            "%name%.IMAGE_SCALED_TO_FIT",
                            "Scaled to fit style"),
                            new ConnectionDescriptor("output",
                            "int",
                            "",
                            "%name%.NORMAL",
                            "Normal style"),
   
      };
      // Connections are added in array order: tiled, centered, scaled-to-fit, normal.
      for (int i=0;i<cd.length;i++) bd.addConnectionDescriptor(cd[i]);
      return bd;
   }
   /**
    * Both colour and mono requests of a size get the same GIF; loadImage resolves the name as a
    * resource relative to this class.
    */
   public Image getIcon(int iconKind) {
      if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
   Image img = loadImage("ImageViewerC16.gif");
   return img;
      }
      if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
   Image img = loadImage("ImageViewerC32.gif");
   return img;
      }
      // Any other icon kind yields null, meaning no icon.
      return null;
   }
   /**
    * Each method gets its own try block, so a failure names the method in the Error text; any
    * single lookup failure aborts the whole array. Descriptors come back in insertion order.
    */
   public MethodDescriptor[] getMethodDescriptors() {
      java.util.Vector md = new java.util.Vector();
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = new Class[1];
   // The String class is cached in stringClass the first time it is needed.
   args[0] = stringClass != null ? stringClass :
      (stringClass = loadClass("java.lang.String"));
   // getMethod throws NoSuchMethodException if the bean lacks a public setFileName(String), which
   // becomes an Error below.
   MethodDescriptor setFileName = new MethodDescriptor(beanClass.getMethod("setFileName", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "input",
      "String",  // parameters
      "",        // return value
      "%name%.setFileName(%arg%);",
      "Set the image to view as a String");
  connections.addElement(connection);
  setFileName.setValue("CONNECTIONS", connections);
  md.addElement(setFileName);
      }  catch (Exception ex) {
   throw new Error("setFileName:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   // Class.getMethod treats a null parameter array as an empty one, so this finds the no-argument
   // getURL.
   args = null;
   MethodDescriptor getURL = new MethodDescriptor(beanClass.getMethod("getURL", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "output",
      "URL",  // parameters
      "",        // return value
      "%name%.getURL()",
      "Get the image being viewed");
  connections.addElement(connection);
  getURL.setValue("CONNECTIONS", connections);
  md.addElement(getURL);
      }  catch (Exception ex) {
   throw new Error("getURL:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = new Class[1];
   // Caches java.net.URL in urlClass the same way stringClass is cached.
   args[0] = urlClass != null ? urlClass :
      (urlClass = loadClass("java.net.URL"));
   MethodDescriptor setURL = new MethodDescriptor(beanClass.getMethod("setURL", args));
   connections = new Vector();
   // First of two input connections on setURL; this one passes its argument through
   // symantec.itools.net.RelativeURL.getURL before calling setURL.
   connection = new ConnectionDescriptor(
      "input",
      "RelativeURL",  // parameters
      "",        // return value
      "%name%.setURL(symantec.itools.net.RelativeURL.getURL(%arg%));",
      "Set the relative image to view");
  connections.addElement(connection);
  
  // Second connection accepts a URL directly and passes it unchanged.
  connection = new ConnectionDescriptor(
                                        "input",
                                        "URL",  // parameters
                                        "",        // return value
                                        "%name%.setURL(%arg%);",
                                        "Set the image to view as a URL");
  connections.addElement(connection);
  
  setURL.setValue("CONNECTIONS", connections);
  md.addElement(setURL);
      }  catch (Exception ex) {
   throw new Error("setURL:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = null;
   MethodDescriptor getFileName = new MethodDescriptor(beanClass.getMethod("getFileName", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "output",
      "String",  // parameters
      "",        // return value
      "%name%.getFileName()",
      "Get the image being viewed");
  connections.addElement(connection);
  getFileName.setValue("CONNECTIONS", connections);
  md.addElement(getFileName);
      }  catch (Exception ex) {
   throw new Error("getFileName:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = new Class[1];
   // setStyle is looked up with a primitive int parameter, so a setStyle(Integer) would not match.
   args[0] = int.class;
   MethodDescriptor setStyle = new MethodDescriptor(beanClass.getMethod("setStyle", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "input",
      "int",  // parameters
      "",        // return value
      "%name%.setStyle(%arg%);",
      "Set the style of the image");
  connections.addElement(connection);
  setStyle.setValue("CONNECTIONS", connections);
  md.addElement(setStyle);
      }  catch (Exception ex) {
   throw new Error("setStyle:: " + ex.toString());
      }
      try {
   Class [] args;
   java.util.Vector connections;
   ConnectionDescriptor connection;
   args = null;
   MethodDescriptor getStyle = new MethodDescriptor(beanClass.getMethod("getStyle", args));
   connections = new Vector();
   connection = new ConnectionDescriptor(
      "output",
      "int",  // parameters
      "",        // return value
      "%name%.getStyle()",
      "Get the style of the image");
  connections.addElement(connection);
  getStyle.setValue("CONNECTIONS", connections);
  md.addElement(getStyle);
      }  catch (Exception ex) {
   throw new Error("getStyle:: " + ex.toString());
      }
      // Copies the Vector into a correctly sized array.
      MethodDescriptor rv[] = new MethodDescriptor[md.size()];
      md.copyInto(rv);
      return rv;
    }
    /**
     * Only these two properties are described; any others on the bean come through
     * getAdditionalBeanInfo or not at all.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
      try {
   // The constructor derives accessors from the name, expecting getStyle and setStyle on the bean.
   PropertyDescriptor style = new PropertyDescriptor("style", beanClass);
   style.setBound(true);
   style.setConstrained(true);
   style.setDisplayName("Image Style");
   // Lists the style names with their int values 0 to 3 as one comma-separated string.
   style.setValue("ENUMERATION", 
                  "IMAGE_TILED=0, IMAGE_CENTERED=1, IMAGE_SCALED_TO_FIT=2, IMAGE_NORMAL=3");
   // The first letter is capitalised to form the accessors, so "uRL" resolves to getURL and
   // setURL.
   PropertyDescriptor uRL = new PropertyDescriptor("uRL", beanClass);
   uRL.setBound(true);
   uRL.setConstrained(true);
   uRL.setDisplayName("URL");
   // Extra attribute naming the image file patterns .jpg and .gif.
   uRL.setValue("URLFILTER", "Image Files(*.jpg;*.gif)");
   PropertyDescriptor rv[] = {style,uRL};
   return rv;
      }  catch (IntrospectionException ex) {
   throw new Error(ex.toString());
      }
    }
   
   /**
    * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it can
    * be used inside a static field initialiser.
    */
   static Class loadClass(String className) {
      try {
   return Class.forName(className);
      } catch (ClassNotFoundException ex) {
   throw new NoClassDefFoundError(ex.getMessage());
      }
   }
  }

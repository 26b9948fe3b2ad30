/*
 * Describes the multi-column list bean to a visual builder through the standard JavaBeans
 * introspection hooks, all keyed on beanClass, which is resolved once by name when this class
 * initializes. getAdditionalBeanInfo passes introspection on to the bean's superclass.
 * getBeanDescriptor and getIcon supply palette placement and icons. getMethodDescriptors attaches
 * input and output connection templates to each exposed method. getPropertyDescriptors lists the
 * editable properties. Each method builds fresh objects on every call, and no call order is
 * required. Any reflective lookup that fails becomes an unchecked Error, so a mismatch between
 * this metadata and the bean's real signatures surfaces as soon as a builder introspects the bean.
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

/**
 * Extends SimpleBeanInfo, so every hook not overridden here keeps that class's default answer. The
 * overridden hooks replace automatic introspection of the bean's own members rather than adding to
 * it.
 */
public class MultiListBeanInfo extends SimpleBeanInfo
{

   // This determines the BeanDescriptor Class associated with the
   // BeanInfo class
   private static final Class beanClass = (MultiListBeanInfo.multiListClass != null) ? MultiListBeanInfo.multiListClass : (MultiListBeanInfo.multiListClass = classForName("symantec.itools.awt.MultiList"));

   /**
    * Static cache for the bean's Class object. It is filled during static initialization by the
    * beanClass initializer above; that initializer may refer to this field before its declaration
    * because it uses the qualified name. This declaration has no initializer of its own, so it
    * does not reset the cached value.
    */
   static Class multiListClass;
   /**
    * Lazily cached Class for java.awt.Color, filled on first use by the conditional assignments in
    * getMethodDescriptors and reused by later blocks and later calls.
    */
   static Class colorClass;
   /**
    * Lazily cached Class for java.awt.Font, filled the same way as colorClass on the first
    * font-typed lookup.
    */
   static Class fontClass;

   /**
    * Returns a one-element array holding the superclass's BeanInfo, so the builder merges
    * inherited properties, events and methods with the explicit descriptors this class declares.
    */
   public BeanInfo[] getAdditionalBeanInfo()
   {
      try {
         // The array size is fixed at one because only the direct superclass is chained; features
         // from further ancestors come through that superclass's own BeanInfo.
         BeanInfo[] bi = new BeanInfo[1];
         // Create the array for other BeanInfo objects
         bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
         // Get the BeanInfo for the superclass and add it to the array
         return (bi);
      }
       catch (IntrospectionException e) {
         // IntrospectionException is checked and cannot pass through this signature, so it is
         // rethrown as an Error carrying only the exception's text.
         throw new Error(e.toString());
      }
      // Otherwise, error.
   }


   /**
    * Builds a new descriptor on each call; the bean descriptor subclass accepts the extra builder
    * settings below, which the plain BeanDescriptor lacks.
    */
   public BeanDescriptor getBeanDescriptor()
   {
      // This is what project bean the BeanDescriptor represents
      SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
      // Marks the bean as one the builder must not treat as a container, so no child components
      // can be dropped onto it.
      bd.setCanAddChild(false);
      // The help reference string is passed as is and is only meaningful to the builder's help
      // system.
      bd.setWinHelp("0x12393");
      // Folder and toolbar both name the same palette group, so the bean appears under one heading
      // in both places.
      bd.setFolder("Additional");
      bd.setToolbar("Additional");
      return bd;
   }


   /**
    * Maps the four standard icon kinds onto two files. Both 16x16 kinds share one image and both
    * 32x32 kinds share another, so a request for a mono icon still gets the color file.
    */
   public Image getIcon(int iconKind)
   {
      switch ( iconKind )
      {
         // Color and mono 16x16 fall through to the same case body.
         case BeanInfo.ICON_COLOR_16x16:
         case BeanInfo.ICON_MONO_16x16:
         {
            Image img = loadImage("MultiListC16.gif");
            return img;
         }
         // Creates the filename for the .ICO or .GIF to represent
         // the Bean in toolbars
         case BeanInfo.ICON_COLOR_32x32:
         // Color and mono 32x32 fall through together, as with the 16x16 pair.
         case BeanInfo.ICON_MONO_32x32:
         {
            Image img = loadImage("MultiListC32.gif");
            return img;
         }
      }

      // Any other icon kind gets null, which tells the caller that no icon of that kind exists.
      return null;
   }

   /**
    * Builds one MethodDescriptor for each of the 23 exposed methods, in the order of the blocks
    * below. Each block resolves the exact signature on beanClass, wraps it, and stores a Vector of
    * connection descriptors under the CONNECTIONS key. A lookup failure in any block aborts the
    * whole call with an Error, so a missing or renamed bean method yields no partial array.
    */
   public MethodDescriptor[] getMethodDescriptors()
   {
      // Vector to build the MethodDescriptor array
      Vector md = new Vector();

      try
      {
         Class[] args = new Class[1];
         // The conditional assignment loads java.awt.Color only on first need and caches it in
         // colorClass. Later blocks and later calls then reuse the same Class object.
         args[0] = (colorClass != null) ? colorClass : (colorClass = classForName("java.awt.Color"));

         // This call will generate method signature for setHeadingBg(java.awt.Color)
         MethodDescriptor setHeadingBg = new MethodDescriptor(beanClass.getMethod("setHeadingBg", args));

         Vector connections = new Vector();

         // Constructor order is connection type, accepted value type, argument type, code template
         // and description. An input connection feeds a value into the bean through the template,
         // with %name% standing for the bean instance and %arg% for the incoming value.
         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.setHeadingBg(%arg%);",
            // Description
               "Set the heading background color" );

         connections.addElement(connection);
         // The whole Vector goes under one CONNECTIONS key, so a method can offer several
         // alternative connections, as setColumnAlignment does below.
         setHeadingBg.setValue("CONNECTIONS", connections);

         // Adding to md only after setValue succeeds means a descriptor whose setup threw never
         // appears in the result.
         md.addElement(setHeadingBg);
      }
      catch (Exception e)
      {
         // The method name is prefixed to the message so the Error identifies which of the 23
         // lookups failed; getMethod reports a missing signature with NoSuchMethodException, which
         // this catch turns into an Error.
         throw new Error("setHeadingBg:: "+e.toString());

      }

      try
      {
         // setColumnAlignment takes two ints. The lookup must name both primitive types, because
         // getMethod matches exact parameter types and Integer.class would not match.
         Class[] args = new Class[2];
         args[0] = Integer.TYPE;
         args[1] = Integer.TYPE;

         // This call will generate method signature for setColumnAlignment(int, int)
         MethodDescriptor setColumnAlignment = new MethodDescriptor(beanClass.getMethod("setColumnAlignment", args));

         Vector connections = new Vector();

         // The incoming value fills only the column argument; the alignment is fixed by the
         // template. For example, an incoming 2 gives setColumnAlignment(2, LEFT) on the bean. The
         // two connections that follow differ only in that constant.
         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.setColumnAlignment(%arg%, %name%.LEFT);",
            // Description
               "Justify specified column LEFT" );

         connections.addElement(connection);

         // The Vector is kept and a second descriptor is added, so the builder offers LEFT, CENTER
         // and RIGHT as three separate connection choices for the same method.
         connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.setColumnAlignment(%arg%, %name%.CENTER);",
            // Description
               "Justify specified column CENTER" );

         connections.addElement(connection);

         // Third alignment choice; after this the Vector holds three entries, in LEFT, CENTER,
         // RIGHT order.
         connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.setColumnAlignment(%arg%, %name%.RIGHT);",
            // Description
               "Justify specified column RIGHT" );

         connections.addElement(connection);
         // Attaches all three alignment connections at once, after they have been collected.
         setColumnAlignment.setValue("CONNECTIONS", connections);

         md.addElement(setColumnAlignment);
      }
      catch (Exception e)
      {
         throw new Error("setColumnAlignment:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         args[0] = (colorClass != null) ? colorClass : (colorClass = classForName("java.awt.Color"));

         // This call will generate method signature for setCellFg(java.awt.Color)
         MethodDescriptor setCellFg = new MethodDescriptor(beanClass.getMethod("setCellFg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.setCellFg(%arg%);",
            // Description
               "Set the foreground color of cell text" );

         connections.addElement(connection);
         setCellFg.setValue("CONNECTIONS", connections);

         md.addElement(setCellFg);
      }
      catch (Exception e)
      {
         throw new Error("setCellFg:: "+e.toString());

      }

      try
      {
         // A null parameter array makes getMethod look up the no-argument overload, the same as an
         // empty array.
         Class[] args = null;

         // This call will generate method signature for getCellFont()
         MethodDescriptor getCellFont = new MethodDescriptor(beanClass.getMethod("getCellFont", args));

         Vector connections = new Vector();

         // An output connection yields a value instead of taking one. Its template is an
         // expression with no trailing semicolon and no %arg%, so it can be embedded where a Font
         // value is expected.
         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "Font",
            // Argument type
               "",
            // Template
               "%name%.getCellFont()",
            // Description
               "Get the font of all cell text" );

         connections.addElement(connection);
         getCellFont.setValue("CONNECTIONS", connections);

         md.addElement(getCellFont);
      }
      catch (Exception e)
      {
         throw new Error("getCellFont:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         // Same lazy caching as for Color, but for java.awt.Font, stored in fontClass.
         args[0] = (fontClass != null) ? fontClass : (fontClass = classForName("java.awt.Font"));

         // This call will generate method signature for setCellFont(java.awt.Font)
         MethodDescriptor setCellFont = new MethodDescriptor(beanClass.getMethod("setCellFont", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "Font",
            // Argument type
               "",
            // Template
               "%name%.setCellFont(%arg%);",
            // Description
               "Set the font of all cell text" );

         connections.addElement(connection);
         setCellFont.setValue("CONNECTIONS", connections);

         md.addElement(setCellFont);
      }
      catch (Exception e)
      {
         throw new Error("setCellFont:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         // Integer.TYPE is the primitive int class, so this matches setNumberOfCols(int) only.
         args[0] = Integer.TYPE;

         // This call will generate method signature for setNumberOfCols(int)
         MethodDescriptor setNumberOfCols = new MethodDescriptor(beanClass.getMethod("setNumberOfCols", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.setNumberOfCols(%arg%);",
            // Description
               "Set the number of columns" );

         connections.addElement(connection);
         setNumberOfCols.setValue("CONNECTIONS", connections);

         md.addElement(setNumberOfCols);
      }
      catch (Exception e)
      {
         throw new Error("setNumberOfCols:: "+e.toString());

      }

      try
      {
         // No-argument getter lookup, as for getCellFont above.
         Class[] args = null;

         // This call will generate method signature for getHeadingFg()
         MethodDescriptor getHeadingFg = new MethodDescriptor(beanClass.getMethod("getHeadingFg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.getHeadingFg()",
            // Description
               "Get the heading foreground color" );

         connections.addElement(connection);
         getHeadingFg.setValue("CONNECTIONS", connections);

         md.addElement(getHeadingFg);
      }
      catch (Exception e)
      {
         throw new Error("getHeadingFg:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for getCellBg()
         MethodDescriptor getCellBg = new MethodDescriptor(beanClass.getMethod("getCellBg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.getCellBg()",
            // Description
               "Get the background color of cell text" );

         connections.addElement(connection);
         getCellBg.setValue("CONNECTIONS", connections);

         md.addElement(getCellBg);
      }
      catch (Exception e)
      {
         throw new Error("getCellBg:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for getHeadingFont()
         MethodDescriptor getHeadingFont = new MethodDescriptor(beanClass.getMethod("getHeadingFont", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "Font",
            // Argument type
               "",
            // Template
               "%name%.getHeadingFont()",
            // Description
               "Get the font of the heading text" );

         connections.addElement(connection);
         getHeadingFont.setValue("CONNECTIONS", connections);

         md.addElement(getHeadingFont);
      }
      catch (Exception e)
      {
         throw new Error("getHeadingFont:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         args[0] = (colorClass != null) ? colorClass : (colorClass = classForName("java.awt.Color"));

         // This call will generate method signature for setCellBg(java.awt.Color)
         MethodDescriptor setCellBg = new MethodDescriptor(beanClass.getMethod("setCellBg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.setCellBg(%arg%);",
            // Description
               "Set the background color of cell text" );

         connections.addElement(connection);
         setCellBg.setValue("CONNECTIONS", connections);

         md.addElement(setCellBg);
      }
      catch (Exception e)
      {
         throw new Error("setCellBg:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         args[0] = (colorClass != null) ? colorClass : (colorClass = classForName("java.awt.Color"));

         // This call will generate method signature for setHeadingFg(java.awt.Color)
         MethodDescriptor setHeadingFg = new MethodDescriptor(beanClass.getMethod("setHeadingFg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.setHeadingFg(%arg%);",
            // Description
               "Set the heading foreground color" );

         connections.addElement(connection);
         setHeadingFg.setValue("CONNECTIONS", connections);

         md.addElement(setHeadingFg);
      }
      catch (Exception e)
      {
         throw new Error("setHeadingFg:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         args[0] = (fontClass != null) ? fontClass : (fontClass = classForName("java.awt.Font"));

         // This call will generate method signature for setHeadingFont(java.awt.Font)
         MethodDescriptor setHeadingFont = new MethodDescriptor(beanClass.getMethod("setHeadingFont", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "Font",
            // Argument type
               "",
            // Template
               "%name%.setHeadingFont(%arg%);",
            // Description
               "Set the font of the heading text" );

         connections.addElement(connection);
         setHeadingFont.setValue("CONNECTIONS", connections);

         md.addElement(setHeadingFont);
      }
      catch (Exception e)
      {
         throw new Error("setHeadingFont:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for getNumberOfCols()
         MethodDescriptor getNumberOfCols = new MethodDescriptor(beanClass.getMethod("getNumberOfCols", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.getNumberOfCols()",
            // Description
               "Get the current number of columns" );

         connections.addElement(connection);
         getNumberOfCols.setValue("CONNECTIONS", connections);

         md.addElement(getNumberOfCols);
      }
      catch (Exception e)
      {
         throw new Error("getNumberOfCols:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for getHeadingBg()
         MethodDescriptor getHeadingBg = new MethodDescriptor(beanClass.getMethod("getHeadingBg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.getHeadingBg()",
            // Description
               "Get the heading background color" );

         connections.addElement(connection);
         getHeadingBg.setValue("CONNECTIONS", connections);

         md.addElement(getHeadingBg);
      }
      catch (Exception e)
      {
         throw new Error("getHeadingBg:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for clear()
         MethodDescriptor clear = new MethodDescriptor(beanClass.getMethod("clear", args));

         Vector connections = new Vector();

         // The accepted type void means this connection passes no value, and the template has no
         // %arg%; the %class% token appears in the description text rather than in the code
         // template.
         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "void",
            // Argument type
               "",
            // Template
               "%name%.clear();",
            // Description
               "Remove all rows from the %class%" );

         connections.addElement(connection);
         clear.setValue("CONNECTIONS", connections);

         md.addElement(clear);
      }
      catch (Exception e)
      {
         throw new Error("clear:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for getSelectedRow()
         MethodDescriptor getSelectedRow = new MethodDescriptor(beanClass.getMethod("getSelectedRow", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.getSelectedRow()",
            // Description
               "Get the index of the selected row" );

         connections.addElement(connection);
         getSelectedRow.setValue("CONNECTIONS", connections);

         md.addElement(getSelectedRow);
      }
      catch (Exception e)
      {
         throw new Error("getSelectedRow:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for getCellFg()
         MethodDescriptor getCellFg = new MethodDescriptor(beanClass.getMethod("getCellFg", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "Color",
            // Argument type
               "",
            // Template
               "%name%.getCellFg()",
            // Description
               "Get the foreground color of cell text" );

         connections.addElement(connection);
         getCellFg.setValue("CONNECTIONS", connections);

         md.addElement(getCellFg);
      }
      catch (Exception e)
      {
         throw new Error("getCellFg:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         // Primitive int argument, so createColumns(Integer) would not match.
         args[0] = Integer.TYPE;

         // This call will generate method signature for createColumns(int)
         MethodDescriptor createColumns = new MethodDescriptor(beanClass.getMethod("createColumns", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.createColumns(%arg%);",
            // Description
               "Create specified number of columns" );

         connections.addElement(connection);
         createColumns.setValue("CONNECTIONS", connections);

         md.addElement(createColumns);
      }
      catch (Exception e)
      {
         throw new Error("createColumns:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         args[0] = Integer.TYPE;

         // This call will generate method signature for setSelectedRow(int)
         MethodDescriptor setSelectedRow = new MethodDescriptor(beanClass.getMethod("setSelectedRow", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "int",
            // Argument type
               "",
            // Template
               "%name%.setSelectedRow(%arg%);",
            // Description
               "Set specified row as the selected row" );

         connections.addElement(connection);
         setSelectedRow.setValue("CONNECTIONS", connections);

         md.addElement(setSelectedRow);
      }
      catch (Exception e)
      {
         throw new Error("setSelectedRow:: "+e.toString());

      }

      try
      {
         Class[] args = new Class[1];
         // Boolean.TYPE is the primitive boolean class, matching setAllowSorting(boolean) only.
         args[0] = Boolean.TYPE;

         // This call will generate method signature for setAllowSorting(boolean)
         MethodDescriptor setAllowSorting = new MethodDescriptor(beanClass.getMethod("setAllowSorting", args));

         Vector connections = new Vector();

         // This toggle template ignores %arg% entirely. It reads the current flag and writes its
         // negation, so firing it twice restores the original value; the next connection sets the
         // flag from the incoming value instead.
         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "boolean",
            // Argument type
               "",
            // Template
               "%name%.setAllowSorting(!%name%.isAllowSorting());",
            // Description
               "Toggle Allow Sorting" );

         connections.addElement(connection);

         // Second choice on the same method: the incoming boolean is written directly.
         connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "boolean",
            // Argument type
               "",
            // Template
               "%name%.setAllowSorting(%arg%);",
            // Description
               "Set Allow Sorting" );

         connections.addElement(connection);
         setAllowSorting.setValue("CONNECTIONS", connections);

         md.addElement(setAllowSorting);
      }
      catch (Exception e)
      {
         throw new Error("setAllowSorting:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for isAllowSorting()
         MethodDescriptor isAllowSorting = new MethodDescriptor(beanClass.getMethod("isAllowSorting", args));

         Vector connections = new Vector();

         // Two output connections on one getter: the first yields the flag as is.
         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "boolean",
            // Argument type
               "",
            // Template
               "%name%.isAllowSorting()",
            // Description
               "Is Allow Sorting" );

         connections.addElement(connection);

         // The second yields the negated flag. For example, it produces false while sorting is
         // allowed, which saves the user an extra inverter.
         connection = new ConnectionDescriptor(
            // Connection type:
               "output",
            // Accepted type
               "boolean",
            // Argument type
               "",
            // Template
               "!%name%.isAllowSorting()",
            // Description
               "Is Not Allow Sorting" );

         connections.addElement(connection);
         isAllowSorting.setValue("CONNECTIONS", connections);

         md.addElement(isAllowSorting);
      }
      catch (Exception e)
      {
         throw new Error("isAllowSorting:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for selectAll()
         MethodDescriptor selectAll = new MethodDescriptor(beanClass.getMethod("selectAll", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "void",
            // Argument type
               "",
            // Template
               "%name%.selectAll();",
            // Description
               "Select all rows" );

         connections.addElement(connection);
         selectAll.setValue("CONNECTIONS", connections);

         md.addElement(selectAll);
      }
      catch (Exception e)
      {
         throw new Error("selectAll:: "+e.toString());

      }

      try
      {
         Class[] args = null;

         // This call will generate method signature for deselectAll()
         MethodDescriptor deselectAll = new MethodDescriptor(beanClass.getMethod("deselectAll", args));

         Vector connections = new Vector();

         ConnectionDescriptor connection = new ConnectionDescriptor(
            // Connection type:
               "input",
            // Accepted type
               "void",
            // Argument type
               "",
            // Template
               "%name%.deselectAll();",
            // Description
               "Deselect all rows" );

         connections.addElement(connection);
         deselectAll.setValue("CONNECTIONS", connections);

         md.addElement(deselectAll);
      }
      catch (Exception e)
      {
         throw new Error("deselectAll:: "+e.toString());

      }

      // Copy the Vector to an array and return
      MethodDescriptor[] rv = new MethodDescriptor[md.size()];
      // copyInto needs an array at least as large as the Vector, so it is sized from md.size().
      // The result therefore has exactly as many entries as blocks that succeeded, which is all
      // 23, because any failure throws first.
      md.copyInto(rv);
      return rv;
   }

   /**
    * Returns 13 descriptors in the order of the array below; this explicit list replaces automatic
    * property discovery for the bean itself. Each two-argument PropertyDescriptor constructor
    * derives the accessor names from the property name, for example cellFont becomes getCellFont
    * and setCellFont. It throws IntrospectionException if either accessor is missing, which is
    * rethrown as an Error.
    */
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      try
      {
         // Fill an array of PropertyDescriptors and pass them back
         PropertyDescriptor cellFont = new PropertyDescriptor("cellFont", beanClass);
         // Bound and constrained are descriptor flags read by the builder; setting them here does
         // not itself add listener support to the bean.
         cellFont.setBound(true);
         cellFont.setConstrained(true);
         cellFont.setDisplayName("Cell Font");
         PropertyDescriptor cellBg = new PropertyDescriptor("cellBg", beanClass);
         cellBg.setBound(true);
         cellBg.setConstrained(true);
         cellBg.setDisplayName("Cell Background");
         PropertyDescriptor cellFg = new PropertyDescriptor("cellFg", beanClass);
         cellFg.setBound(true);
         cellFg.setConstrained(true);
         cellFg.setDisplayName("Cell Foreground");
         PropertyDescriptor headingBg = new PropertyDescriptor("headingBg", beanClass);
         headingBg.setBound(true);
         headingBg.setConstrained(true);
         headingBg.setDisplayName("Heading Background");
         PropertyDescriptor headingFg = new PropertyDescriptor("headingFg", beanClass);
         headingFg.setBound(true);
         headingFg.setConstrained(true);
         headingFg.setDisplayName("Heading Foreground");
         PropertyDescriptor headingFont = new PropertyDescriptor("headingFont", beanClass);
         headingFont.setBound(true);
         headingFont.setConstrained(true);
         headingFont.setDisplayName("Heading Font");
         // The headings accessors are found by the derived names getHeadings and setHeadings, with
         // the same rule as the other two-argument constructors.
         PropertyDescriptor headings = new PropertyDescriptor("headings", beanClass);
         headings.setBound(true);
         headings.setConstrained(true);
         headings.setDisplayName("Column Headings");
         PropertyDescriptor listItems = new PropertyDescriptor("listItems", beanClass);
         listItems.setBound(true);
         listItems.setConstrained(true);
         listItems.setDisplayName("List Items");
         PropertyDescriptor columnSizes = new PropertyDescriptor("columnSizes", beanClass);
         columnSizes.setBound(true);
         columnSizes.setConstrained(true);
         columnSizes.setDisplayName("Column Sizes");
         PropertyDescriptor columnAlignments = new PropertyDescriptor("columnAlignments", beanClass);
         columnAlignments.setBound(true);
         columnAlignments.setConstrained(true);
         columnAlignments.setDisplayName("Column Alignments");
         // The accessor names are given explicitly, so the is-prefixed getter is used directly
         // rather than found by the default name rules.
         PropertyDescriptor allowSorting = new PropertyDescriptor("allowSorting", beanClass, "isAllowSorting", "setAllowSorting");
         allowSorting.setBound(true);
         allowSorting.setConstrained(true);
         allowSorting.setDisplayName("Allow Sorting");
         // Same explicit is/set naming as allowSorting, for the multiple-selection flag.
         PropertyDescriptor multipleMode = new PropertyDescriptor("multipleMode", beanClass, "isMultipleMode", "setMultipleMode");
         multipleMode.setBound(true);
         multipleMode.setConstrained(true);
         multipleMode.setDisplayName("Multiple Mode");
         // layout gets only the hidden flag, not bound or constrained, so the builder keeps it off
         // the property sheet while it still appears in the descriptor list.
         PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
         layout.setHidden(true);

         // The array order is the order the builder receives the properties in; layout is last and
         // the other 12 are all bound and constrained.
         PropertyDescriptor rv[] = {cellFont, cellBg, cellFg, headingBg, headingFg, headingFont, headings, listItems,
               columnSizes, columnAlignments, allowSorting, multipleMode, layout};
         return rv;
      }
      catch (IntrospectionException e)
      {
         // As in getAdditionalBeanInfo, the checked exception cannot leave this signature and
         // becomes an Error with its message.
         throw new Error(e.toString());
      }
   }

   /**
    * Loads a class by name and turns ClassNotFoundException into the unchecked
    * NoClassDefFoundError. This lets it be used in static initializers and inline conditional
    * assignments, where a checked exception could not be handled.
    */
   static Class classForName(String className)
   {
      try
      {
         // Class.forName resolves the name with this class's defining loader, so the named class
         // must be reachable from it.
         return Class.forName(className);
      }
      catch (ClassNotFoundException notFound)
      {
         // Only the message of the original exception is carried over into the new error.
         throw new NoClassDefFoundError(notFound.getMessage());
      }
   }
}

/*
 * Binds one property of an arbitrary bean to a data target by finding its get/set accessor pair
 * through reflection. setBoundPropertyName resolves and caches the accessors for the current
 * target object. setBoundPropertyValue converts a ConstantDataValue to the setter's parameter type
 * and calls it, while getBoundPropertyValue calls the getter and wraps its result. dataAvailable
 * and resetContents route incoming data into the setter. The cached Method objects are transient,
 * so readObject and setBoundObject both redo the lookup whenever the stream state or the target
 * object changes.
 */
package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;

/** DynamicTargetCell is a utility class that suppliments the behavior of the
    super class.  This class adds the ability to set a target's boundPropertyName
    dynamically.
  */
public class DynamicTargetCell extends DynamicTarget
{
    static final long serialVersionUID = -5369448787784655783L;

    /**
     * Property name as given, appended verbatim after "get" and "set"; it is serialized with
     * _argType so the accessors can be found again.
     */
    protected String              _boundProperty;
    /**
     * Class name the accessors must use, in Class.getName form such as "boolean" or
     * "java.lang.String"; null accepts the first match found.
     */
    protected String              _argType;
    /**
     * Cached accessors, transient because Method is not serializable; each is null whenever no
     * matching accessor exists for the current target.
     */
    protected transient Method    _setMethod;
    protected transient Method    _getMethod;
    /**
     * Last value handed to setBoundPropertyValue, with null already replaced by the null value; it
     * is cleared when the bean is swapped.
     */
    protected transient ConstantDataValue _oldValue;

    /**
     * Shared empty argument array for invoking the no-argument getter.
     */
    protected static final Object[] _noArguments = new Object[]{};

    /** Create a new DynamicTargetCell instance with no target.
      */
    public DynamicTargetCell()
    {
        super(null, 0);
    }

    /** Create a new DynamicTargetCell instance associated with the given
        target.
      @param target The new target object for this DynamicTargetCell
      */
    public DynamicTargetCell(Object target)
    {
        super(target, 0);
    }

    /** Create a new DynamicTargetCell instance associated with the given
        target.
      @param target The new target object for this DynamicTargetCell
      @param boundProperty The boundPropertyName of the target.
        This is required, if the target has a getProperty/setProperty pair
        because that is how the bean is accessed.
      */
    public DynamicTargetCell(Object target, String boundProperty)
    {
        this(target, boundProperty, null);
    }

    /** Create a new DynamicTargetCell instance associated with the given
        target.
      @param target The new target object for this DynamicTargetCell
      @param boundProperty The boundPropertyName of the target.
        This is required, if the target has a getProperty/setProperty pair
        because that is how the bean is accessed.
      @param argType The bean type of the property (e.g., "boolean") to
        identify the specific get/set method pair to use when the target
        bean has more than one such pair with the same _boundProperty.
      */
    public DynamicTargetCell(Object target, String boundProperty, String argType)
    {
        super(target, 0);
        // Resolves the accessors right away, so with a null target both stay null until the bean
        // is replaced through setBoundObject.
        setBoundPropertyName(boundProperty, argType);
    }

    /** resetContents is overloaded to reset all data that was directly set via
        setData by calling setBoundPropertyValue(ConstantSimpleValue.getNullValue()).
      */
    public void resetContents()
    {
        // set the property to null value
        setBoundPropertyValue(ConstantSimpleValue.getNullValue());
    }

    /** dataAvailable is a public function to notify this data target of changes in
        the current data.
      @param event The DataTargetEvent featuring the event that occurred.
      */
    public void dataAvailable(DataTargetEvent event)
    {
        // The previous flag is restored rather than cleared, so a nested call made while an outer
        // one had set it leaves it true for the outer caller.
        boolean ignore = _ignoreChange;
        _ignoreChange = true;
        switch (event.getSuggestedAction())
        {
        // Suggested action 1 copies the helper's current value into the bean; every other action
        // is left to the helper's default handling.
        case 1:
            setBoundPropertyValue(_dataHelper.getValue());
            break;
        default:
            _dataHelper.defaultDataAvailable(event);
            break;
        }
        _ignoreChange = ignore;
    }

    /** getBoundPropertyValue returns the underlying value of the data target.
      @return The data value created by the data source, or a
        ConstantSimpleValue if there is no data source.
      */
    public ConstantDataValue getBoundPropertyValue()
    {
        ConstantDataValue result = ConstantSimpleValue.getNullValue();

        // With no resolved getter the property reads as the null value.
        if (_getMethod == null)
            return result;

        try
        {
            Object target = _getMethod.invoke(getTargetObject(), _noArguments);

            // A null return from the getter also reads as the null value, even when a data source
            // exists.
            if (target == null)
                return result;

            DataSource source = getDataSource();

            // With a data source the result comes from its createDataValue, so it has the source's
            // value type; without one the raw object is wrapped directly. If the getter throws,
            // the null value is returned.
            if (source != null)
            {
                result = source.createDataValue();
                if (result != null)
                    ((DataValue)result).setObject(target);
            }
            else
                result = new ConstantSimpleValue(target);
        }
        catch (Exception e)
        {
        }

        return result;
    }

    /** Sets the value of the bound property to a new value, using the
        ConstantDataValue interface.
      @param target The new value to use for this target's bound property.
      */
    public void setBoundPropertyValue(ConstantDataValue target)
    {
        // With no resolved setter the call does nothing, not even update _oldValue.
        if (_setMethod == null)
            return;

        if (target == null)
            target = ConstantSimpleValue.getNullValue();

        try
        {
            // matchesSet only accepts one-parameter setters, so index 0 is always present.
            Class ctype = _setMethod.getParameterTypes()[0];
            Object otarget = null;

            // Each primitive parameter type picks the value's matching typed getter and boxes the
            // result for the reflective call.
            if (ctype == Boolean.TYPE)
                otarget = new Boolean(target.getBooleanNoThrow());
            else if (ctype == Character.TYPE)
            {
                char value = 0;
                String str = target.getStringNoThrow();

                // A char parameter takes the first character of the string form: "Yes" gives 'Y',
                // while a null or empty string gives the zero character.
                if (str != null && str.length() > 0)
                    value = str.charAt(0);

                otarget = new Character(value);
            }
            else if (ctype == Byte.TYPE)
                otarget = new Byte(target.getByteNoThrow());
            else if (ctype == Short.TYPE)
                otarget = new Short(target.getShortNoThrow());
            else if (ctype == Integer.TYPE)
                otarget = new Integer(target.getIntNoThrow());
            else if (ctype == Long.TYPE)
                otarget = new Long(target.getLongNoThrow());
            else if (ctype == Float.TYPE)
                otarget = new Float(target.getFloatNoThrow());
            else if (ctype == Double.TYPE)
                otarget = new Double(target.getDoubleNoThrow());
            else if (ctype == Void.TYPE)
                return;

            // Reached only for reference types: String parameters get the string form, with null
            // turned into "" so the setter is still called, and all other types get the raw
            // object.
            if (otarget == null)
            {
                if (ctype.getName().equals("java.lang.String"))
                {
                    otarget = target.getStringNoThrow();
                    if (otarget == null)
                        otarget = "";
                }
                else
                    otarget = target.getObjectNoThrow();
            }

            // A null object skips the setter entirely, so a non-String reference property is never
            // set to null through this path.
            if (otarget != null)
            {
                Object[] data = new Object[1];

                data[0] = otarget;
                _setMethod.invoke(getTargetObject(), data);
            }
        }
        catch (Exception e)
        {
        }
        // Recorded even when the conversion or the invocation threw, because the catch above
        // swallows the exception.
        _oldValue = target;
    }

    /** getBoundObject returns the java bean object for this class target.
      @return The java bean object associated with this targetCell or null.
      */
    public Object getBoundObject()
    {
        return getTargetObject();
    }

    /** setBoundObject sets the java bean object for this class target.
      */
    public void setBoundObject(Object newValue)
    {
        DataSource      source;
        String          columns;
        boolean         tracking;
        String          boundPropertyName;

        // Save some state information
        source              = getDataSource();
        // The binding state is captured before detaching so it can be reapplied unchanged to the
        // new bean.
        columns             = getDataColumns();
        tracking            = getDataTrackRow();
        getBoundObject();
        boundPropertyName   = getBoundPropertyName();

        // Temporarily disassociate the old target
        setDataSource(null);
        // Source and columns are cleared before the swap so the binding is rebuilt from scratch
        // around the new bean.
        setDataColumns(null);    // Reinitialize the column index array

        _realTarget = newValue;
        // The cached accessors belong to the old bean's class and must not be invoked on the new
        // one.
        _setMethod = null;
        _getMethod = null;
        _oldValue  = null;

        // So now, rebind the same properties, but using the new target
        setBoundPropertyName(boundPropertyName, _argType);
        // The property is re-resolved with the same _argType against the new bean before columns,
        // tracking and finally the data source are restored, so the source reattaches to a target
        // whose accessors are already in place.
        setDataColumns(columns);
        setDataTrackRow(tracking);
        setDataSource(source);
    }

    /** Returns the identifier of the bound property (the name property of
        the setProperty/getProperty pair).
      @return This DataTarget's boundPropertyName.
      */
    public String getBoundPropertyName()
    {
        // Never returns null; an unset name reads as "", which setBoundPropertyName treats as no
        // binding.
        if (_boundProperty != null)
            return _boundProperty;
        return "";
    }

    /** Sets the identifier of the bound property (the name property of
        the setProperty/getProperty pair) and sets DataTarget's boundPropertyName.
      @param newValue The new boundPropertyName for this target.
      */
    public void setBoundPropertyName(String newValue)
    {
        setBoundPropertyName(newValue, null);
    }

    /** Sets the identifier of the bound property (the name property of
        the setProperty/getProperty pair) and sets DataTarget's boundPropertyName.
      @param newValue The new boundPropertyName for this target.
      @param argType The bean type of the property or null to accept any type.
      */
    public void setBoundPropertyName(String newValue, String argType)
    {
        Object target;

        // Name and type are stored before any lookup, so even a failed or skipped lookup leaves
        // them for a later rebind by setBoundObject or readObject.
        _boundProperty = newValue;
        _setMethod = null;
        _getMethod = null;
        _argType = argType;

        // A null or empty name leaves the binding cleared, with both accessors null.
        if (newValue == null || newValue.length() == 0)
            return;

        try
        {
            target = getTargetObject();
            if (target == null)
                return;

            Class ctype = target.getClass();
            // The name is appended with no change of case: "Text" finds getText and setText, while
            // "text" looks for gettext.
            String getFuncName = "get" + newValue;
            String setFuncName = "set" + newValue;
            boolean foundGet = false;
            boolean foundSet = false;
            // getMethods lists only public methods, inherited ones included, in no particular
            // order.
            Method methodList[] = ctype.getMethods();

            // Do a linear search of all available methods and see if we find something
            // with a signature like "get{propertyname}".
            for (int p=0; p<methodList.length; ++p)
            {
                // The scan stops once both halves are found; if either is missing, the whole list
                // is scanned and that accessor stays null.
                if (foundGet && foundSet)
                    break;

                if (matchesGet(methodList[p], getFuncName, argType))
                {
                    _getMethod = methodList[p];
                    foundGet = true;
                    // With no type requested, the first accessor matched pins the type for the
                    // rest of the scan. For a bean with setEnabled(boolean) and
                    // setEnabled(String), a boolean getEnabled seen first limits the setter to the
                    // boolean one; otherwise method order decides which overload wins.
                    if (argType == null)
                        argType = _getMethod.getReturnType().getName();
                }
                if (matchesSet(methodList[p], setFuncName, argType))
                {
                    _setMethod = methodList[p];
                    foundSet = true;
                    if (argType == null)
                        argType = _setMethod.getParameterTypes()[0].getName();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Accepts a no-argument method with the exact getter name whose return type name is neither
     * "void" nor "java.lang.Void" and, when argType is given, equals it.
     */
    protected boolean matchesGet(Method method, String getFuncName, String argType)
    {
        // Check if the target and the method names match
        if (!method.getName().equals(getFuncName))
            return false;

        // Verify that the method accepts no paramters
        if (method.getParameterTypes().length > 0)
            return false;

        // Check the return type
        String rtypeStr = method.getReturnType().getName();

        if (rtypeStr.equals("java.lang.Void") || rtypeStr.equals("void"))
            return false;

        // Names compare in Class.getName form, so primitives read "int" or "boolean" while
        // reference types are fully qualified, such as "java.lang.String".
        if (argType != null && !rtypeStr.equals(argType))
            return false;

        return true;
    }

    /**
     * Accepts a one-parameter method with the exact setter name whose parameter type name is not
     * "java.lang.Void" and equals argType when one is given.
     */
    protected boolean matchesSet(Method method, String setFuncName, String argType)
    {
        // Check if the target and the method names match
        if (!method.getName().equals(setFuncName))
            return false;

        // Verify that the method accepts a single parameter
        Class[] partypes = method.getParameterTypes();

        if (partypes.length != 1)
            return false;

        // Check the parameter type
        String ptypeStr = partypes[0].getName();

        if (ptypeStr.equals("java.lang.Void"))
            return false;

        if (argType != null && !ptypeStr.equals(argType))
            return false;

        return true;
    }

    /**
     * Default deserialization restores the name and type but leaves the transient accessors null,
     * so they are looked up again against the restored target; _oldValue stays null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        setBoundPropertyName(_boundProperty, _argType);
    }
}

package zalroto.powerj.db;

/**
 * A data target helper appropriate for Toggle buttons, checkmarks, radio buttons,
 * and other two-sided controls.
 *
 * @see zalroto.powerj.db.DataTargetHelperTable
 * @see zalroto.powerj.db.DataTarget
 * @see zalroto.powerj.db.DynamicTarget
 * @see zalroto.powerj.db.DataSource
 * @see zalroto.powerj.db.ConstantDataValue
 * @see zalroto.powerj.db.DataValue
 */

public class DataTargetHelperBool extends DataTargetHelper
{
	/** Stores the name of the value to treat as the checked value */
	protected String _checked;
	protected String _unchecked;

	/** Creates a DataTargetHelperBool object associated with a single-row target */
	public DataTargetHelperBool(DataTarget target)
	{
		super(target, CELL);
		_checked = "";
		_unchecked = "";
	}

	/** Retrieves the value to use to determine when the interested data target should
	  * consider itself checked.
	  */
	public String getDataValueChecked()
	{
		return _checked;
	}

	/** Sets the value to use to determine when the interested data target should
	  * consider itself checked. Checking may or may not be case sensitive depending on 
	  * whether or not the connected column is case sensitive or not. If this property 
	  * is set to a null string, it is interpreted to mean an empty string.
	  */
	public void setDataValueChecked(String val)
	{
		_checked = (val != null) ? val : "";
	}

	/** Retrieves the value to use to determine that the interested data target should
	* consider itself unchecked.
	*/
	public String getDataValueUnchecked()
	{
		return _unchecked;
	}

	/** Sets the value to use to determine when the interested data target should
	  * consider itself unchecked. Checking may or may not be case sensitive depending on 
	  * whether or not the connected column is case sensitive or not. If this property 
	  * is set to a null value, it is interpreted to mean an empty string.
	  */
	public void setDataValueUnchecked(String val)
	{
		_unchecked = (val != null) ? val : "";
	}

	/** Retrieves the current checked state for the target.  If this state
	  * is changed, it is reflected to the data sourc as well. However, if
	  * the current row of the data source is invalid, no action occurs.
	  */
	public boolean getDataChecked()
	{
		int index = getIndex();
		if (_source != null && index > 0)
		{
			try
			{
				return compare(_source.getValue(index).toString(), 
						       _checked,
							   _source.getColumn(index).isCaseSensitive());
			}
			catch (Exception e)
			{
				return false;
			}
		}
		return false;
	}

	/** Retrieves whether or not the checked state of the target is detected
	  * as unchecked.  If this state is changed then it is reflected to the 
	  * data source as well. However, if the current row of the data source
	  * is invalid, no action occurs.
	  */
	public boolean getDataUnchecked()
	{
		int index = getIndex();
		if (_source != null && index > 0)
		{
			try
			{
				return compare(_source.getValue(index).toString(), 
						       _unchecked,
							   _source.getColumn(index).isCaseSensitive());
			}
			catch (Exception e)
			{
				return false;
			}
		}
		return false;
	}

	/** Stores whether or not the check state of the target is enabled.  Setting
	  * this property to true updates the current associated row of the data source
	  * so that it has the _checked value (if the data source's current row is invalid,
	  * however, no action will occur).  Setting this property to false will update
	  * the field to the unchecked value instead.
	  */
	public void setDataChecked(boolean checked)
	{
		int index = getIndex();
		if (_source != null && index > 0)
		{
			_source.setStringValue(index, checked ? _checked : _unchecked);
			_dataChanged = false;
		}
	}

	// Private routine used to make case-sensitive and case-insensitive comparison
	private static final boolean compare(String src, String val, boolean cs)
	{
		if (cs)
		{
			if (src.compareTo(val) != 0)
			{
				return false;
			}
			return true;
		}
		else
		{
			return src.equalsIgnoreCase(val);
		}
	}
}

package zalroto.powerj.db;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <code>DataTargetHelper</code> is designed to demonstrate one way to 
 * implement a {@linkplain zalroto.powerj.db.DataTarget data target}. It is 
 * a simple implementation that can be used as a base for a database aware components.
 * <code>DataTargetHelper</code> is configured to work with the {@linkplain 
 * zalroto.powerj.db.QueryDataSource query data source}. It works with the {@linkplain 
 * zalroto.powerj.db.ViewDataSource view data source} as well.
 *
 * @see zalroto.powerj.db.DataTarget
 * @see zalroto.powerj.db.DynamicTarget
 * @see zalroto.powerj.db.DataSource
 * @see zalroto.powerj.db.ConstantDataValue
 * @see zalroto.powerj.db.DataValue
 */

public class DataTargetHelper implements Serializable 
{
    static final long serialVersionUID = -1438035902026176867L;

	/** Constant specifying that a target only requires one column */
	public static final int CELL		= 0;
	/** Constant specifying that a target requires multiple columns */
	public static final int COLUMN		= 1;
	/** Constant specifying that a target shows multiple rows of one column */
	public static final int TABLE		= 2; 
	/** Constant specifying that a target is used to help form queries or
	  * to change to specific rows of other multi-row targets.*/
	public static final int LOOKUP		= 3;
	/** Constant specifying that this data target helper is being used solely
	 *  for table-navigation/control purposes. */
	public static final int NAVIGATOR   = 4;

	// static variables
	/* package: */ protected static final String COLUMN_SEPARATORS = " \t;,";

	protected DataSource _source = null;
	protected String _columns = "";
	protected int _type;
	protected boolean _dataChanged;
	protected DataTarget _target = null;
	/* package: */ protected boolean _dataTrackRow;
	/* package: */ protected transient boolean _wasEnabled;

	// Instance variables use privately for caching
	/* package: */ protected transient int[] _indices = null;
	/* package: */ protected transient boolean _gotIndices;
	/* package: */ protected transient int _firstIndex = -1;

	/** Creates a <code>DataTargetHelper</code> object with the specified 
	  * target and having the specified type. */
	public DataTargetHelper(DataTarget target, int type)
	{
		// Set the target
		_target = target;
		// Set the type
		_type = type;
	}
	
	/** Retrieves a constant describing whether or not the DataTargetHelper 
	  * performs as a CELL, LOOKUP, or TABLE role for a target.
	  */
	public int getType() { return _type; }

	/** Sets the connected data source for this data target helper instance and it
	    will be the reponsibility of the helper to connect to the data source as a
		target.  Setting this property to null makes the helper disconnect itself
		from any previous data source. */
	public void setDataSource(DataSource dataSrc)
	{
		if (_source != null)
		{
			_source.removeDataTargetListener(_target);
		}
		_source = dataSrc;
		resetIndices();
		if (_source != null)
		{
			_source.addDataTargetListener(_target);
		}
	}

	/** Retrieves the connected data source for this data target helper instance. */
	public DataSource getDataSource() { return _source; }

	/** Retrieves a string that represents a list of columns delimited by spaces, 
	  * tabs, semicolons, or commas.  If the type of this data target helper is
	  * CELL, this property is interpreted to represent the first column mapped
	  * directly to the connected data target. */
	public String getDataColumns() 
    { 
        return _columns; 
    }
    
	/** Sets the string that represents a list of columns delimited by spaces, 
	  * tabs, semicolons, or commas.  If the type of this data target helper is
	  * CELL, this property is interpreted to represent the first column mapped
	  * directly to the connected data target.  Setting this property to null
	  * makes the helper point to no columns at all. */
	public void setDataColumns(String columns) 
	{ 
		_columns = columns != null ? columns : "";
		resetIndices();
	}

	/** Retrieves whether or not the data for the target of this data target helper
	  * has changed in the isntance of a single-row target.
	  */
	public boolean getDataChanged()
	{
		return _dataChanged;
	}
	
	/** Sets whether or not the data for the target of this data target helper has
	  * changed in the instance of a single-row target.  Upon setting this to
	  * <code>true</code>, the current row of the connected data source is
	  * marked as changed as well.
	  */
	public void setDataChanged(boolean changed)
	{
		DataSource src = getDataSource();
		_dataChanged = changed;
		if (changed && src != null)
		{
			src.setRowChanged(true);
		}
	}

	/** Retrieves whether or not the interested data target should track the
	  * current row of its current connected data source.
	  */
	public boolean getDataTrackRow()
	{
		return _dataTrackRow;
	}

	/** Sets whether or not the interested data target should track the
	  * current row of its current connected data source.  Setting this property
	  * to true makes the target look to the source for the row whenever 
	  * processing a dataRequest or dataAvailable event.
	  */
	public void setDataTrackRow(boolean tracking)
	{
		_dataTrackRow = tracking;
	}

	/** Retrieves the value of the row property that is in use by the target,
	  * regardless of whether it is taken from the target itself or from its 
	  * connected data source.
	  */
	public int getRow()
	{
		if (_source != null)
		{
			return _source.getRow();
		}
		return 0;
	}

	/** Retrieves the index of the connected datasource's column that addresses 
	  * the first column to which the connected data target will be updated.
	  * This method always works for both CELL and TABLE as well as for COLUMN 
	  * type data target helpers.
	  */
	public int getIndex()
	{
		if (! _gotIndices)
		{
			getIndices();
		}
		return _firstIndex;
	}

	/** Causes resetting of cached index information the next time getIndices
	  * is called by an interested user.  Resetting the indices will not clear
	  * out the contents of the target nor will it cause previous indices to be
	  * lost elsewhere.
	  */
	public void resetIndices()
	{
		_indices = null;
		_gotIndices = false;
		_firstIndex = -1;
	}

	/** Retrieves an array representing mapped column indexes on the data source
	  * that correspond to the column in the data source that should receive data 
	  * from an interested data target.
	  */
	public int[] getIndices()
	{
		if (! _gotIndices)
		{
			_gotIndices = true;
			_firstIndex = -1;

			// Get the source
			DataSource dataSource = getDataSource();

			// Check for null
			if (dataSource != null)
			{
				try
				{
					_indices = dataSource.findColumns(getDataColumns());
				}
				catch (Exception e)
				{
					_indices = null;
				}
				if (_indices != null && _indices.length > 0)
				{
					_firstIndex = _indices[0];
				}
			}
		}
		return _indices;
	}

	/** A method telling whether or not the target is multi-row in nature */
	public boolean isMultiRowTarget() 
	{
		return (_type != CELL && _type!= NAVIGATOR);
	}
	
	/** Retrieves a boolean that will be set to true if the read-only flag 
	  * was set in the design time environment with respect to the bound query
	  * of a multi-row form target.
	  */
	public boolean getReadOnly()
	{
		if (_source != null)
		{
			return _source.isReadOnly();
		}
		return false;
	}

	/** Returns a string which is the first value [STRING] for this helper.
	  * If the data source is no longer available an empty string will return. */
	public String getString() { return getString(0); }

	/** Returns a string which is the specified value for this helper. If the
	  * data source is no longer available or the specifier is out of range, 
	  * an empty string will be returned.
	  * @param col zero-based array index indicating a column value for the target
	  */
	public String getString(int col)
	{
		String result = null;
		if (getIndices() != null && _source != null && col >= 0 && col < _indices.length)
		{
			result = _source.getStringValue(_indices[col]);
		}
		return result != null ? result : "";
	}

	/** Sets the first value [STRING] for this helper.
	  * If the data source is no longer available nothing happens. */
	public void setString(String result)
	{
		int index = getIndex();
		if (_source != null && index > 0)
		{
			_source.setStringValue(index, result);
			_dataChanged = false;
		}
	}

	/** Returns a value which is the first value for this helper. If the
	  * data source is no longer available a null value will be returned. */
	public ConstantDataValue getValue() { return getValue(0); }

	/** Returns a value which is the specified value for this helper. If the
	  * data source is no longer available or the index is out of range, a 
	  * null value will be returned.
	  * @param col zero-based array index indicating a column value for the target
	  */
	public ConstantDataValue getValue(int col)
	{
		ConstantDataValue result = null;
		if (getIndices() != null && _source != null && col >= 0 && col < _indices.length)
		{
			result = _source.getValue(_indices[col]);
		}
		return result != null ? result : null;
	}

	/** Sets the first value for this helper. If the
	  * data source is no longer available nothing happens. */
	public void setValue(ConstantDataValue result)
	{
		setValue(0, result);
	}

	/** Sets a value which is the specified value for this helper. If the
	  * data source is no longer available or the specifier is out of range, 
	  * nothing happens.
	  * @param col zero-based array index indicating a column value for the target
	  */
	public void setValue(int col, ConstantDataValue result)
	{
		if (getIndices() != null && _source != null && col >= 0 && col < _indices.length)
		{
			_source.setValue(_indices[col], result);
			_dataChanged = false;
		}
	}

	/** Represents a default implementation of a data open event, given a data
	  * isn't restrained for this target.  This may involve finding the columns that
	  * this target is supposed to represent, as well as resetting its contents
	  * when appropriate. */
	public void defaultDataOpen(DataTargetEvent de)
	{
		resetIndices();
		setDataChanged(false);
		_target.resetContents();
		Object obj = _target.getTargetObject();
		if (obj instanceof Component)
		{
			_wasEnabled = ((Component) obj).isEnabled();
		}
	}
	
	/** Represents a default implementation of a dataAvailable event. This
	  * method takes care of resetting its data target on clear events and of
	  * enabling or disabling it.
	  * @param de the passed data source event
	  */
	public void defaultDataAvailable(DataTargetEvent de)
	{
		// use the suggested action for the event
		switch (de.getSuggestedAction())
		{
		case 	DataTargetEvent.ACTION_CLEAR:
				// reset the target (for single-value targets in particular)
				_target.resetContents();
				break;
		case	DataTargetEvent.ACTION_DISABLE:
				{
					Object obj = _target.getTargetObject();
					if (obj instanceof Component)
					{
						((Component) obj).enable(false);
					}
				}
				break;
		case	DataTargetEvent.ACTION_ENABLE:
				{
					Object obj = _target.getTargetObject();
					if (obj instanceof Component)
					{
						((Component) obj).enable(true);
					}
				}
				break;
		}
	}

	/** Retrieves a default implementation of a dataRequest event.
	  * 
	  * A default implementation should take any data from the target and write it
	  * to the connected field in the data source.  If this represents a group or
	  * table-row, the data in the connected data source should be updated.
	  * Note that a dataRequest event is only fired for non-multi-row targets.
	  */
	public void defaultDataRequest(DataTargetEvent de)
	{
	}
	
	/** Retrieves a default implementation of a dataClose event.   This method
	  * takes care of resetting the contents of the data target when it is being
	  * closed (or detached from the data source completely).
	  */
	public void defaultDataClose(DataTargetEvent de)
	{
		_target.resetContents();
		Object obj = _target.getTargetObject();
		if (obj instanceof Component)
		{
			Component comp = (Component) obj;
			if (comp.isEnabled() != _wasEnabled)
			{
				comp.enable(_wasEnabled);
			}
		}
	}

	/** Finalizes the data target by removing its listeners as necessary */
	protected void finalize() throws Throwable
	{
		// Check to see if we had a source and whether or not we got
		// listeners
		if (getDataSource() != null)
		{
			// Remove the listener
			setDataSource(null);
		}

		// Finalize the superclass
		super.finalize();
	}

	/** Call this on deserialization to correctly reinit _firstIndex. */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		// Read the defaults first
		s.defaultReadObject();
		// Reset the 'cache' variables
		_firstIndex = -1;
	}
}

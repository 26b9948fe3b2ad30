package zalroto.powerj.db;

/**
 * A data target helper appropriate for multi-row targets.  
 *
 * @see zalroto.powerj.db.DataTargetHelperBool
 * @see zalroto.powerj.db.DataTarget
 * @see zalroto.powerj.db.DynamicTarget
 * @see zalroto.powerj.db.DataSource
 * @see zalroto.powerj.db.ConstantDataValue
 * @see zalroto.powerj.db.DataValue
 */

public class DataTargetHelperTable extends DataTargetHelper
{
    static final long serialVersionUID = 6492912528625790714L;

	protected int _guardRows;
	protected int _keptRows;
	/* package: */ protected transient int _topRow;
	/* package: */ protected transient int _bottomRow;
	/* package: */ protected transient int _addedRows;
	/* package: */ protected transient int _deletedRows;
	/* package: */ protected transient boolean _atTop;
	/* package: */ protected transient boolean _atBottom;
	/* package: */ protected transient boolean[] _changed = null;

	/** Creates a DataTargetHelperTable object associated with a multi-row target */
	public DataTargetHelperTable(DataTarget target)
	{
        super(target, 2);
	}

	/** Notifies the helper that a row has been deleted */
	public void deleteRow() { _deletedRows++; }

	/** Notifies the helper that a row has been added */
	public void addRow() { _addedRows++; }

	/** Retrieves the bottom row of the grid. This value may be different from
	  * the actual row bound to the grid row at the bottom; this should be used
	  * only if a guard row range has been specified.
	  */
	public int getBottomRow() { return _bottomRow; }

	/** Sets the bottom row of the kept contiguous range of rows. */
	public void setBottomRow(int row) { _bottomRow = row; }
	
	/** Retrieves the column at a particular index */
	public DataColumn getColumn(int col)
	{
		// Get the indices
		int[] indices = getIndices();

		// Check to make sure the source exists and that it is not null
		if (_source != null && indices != null)
		{
			// Check for the column
			if (col >= 0 && col < indices.length)
			{
				return _source.getColumn(indices[col]);
			}
		}

		// We cannot get it
		return null;
	}

	public boolean getColumnChanged(int col)
	{
		boolean retVal = false;

		if (_changed != null && col < _changed.length && col >= 0)
		{
			retVal = _changed[col];
		}

		return retVal;
	}

	public void setColumnChanged(int col, boolean changed)
	{
		if (_changed != null && col < _changed.length && col >= 0)
		{
			_changed[col] = changed;
		}
	}

	/** Retrieves the column count for the target */
	public int getColumnCount()
	{
		int[] indices = getIndices();

		if (indices != null)
		{
			return indices.length;
		}
		else
		{
			return 0;
		}
	}

	/** Retrieves the column name at a particular index */
	public String getColumnName(int col)
	{
		// Get the indices
		int[] indices = getIndices();

		// Check to make sure the source exists and that it is not null
		if (_source != null && indices != null)
		{
			// Check for the column
			if (col >= 0 && col < indices.length)
			{
				// Get the column
				DataColumn column = _source.getColumn(indices[col]);

				// Check for null
				if (column != null)
				{
					// Return its name
					return column.getColumnName();
				}
			}
		}
		
		// We cannot get it
		return null;
	}

	/** Retrieves the number of rows above and below the kept range for which
	  * events will be fired when user scrolls or sets row values to a row
	  * one row above a range, or one after.  In this case, the number of rows
	  * corresponds to the count parameter.
	  */
	public int getDataGuardRows() { return _guardRows; }

	/** Sets the number of rows above and below the kept range for which events
	  * will be fired when user scrolls or sets row values to a row one above
	  * the range, or one after.  If the number of rows is negative or exceeds
	  * one-third the total number of kept rows, the setting is ignored.
	  */
	public void setDataGuardRows(int guardRows) 
	{
		// Check to make sure the data range is consistent
		if (3 * guardRows <= _keptRows && guardRows >= 0)
		{
			// Set the guard rows
			_guardRows = guardRows; 
		}
	}

	/** Retrieves the number of rows that will be kept at a time. */
	public int getDataKeptRows() { return _keptRows; }

	/** Sets the number of rows that will be kept at a time.
	  * The setting is ignored if it is less than three times the guard rows.
	  */
	public void setDataKeptRows(int keptRows)
	{
		// Check to make sure the guard rows is consistent
		if (keptRows >= 3 * _guardRows)
		{
			// Set the kept rows
			_keptRows = keptRows;
		}
	}

	/** Retrieves the top row of the grid. This value may be different from
	  * the actual row bound to the grid row at the top; this should be used
	  * only if a guard row range has been specified.
	  */
	public int getTopRow() { return _topRow; }

	/** Sets the top row of the kept contiguous range of rows. */
	public void setTopRow(int row) { _topRow = row; }

	public int fetchGuardRows(int guardRow, boolean top)
	{
		// Get the source for convenience
		DataSource source = getDataSource();

		// See if we are enabled first
		if (source == null)
		{
			// Not enabled
			return 0;
		}

		// See if there are any kept rows
		if (_keptRows == 0)
		{
			// No kept rows
			return 0;
		}

		// See if we modified anything
		if (_addedRows != 0 || _deletedRows != 0)
		{
			// No reason to fetch
			return 0;
		}

		// First get the original row
		int originalRow;

		// Check to see if we are being asked to fetch on top or bottom
		if (top)
		{
			// We are doing it on the top so assume the current row
			originalRow = source.getRow();
		}
		else
		{
			// We are doing it from the bottom so assume the row after 
			// the specified guard row
			originalRow = guardRow + 1;
		}

		
		// Declare some variables
		int rowCount;
		int guardRowCount;
		boolean atWorkingTop = false;
		int fetchRow;
		int numFetched = 0;

		// Check for the row count of the data source
		rowCount = source.getRowCount();
		// Figure out if we are at the bottom
		_atBottom = (_bottomRow == -1 || _bottomRow == rowCount);

		// See if my guard rows are fine with the current set-up
		if (_bottomRow - _topRow != _keptRows - 1)
		{
			// Guard rows are somehow messed-up
			return 0;
		}

		// See if we are at the top or the bottom of the result set
		if ((guardRow < 0 && _topRow > 0) || (guardRow > 0 && _topRow < 0))
		{
			// We are at the beginning of the result set
			guardRowCount = _keptRows + _guardRows;
			fetchRow = guardRow - _keptRows + 1;
			if (guardRow > 0)
			{
				// Make sure fetching is legal
				if (fetchRow < 1)
				{
					// Restrict the fetch row
					guardRowCount = _keptRows;
					fetchRow = 1;
				}
			}
			top = false;
			atWorkingTop = true;
		}
		else if (guardRow < _topRow && !_atTop)
		{
			// We are near the top of the result set
			guardRowCount = _keptRows;
			fetchRow = guardRow - _guardRows;
			// Make sure that we aren't moving into -1 territory
			if (_topRow > 0 && fetchRow < 1)
			{
				// We are moving into -1 territory
				fetchRow = 1;
				// Set the flag indicating that we are at top
				_atTop = true;
			}
			if (fetchRow + guardRowCount > _topRow)
			{
				// Make sure the guard rows stop above the top row
				guardRowCount = _topRow - fetchRow;
			}
			top = true;
		}
		else if (guardRow > _bottomRow && !_atBottom)
		{
			// We are near the bottom of the result set
			guardRowCount = _keptRows + _guardRows;
			fetchRow = guardRow - _keptRows + 1;
			if (fetchRow <= _bottomRow)
			{
				// Decrement the guard rows
				guardRowCount = guardRowCount - (_bottomRow + 1 - fetchRow);
				fetchRow = _bottomRow + 1;
			}
			top = false;
		}
		else if (guardRow < _topRow + _guardRows - 1 && _topRow != 1 && !_atTop)
		{
			// We are in the bottom non-guard area of the upper range
			guardRowCount = _guardRows;
			fetchRow = _topRow - _guardRows;
			if (_topRow > 0 && fetchRow < 1)
			{
				// Adjust my guard row count
				guardRowCount = _topRow - 1;
				fetchRow = 1;
			}
			top = true;
		}
		else if (guardRow > _bottomRow - _guardRows - 1 && !_atBottom)
		{
			//  We are in the bottom guard zone of the upper range 
			//  (so no point in fetching new rows)
			guardRowCount = _guardRows;
			fetchRow = _bottomRow + 1;
			top = false;
		}
		else
		{
			// We are about to exit out of the non-guard rows
			// into the non-guard rows of the new range
			return 0;
		}

		// Send a begin group event
		if (guardRowCount > 0)
		{
			callDataGuardRow(source, 0, 0, DataTargetEvent.ACTION_GROUPBEGIN, top);
		}
		else
		{
			return 0;
		}

		// Move to the appropriate row
		boolean filledUpwork = source.moveAbsolute(fetchRow, false, false);

		// Check the filled upwork
		if (filledUpwork)
		{
			// Call it a guard row until we are notified otherwise
			callDataGuardRow(source, source.getRow(), numFetched++, DataTargetEvent.ACTION_ADDROW, top);

			// Now fill up until the end
			while (numFetched < guardRowCount && source.moveNext(false, false))
			{
				// Call with new row
				callDataGuardRow(source, source.getRow(), numFetched++, DataTargetEvent.ACTION_ADDROW, top);
			}
		}
		
		// Send an group end event to the user
		callDataGuardRow(source, 0, 0, DataTargetEvent.ACTION_GROUPEND, top);

		// Update the bottom and top rows
		if (guardRow < (_topRow + _guardRows) && _topRow != 1 && !_atTop)
		{
			_bottomRow -= numFetched;
			_topRow -= numFetched;
		}
		else
		{
			_bottomRow = fetchRow + numFetched - 1;
			_topRow = _bottomRow - _keptRows + 1;
		}

		// Determine where we are at
		if ((!filledUpwork && (fetchRow < _topRow) && !atWorkingTop) || _topRow == 1)
		{
			// This means that we are at the beginning
			_atTop = true;
		}
		else
		{
			// We are not at the top of the end
			_atTop = false;
		}

		// See if we are at the end of the result set
		if ((!filledUpwork || (numFetched < guardRowCount)) && (fetchRow > _bottomRow) ||
			_bottomRow == -1 || _bottomRow == rowCount)
		{
			_atBottom = true;
		}
		else
		{
			_atBottom = false;
		}

		// Move back to the original row
		source.moveAbsolute(originalRow, false, false);

		// Return the fetched rows
		return numFetched;
	}

	
	public void defaultDataAvailable(DataTargetEvent de)
	{
		// Used locally to determine whether or not we should 
		// delivery this event to our super
		boolean deliver = true;

		// Switch on the suggested action
		switch (de.getSuggestedAction())
		{
		case 	DataTargetEvent.ACTION_REFRESHROW:
				// Switch on the reason for the action
				switch (de.getReason())
				{
				case 	DataTargetEvent.REASON_FILL:
						// We do not deliver the event if the row lies outside
						// our kept row range
						if (_keptRows > 0)
						{
							// See if we are outside the range
							if (de.getRow() < _topRow || de.getRow() > _bottomRow)
							{
								// Outside our range
								deliver = false;
							}
						}
						break;
				case	DataTargetEvent.REASON_MOVE:
						// Only fetch if we are tracking rows
						if (getDataTrackRow())
						{
							// Fetch the relevant rows on top or bottom; the event's row
							// is 1-based, the guard row 0-based
							fetchGuardRows(de.getRow() - 1, false);
						}
						break;
				case	DataTargetEvent.REASON_ADD:
						// One more row
						_addedRows++;
						break;
				case	DataTargetEvent.REASON_DELETE:
						// One more less row
						_deletedRows++;
				}
				break;
		case	DataTargetEvent.ACTION_FILLBEGIN:
				// Check to see if we are at the beginning of the
				// whole result set
				if (_topRow > 0)
				{
					// See if we are near the bottom
					if (_atBottom || _deletedRows == 0)
					{
						// Adjust the top row to match the old guard row range
						_topRow -= _deletedRows;
						if (_topRow < 1)
						{
							_topRow = 1;
						}
					}
					_bottomRow = _topRow + _keptRows - 1;
				}
				else
				{
					// We are at the top of the result set
					_topRow = 1;
					_bottomRow = _keptRows;
				}
				// Clear out all our counts
				_addedRows = 0;
				_deletedRows = 0;
		}

		// See if we are allowed to deliver this event
		if (deliver)
		{
			// Send the event to my superself
			super.defaultDataAvailable(de);
		}
	}

	public void callDataGuardRow(DataSource source, int row, int numFetched, int action, boolean canDeliver)
	{
		// Allocate a new event for the action
		DataTargetEvent de = DataTargetEvent.allocate(this, row, DataTargetEvent.REASON_NONE, action, false, numFetched, canDeliver);

		// Dispatch the event
		_target.dataGuardRow(de);

		// Deallocate it
		DataTargetEvent.deallocate(de);
	}

	public void resetIndices()
	{
		// Set the super
		super.resetIndices();

		// Set ourselves
		_changed = null;
		_atTop = false;
		_atBottom = false;
		_addedRows = 0;
		_deletedRows = 0;
		_topRow = 0;
		_bottomRow = 0;
	}
	

	public int[] getIndices()
	{
		int[] indices = super.getIndices();
		if (_changed == null && indices != null)
		{
			_changed = new boolean[indices.length];
		}
		return indices;
	}
}

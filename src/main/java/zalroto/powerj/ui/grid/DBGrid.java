/*
 * Connects a Grid to a DataSource through a DataTargetHelperTable, moving data both ways. dataOpen
 * sizes and types the columns, and the first dataAvailable after an open fills one grid row per
 * data row. Later dataAvailable and dataGuardRow events keep the grid rows in step with refreshes,
 * deletes, inserts and scrolling guard rows. Each grid row stores its 0-based data row number as
 * user data in column -1, and findGridRow reads it to map a data row to a grid row. Edits go back
 * the other way: validateCellEnd flags changed columns, dataRequest writes them as strings, and
 * traverseCell moves the data source to follow the grid's current row.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Event;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import zalroto.powerj.db.DataFillEvent;
import zalroto.powerj.db.DataFillListener;
import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelperTable;
import zalroto.powerj.event.EventListenerVector;

/**
 * DBGrid is a Grid that is bound to a DataSource. When a DataSource is
 * assigned to this component, the grid gets one column per data column and
 * one row per data row. Column labels are taken from the DataSource unless
 * they have already been set.
 * @see Grid
 */
public class DBGrid extends Grid implements DataTarget, ValidateCellListener, TraverseCellListener {

	// state for following and filling from the data source
	protected DataTargetHelperTable _dataHelper = new DataTargetHelperTable(this);
	/**
	 * Raised while the grid changes its own rows or selection in reply to a data event, and
	 * lowered again before the same method returns.
	 */
	protected boolean _ignoreItemChanged;
	/**
	 * True only while traverseCell is moving the data source. While it is set, handleRefreshRow
	 * ignores reason 1, so a move the grid started does not traverse the grid a second time.
	 */
	protected boolean _ignoreDataAvailableMove;
	/**
	 * Grid position of the unlabeled row appended for a pending insert (reason 4), or -1 when
	 * there is none. Reason 5 replaces that row and reason 7 removes it, and both reset this field
	 * to -1.
	 */
	protected int _addRow = -1;
	/**
	 * Whether the grid has been filled since the last dataOpen or dataClose; dataAvailable fills
	 * only while it is false. Because the field is transient, a deserialized grid reads false and
	 * fills again.
	 */
	protected transient boolean _filled;

	// the column indices in the data source
	protected int[] _indices;

	// match the existing column datatype with the corresponding table column?
	protected boolean _matchColumnType = true;

	// data fill listeners
	protected transient EventListenerVector _dataFillList = null;

/**
 * Creates a default DBGrid with no rows and one column, registers itself as
 * validate cell and traverse cell listener and sets up headers, scrollbars,
 * selection policy and jump scroll.
 */
public DBGrid() {
	super();
	// Calls Grid's setNumRows directly, because this class overrides setNumRows to do nothing.
	super.setNumRows(0);
	setNumColumns(1);
	// The grid listens to its own validate and traverse events, so cell edits flag columns for
	// update and cell moves drive the data source row.
	addValidateCellListener(this);
	setValidatePolicy(1);
	addTraverseCellListener(this);
	setBorderType(-1, -997, 4);
	setBorderType(-997, -1, 4);
	setDatatype(-997, -1, 4);
	setAlignment(-997, -1, 2);
	setDatatype(-1, -997, 5);
	setHorizSBPosition(1);
	setVertSBPosition(1);
	setHorizSBOffset(0);
	setVertSBOffset(0);
	setSelectionPolicy(3);
	setJumpScroll(3);
	// dataAvailable reapplies this header setting after each fill.
	setShowVerticalHeader(false);
	setShowHorizontalHeader(true);
	}

/**
 * Processes key down events. When Enter is pressed while a single-line cell
 * is being edited, the edit is committed first.
 * @param evt an Event instance
 * @param key the key code
 * @see Grid#keyDown(Event, int)
 */
public boolean keyDown(Event evt, int key) {
	Component component = getTextComponent();
	CellPosition pos = getCurrentCell();
	// Enter commits the edit only for a single-line cell whose text component is visible.
	// Otherwise the key goes to Grid's handling unchanged.
	if ( key==Event.ENTER &&
		 pos!=null &&
		 !getMultiline(pos.row, pos.column) &&
		 component!= null &&
		 component.isVisible()) {
		commitEdit(false);
		}
	return super.keyDown(evt, key);
	}

/**
 * Implements ValidateCellListener; does nothing.
 */
public void validateCellBegin(ValidateCellEvent e) {
}

/**
 * Flags the edited column for update when the cell changed, the current row
 * is tracked and multiple selection is off.
 * @param e a ValidateCellEvent instance
 * @see ValidateCellListener#validateCellEnd
 */
public void validateCellEnd(ValidateCellEvent e) {

	// update the underlying data in the dataSource
	if (e.getChanged() && _dataHelper.getDataTrackRow() && !getMultipleSelection())
		flagForUpdate(e.getColumn());
	}

/**
 * Marks the data and the given column as changed, so that they are written
 * back to the data source.
 */
public void flagForUpdate(int column) {
	// dataRequest writes only the columns flagged here, and only while the data-changed flag is
	// set; it clears that flag after writing.
	_dataHelper.setDataChanged(true);
	_dataHelper.setColumnChanged(column, true);
	}

/**
 * Moves the data source to the data row that corresponds to the grid row being
 * traversed to, wrapping around at the first and last rows.
 * @param e a TraverseCellEvent instance
 */
public void traverseCell(TraverseCellEvent e) {
	// When the grid does not track the data source row, or multiple selection is on, the grid
	// moves without moving the data source.
	if (_dataHelper != null && _dataHelper.getDataTrackRow() && !getMultipleSelection()) {
		int next = e.getNextRow();
		int row = e.getRow();
		// A move within the same row, such as a column change, leaves the data source where it is.
		if (next == row) return;
		try {
			// Kept set for the whole move so that handleRefreshRow skips reason-1 refreshes that
			// arrive during it. The finally block clears the flag even if a move throws.
			_ignoreDataAvailableMove = true;
			DataSource ds = _dataHelper.getDataSource();

			// Wrap case: an UP or LEFT move takes the grid from its first row to its last while
			// the data source is on its first row, so the data source is sent to its last row.
			if ( (row == 0) &&
				 (next == getNumRows() - 1) &&
				 ds.isFirst() &&
				 (e.param.equals("UP") || e.param.equals("LEFT"))) {

				// going up from the first row wraps to the last row
				ds.moveLast(true, true);
				// getRow is 1-based, so subtracting one gives the 0-based data row that
				// fetchGuardRows takes.
				_dataHelper.fetchGuardRows(ds.getRow() - 1, false);
				}
			else if ( (row == getNumRows() - 1) && (next == 0) && ds.isLast() &&
						((e.param.equals("DOWN") || e.param.equals("RIGHT")))) {

				// going down from the last row wraps to the first row
				ds.moveFirst(true, true);
				// Mirror of the wrap above, for a DOWN or RIGHT move from the last row to the
				// first.
				_dataHelper.fetchGuardRows(ds.getRow() - 1, false);
				}
			else  {

				// normal case, simply moves 'there'
				int to = ((Integer)getUserdata(next, -1)).intValue();
				ds.moveAbsolute(to + 1, true, true);
				_dataHelper.fetchGuardRows(to, false);
				// The traversal is redirected to the grid row that findGridRow reports for the
				// data row once the guard rows have been fetched.
				e.setNextRow(findGridRow(to));
				setTraverseSelect(true);
				}
			}
		finally {
			_ignoreDataAvailableMove = false;
			}
		}
	}

/**
 * Decrements the data row number stored for every grid row at or after the
 * given data row, updating row labels that showed the old number.
 */
protected void renumberGridRows(int row) {
	// Called after a data row is deleted. For example, deleting data row 3 turns stored values 4
	// and 5 into 3 and 4, while rows below 3 keep their numbers.
	int nrows = getNumRows();
	Integer r;
	for (int i = 0; i < nrows; i++) {
		r = (Integer)getUserdata(i, -1);
		int ival = r.intValue();
		if (ival >= row) {
			Integer newVal = new Integer(ival - 1);
			setUserdata(i, -1, newVal);
			Object lbl = getRowLabel(i);
			// A label is renumbered only if it still shows the old stored number, so labels set to
			// anything else are left alone.
			if (lbl.toString().compareTo(r.toString()) == 0)
				setRowLabel(i, newVal);
			}
		}
	}

/**
 * Finds the grid row that corresponds to a row in the underlying data. When
 * rows are kept or the column labels are sorted, the grid row is looked up
 * through the data row stored in each row's user data; otherwise the data
 * row is returned.
 * @return The row in the DBGrid
 * @param row the data row to find
 */
protected int findGridRow(int row) {

	// each grid row stores its data row in the user data
	if ( (_dataHelper.getDataKeptRows() > 0) ||
		  getColumnLabelSort()) {
		// Linear scan over every grid row's stored data row; the first match wins.
		int nrows = getNumRows();
		for (int i = 0; i < nrows; i++) {
			int ival = ((Integer)getUserdata(i, -1)).intValue();
			if (ival == row)
				return i;
			}
		}
	// Without kept rows or label sorting, grid row i holds data row i, so the number passes
	// straight through. The same value is returned when the scan finds no match.
	return row;
	}

/**
 * Traverses to the grid row that corresponds to the given data row.
 * @return the result of Grid's traverse
 * @param dbrow the data row
 * @param col the column to traverse to
 * @see Grid#traverse(int, int, boolean, boolean)
 */
protected boolean dbTraverse(int dbrow, int col, boolean imAction, boolean valEvent) {
	return super.traverse(findGridRow(dbrow), col, imAction, valEvent);
	}

/**
 * Implements DataTarget. Returns this grid.
 * @see zalroto.powerj.db.DataTarget#getTargetObject()
 */
public Object getTargetObject() { return this; }

/**
 * Implements DataTarget.
 * @see zalroto.powerj.db.DataTarget#isMultiRowTarget()
 */
public boolean isMultiRowTarget() { return _dataHelper.isMultiRowTarget(); }

/**
 * Implements DataTarget. Removes all rows and clears the column labels.
 * @see zalroto.powerj.db.DataTarget#resetContents()
 */
public void resetContents() {
	// The grid is hidden while its rows and labels are cleared, and shown again only if it was
	// visible before.
	boolean wasVisible = false;
	if (isVisible()) {
		hide();
		wasVisible = true;
		}
	deleteAllRows();
	int count = _dataHelper.getColumnCount();
	for (int i = 0; i < count; i++)
		setColumnLabel(i, null);
	if (wasVisible) show();
	}

/**
 * Sets up one column per data column, labels columns that have no label and,
 * if enabled, sets each column's datatype and alignment from the data column
 * type.
 * @param e a DataTargetEvent instance
 */
public void dataOpen(DataTargetEvent e) {
	// The helper's default handling runs first, so the column count, names and types below come
	// from the newly opened source.
	_dataHelper.defaultDataOpen(e);
	int count = _dataHelper.getColumnCount();
	setNumColumns(count);
	for (int i = 0; i < count; i++) {
		// Only null labels are replaced, so labels set beforehand remain until resetContents
		// clears them.
		if (getColumnLabel(i) == null)
			setColumnLabel(i, _dataHelper.getColumnName(i));
		if (getMatchColumnType()) {
			// Sets the datatype codes that addDataRow uses to convert values: 0 becomes Boolean, 4
			// Integer, 2 Double, 3 Float and 5 String. FLOAT maps to Double and REAL to Float, and
			// all numeric types also get alignment 2.
			switch (_dataHelper.getColumn(i).getColumnType()) {
				case Types.BIT:
					setDatatype(-997, i, 0); break;
				case Types.TINYINT:
				case Types.SMALLINT:
				case Types.INTEGER:
				case Types.BIGINT:
					setDatatype(-997, i, 4);
					setAlignment(-997, i, 2);
					break;
				case Types.FLOAT:
				case Types.NUMERIC:
				case Types.DOUBLE:
					setDatatype(-997, i, 2);
					setAlignment(-997, i, 2);
					break;
				case Types.REAL:
				case Types.DECIMAL:
					setDatatype(-997, i, 3);
					setAlignment(-997, i, 2);
					break;
				default:
					setDatatype(-997, i, 5);
				}
			}
		}
	// Cleared so that the next dataAvailable fills the grid with the newly opened columns.
	_filled = false;
	}

/**
 * Implements DataTarget. On the first call after opening, fills the grid with
 * the rows of the data source (up to the number of kept rows, if set) and
 * notifies data fill listeners. Then handles the suggested action of the event.
 * @param e a DataTargetEvent instance
 * @see DataSource
 */
public void dataAvailable(DataTargetEvent e) {
	// The data source filled its rows anew (a new filter or sort): the grid fills again.
	if (_filled && e.getReason() == DataTargetEvent.REASON_FILL) {
		deleteAllRows();
		_filled = false;
		}
	if (!_filled) {
		DataFillEvent fillEvent = null;
		// A fill event is created only when listeners exist. fillEvent stays null otherwise, which
		// also skips the end notification below.
		if (_dataFillList != null && _dataFillList.size() > 0) {
			fillEvent = new DataFillEvent(this);
			handleDataFillBegin(fillEvent);
			}
		DataSource ds = _dataHelper.getDataSource();
		_indices = _dataHelper.getIndices();
		Exception fillError = null;
		boolean repaint = getRepaint();
		if (ds != null && _indices != null && _indices.length > 0) {
			// The data source's current row is saved here and restored after the fill walk, even
			// if the walk failed.
			int row = ds.getRow();
			// The event mask and the trace setting are swapped out for the walk and restored
			// afterwards.
			int saveMask = ds.swapEventMask(0);
			boolean traceMode = ds.getTraceToLog();
			int idx = 0;
			// The kept-rows count limits the fill, and 0 means no limit. For example, with 50 kept
			// rows and 200 data rows, only 50 grid rows are added.
			int guard = getDataKeptRows();
			// Marked as filled before the walk; a failure part way through clears the rows and
			// this mark again.
			_filled = true;
			ds.setTraceToLog(false);
			setRepaint(false);
			try {
				// before() sets the position ahead of the first row, so each next() lands on the
				// following row. Each row is appended with label and user data set to its 0-based
				// index.
				ds.before();
				while (guard == 0 || idx < guard) {
					if (!ds.next())
						break;
					addDataRow(idx++);
					_dataHelper.addRow();
					}
				// Records the loaded range in 1-based rows: top 1 and bottom idx, the number of
				// rows added.
				_dataHelper.setTopRow(1);
				_dataHelper.setBottomRow(idx);
				}
			catch (Exception ex) {
				fillError = ex;
				}
			try {
				ds.absolute(row);
				}
			catch (Exception ex) {}
			ds.swapEventMask(saveMask);
			ds.setTraceToLog(traceMode);
			if (fillError != null) {
				deleteAllRows();
				_filled = false;
				}
			}

		setPixelWidth(-998, 33001);
		// Reapplies the vertical header setting now that the rows exist.
		setShowVerticalHeader(getShowVerticalHeader());
		setRepaint(repaint);
		if (fillEvent != null) handleDataFillEnd(fillEvent);
		}

	switch (e.getSuggestedAction()) {

		case 1:
			// The event's row is 1-based and is passed along with the current grid row count.
			handleRefreshRow(e.getReason(), e.getRow(), getNumRows());
			break;

		case 4:
			// With row tracking in single selection, action 4 clears the selected cells; otherwise
			// nothing happens.
			if (_dataHelper.getDataTrackRow() && !getMultipleSelection()) {
				_ignoreItemChanged = true;
				clearSelectedCells();
				_ignoreItemChanged = false;
				}
			break;

		case 5:
			break;
		default:
		    // Every other action falls back to the helper's default handling.
		    _dataHelper.defaultDataAvailable(e);
		}
	}

/**
 * Implements DataTarget. Writes the changed columns of the current row back
 * to the data source as strings.
 * @see DataTarget#dataRequest
 */
public void dataRequest(DataTargetEvent e) {
	// Nothing is written unless validateCellEnd or flagForUpdate has marked a change.
	if (_dataHelper.getDataChanged()) {
		_dataHelper.getIndices();
		CellPosition cp = getCurrentCell();
		int cols = getNumColumns();
		DataSource ds;
		// Writing needs a current cell on a real row.
		if (cp != null && cp.row > -1) {
			for (int i = 0; i < cols; i++) {
				if (_dataHelper.getColumnChanged(i)) {
					ds = _dataHelper.getDataSource();
					// Each flagged cell is converted with toString whatever its datatype, and
					// written to the data source column mapped by _indices.
					ds.setStringValue(_indices[i], getCell(cp.row, i).toString());
					}
				}
			}
		// Cleared whether or not anything was written.
		_dataHelper.setDataChanged(false);
		}
	}

/**
 * Implements DataTarget. Closes the data source binding; the grid is filled
 * again on the next data available event.
 * @param e a DataTargetEvent instance
 */
public void dataClose(DataTargetEvent e) {
	_dataHelper.defaultDataClose(e);
	// Forces a new fill on the next dataAvailable.
	_filled = false;
	}

/**
 * Implements DataTarget for guard rows.
 * <ul>
 * <li>Action 9 adds the fetched row at the top or the bottom of the grid and
 * removes the row at the other end.</li>
 * <li>Action 10 turns repainting off.</li>
 * <li>Action 11 turns repainting back on.</li>
 * </ul>
 * @param e a DataTargetEvent instance
 */
public void dataGuardRow(DataTargetEvent e) {
	// Row count taken before the insert, so it indexes the last row once a row has been added.
	int nrows = getNumRows();
	int next;
	switch (e.getSuggestedAction()) {
		case 9:
			// The event row is 1-based; next is the 0-based data row used as the new row's label
			// and user data.
			next = e.getRow() - 1;
			// Top case: the fetched row goes in at the grid position given by the event's count,
			// and the last row is removed.
			if (e.getTop()) {
				_ignoreItemChanged = true;
				addDataRow(next, e.getCount());
				_dataHelper.addRow();
				deleteRows(nrows, 1);
				_dataHelper.deleteRow();
				_ignoreItemChanged = false;
				}
			else {
				// Bottom case: the fetched row is appended at the end and the first row is
				// removed. The row count stays the same; for example, with 20 rows, a row is added
				// at 20 and row 0 is deleted.
				addDataRow(next, nrows);
				_dataHelper.addRow();
				deleteRows(0, 1);
				_dataHelper.deleteRow();
				}
			break;
		case 10:
			setRepaint(false);
			break;
		case 11:
			setRepaint(true);
			break;
		}
	}

/**
 * Updates the grid for a change of the given data row.
 * <ul>
 * <li>1: moves to the row, or clears the selection when there is none.</li>
 * <li>2: replaces the row with the current data and moves to it.</li>
 * <li>3: deletes the row, renumbers the rows after it and moves to the row.</li>
 * <li>4: appends a new row and moves to it.</li>
 * <li>5: stores the new row and moves the data source to the last row.</li>
 * <li>7: removes an added row that was not stored.</li>
 * </ul>
 * @param reason the reason for the refresh
 * @param row the data row, starting at 1
 * @param count the number of grid rows
 */
protected void handleRefreshRow(int reason, int row, int count) {
	DataSource ds;
	// The event row is 1-based, so next is 0-based; a row of 0 gives -1, meaning there is no data
	// row.
	int next = row - 1;
	// Raised for the whole switch and lowered only at the end.
	_ignoreItemChanged = true;
	CellPosition cp;
	int col;
	switch (reason) {

		case 1:
			// Skips moves that traverseCell itself started.
			if (_ignoreDataAvailableMove)
				break;
			if (next != -1) {
				if (_dataHelper.getDataTrackRow() && !getMultipleSelection()) {

					// default to the leftmost col
					col = 0;

					// stay in the current column if there is a selected cell
					cp = getCurrentCell(); // unadjusted
					if (cp != null && cp.column > -1) col = cp.column;
					// Guard rows around the target are fetched before the grid traverses to it.
					_dataHelper.fetchGuardRows(next, false);
					dbTraverse(next, col, false, true);
					}
				}
			else clearSelectedCells();
			break;

		case 2:
			if (next != -1) {
				setRepaint(false);
				// The current data is inserted at grid position next. If that succeeds, the old
				// row, now pushed to next+1, is removed, with repainting off during the swap.
				if (addDataRow(next, next))
					deleteRows(next + 1, 1);
				setRepaint(true);
				}
			if (_dataHelper.getDataTrackRow() && !getMultipleSelection()) {
				cp = getCurrentCell(); // unadjusted

				// default to the leftmost col
				col = 0;

				// stay in the current column if there is a selected cell
				if (cp != null && cp.column > -1)
					col = cp.column;
				dbTraverse(next, col, false, true);
				}
			break;

		case 3:
			if (next != -1) {

				// default to the leftmost col
				col = 0;
				cp = getCurrentCell();

				// stay in the current column if there is a selected cell
				if (cp != null && cp.column > -1)
					col = cp.column;

				// The data row is mapped to its grid row before deleting, because with kept rows
				// or sorting they can differ.
				deleteRows(findGridRow(next), 1);

				// When the last row is gone, the grid is only hidden and shown again if visible,
				// with no renumbering or traversal.
				if (getNumRows() == 0) {
					if (isVisible()) {
						hide();
						show();
						}
					}
				else {
					// After renumbering, the traversal targets the same data row number, which now
					// holds the row that followed the deleted one.
					renumberGridRows(next);
					if (_dataHelper.getDataTrackRow() && !getMultipleSelection())
						dbTraverse(next, col, false, true);
					}
				}
			break;

		case 4:
			// count is the grid row count, so the new row is appended at the end. For example,
			// with 10 rows, _addRow is 10 and the traversal goes to row 10. The row gets no label
			// or user data.
			_addRow = count;
			addDataRow(-1, _addRow);
			traverse(getNumRows() - 1, 0, true, true);
			break;

		case 5:
			ds = _dataHelper.getDataSource();
			// The stored row is inserted at _addRow with its data row number, pushing the
			// placeholder to _addRow+1, where it is deleted.
			addDataRow(next, _addRow);
			if (_addRow >= 0) {
				deleteRows(_addRow + 1, 1);
				_addRow = -1;
				}
			// If the grid now holds more rows than the kept-rows limit, the first row is dropped;
			// for example, 51 rows with a limit of 50 loses row 0.
			if (getDataKeptRows() > 0 && getNumRows() > getDataKeptRows())
				deleteRows(0, 1);
			ds.moveLast(true, true);
			break;

		case 7:
			// Only acts while an unstored added row exists. After removing it, the method runs
			// again as reason 1 for the same row, with one row fewer.
			if (_addRow >= 0) {
				deleteRows(_addRow, 1);
				_addRow = -1;
				handleRefreshRow(1,
								 row, count - 1);
				}
			break;
		}
	_ignoreItemChanged = false;
	}

/* @see DataTarget */
public String getDataColumns()          { return _dataHelper.getDataColumns(); }

/* @see DataTarget */
public void   setDataColumns(String s)  { _dataHelper.setDataColumns(s); }

/* @see DataTarget */
public int getDataGuardRows()           { return _dataHelper.getDataGuardRows(); }

/* @see DataTarget */
public void   setDataGuardRows(int n)   { _dataHelper.setDataGuardRows(n); }

/* @see DataTarget */
public int getDataKeptRows()            { return _dataHelper.getDataKeptRows(); }

/* @see DataTarget */
public void   setDataKeptRows(int n)    { _dataHelper.setDataKeptRows(n); }

/* @see DataTarget */
public DataSource getDataSource()       { return _dataHelper.getDataSource(); }

/* @see DataTarget */
public void   setDataSource(DataSource ds)  { _dataHelper.setDataSource(ds); }

/* @see DataTarget */
public boolean getDataTrackRow()        { return _dataHelper.getDataTrackRow(); }

/**
 * Sets whether the current row follows the data source. Row tracking is
 * always off while multiple selection is enabled.
 * @see DataTarget#setDataTrackRow
 */
public void   setDataTrackRow(boolean flag)  {
	// While multiple selection is on, the requested flag is ignored and tracking is set off.
	if (!getMultipleSelection())
		_dataHelper.setDataTrackRow(flag);
	else
		_dataHelper.setDataTrackRow(false);
	}

/**
 * Adds a DataFillListener that is notified when the grid is filled.
 * @param listener identifies the DataFillListener to add
 * @see DataFillListener
 */
public void addDataFillListener(DataFillListener listener) {
	if ( _dataFillList == null )
		 _dataFillList = new EventListenerVector();
	// The field is reassigned from addListener's result, and the notify methods read it once into
	// a local before their loop.
	_dataFillList = _dataFillList.addListener(listener);
	}

/**
 * Removes a DataFillListener.
 * @param listener identifies the DataFillListener to remove
 * @see DataFillListener
 */
public void removeDataFillListener(DataFillListener listener) {
	if ( _dataFillList == null )
		 _dataFillList = new EventListenerVector();
	_dataFillList = _dataFillList.removeListener(listener);
	}

/**
 * Notifies all data fill listeners that filling begins.
 * @param e a DataFillEvent instance
 * @see DBGrid#handleDataFillEnd(DataFillEvent)
 */
protected synchronized void handleDataFillBegin(DataFillEvent e) {
	// Copying the field to a local lets the loop run on one vector. The reference and unreference
	// calls bracket the enumeration, and finally runs unreference even if a listener throws.
	EventListenerVector dfList = _dataFillList;
	if (dfList == null || (dfList.size() == 0)) return;
	try {
		dfList.reference();
		Enumeration listeners = dfList.elements();
		while (listeners.hasMoreElements())
			((DataFillListener)listeners.nextElement()).dataFillBegin(e);
		}
	finally {dfList.unreference(); }
	}

/**
 * Notifies all data fill listeners that filling has ended.
 * @param e a DataFillEvent instance
 * @see DBGrid#handleDataFillBegin(DataFillEvent)
 */
protected synchronized void handleDataFillEnd(DataFillEvent e) {
	// Same pattern as handleDataFillBegin, calling dataFillEnd instead.
	EventListenerVector dfList = _dataFillList;
	if (dfList == null || (dfList.size() == 0)) return;
	try {
		dfList.reference();
		Enumeration listeners = dfList.elements();
		while (listeners.hasMoreElements())
			((DataFillListener)listeners.nextElement()).dataFillEnd(e);
		}
	finally {dfList.unreference(); }
	}

/**
 * Returns whether column datatypes and alignments are set from the data
 * column types when the data source is opened.
 * @see Grid#setDatatype(int, int, int)
 */
public boolean getMatchColumnType() { return _matchColumnType; }

/**
 * Sets whether column datatypes and alignments are set from the data column
 * types when the data source is opened.
 * @param b true to match the data column types
 * @see Grid#setDatatype(int, int, int)
 */
public void setMatchColumnType(boolean b) { _matchColumnType = b; }

/**
 * Sets column label sorting. Sorting is always turned off while rows are
 * kept.
 * @param flag true to enable column label sorting
 */
public void setColumnLabelSort(boolean flag) {
	// While rows are kept, sorting is forced off, which also keeps findGridRow's lookup in step
	// with kept rows.
	if (_dataHelper != null && (_dataHelper.getDataKeptRows() > 0))
		super.setColumnLabelSort(false);
	else
		super.setColumnLabelSort(flag);
	}

/**
 * Sorts by the given column. Returns <code>false</code> without sorting while
 * rows are kept.
 * @param col the column to sort by
 * @param sorter the sort implementation
 */
public boolean sortByColumn(int col, SortInterface sorter) {
	// Sorting is refused while rows are kept, and the grid order is left unchanged.
	if (_dataHelper != null && (_dataHelper.getDataKeptRows() > 0))
		return false;
	else
		return super.sortByColumn(col, sorter);
	}

/**
 * Does nothing; the number of rows follows the data source.
 * @see Grid#setNumRows(int)
 */
public void setNumRows(int rows) { /* disabled for dbr */ }

/**
 * Appends a grid row with the current data of the data source.
 * @param row the data row number
 * @see #addDataRow(int, int)
 */
protected boolean addDataRow(int row) {
	// Integer.MAX_VALUE as the position means append; the two-argument form then stores the user
	// data on the last row.
	return addDataRow(row, Integer.MAX_VALUE);
	}

/**
 * Adds a grid row with the current data of the data source. Each value is
 * converted to the datatype of its column; values that cannot be converted
 * become zero or <code>false</code>. Unless <code>rowidx</code> is -1, it is
 * used as the row label and stored as the row's user data.
 * @param rowidx the data row number, or -1
 * @param rownum the grid position of the new row
 * @return the result of adding the row
 * @see Grid#getDatatype(int, int)
 * @see Grid#addRow
 */
protected boolean addDataRow(int rowidx, int rownum) {
	boolean rc = false;
	// With no data columns, no row is added and false is returned.
	int count = _dataHelper.getColumnCount();
	if (count > 0) {
		Vector data = new Vector(count, 1);
		int dt;
		for (short i = 0; i < count; i++) {
			// Each column's datatype is read from grid row 0 and decides how its string value is
			// converted.
			dt = getDatatype(0, i);
			if (dt == 5)
				data.addElement(_dataHelper.getString(i));

			// other types are parsed from the string value
			else if (dt == 4) {
				// For example, "12" becomes 12 and "abc" becomes 0.
				try { data.addElement(new Integer(_dataHelper.getString(i))); }
				catch (Exception ex) {
					data.addElement(new Integer(0));
					}
				}
			else if (dt == 3) {
				try { data.addElement(new Float(_dataHelper.getString(i))); }
				catch (Exception ex) {
					data.addElement(new Float(0.0f));
					}
				}
			else if (dt == 2) {
				try { data.addElement(new Double(_dataHelper.getString(i))); }
				catch (Exception ex) {
					data.addElement(new Double(0));
					}
				}
			else if (dt == 0) {
				// Boolean(String) gives true only for "true" in any letter case; any other text
				// gives false.
				try { data.addElement(new Boolean(_dataHelper.getString(i))); }
				catch (Exception ex) {
					data.addElement(new Boolean(false));
					}
				}
			else data.addElement(_dataHelper.getString(i));
			}

		// An unnumbered row gets neither label nor user data.
		if (rowidx == -1) {
			rc = addRow(rownum, null, data);
			}
		else {
			// The data row number becomes both the row label and, below, the user data that
			// findGridRow and renumberGridRows read.
			rc = addRow(rownum, new Integer(rowidx), data);
			// The append position Integer.MAX_VALUE is turned into the index of the row just
			// added.
			if (rownum == Integer.MAX_VALUE)
				rownum = getNumRows() - 1;
			if (rc)
				setUserdata(rownum, -1, new Integer(rowidx));
			}
		}
	return rc;
	}

} // end of DBGrid

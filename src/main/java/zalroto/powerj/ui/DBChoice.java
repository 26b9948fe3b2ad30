package zalroto.powerj.ui;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import zalroto.powerj.db.DataFillEvent;
import zalroto.powerj.db.DataFillListener;
import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;
import zalroto.powerj.event.EventListenerVector;

/**
 * AWT choice object with two-way databinding.
 *
 */
public class DBChoice extends Choice implements DataTarget, ItemListener {


    
    static final long serialVersionUID = -1812749242398446444L;
    protected DataTargetHelper  _dataHelper = new DataTargetHelper(this, 1);
    protected transient boolean  _ignoreDataAvailableMove;
    protected transient boolean  _filled;
    protected boolean           _doNotFill;

    /**
     * A vector of listeners that are interested in receiving data fill events.  
     */
    protected transient EventListenerVector _dataFillList = null;

    /**
     * Initializes a new instance of the DBChoice class.
     */
    public DBChoice() {
        // wire up the local event handlers
        addItemListener(this);
    }

    /**
     * Replaces the value displayed in a particular index.
     *  
     * @param index The 0-based index of the item to replace.
     * @param item  The value to replace the item with
     */
    public synchronized void updateItem(int index, String item) {
        remove(index);
        insert(item, index);
    }

    /**
     * Removes all items from the control.
     */
    public void resetContents() {
        removeAll();
    }

    /**
     * The data source object associated with the control.
     *
     * @return Returns the value of the DataSource object to associate with the data object.
     */
    public DataSource getDataSource() {
        return _dataHelper.getDataSource();
    }

    /**
     * The DataSource object associated with the control.
     *
     * @param newValue  The value of the DataSource object to associate with the data object.
     */
    public void setDataSource(DataSource newValue) {
        _dataHelper.setDataSource(newValue);
    }

    /**
     * The data column(s) associated with the control.
     *
     * <p>The meaning of this value is determined by the type of control and the state of the related data.</p>
     * <p>Set this property to a zero-length string to bind to the first visible column in the specified
     * DataSource object.</p>
     *
     * @return Returns the values of column(s) associated with the control.
     */
    public String getDataColumns() {
        return _dataHelper.getDataColumns();
    }

    /**
     * The data column(s) associated with the control.
     *
     * <p>The meaning of this value is determined by the type of control and the state of the related data.</p>
     * <p>Set this property to a zero-length string to bind to the first visible column in the specified
     * DataSource object.</p>
     *
     * @param newValue  The value of the column(s) to associate with the control.
     */
    public void setDataColumns(String newValue) {
        _dataHelper.setDataColumns(newValue);
    }

    /**
     * Indicates whether the data source cursor is moved when the user changes
     *  the selected item in the control.
     *
     * @return Returns an boolean value indicating whether the data source cursor is moved when the user changes
     *  the selected item.
     */
    public boolean getDataTrackRow() {
        return _dataHelper.getDataTrackRow();
    }

    /**
     * Indicates whether the data source cursor is moved when the user changes
     *  the selected item in the control.
     *
     * @param newValue  Indicates whether the data source cursor is moved when
     * the user changes the selected item.
     */
    public void setDataTrackRow(boolean newValue) {
        _dataHelper.setDataTrackRow(newValue);
    }
    /**
     * Retrieves the object associated with the target source.
     *
     * @return           The object that is bound to the target source.
     */
    public Object getTargetObject() {
        return this;
    }

    //------------------------------------------------------------------
    // Event Handlers
    //.................................................................

    /**
     * This event listeners fired when the user changes the selected item in the control.
     *
     * @param ie                An object value that contains event data about the event.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (_dataHelper.getDataTrackRow()) {
            try {
                _ignoreDataAvailableMove = true;
                _dataHelper.getDataSource().moveAbsolute(getSelectedIndex() + 1, true, true);
            } finally {
                _ignoreDataAvailableMove = false;
            }
        }
    }

    //------------------------------------------------------------------
    // Data Target Event Handlers.
    //.................................................................

    /**
     * This event is fired when the main data source associated with the control is opened or emptied.
     * In most instances, the target needs to ensure that the source of a dataOpen operation is the DataSource object
     * associated with the control and re-binds any data related objects.
     *
     * @param e                        An object that contains information about the event.
     */
    public void dataOpen(DataTargetEvent e) {
        // perform default operation.
        _dataHelper.defaultDataOpen(e);
        // reset filled flag.
        _filled = false;
    }

    /**
     * This event is fired when the data source in the control has data (new row, previous row, etc...).
     *
     * @param e                An object that contains information about the event.
     */
    public void dataAvailable(DataTargetEvent e) {
        // if we are unfilled, fill the list before we select a value.
        if (!_filled)  {
            // add items to the control's available items.

            DataFillEvent fe = null;
            // enable the watcher object if anyone is listening.
            if (_dataFillList != null && _dataFillList.size() > 0) {
                fe = new DataFillEvent(this);
                handleDataFillBegin(fe);
            }
            DataSource ds = _dataHelper.getDataSource();
            int[] cols = _dataHelper.getIndices();
            if (ds != null && cols != null && cols.length > 0) {
                int row = ds.getRow();

                int oldEvtMask = ds.swapEventMask(0);
                boolean usedStdOutForTrace = ds.getTraceToLog();

                _filled = true;

                ds.setTraceToLog(false);
                try {
                ds.before();
                while (ds.next())  {
                    String item = ds.getStringValue(cols[0]);
                    addItem(item);
                }
                } catch (Exception ex) {
                    removeAll();
                    _filled = false;
                }

                ds.moveAbsolute(row, false, false);
                ds.swapEventMask(oldEvtMask);
                ds.setTraceToLog(usedStdOutForTrace);
            }

            // notify all listeners.
            if (fe != null) {
                handleDataFillEnd(fe);
            }
        }

        switch (e.getSuggestedAction()) {
            // the data in the row has changed.
            case 1: {
                // don't update the row if we are waiting for an existing operation to complete.
                if (_ignoreDataAvailableMove) {
                    return;
                }

                // use the data helper to get the data.
                String val = _dataHelper.getString();
                int rowIndex = e.getRow() - 1;

                switch (e.getReason()) {
                    // a new row has been added - add new item to the choice control.
                    case 5:
                    case 6:
                        addItem(val);
                        break;
                    // the existing row has changed - update the choice control value.
                    case 2:
                        // update the item at the specified row.
                        if (rowIndex >= 0 && rowIndex < getItemCount() && val.compareTo(getItem(rowIndex)) != 0) {
                            updateItem(rowIndex, val);
                        }
                        break;
                    // the row has been deleted - remove item from the choice control.
                    case 3:
                        if (rowIndex >= 0 && rowIndex < getItemCount()) {
                            remove(rowIndex);
                        }
                        if (rowIndex == getItemCount()) {
                            rowIndex--;
                        }
                        break;
                    // the following action(s) were not caught by the above case statements.
                    default:
                        break;
                }

                // reposition the cursor.
                if (_dataHelper.getDataTrackRow() && rowIndex >= 0 && rowIndex < getItemCount()) {
                    select(rowIndex);
                }
            }
            break;
            // the data in the row has been cleared - clear the selection.
            case 4:
                try {
                    select(-1);
                } catch (Exception ex) {
                }
                break;
            // the following action(s) were not caught by the above case statements.
            default:
                // perform default processing.
                _dataHelper.defaultDataAvailable(e);
                break;
        }
    }

    /**
     * This event is fired when the data source in the control needs to retrieve data (SaveRowsAs, etc...).
     *
     * @param e                An object that contains information about the event.
     */
    public void dataRequest(DataTargetEvent e) {
        // do nothing.
    }

    /**
     * This event is fired when the DataSource object associated with the control is closed.
     *
     * @param e                An object that contains information about the event.
     */
    public void dataClose(DataTargetEvent e) {
        // perform default operation.
        _dataHelper.defaultDataClose(e);
        _filled = false;
    }

    /**
     * This event is called as a notification that a row in the source is going to be protected.
     * In most instances, the target does nothing to protect the row.
     *
     * @param e                An object that contains information about the event.
     */
    public void dataGuardRow(DataTargetEvent e) {
    }

    //------------------------------------------------------------------
    // Data Fill Event methods
    //.................................................................

    /**
     * Registers a method to be notified when the control is being filled with information.
     *
     * @param listener  An object that contains information about the event.
     */
    public void addDataFillListener(DataFillListener listener) {
        if (_dataFillList == null) {
            _dataFillList = new EventListenerVector();
        }
        _dataFillList = _dataFillList.addListener(listener);
    }

    /**
     * Removes a previously registered method from the event handler list.
     *
     * @param listener  An object that contains information about the event.
     */
    public void removeDataFillListener(DataFillListener listener) {
        if (_dataFillList == null) {
            _dataFillList = new EventListenerVector();
        }
        _dataFillList = _dataFillList.removeListener(listener);
    }

    /**
     * This protected method is called to raise the dataFillBegin event.
     *
     * Use this event to do additional preparation before a list is filled.
     *
     *  @param e             An object that contains information about the event.
     */
    protected synchronized void handleDataFillBegin(DataFillEvent e) {
        EventListenerVector list = _dataFillList;
        if ((list == null) ||(list.size() == 0)) {
            return;
        }
        try {
            list.reference();  // enable handler manipulation of list.
            Enumeration handlers = list.elements();
            while (handlers.hasMoreElements()) {
                DataFillListener handler = (DataFillListener) handlers.nextElement();
                handler.dataFillBegin(e);
            }
        } finally {
            list.unreference();
        }
    }

    /**
     * This protected method is called to raise the dataFillEnd event.
     *
     * Use this event to do additional processing after a list is filled.
     *
     *  @param e             An object that contains information about the event.
     */
    protected synchronized void handleDataFillEnd(DataFillEvent e) {
        EventListenerVector list = _dataFillList;
        if ((list == null) ||(list.size() == 0)) {
            return;
        }
        try {
            list.reference();  // enable handler manipulation of list.
            Enumeration handlers = list.elements();
            while (handlers.hasMoreElements()) {
                DataFillListener handler = (DataFillListener) handlers.nextElement();
                handler.dataFillEnd(e);
            }
        } finally {
            list.unreference();
        }
    }
}

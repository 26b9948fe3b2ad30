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
 * AWT choice object with two-way databinding. To accommodate code values
 *  to be displayed in the control, a secondary column can be assigned
 *  to the control that contains the human readable values that should
 *  be displayed in the choice.
 *
 */
public class DBAWTLookupChoice extends Choice implements DataTarget, ItemListener {
	
    
	
	static final long serialVersionUID = 9222878236365974142L;
	protected DataTargetHelper   _dataHelper = new DataTargetHelper(this, 1);
    protected DBLookup           _lookup = new DBLookup(this);
    protected boolean            _haveDataLookupSource, _haveDataLookupColumns;
    protected transient boolean  _filled;

    /**
     * A vector of listeners that are interested in receiving data fill events.
     */
    protected transient EventListenerVector _dataFillList = null;

    /**
     * Initializes a new instance of the DBAWTLookupChoice class.
     */
    public DBAWTLookupChoice() {
        // wire up the local event handlers
        addItemListener(this);
    }

    /**
     * Tells the lookup to add a new item.
     *
     * @param key       The value indicating the key value of the item.
     * @param item      The value indicating the visual representation of the item.
     */
    public void addLookupItem(String key, String item) {
        if (key != null && item != null) {
            addItem(item);
            _lookup.addLookupItem(key, item, getItemCount() - 1);
        }
    }

    /**
     * Retrieves the key of the selected item.
     *
     * @return the value that indicates the code value of the currently
     *          selected item.
     */
    public String getSelectedItemKey() {
        return _lookup.findKey(getSelectedItem());
    }

    /**
     * Retrieves the key of the item at the specified index
     *
     * @param index     The value indicating the 0-based index of the
     *                   item to position on.
     *
     * @return the value that indicates the code value of the item at the
     *          specified index, or null if it cannot be found.
     */
    public String getItemKey(int index) {
       try {
           return _lookup.findKey(getItem(index));
       }catch (Exception e) {
    	  
       }
       return null;
    }

    /**
     * Fill the contents of the control.
     */
    public void resetContents() {
        removeAll();
        _filled = false;
        if (_haveDataLookupSource && _haveDataLookupColumns) {
            fillList();
        }
        try {
            select(_lookup.findRow(_dataHelper.getString()));
        }catch (Exception e) {
        	
        }
    }

    /**
     * Fill the contents of the control.
     */
    private void fillList() {
        if (!_filled) {
            // add items to the control's available items.
            DataFillEvent e = null;
            // enable the watcher object if anyone is listening.
            if (_dataFillList != null && _dataFillList.size() > 0) {
                e = new DataFillEvent(this);
                handleDataFillBegin(e);
            }

            if (_lookup.prepareLookup()) {
                while (_lookup.hasMoreRows()) {
                    String item = _lookup.getNextRow();
                    if (item != null) {
                        addItem(item);
                    }
                }
            }

            // all done!
            _filled = true;

            // notify all listeners.
            if (e != null) {
                handleDataFillEnd(e);
            }
        }
    }

    /**
     * The main DataSource object associated with the control.
     *
     * @return Returns the value indicating the DataSource object associated with the data object.
     */
    public DataSource getDataSource() {
        return _dataHelper.getDataSource();
    }

    /**
     * The DataSource object used to do the lookup for the control
     *
     * @return Returns the value indicating the DataSource object associated with the data object.
     */
    public DataSource getDataLookupSource() {
        return _lookup.getDataSource();
    }

    /**
     * The primary DataSource object associated with the control.
     *
     * @param dataSource
     *            The value indicating the DataSource object to associate with
     *            the data object.
     */
    public void setDataSource(DataSource dataSource) {
        _dataHelper.setDataSource(dataSource);
    }

    /**
     * The DataSource object to associate with the control for lookups.
     * @param dataSource    The value of the DataSource object to associate
     *                       with the data object.
     */
    public void setDataLookupSource(DataSource dataSource) {
        _lookup.setDataSource(dataSource);
        _haveDataLookupSource = true;
    }

    /**
     * The main data column(s) associated with the control.
     *
     * <p>
     * The meaning of this value is determined by the type of control and the
     * state of the related data.
     * </p>
     * <p>
     * Set this property to a zero-length string to bind to the first visible
     * column in the specified DataSource object.
     * </p>
     *
     * <p>
     * If you change this property, you will need to call ResetContents() to
     * rebind the object.
     * </p>
     *  
     * @return Returns the value indicating the main column(s) associated
     *         with the control.
     */
    public String getDataColumns() {
        return _dataHelper.getDataColumns();
    }

    /**
     * The data column(s) associated with the control for look-ups.
     *
     * <p>
     * The meaning of this value is determined by the type of control and the
     * state of the related data.
     * </p>
     * <p>
     * Set this property to a zero-length string to bind to the first visible
     * column in the specified DataSource object.
     * </p>
     *
     * <p>
     * If you change this property, you will need to call ResetContents() to
     * rebind the object.
     * </p>
     *  
     * @return Returns the value indicating the look-up column(s) associated
     *         with the control.
     */
    public String getDataLookupColumns() {
        return _lookup.getDataColumns();
    }

    /**
     * The main data column(s) associated with the control.
     *
     * <p>
     * The meaning of this value is determined by the type of control and the
     * state of the related data.
     * </p>
     * <p>
     * Set this property to a zero-length string to bind to the first visible
     * column in the specified DataSource object.
     * </p>
     *
     * <p>
     * If you change this property, you will need to call ResetContents() to
     * rebind the object.
     * </p>
     *  
     * @param newValue
     *            The value indicating the column(s) to associate with the
     *            control.
     */
    public void setDataColumns(String newValue) {
        _dataHelper.setDataColumns(newValue);
    }

    /**
     * The data column(s) associated with the control for look-ups.
     *
     * <p>
     * The meaning of this value is determined by the type of control and the
     * state of the related data.
     * </p>
     * <p>
     * Set this property to a zero-length string to bind to the first visible
     * column in the specified DataSource object.
     * </p>
     *
     * <p>
     * If you change this property, you will need to call ResetContents() to
     * rebind the object.
     * </p>
     *  
     * @param newValue
     *            The value indicating the column(s) to associate with the
     *            control.
     */
    public void setDataLookupColumns(String newValue) {
        _lookup.setDataColumns(newValue);
        _haveDataLookupColumns = true;
    }

    /**
     * The object associated with the TargetSource object.
     *
     * @return Returns the object value of the target.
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
     * @param ie
     *            An object value that contains event data about the event.
     */
    public void itemStateChanged(ItemEvent ie) {
        // notify the data helper that the value of the selected item changed.
        _dataHelper.setDataChanged(true);
    }

    //------------------------------------------------------------------
    // Data Target Event Handlers.
    //.................................................................

    /**
     * This event is fired when the main data source associated with the
     * control is opened or emptied. In most instances, the target needs to
     * ensure that the source of a dataOpen operation is the DataSource
     * object associated with the control and re-binds any data related
     * objects.
     *
     * @param dte
     *            An object value that contains event data about the event.
     */
    public void dataOpen(DataTargetEvent dte) {
        _dataHelper.defaultDataOpen(dte);
    }

    /**
     * This event is fired when the data source in the control has data (new
     * row, previous row, etc...).
     *
     * @param dte
     *            An object value that contains event data about the event.
     */
    public void dataAvailable(DataTargetEvent dte) {
        switch (dte.getSuggestedAction()) {
            case 1:
                // use the data helper to get the data.
                try  {
                    select(_lookup.findRow(_dataHelper.getString()));
                }catch (Exception e) {
                }
                break;
            case 4:
                try  {
                    select(-1);
                }catch (Exception e) {
                }
                break;
            // the following action(s) were not caught by the above case statements.
            default:
                break;
        }
    }

    /**
     * This event is fired when the data source in the control needs to
     * retrieve data (SaveRowsAs, etc...).
     *
     * @param dte
     *            An object value that contains event data about the event.
     */
    public void dataRequest(DataTargetEvent dte) {
        if (_dataHelper.getDataChanged()) {
            _dataHelper.setString(getSelectedItemKey());
        }
    }

    /**
     * This event is fired when the DataSource object associated with the
     * control is closed.
     *
     * @param dte
     *            An object value that contains event data about the event.
     */
    public void dataClose(DataTargetEvent dte) {
        _dataHelper.defaultDataClose(dte);
    }

    /**
     * This event is called as a notification that a row in the source is
     * going to be protected. In most instances, the target does nothing to
     * protect the row.
     *
     * @param dte
     *            An object value that contains event data about the event.
     */
    public void dataGuardRow(DataTargetEvent dte) {
    }

    //------------------------------------------------------------------
    // Data Fill Event methods
    //.................................................................

    /**
     * Registers a method to be notified when the control is being filled
     * with information.
     *
     * @param listener
     *            The method to be notified of the event.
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
     * @param listener
     *            The method to be notified of the event.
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

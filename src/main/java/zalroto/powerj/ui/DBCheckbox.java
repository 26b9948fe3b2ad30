package zalroto.powerj.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelperBool;

/**
 * AWT checkbox object with two-way databinding.
 */
public class DBCheckbox extends Checkbox implements DataTarget, ItemListener {

    
	
	static final long serialVersionUID = -1594346797285756681L;
	protected DataTargetHelperBool _dataHelper = new DataTargetHelperBool(this);

    /**
     * Initializes a new instance of the DBCheckbox class.
     */
    public DBCheckbox() {
        super();
        addItemListener(this);
    }

    /**
     * Initializes a new instance of the DBCheckbox class.
     *
     * @param label     The value indicating the label associated with the checkbox.
     */
    public DBCheckbox(String label) {
        super(label);
        addItemListener(this);
    }

    /**
     * Initializes a new instance of the DBCheckbox class.
     *
     * @param label        The value indicating the label associated with the checkbox.
     * @param group        The value indicating the grouping for the checkbox.
     * @param state        The value indicating the checked state of the checkbox.
     */
    public DBCheckbox(String label, CheckboxGroup group, boolean state) {
        super(label, group, state);
        addItemListener(this);
    }

    /**
     * Initializes a new instance of the DBCheckbox class.
     *
     * @param label         The value indicating the label associated with the checkbox.
     * @param state         The value indicating the checked state of the checkbox.
     * @param group         The value indicating the grouping for the checkbox.
     */
    public DBCheckbox(String label, boolean state, CheckboxGroup group) {
        super(label, state, group);
        addItemListener(this);
    }

    /**
     * The value that will be recorded to the data row when it is checked.
     *
     * @return Returns the string value that will be recorded to the data row when it is checked.
     */
    public String getDataValueChecked() {
        return _dataHelper.getDataValueChecked();
    }

    /**
     * The value that will be recorded to the data row when it is checked.
     *
     * @param newValue
     *            The string value that will be recorded to the data row when
     *            it is checked.
     */
    public void setDataValueChecked(String newValue) {
        _dataHelper.setDataValueChecked(newValue);
    }

    /**
     * The value that will be recorded to the data row when it is unchecked.
     *
     * @return Returns the string value that will be recorded to the data row when it is unchecked.
     */
    public String getDataValueUnchecked() {
        return _dataHelper.getDataValueUnchecked();
    }

    /**
     * The value that will be recorded to the data row when it is unchecked.
     *
     * @param newValue
     *            The string value that will be recorded to the data row when
     *            it is unchecked.
     */
    public void setDataValueUnchecked(String newValue) {
        _dataHelper.setDataValueUnchecked(newValue);
    }

    /**
     * The DataSource object associated with the control.
     *
     * @return Returns the value indicating the DataSource object associated with the data object.
     */
    public DataSource getDataSource() {
        return _dataHelper.getDataSource();
    }

    /**
     * The DataSource object associated with the control.
     *
     * @param newValue
     *            The value indicating the DataSource object to associate
     *            with the data object.
     */
    public void setDataSource(DataSource newValue) {
        _dataHelper.setDataSource(newValue);
    }

    /**
     * The data column(s) associated with the control.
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
     * @return Returns the string value indicating the column(s) associated with the control.
     */
    public String getDataColumns() {
        return _dataHelper.getDataColumns();
    }

    /**
     * The data column(s) associated with the control.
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
     *            The string value indicating the column(s) to associate with
     *            the control.
     */
    public void setDataColumns(String newValue) {
        _dataHelper.setDataColumns(newValue);
    }

    /**
     * The object associated with the TargetSource object.
     *
     * @return Returns the object value of the target.
     */
    public Object getTargetObject() {
        return this;
    }

    /**
     * Clears the checked state of the control.
     */
    public synchronized void resetContents() {
        setState(false);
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
     * @param e
     *            An object value that contains event data about the event.
     */
    public void dataOpen(DataTargetEvent e) {
        _dataHelper.defaultDataOpen(e);
    }

    /**
     * This event is fired when the data source in the control has data (new
     * row, previous row, etc...).
     *
     * @param e
     *            An object value that contains event data about the event.
     */
    public void dataAvailable(DataTargetEvent e) {
        switch (e.getSuggestedAction()) {
            case 1:
                setState(_dataHelper.getDataChecked());
                break;
            // the following action(s) were not caught by the above case statements.
            default:
                _dataHelper.defaultDataAvailable(e);
                break;
        }
    }

    /**
     * This event is fired when the data source in the control needs to
     * retrieve data (SaveRowsAs, etc...).
     *
     * @param e
     *            An object value that contains event data about the event.
     */
    public void dataRequest(DataTargetEvent e) {
        if (_dataHelper.getDataChanged())  {
            _dataHelper.setDataChecked(getState());
        }
    }

    /**
     * This event is fired when the DataSource object associated with the
     * control is closed.
     *
     * @param e
     *            An object value that contains event data about the event.
     */
    public void dataClose(DataTargetEvent e) {
        _dataHelper.defaultDataClose(e);
    }

    /**
     * This event is called as a notification that a row in the source is
     * going to be protected. In most instances, the target does nothing to
     * protect the row.
     *
     * @param e
     *            An object value that contains event data about the event.
     */
    public void dataGuardRow(DataTargetEvent e) {
    }

    /**
     * This method is fired when the state of the checkbox changes.
     *
     * @param ie
     *            The event that occurred on the checkbox.
     */
    public void itemStateChanged(ItemEvent ie) {
        _dataHelper.setDataChanged(true);
    }
}

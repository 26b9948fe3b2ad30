package zalroto.powerj.ui;

import java.awt.Label;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;

/**
 * AWT Label object with one-way databinding.
 *
 *
 */
public class DBLabel extends Label implements DataTarget {


    
    static final long serialVersionUID = -3748723505909403942L;
    protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 0);

    /**
     * Initializes a new instance of the DBLabel class.
     */
    public DBLabel() {
        super();
    }

    /**
     * Initializes a new instance of the DBLabel class.
     *
     * @param label     A string value representing the label for the control.
     */
    public DBLabel(String label) {
        super(label);
    }

    /**
     * Initializes a new instance of the DBLabel class.
     *
     * @param label         A string value representing the label for the control.
     * @param align         An integer value representing the alignment of the label.
     */
    public DBLabel(String label, int align) {
        super(label, align);
    }

    /**
     * The DataSource object that the label is associated with.
     *
     * @return Returns the value of the DataSource object to associate with the data object.
     */
    public DataSource getDataSource() {
        return _dataHelper.getDataSource();
    }

    /**
     * Sets the DataSource object that the label is associated with.
     *
     * @param newValue  The value of the DataSource object to associate with the data object.
     */
    public void setDataSource(DataSource newValue) {
        _dataHelper.setDataSource(newValue);
    }

    /**
     * The optional data column(s) to which the control is bound.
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
     * @return Returns the values of column(s) associated with the control.
     */
    public String getDataColumns() {
        return _dataHelper.getDataColumns();
    }

    /**
     * The optional data column(s) to which the control is bound.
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
     * @param newValue
     *            The value of the column(s) to associate with the control.
     */
    public void setDataColumns(String newValue) {
        _dataHelper.setDataColumns(newValue);
    }

    /**
     * Retrieves the object associated with the target source.
     *
     * @return           The object that is bound to the target source.
     */
    public Object getTargetObject() {
        return this;
    }

    /**
     * Clears the text of the control.
     */
    public synchronized void resetContents() {
        setText("");
    }

    //------------------------------------------------------------------
    // Data Target Event Handlers.
    //.................................................................

    /**
     * This event is fired when the main data source associated with the
     * control is open or being emptied. In most instances, the target needs
     * to ensure that the source of a dataOpen operation is the data source
     * object associated with the control and re-binds any data related
     * objects.
     *
     * @param dte       An object that contains information about the event.
     */
    public void dataOpen(DataTargetEvent dte) {
        _dataHelper.defaultDataOpen(dte);
    }

    /**
     * This event is fired when the data source in the control has data (new
     * row, previous row, etc...).
     *
     * @param dte       An object that contains information about the event.
     */
    public void dataAvailable(DataTargetEvent dte) {
        switch (dte.getSuggestedAction()) {
            case 1:
                setText(_dataHelper.getString());
                break;
            // the following action(s) were not caught by the above case statements.
            default:
                _dataHelper.defaultDataAvailable(dte);
                break;
        }
    }

    /**
     * This event is fired when the data source in the control needs to
     * retrieve data (SaveRowsAs, etc...).
     *
     * @param dte       An object that contains information about the event.
     */
    public void dataRequest(DataTargetEvent dte) {
        // do nothing: target does not update data.
    }

    /**
     * This event is fired when the data source object associated with the
     * control is being closed.
     *
     * @param dte       An object that contains information about the event.
     */
    public void dataClose(DataTargetEvent dte) {
        _dataHelper.defaultDataClose(dte);
    }

    /**
     * This event is called as a notification that a row in the source is
     * going to be protected. In most instances, the target does nothing to
     * protect the row.
     *
     * @param dte       An object that contains information about the event.
     */
    public void dataGuardRow(DataTargetEvent dte) {
    }
}

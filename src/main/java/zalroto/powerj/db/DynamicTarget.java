package zalroto.powerj.db;

import java.io.Serializable;

/**
 * This class represents the minimum implementation for a PowerJ data target.
 * A prime example of a target is the <code>DataGridTarget</code>.  Each data 
 * target must implement some methods to hold a single row-column or cell in 
 * the case of a normal component, or multiple rows and multiple columns in 
 * the case of a multi-row target.  The dataOpen, dataAvailable, dataRequest,
 * and dataClose methods of each target must properly deal with a row (or
 * collection of rows) manipulating or using it.
 * <p>Some applications might not want to move their data from the buffer they
 * maintain internally to a data source implementing the PowerJ data source
 * interface. Therefore, the targets are allowed to deal somewhat independently
 * of the data sources.
 * <p>Each target maintains a single pass-by-value copy of the data that has
 * passed between the chosen data source and the target itself.  It does NOT
 * maintain references, and thus, some information such as blob references will
 * either be lost or converted to an internal database representation.
 * <p><code>DynamicTarget</code> maintains a reference to a <code>DataTargetHelper
 * </code>, which performs many of the tasks commonly performed by a prospective
 * <code>DataTarget</code>.
 *
 * @see zalroto.powerj.db.DataTarget
 * @see zalroto.powerj.db.DataTargetHelper
 * @see zalroto.powerj.db.DataTargetHelperTable
 * @see zalroto.powerj.db.DataTargetHelperBool
 */

public abstract class DynamicTarget implements DataTarget, Serializable {
    static final long serialVersionUID = -7794924701987127665L;

	protected DataTargetHelper _dataHelper;
	protected transient boolean _ignoreChange;
	protected transient boolean _filled;
	protected Object _realTarget;

	/** Creates a <code>DynamicTarget</code> having a single cell structure.
	  * The real target is specified.
	  */
	protected DynamicTarget(Object realTarget)
	{
		this(realTarget, DataTargetHelper.CELL);
	}
	
	/** Creates a <code>DynamicTarget</code>.
	  * The real target is specified, and the particular type of the 
	  * underlying data target helper to use is also specified.
	  */
	protected DynamicTarget(Object realTarget, int helperType)
	{
		// Set the real target
		_realTarget = realTarget;

		// Allocate the helper last
		_dataHelper = new DataTargetHelper(this, helperType);
	}

	/** Retrieves the connected data source for this data target instance. */
	public DataSource getDataSource()
	{
		return _dataHelper.getDataSource();
	}

	/** Sets the connected data source for this data target instance. Setting
	  * this property to null makes the target disconnect itself from any 
	  * previous data source.
	  */
	public void setDataSource(DataSource dataSrc)
	{
		_dataHelper.setDataSource(dataSrc);
	}

	/** Retrieves the list of columns with which the component is attempting to
	  * attach itself.
	  */
	public String getDataColumns()
	{
		return _dataHelper.getDataColumns();
	}

	/** Sets the list of columns against which the data target is set up.
		The list of columns could be delimited by spaces, tabs, semicolons,
		or commas.
		@param colList a list of columns in the attached query to which the
				data target is connected. Setting the list to null or empty
				string disconnects the target from the query data columns. */
	public void setDataColumns(String colList)
	{
		_dataHelper.setDataColumns(colList);
	}

	/** Retrieves whether or not the interested data target will use
	  * information concerning a direct connected source's row in processing
	  * dataRequest and dataAvailable events.
	  */
	public boolean getDataTrackRow()
	{
		return _dataHelper.getDataTrackRow();
	}

	/** Sets whether or not the interested data target will use
	  * information concerning a direct connected source's row in processing
	  * dataRequest and dataAvailable events.  If set to true, the target
	  * will poll the connected target for its row value when it can be
	  * used for moving to new rows or updating changed fields.
	  */
	public void setDataTrackRow(boolean rowTrack)
	{
		_dataHelper.setDataTrackRow(rowTrack);
	}

	/** Retrieves the real target associated with this interface instance. */
	public Object getTargetObject()
	{
		return _realTarget;
	}

	/** Represents a default implementation of a data open event.
	  * 
	  * A default implementation resets the helper's cached indices and the
	  * contents of the data target.
	  * @param de the passed datasource event
	  */ 
	public void dataOpen(DataTargetEvent de)
	{
		_dataHelper.defaultDataOpen(de);
		_filled = false;
	}

	/** Represents a default implementation of an available event.
	  * 
	  * A default implementation takes care of resetting its data target during
	  * clear events and of enabling or disabling it.
	  * @param de the passed data source event
	  */
	public void dataAvailable(DataTargetEvent de)
	{
		boolean ign = _ignoreChange;
		_ignoreChange = true;
		_dataHelper.defaultDataAvailable(de);
		_ignoreChange = ign;
	}

	/** Retrieves a default implementation of a data guard row event.
	  * 
	  * A default implementation does nothing unless overriden.  However, since
	  * some targets should do some setup work with respect to the fetching of 
	  * guard row information, a target will usually override this event to
	  * make GroupBegin and GroupEnd events possible or to perform special work
	  * with respect to the guard rows.
	  */
	public void dataGuardRow(DataTargetEvent de)
	{
	}

	/** Retrieves a default implementation of a dataClose event.
	  * 
	  * A default implementation takes care of resetting the contents of the 
	  * data target when it is being closed (or detached from the data source
	  * completely).
	  */
	public void dataClose(DataTargetEvent de)
	{
		_dataHelper.defaultDataClose(de);
		_filled = false;
	}

	/** Retrieves a default implementation of a dataRequest event.
	  * 
	  * A default implementation should take any data from the target and write it
	  * to the connected field in the data source.  If this represents a group or
	  * table-row, the data in the connected data source should be updated.
	  * Note that a dataRequest event is only fired for non-multi-row targets.
	  */
	public void dataRequest(DataTargetEvent de)
	{
	}

	/** A method used in resetting the contents of a multi-value target.  This
	  * method will normally be called when a target is closed or needs to
	  * be enabled or disabled.
	  */
	public abstract void resetContents();
}

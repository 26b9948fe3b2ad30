/*
 * Shows one bound column as multi-line text and never writes anything back: `dataRequest` is
 * empty. Action 1 displays the column's string value, and every other action is passed to the
 * helper's default handling.
 */
package zalroto.powerj.ui;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;

public class DBMultiLineLabel extends MultiLineLabel
	implements DataTarget
{
	static final long serialVersionUID = 1339598320998664314L;
	protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 0);

	public DataSource getDataSource()
	{
		return _dataHelper.getDataSource();
	}
	public void setDataSource(DataSource dataSource)
	{
		_dataHelper.setDataSource(dataSource);
	}
	public String getDataColumns()
	{
		return _dataHelper.getDataColumns();
	}
	public void setDataColumns(String columns)
	{
		_dataHelper.setDataColumns(columns);
	}
	public Object getTargetObject()
	{
		return this;
	}
	public synchronized void resetContents()
	{
		// Clears the text without touching the bound data.
		setText("");
	}
	public void dataOpen(DataTargetEvent e)
	{
		_dataHelper.defaultDataOpen(e);
	}
	public void dataAvailable(DataTargetEvent e)
	{
		switch (e.getSuggestedAction())
		{
		case 1:
			// Shows the bound column as a string. Any other suggested action is handled by the
			// helper's default.
			setText(_dataHelper.getString());
			break;

		default:
			_dataHelper.defaultDataAvailable(e);
		}
	}
	public void dataRequest(DataTargetEvent e)
	{
	}
	public void dataClose(DataTargetEvent e)
	{
		_dataHelper.defaultDataClose(e);
	}
	public void dataGuardRow(DataTargetEvent e)
	{
	}
}

/*
 * Shows a bound column as a picture by decoding the column's raw value with `ImageDecoder`. The
 * picture is display-only, so `dataRequest` writes nothing back. `resetContents` removes the
 * image.
 */
package zalroto.powerj.ui;

import java.awt.Image;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;
import zalroto.powerj.util.ImageDecoder;

public class DBPictureBox extends PictureBox
	implements DataTarget
{
	static final long serialVersionUID = 589266501288730634L;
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
		// The cast picks the `Image` overload of `setImage` for the null argument.
		setImage((Image)null);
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
			// The raw value is read rather than a string, because it holds the image data to be
			// decoded.
			Image image = ImageDecoder.decode(this, _dataHelper.getValue());
			// A value that cannot be decoded clears the picture instead of leaving the previous
			// row's image on screen.
			if (image != null)
			    setImage(image);
			else
				resetContents();
			break;

		default:
			_dataHelper.defaultDataAvailable(e);
			break;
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

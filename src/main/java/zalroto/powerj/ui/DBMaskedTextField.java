/*
 * Binds a masked text field to one column. Text loaded from the data source is set while
 * `_ignoreChange` is on, so that loading does not mark the data as changed. User edits are found
 * on key release by comparing the text with `_oldText`. `dataRequest` writes the text back only
 * after such a change. When the column is read-only, `dataOpen` turns editing off and `dataClose`
 * restores it.
 */
package zalroto.powerj.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;

public class DBMaskedTextField extends MaskedTextField
	implements DataTarget, KeyListener
{
	static final long serialVersionUID = 965792699170803834L;
	protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 0);
	/**
	 * True only when `dataOpen` turned off editing on a field that was editable, so `dataClose`
	 * knows to turn it back on.
	 */
	protected boolean _wasEditable;
	protected String _oldText = "";
	/**
	 * While true, `setText` and key releases do not mark the data as changed.
	 */
	protected boolean _ignoreChange = false;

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
		// ignore any events caused by clearing the text field
		boolean initialValue = _ignoreChange;
		// The previous flag value is restored rather than set to false, so a call made while the
		// flag is already on leaves it on.
		_ignoreChange = true;
		setText("");
		_ignoreChange = initialValue;
	}
	public void dataOpen(DataTargetEvent e)
	{
		_dataHelper.defaultDataOpen(e);
		if (_dataHelper.getReadOnly())
		{
			_wasEditable = isEditable();
			setEditable(false);
		}
	}
	public void dataAvailable(DataTargetEvent e)
	{
		// ignore any events caused by set the contents of the text field
		boolean initialValue = _ignoreChange;
		_ignoreChange = true;

		switch (e.getSuggestedAction())
		{
		case 1:
			setText(_dataHelper.getString());
			break;

		default:
			_dataHelper.defaultDataAvailable(e);
			break;
		}

		_ignoreChange = initialValue;
	}
	public void dataRequest(DataTargetEvent e)
	{
		// Only write the text back if it changed
		if (_dataHelper.getDataChanged())
		{
			_dataHelper.setString(getText());
		}
	}
	public void dataClose(DataTargetEvent e)
	{
		_dataHelper.defaultDataClose(e);
		// Editing is turned back on only if `dataOpen` turned it off; clearing the flag keeps a
		// second close from doing it again.
		if (_wasEditable)
		{
			setEditable(true);
			_wasEditable = false;
		}
	}
	public void dataGuardRow(DataTargetEvent e)
	{
	}
	public void keyReleased(KeyEvent e)
	{
		// The superclass keeps handling the key first, so the change test below sees the text
		// after the mask has been applied.
		super.keyReleased(e);

		if (!_ignoreChange)
		{
			// If the text has changed
			if (!_ignoreChange && textHasChanged())
			{
				_dataHelper.setDataChanged(true);
			}
		}
	}
	public void keyTyped(KeyEvent e)
	{
		super.keyTyped(e);
	}
	public void keyPressed(KeyEvent e)
	{
		super.keyPressed(e);
	}
	protected boolean textHasChanged()
	{
		boolean changed;
		String currentText = getText();
		// For example, with `_oldText` "ab" and the text now "abc", the method returns true and
		// records "abc". A later release with no further edit then returns false.
		changed = !currentText.equals(_oldText);
		if (changed)
			_oldText = currentText;
		return changed;
	}
	public void setText(String text)
	{
		if (!_ignoreChange)
		{
			// A programmatic `setText` counts as a change unless it is suppressed.
			_dataHelper.setDataChanged(true);
		}
		super.setText(text);
		// Recorded after the text is set, so the next key release does not report this text as a
		// user edit.
		_oldText = text;
	}
}

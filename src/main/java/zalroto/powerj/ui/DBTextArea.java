/*
 * Binds an AWT text area to one column and writes the text back only after it has really changed.
 * Every constructor registers the area as its own key listener, so each key release checks whether
 * the text now differs from `_oldText`. Loading from the data source and clearing both run with
 * `_ignoreChange` on, so they never count as edits. A read-only column turns editing off between
 * `dataOpen` and `dataClose`.
 */
package zalroto.powerj.ui;

import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;

public class DBTextArea extends TextArea 
	implements DataTarget, KeyListener
{
	static final long serialVersionUID = -293030735276616417L;
	protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 0);
	protected boolean _wasEditable;
	/**
	 * The last text set or seen, used by `textHasChanged` to tell a real edit from a key that
	 * changed nothing, such as an arrow key.
	 */
	protected String _oldText = "";
	/**
	 * Suppresses change marking during loads and clears.
	 */
	protected boolean _ignoreChange = false;

	public DBTextArea()
	{
		// Without this registration, typed edits would never set the changed flag and
		// `dataRequest` would skip writing them.
		this.addKeyListener(this);
	}
	public DBTextArea(String text)
	{
		super(text);
		this.addKeyListener(this);
	}
	public DBTextArea(int rows, int columns)
	{
		super(rows, columns);
		this.addKeyListener(this);
	}
	public DBTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
		this.addKeyListener(this);
	}
	public DBTextArea(String text, int rows, int columns, int scrollbars)
	{
		super(text, rows, columns, scrollbars);
		this.addKeyListener(this);
	}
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
		// Saved and restored instead of reset, so that calls made while suppression is on keep it
		// on.
		_ignoreChange = true;
		setText("");
		_ignoreChange = initialValue;
	}
	public void dataOpen(DataTargetEvent e)
	{
		_dataHelper.defaultDataOpen(e);
		if (_dataHelper.getReadOnly())
		{
			// Records whether the area was editable, so `dataClose` restores editing only where it
			// existed.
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
			// Runs with `_ignoreChange` on, so the loaded value is not taken for a user edit.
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

		// Key releases that happen during a suppressed load are ignored.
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
	}
	public void keyPressed(KeyEvent e)
	{
	}
	protected boolean textHasChanged()
	{
		boolean changed;
		String currentText = getText();
		// For example, `_oldText` "abc" and current text "abcd" returns true and records "abcd",
		// while a release on Shift alone returns false.
		changed = !currentText.equals(_oldText);
		if (changed)
			_oldText = currentText;
		return changed;
	}
	public void setText(String text)
	{
		if (!_ignoreChange)
		{
			// Outside suppression, any call to set the text marks the data as changed.
			_dataHelper.setDataChanged(true);
		}
		super.setText(text);
		// Updated after setting, so a following key release finds no difference.
		_oldText = text;
	}
}

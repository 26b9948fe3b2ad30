/*
 * Binds an AWT single-line text field to one column. Each constructor adds the field as its own
 * key listener. On key release, text that differs from `_oldText` sets the changed flag, and
 * `dataRequest` then writes the text back. Values loaded through `dataAvailable` and clears
 * through `resetContents` run under `_ignoreChange`, so they are not counted as edits. A read-only
 * column disables editing between `dataOpen` and `dataClose`.
 */
package zalroto.powerj.ui;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;

public class DBTextField extends TextField 
	implements DataTarget, KeyListener
{
	static final long serialVersionUID = -4650688122578165619L;
	protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 0);
	/**
	 * True only while this target itself has turned editing off.
	 */
	protected boolean _wasEditable;
	/**
	 * Baseline for `textHasChanged`; it is updated on every `setText` and on every detected edit.
	 */
	protected String _oldText = "";
	protected boolean _ignoreChange = false;

	public DBTextField()
	{
		// Self-registration is what lets typed edits reach `keyReleased`.
		this.addKeyListener(this);
	}
	public DBTextField(int columns)
	{
		super(columns);
		this.addKeyListener(this);
	}
	public DBTextField(String text)
	{
		super(text);
		this.addKeyListener(this);
	}
	public DBTextField(String text, int columns)
	{
		super(text, columns);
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
	public void setText(String text)
	{
		if (!_ignoreChange)
		{
			// Programmatic text counts as a change unless suppressed.
			_dataHelper.setDataChanged(true);
		}
		super.setText(text);
		// Stored after the text is set, so the next key release sees no difference.
		_oldText = text;
	}
	public synchronized void resetContents()
	{
		// ignore any events caused by clearing the text field
		boolean initialValue = _ignoreChange;
		// The prior flag value is restored afterwards, not forced to false.
		_ignoreChange = true;
		setText("");
		_ignoreChange = initialValue;
	}
	public void dataOpen(DataTargetEvent e)
	{
		_dataHelper.defaultDataOpen(e);
		if (_dataHelper.getReadOnly())
		{
			// The earlier editability is saved so `dataClose` can restore it.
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
			// Loaded under suppression, so the changed flag stays as it was.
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
		// Re-enables editing only if `dataOpen` disabled it, then clears the flag.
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

		// Releases during suppression are skipped.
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
		// For example, `_oldText` "12" and text "123" returns true and records "123". Pressing an
		// arrow key leaves the text the same and returns false.
		changed = !currentText.equals(_oldText);
		if (changed)
			_oldText = currentText;
		return changed;
	}
}

/*
 * Navigation event holding an action code, a handled flag, a data source and the triggering
 * button. A one-slot static cache lets allocate and deallocate reuse a single instance.
 */
package zalroto.powerj.event;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.ui.PictureButton;

public class DataNavigatorEvent extends EventData
{
	protected int			_action;
	protected	boolean		_actionHandled;
	protected	DataSource	_dataSource		= null;
	protected	PictureButton	_buttonSource	 = null;

	public DataNavigatorEvent(Object source) { super(source, null); }

	public int getAction ()						{ return _action; }
	public void setAction (int action)			{ _action = action; }

	public boolean getActionHandled ()				{ return _actionHandled; }
	public void setActionHandled (boolean handled)	{ _actionHandled = handled; }

	public DataSource getDataSource ()
		{ return _dataSource; }
	public void setDataSource (DataSource dataSource)
		{ _dataSource = dataSource; }

	public PictureButton getButtonSource ()
		{ return _buttonSource; }
	public void setButtonSource (PictureButton buttonSource)
		{ _buttonSource = buttonSource; }

	/**
	 * Clears every field so a reused instance carries nothing from its previous use.
	 */
	public void reinitialize (Object source)
	{
		setSource(source);
		_action			= 0;
		_dataSource		= null;
		_actionHandled	= false;
		_buttonSource	= null;
	}

	protected static DataNavigatorEvent	_cachedEvent	= null;

	/**
	 * Takes the cached instance if present, else creates one; either way it is reinitialized, so
	 * callers get clean state.
	 */
	synchronized public static DataNavigatorEvent allocate (Object source)
	{
		DataNavigatorEvent	event = _cachedEvent;
		_cachedEvent = null;
		if (event == null)
			event = new DataNavigatorEvent(source);
		event.reinitialize(source);
		return event;
	}

	/**
	 * After this call the event may be handed out again, so callers must drop their reference;
	 * extras are discarded when the slot is full.
	 */
	synchronized public static void deallocate (DataNavigatorEvent event)
	{
		event.reinitialize(null);
		if (_cachedEvent == null)
			_cachedEvent = event;
	}
}

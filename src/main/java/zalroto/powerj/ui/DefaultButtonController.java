/*
 * Drives a button's state from old-style AWT events, moving it to state 2 on mouse down or on a
 * space or newline key press, and to state 1 on release or mouse exit. `fireActionEvent` reports
 * an action only on a change from 2 to 1 while no mouse press is recorded.
 */
package zalroto.powerj.ui;

import java.awt.Event;
import java.io.Serializable;

public class DefaultButtonController
	implements ButtonController, Serializable
{
	static final long serialVersionUID = -7708633452607294930L;
	/**
	 * Set on mouse down and cleared on mouse up, so the button shows state 2 again when the
	 * pointer re-enters while still held.
	 */
	protected transient boolean _mouseDown;

	public DefaultButtonController()
	{
	}

	public int nextState(Event evt, int state)
	{
		int nState = state;

		switch (evt.id)
		{
		case Event.KEY_PRESS:
			// Only space and newline press the button from the keyboard; other keys leave the
			// state unchanged.
			if (evt.key == ' ' || evt.key == '\n')
			{
				nState = 2;
			}
			break;

		case Event.KEY_RELEASE:
			if (evt.key == ' ' || evt.key == '\n')
			{
				nState = 1;
			}
			break;

		case Event.MOUSE_DOWN:
			_mouseDown = true;
			nState = 2;
			break;

		case Event.MOUSE_UP:
			_mouseDown = false;
			nState = 1;
			break;

		case Event.MOUSE_ENTER:
			if (_mouseDown)
				nState = 2;
			break;

		case Event.MOUSE_EXIT:
			nState = 1;

		default:
			break;
		}

		return nState;
	}

	public boolean fireActionEvent(Event evt, int oldState, int newState)
	{
		boolean fAction = false;

		// For example, a key release moves the state from 2 to 1 with `_mouseDown` false, so the
		// method returns true. The result stays false while a mouse press is still recorded.
		if (oldState == 2 && newState == 1)
		{
			fAction = !_mouseDown;
		}
		return fAction;
	}
}

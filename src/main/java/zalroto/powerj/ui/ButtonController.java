package zalroto.powerj.ui;

import java.awt.Event;

/**
 *  The button controller is used to control the state and actions of a
 *  button.   Given a previous state and an event, this controller
 *  can be used to determine the state of the button.  The button
 *  controller can also decide whether an action event is fired.
 *
 */

public interface ButtonController {

    /**
     *  Given a previous state and an event, this controller
     *  will determine the new state of the button.
     */

    abstract public int nextState(Event evt, int state);

    /**
     *  Given a button up/fired event and its coordinates, this controller
     *  will determine whether an action event should be fired.  If an
     *  action is fired, this method will return true.
     */
	
    abstract public boolean fireActionEvent(Event evt, int x, int y);

}

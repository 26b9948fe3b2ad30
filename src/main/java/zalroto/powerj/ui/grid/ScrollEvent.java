/*
 * Event with id SCROLL (5006) sent from a grid. It carries the scrollbar, a direction, the AWT
 * event that caused it and a value. Only the value can be changed after construction, through
 * setValue.
 */
package zalroto.powerj.ui.grid;

import java.awt.Event;

public class ScrollEvent extends AWTEvent
{
  public static final int SCROLL = 5006;

  GScrollbar scrollbar;
  int value;
  Event event;
  int direction;

  public GScrollbar getScrollbar()
  {
    return scrollbar;
  }

  public int getValue()
  {
    return value;
  }

  public void setValue( int aValue )
  {
    value = aValue;
  }

  public Event getEvent()
  {
    return event;
  }

  public int getDirection()
  {
    return direction;
  }

  public ScrollEvent( GridBase aSource, GScrollbar aScrollbar, int aDirection, Event aEvent, int aValue )
  {
    super( aSource, SCROLL );
    scrollbar = aScrollbar;
    direction = aDirection;
    event = aEvent;
    value = aValue;
  }
}

package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/**
 * The CursorListener "listens" for changes in the current row in a Cursor.
 * <P>
 * @see
 * <a href="CursorEvent.html">CursorEvent</a>
 **/
public interface CursorListener extends EventListener
{

/** A callback method called when the cursor is about to be updated.
  *
  * @param event the event data for this event.
  *
  * @see
  * #cursorUpdated
  **/
  void cursorUpdating(CursorEvent event);

/** A callback method called when the cursor has been updated.
  *
  * @param event the event data for this event.
  *
  * @see
  * #cursorUpdating
  **/
  void cursorUpdated(CursorEvent event);

/** A callback method called when the cursor's position is changing.
  *
  * @param event the event data for this event.
  *
  * @see
  * #cursorMoved
  **/
  void cursorMoving(CursorEvent event);

/** A callback method called when the cursor's position has changed.
  *
  * @param event the event data for this event.
  *
  * @see
  * #cursorMoving
  **/
  void cursorMoved(CursorEvent event);
}

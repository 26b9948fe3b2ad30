/*
 * Event holding only its source, delivered to DataFillListener callbacks at the start and end of a
 * fill, with no fields of its own.
 */
package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

/**
 * A DataFillEvent is generated when data is filled.
 * <br>
 * @see
 * <a href="DataFillListener.html">DataFillListener</a>
 */

public class DataFillEvent extends EventData
{
/**
  * Create a new DataFillEvent with the specified source.
  *
  * @param source Object that generated the event
  **/
  public DataFillEvent(Object source)
  {
	  super(source);
  }
}

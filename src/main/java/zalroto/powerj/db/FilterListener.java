package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/** Interface implemented by objects who wish to be informed when a row is
    being fetched and may be filtered.
  */
public interface FilterListener extends EventListener
{
    /** Callback method to inform a specific listener that a row
        was fetched.
      @param e The FilterEvent which describes this event.
      */
    public void filterRowFetched(FilterEvent e);
}

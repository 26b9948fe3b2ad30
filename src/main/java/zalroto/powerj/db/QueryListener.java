package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/**
 *   QueryListener is the interface for objects that are notified of
 *   Query events.
*/
public interface QueryListener extends EventListener
{
	/** Sent when a query is opening.
	 * See the "QUERY_OPENED" event description for further information.
	 * @param event   The QueryEvent representing the event context
	 */
	void queryOpening(QueryEvent event);

	/** Sent when a query has opened.
	 *
	 * @param event   The QueryEvent representing the event context
	 * 
	 */
	public void queryOpened(QueryEvent event);

	/** Sent when a query is about to close.
	 * See the "QUERY_CLOSED" event description for further information.
	 * @param event   The QueryEvent representing the event context
	 */
	void queryClosing(QueryEvent event);

	/** Sent when a query has closed.
	 * @param event   The QueryEvent representing the event context
	 */
	void queryClosed(QueryEvent event);

	/** Sent when a query is updating the database.
	 * @param event   The QueryEvent representing the event context
	 * 
	 */
	void queryUpdatingDatabase(QueryEvent event);

} // ====    End QueryListener interface ====

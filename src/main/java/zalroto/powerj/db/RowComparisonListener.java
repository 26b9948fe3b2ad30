package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/** Listener that performs row comparisons, letting the application control
 * the comparison of two rows.
 */
public interface RowComparisonListener extends EventListener
{
	/** Compare two rows and set the result in the event.
	 * @param rowComparisonEvent   The rows to compare and the result.
	 * 
	 */
	void rowComparisonPerformed (RowComparisonEvent rowComparisonEvent);

} // ====    End RowComparisonListener interface ====

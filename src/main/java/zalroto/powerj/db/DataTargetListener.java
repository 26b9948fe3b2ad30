package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/**
 * The DataTargetListener interface is a uniform and convenient way for controlling 
 * data target-related events. A component implements this interface to enable it to 
 * listen to data target events fired by {@linkplain zalroto.powerj.db.DataSource
 * data sources}. A component using this interface can be connected to the data sources 
 * it implements at design time.
 * 
 * @see zalroto.powerj.event.EventListener
 * @see zalroto.powerj.db.DataSource
 * @see zalroto.powerj.db.DataTarget
 * @see zalroto.powerj.db.DynamicTarget
 */

public interface DataTargetListener extends EventListener 
{
	/** Called when a data source is preparing to open and populate itself 
	  * with data from the underlying database. This notification is sent 
	  * by the data source right before opening and should give the target 
	  * a chance to establish the 'outside' conditions that have an influence 
	  * on the contents of the data source. */
	public void dataOpen(DataTargetEvent de);
	/** Called when a data source has a row that it can add or has moved to a 
	  * new row.  This is one of the key events that target components and 
	  * objects implementing this interface should implement.  It signals the 
	  * processing (or re-processing) of the newly retrieved row of data.  
	  * This point is where components should assign data values to their 
	  * 'value' property, which often represents a link to the 'display value' 
	  * of a component. */
	public void dataAvailable(DataTargetEvent de);
	/** Called when a data source has received a signal that a field's contents 
	  * have been changed, or when a target array wishes to take a field's
	  * contents and store it somewhere.  This is another important event for 
	  * data target objects implementing this interface.  When receiving this 
	  * event, the object should take the user's data entry or change to the 
	  * entered value and store it to the data buffer of the associated data
	  * source.  The source will then insure that the data will be either 
	  * written to a cache or to the database with the next insert or update 
	  * database operation.  Other applications may also retrieve data from 
	  * columns via this notification. */
	public void dataRequest(DataTargetEvent de);
	/** Called when a data source is about to be closed (through a <code>
	  * close</code> method) and the contents of your DataTarget cache should 
	  * be invalidated.  You would normally reset the contents of an array too, 
	  * either explicitly or implicitly (for example, by passing 'false' 
	  * to the array's <code>resetContents</code> method). */
	public void dataClose(DataTargetEvent de);
	/** This event is called when a data source (the {@link
	  * zalroto.powerj.db.QueryDataSource QueryDataSource}) has received
	  * new data and is in the process of retrieving it. This event can be 
	  * safely ignored by many applications except for those objects whose 
	  * row management as related to the data is closely atrtached to the 
	  * movement of rows in the data source. */
	public void dataGuardRow(DataTargetEvent de); 
}

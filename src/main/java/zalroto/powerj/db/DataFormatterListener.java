/*
 * Receives the read and write events carried by DataFormatterEvent.
 */
package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

public interface DataFormatterListener extends EventListener {
	public void dataFormatterRead( DataFormatterEvent event );
	public void dataFormatterWrite( DataFormatterEvent event );
}

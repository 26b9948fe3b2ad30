/*
 * Keeps a list of DBUpdateListeners and notifies each one through refreshChart, tagging every
 * event with a chosen source object. Registration and removal lock on this object, while firing
 * takes a snapshot of the list under the lock and calls the listeners outside it.
 */
package jclass.chart.db;

import java.io.Serializable;
import java.util.Vector;

public class DBUpdateSupport implements DBUpdate,Serializable {

   	private Vector listeners;
   	private Object source;

	public DBUpdateSupport() {
		// Without an explicit source, events name this support object as their source.
		source = this;
	}

	public DBUpdateSupport(Object source) {
		this.source = source;
	}

   	public void addDBUpdateListener(DBUpdateListener listener){
       	synchronized(this){
           	// The Vector is created on first registration; the same listener added twice is stored
           	// twice and is notified twice.
           	if (listeners == null) {
               	listeners = new Vector();
           	}
       		listeners.addElement(listener);
       	}
   	}

   	public void removeDBUpdateListener(DBUpdateListener listener){
       	synchronized(this){
           	if (listeners != null) {
               	// removeElement drops only the first matching entry.
               	listeners.removeElement(listener);
           	}
       	}
   	}

   	public void fireDBUpdateEvent(DataBindableObject obj){
        // A null object, or no registration at all, fires nothing.
        if(obj == null) return;
		Vector        ls;
       	DBUpdateEvent e;
		synchronized(this){
       		if (listeners == null) {
           		return;
       		}
       		// Iterating the clone lets a listener add or remove listeners during refreshChart
       		// without disturbing this loop; such changes take effect on the next fire.
       		ls = (Vector) listeners.clone();
		}
       	e = new DBUpdateEvent(source,obj);
       	for (int i = 0; i < ls.size(); i++) {
           	((DBUpdateListener) ls.elementAt(i)).refreshChart(e);
        }
   	}

}

/*
 * An event source whose listeners are told when a DataBindableObject's data changes.
 */
package jclass.chart.db;

/** A source of DBUpdateEvents. */
public interface DBUpdate {
    public void addDBUpdateListener(DBUpdateListener l);
    public void removeDBUpdateListener(DBUpdateListener l);
    public void fireDBUpdateEvent(DataBindableObject obj);
}

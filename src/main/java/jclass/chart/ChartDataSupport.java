/*
 * Keeps a lazily created list of ChartDataListeners without duplicates and sends each of them a
 * ChartDataEvent from fireChartDataEvent. Adding, removing and taking the snapshot for a send all
 * lock the source.
 */
package jclass.chart;

import java.io.Serializable;
import java.util.Vector;

/** The listener list of a ChartData source and the sending of its events. */
public abstract class ChartDataSupport implements ChartData, Serializable {
    /**
     * Transient, so a deserialized source starts with a null list until a listener is added.
     */
    protected transient Vector chartDataListeners;

    public synchronized void addChartDataListener(ChartDataListener l) {
        if (chartDataListeners == null)
            chartDataListeners = new Vector();
        if (!chartDataListeners.contains(l))
            chartDataListeners.addElement(l);
    }

    public synchronized void removeChartDataListener(ChartDataListener l) {
        if (chartDataListeners != null)
            chartDataListeners.removeElement(l);
    }

    /** Tells every listener of a change (see ChartDataModelUpdate). */
    public void fireChartDataEvent(int message, int row, int column) {
        Vector v;
        synchronized (this) {
            if (chartDataListeners == null)
                return;
            // The copy is taken under the lock and iterated outside it, so a listener that adds or
            // removes listeners during a send does not disturb this loop.
            v = (Vector) chartDataListeners.clone();
        }
        // A single event object is built and shared by every listener of this send.
        ChartDataEvent e = new ChartDataEvent(this, message, row, column);
        for (int i = 0; i < v.size(); i++)
            ((ChartDataListener) v.elementAt(i)).chartDataChange(e);
    }
}

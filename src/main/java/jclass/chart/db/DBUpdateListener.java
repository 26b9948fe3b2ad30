package jclass.chart.db;

import java.util.EventListener;

/** Told that the data of a DataBindableObject changed. */
public interface DBUpdateListener extends EventListener {
    public void refreshChart(DBUpdateEvent e);
}

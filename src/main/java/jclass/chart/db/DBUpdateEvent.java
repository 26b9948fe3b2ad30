/*
 * Carries a DataBindableObject to DBUpdateListener.refreshChart, along with the standard event
 * source.
 */
package jclass.chart.db;

import java.util.EventObject;

public class DBUpdateEvent extends EventObject {

    private DataBindableObject dbObject;

    public DBUpdateEvent(Object source, DataBindableObject dbObject){
        super(source);
        this.dbObject = dbObject;
    }

    public DataBindableObject getDataBindableObject(){
        return dbObject;
    }
}

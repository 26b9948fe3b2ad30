/*
 * Builds a table with one column of each kind, opens the binding panel over it, and checks which
 * columns its two lists offer. It then selects in those lists and checks that the
 * DataBindingMetaData takes the selection and that the panel fires a property change carrying that
 * metadata object.
 */
package jclass.chart.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Test;

public class DataBindingMetaDataComponentTest extends TableSupport {

    @Before
    public void createTable() throws Exception {
        // Integer, numeric and double columns are the numeric ones; varchar and date are the
        // text-like ones; the boolean column fits neither list.
        create("id integer, city varchar(20), temp double precision, day date, rainy boolean, rain numeric(4,1)");
    }

    /** The JLists of the panel, in the order they were added. */
    static void lists(Container c, Vector found) {
        // Children are visited in component order and non-list containers are entered, so lists
        // come out depth-first; the test takes the first as series and the second as labels.
        for (Component child : c.getComponents()) {
            if (child instanceof JList)
                found.addElement(child);
            else if (child instanceof Container)
                lists((Container) child, found);
        }
    }

    static String[] items(JList l) {
        ListModel m = l.getModel();
        // Every element is cast to String, so a model holding anything else throws
        // ClassCastException.
        String[] s = new String[m.getSize()];
        for (int i = 0; i < s.length; i++)
            s[i] = (String) m.getElementAt(i);
        return s;
    }

    @Test
    public void panelOffersTheColumnsTheTypeRulesAllow() {
        assertTrue(db.getTablesNames().contains(table));
        // The returned names are discarded.
        db.getColumnsNames(table);
        DataBindingMetaData meta = new DataBindingMetaData(db);
        DataBindingMetaDataComponent panel = new DataBindingMetaDataComponent(meta);
        Vector found = new Vector();
        lists(panel, found);
        JList series = (JList) found.elementAt(0), labels = (JList) found.elementAt(1);
        // the boolean column is neither a series nor a label
        assertArrayEquals(new String[] { "id", "temp", "rain" }, items(series));
        assertArrayEquals(new String[] { "city", "day" }, items(labels));

        final Vector events = new Vector();
        panel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.addElement(e);
            }
        });
        // Indices 1 and 2 of id, temp, rain select temp and rain.
        series.setSelectedIndices(new int[] { 1, 2 });
        assertArrayEquals(new String[] { "temp", "rain" }, meta.getSeriesColumns());
        // The event's new value is the metadata object itself.
        assertSame(meta, ((PropertyChangeEvent) events.lastElement()).getNewValue());
        labels.setSelectedIndex(1);
        // Index 1 of city, day is day.
        assertEquals("day", meta.getPointLabelsColumn());
    }
}

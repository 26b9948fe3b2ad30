/*
 * Binds a DataBoundSource to a four-row table and hangs it on a chart's first data view. The tests
 * check the series and labels taken from the columns, a window of rows set by start and end
 * points, and that a database update event refreshes the view only while the source is bound to
 * that database object.
 */
package jclass.chart.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import jclass.chart.ChartDataView;
import jclass.chart.JCChart;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DataBoundSourceTest extends TableSupport {

    DataBoundSource source;
    JCChart chart = new JCChart();

    @Before
    public void bindTable() throws Exception {
        // Four rows, with sales given as numeric text so 20.5 keeps its fraction.
        create("month varchar(3), sales numeric(6,1), notes text, units integer",
               "insert into " + table + " values ('Jan', 10, 'x', 1), ('Feb', 20.5, 'y', 2), ('Mar', 30, 'z', 3), ('Apr', 40, 'w', 4)");
        source = new DataBoundSource(db);
        source.setTable(table);
        // notes is not numeric, so it is no series
        source.setSeriesColumns(new String[] { "sales", "notes", "units" });
        source.setPointLabelsColumn("month");
        // Once set, later changes to the source reach the view without calling setDataSource
        // again.
        chart.getDataView(0).setDataSource(source);
    }

    @Test
    public void chartShowsTheNumericColumnsAndLabelsOverTheRows() {
        ChartDataView view = chart.getDataView(0);
        // The view takes the table's name.
        assertEquals(table, view.getName());
        // Only two series: notes is dropped and the other two keep their order.
        assertEquals(2, view.getNumSeries());
        assertEquals("sales", view.getSeries(0).getLabel());
        assertEquals("units", view.getSeries(1).getLabel());
        assertArrayEquals(new double[] { 10, 20.5, 30, 40 }, view.getSeries(0).getY(), 0);
        assertArrayEquals(new String[] { "Jan", "Feb", "Mar", "Apr" }, view.getPointLabels());
        // Start 1 and end 2 are zero-based and inclusive, giving the Feb and Mar rows, two points.
        source.setStartPoint(1);
        source.setEndPoint(2);
        assertArrayEquals(new double[] { 20.5, 30 }, view.getSeries(0).getY(), 0);
        assertArrayEquals(new double[] { 2, 3 }, view.getSeries(1).getY(), 0);
        assertArrayEquals(new String[] { "Feb", "Mar" }, view.getPointLabels());
        // X values are numbered from 0 within the window, not by row numbers 1 and 2.
        assertArrayEquals(new double[] { 0, 1 }, view.getSeries(0).getX(), 0);
        // All rows overrides the window: four points again.
        source.setAllRows(true);
        assertEquals(4, view.getSeries(1).getY().length);
    }

    @Test
    public void updateEventRefreshesTheChart() throws Exception {
        ChartDataView view = chart.getDataView(0);
        // Inserting alone does not refresh the view; the count stays 4 until the update event.
        DbTestSupport.sql("insert into " + table + " values ('May', 50, 'v', 5)");
        assertEquals(4, view.getSeries(0).getY().length);
        db.fireDBUpdateEvent(db);
        assertArrayEquals(new double[] { 10, 20.5, 30, 40, 50 }, view.getSeries(0).getY(), 0);
        assertEquals("May", view.getPointLabels()[4]);
        // bound to another object, the source no longer hears the first one
        JDBCDataBindableObject other = new JDBCDataBindableObject();
        // After rebinding, an update event from db is no longer heard, so the delete leaves five
        // points.
        source.setDataBindableObject(other);
        DbTestSupport.sql("delete from " + table + " where month = 'Jan'");
        db.fireDBUpdateEvent(db);
        assertEquals(5, view.getSeries(0).getY().length);
    }
}

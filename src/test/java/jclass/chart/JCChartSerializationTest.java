/*
 * Checks that a JCChart written with ObjectOutputStream and read back by JCChart.makeChart keeps
 * its data, axes, formula link and labels, paints the same pixels, and still follows edits to its
 * data source and styles. Before writing, the chart is given a Rows source on the bar view, a time
 * axis, a dwell label whose timer is running and a parameter stream left by a save, so these
 * states are part of what gets written. makeChart on the deleted file returns null.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.Test;

public class JCChartSerializationTest {

    /** A plain source, not serializable: the chart keeps its data, not the source. */
    static class Rows implements Chartable {
        public int getDataInterpretation() { return ARRAY; }
        public Object getDataItem(int row, int column) { return getRow(row).elementAt(column); }
        public Vector getRow(int row) {
            Vector v = new Vector();
            for (int i = 1; i <= 4; i++)
                v.addElement(Double.valueOf(row == 0 ? i : 4 + i));
            return v;
        }
        public int getNumRows() { return 2; }
        public String[] getPointLabels() { return null; }
        public String getSeriesName(int row) { return null; }
        public String getSeriesLabel(int row) { return "Costs"; }
        public String getName() { return "Costs"; }
    }

    @Test
    public void writtenChartReadsBackWithItsDataAndSettings() throws Exception {
        JCChart a = JCChartHTMLSaveTest.sample();
        a.getDataView(1).setDataSource(new Rows());
        // a time axis, a dwell label that has started its timer, a parameter stream
        JCAxis x = a.getChartArea().getXAxis(0);
        x.setAnnotationMethod(JCAxis.TIME_LABELS);
        x.setTimeUnit(JCAxis.DAYS);
        x.setTimeBase(new java.util.Date(0));
        JCChartLabel dwell = new JCChartLabel("dwell", true);
        dwell.setDataIndex(new JCDataIndex(0, a.getDataView(0), 0));
        dwell.setDataView(a.getDataView(0));
        dwell.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
        dwell.setDwellDelay(20);
        a.addChartLabel(dwell);
        // Saving through the helper leaves the chart holding a parameter stream when it is
        // serialized.
        JCChartHTMLSaveTest.save(a, "");
        File file = File.createTempFile("chart", ".ser");
        BufferedImage before;
        Frame f = ChartTestSupport.show(a, 500, 340);
        try {
            // (1, 10) is East's first point in data units; unmap turns it into chart pixels so the
            // mouse can move over the dwell label's point.
            Point p = a.getDataView(0).unmap(1, 10);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new MouseEvent(a, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false, 0));
            // Polls up to 40 times at 25 ms, about a second, for the dwell delay to run out and
            // the label to show.
            for (int i = 0; i < 40 && !dwell.getIsShowing(); i++)
                Thread.sleep(25);
            assertTrue(dwell.getIsShowing());
            before = ChartTestSupport.paint(a);
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(a);
            out.close();
        } finally {
            ChartTestSupport.dispose(f);
        }
        JCChart b = JCChart.makeChart(file.getPath());
        file.delete();
        assertEquals("Sales by quarter", b.getHeader().getText());
        assertEquals(45, b.getDataView(0).getSeries(1).getY(2), 0);
        assertEquals(JCChart.BAR, b.getDataView(1).getChartType());
        assertEquals(8, b.getDataView(1).getSeries(0).getY(3), 0);
        assertEquals(b.getChartArea().getYAxis(0), b.getChartArea().getYAxis(1).getFormula().getOriginator());
        // Best and Note from sample plus the dwell label.
        assertEquals(3, b.getNumChartLabels());
        f = ChartTestSupport.show(b, 500, 340);
        try {
            BufferedImage after = ChartTestSupport.paint(b);
            int w = before.getWidth();
            assertArrayEquals(before.getRGB(0, 0, w, before.getHeight(), null, 0, w),
                              after.getRGB(0, 0, w, before.getHeight(), null, 0, w));
            // it still follows its data source and its styles
            ChartDataView view = b.getDataView(0);
            ((EditableChartable) view.getDataSource()).setDataItem(1, 2, Double.valueOf(50));
            view.getChartStyle(0).setLineStyle(new JCLineStyle(1, Color.green, JCLineStyle.SOLID));
            ChartTestSupport.sync();
            BufferedImage changed = ChartTestSupport.paint(b);
            // the line from (2, 30) now rises to (3, 50)
            assertTrue(ChartTestSupport.near(changed, view.unmap(2.5, 40), 1, Color.green));
            assertFalse(ChartTestSupport.near(changed, view.unmap(2.5, 25), 1, Color.green));
        } finally {
            ChartTestSupport.dispose(f);
        }
        // a chart that can't be read is null
        assertNull(JCChart.makeChart(file.getPath()));
    }
}

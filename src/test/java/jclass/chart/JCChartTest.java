package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class JCChartTest {

    @Test
    public void mainOpensItsWindowWithTheChartArea() throws Exception {
        JCChart.main(new String[0]);
        Frame frame = null;
        // Keeps the last showing ChartFrame among the process's frames, because main gives back no
        // handle to the window it opened.
        for (Frame f : Frame.getFrames())
            if (f instanceof ChartFrame && f.isShowing())
                frame = f;
        assertNotNull(frame);
        try {
            // The chart is expected as the frame's first component.
            JCChart chart = (JCChart) frame.getComponent(0);
            ChartTestSupport.settle(chart);
            // the chart's margins start from insets of their own
            assertEquals(1, chart.getTopMargin());
            assertEquals(0, chart.getInsets().left);
            BufferedImage img = ChartTestSupport.paint(chart);
            JCChartArea area = chart.getChartArea();
            // the axes are drawn along the plot's left and bottom sides
            Rectangle r = area.getDrawingArea();
            // plotRect is relative to the drawing area, so the plot's bottom-left corner in chart
            // pixels adds both origins.
            Rectangle plot = area.plotRect;
            Point corner = new Point(r.x + plot.x, r.y + plot.y + plot.height);
            assertTrue(ChartTestSupport.near(img, corner, 1, chart.getForeground()));
            // The middles of the bottom and left sides must be in the foreground colour exactly at
            // the point, the corner within 1 pixel.
            assertTrue(ChartTestSupport.near(img, new Point(corner.x + plot.width / 2, corner.y), 0, chart.getForeground()));
            assertTrue(ChartTestSupport.near(img, new Point(corner.x, corner.y - plot.height / 2), 0, chart.getForeground()));
        } finally {
            ChartTestSupport.dispose(frame);
        }
    }

    /**
     * An x row 1..4 labelled Q1..Q4 and two series, East 10 30 20 40 and West 35 15 45 25, under
     * the name Sales; other tests rely on these numbers, such as West's 45 at x 3.
     */
    static final String TEXT = "ARRAY 'Sales' 2 4\n'Q1' 'Q2' 'Q3' 'Q4'\n1 2 3 4\n'East' 10 30 20 40\n'West' 35 15 45 25\n";

    /**
     * Builds a chart on the given source with a fixed header and footer, so charts built here
     * differ only in where their data comes from.
     */
    static JCChart chart(Chartable data) {
        JCChart c = new JCChart();
        c.getDataView(0).setDataSource(data);
        c.getHeader().setText("Sales by quarter");
        c.getFooter().setText("2001");
        return c;
    }

    @Test
    public void sameDataFromEachSourceDrawsTheSamePlot() throws Exception {
        // The file is deleted before any chart is painted, so the FileDataSource must already hold
        // its data by then.
        File file = File.createTempFile("chart", ".dat");
        FileWriter w = new FileWriter(file);
        w.write(TEXT);
        w.close();
        VectorDataSource vector = new VectorDataSource();
        vector.setName("Sales");
        // Row 0 holds the x values and rows 1 and 2 the two series, matching TEXT.
        vector.setData(new double[][] { { 1, 2, 3, 4 }, { 10, 30, 20, 40 }, { 35, 15, 45, 25 } });
        vector.setPointLabels(new String[] { "Q1", "Q2", "Q3", "Q4" });
        vector.setSeriesLabels(new String[] { "East", "West" });
        JCChart[] charts = { chart(vector), chart(new StringDataSource(TEXT)), chart(new FileDataSource(file.getPath())) };
        file.delete();
        BufferedImage[] images = new BufferedImage[3];
        for (int i = 0; i < charts.length; i++) {
            Frame f = ChartTestSupport.show(charts[i], 500, 320);
            try {
                images[i] = ChartTestSupport.paint(charts[i]);
            } finally {
                ChartTestSupport.dispose(f);
            }
        }
        for (int i = 1; i < 3; i++) {
            // Compares the top 280 rows and all but the right 20 columns of each image with the
            // vector chart's image.
            int[] a = images[0].getRGB(0, 0, 500 - 20, 280, null, 0, 500 - 20);
            int[] b = images[i].getRGB(0, 0, 500 - 20, 280, null, 0, 500 - 20);
            assertArrayEquals("chart " + i, a, b);
        }
        JCChart chart = charts[0];
        BufferedImage img = images[0];
        ChartDataView view = chart.getDataView(0);
        Color bg = chart.getBackground();
        // a symbol of the series' colour at each point, the line between them
        for (int s = 0; s < 2; s++) {
            Color c = view.getChartStyle(s).getSymbolColor();
            for (int p = 0; p < 4; p++) {
                // unmap converts a data point to chart pixels; a symbol in the style's colour must
                // lie within 1 pixel of it.
                Point at = view.unmap(view.getSeries(s).getX(p), view.getSeries(s).getY(p));
                assertTrue("series " + s + " point " + p, ChartTestSupport.near(img, at, 1, c));
            }
            // Halfway between the first two points lies the segment joining them, drawn in the
            // line colour.
            Point a = view.unmap(1, view.getSeries(s).getY(0)), b = view.unmap(2, view.getSeries(s).getY(1));
            assertTrue(ChartTestSupport.near(img, new Point((a.x + b.x) / 2, (a.y + b.y) / 2), 1,
                                             view.getChartStyle(s).getLineStyle().getColor()));
        }
        // the y axis annotated from 10 to 45 rounded up to the step of 10, the x axis with 1 .. 4
        JCValueLabel[] y = chart.getChartArea().getYAxis(0).getGeneratedValueLabels();
        assertEquals("10", y[0].getText());
        assertEquals("50", y[y.length - 1].getText());
        assertEquals("20", y[1].getText());
        JCValueLabel[] x = chart.getChartArea().getXAxis(0).getGeneratedValueLabels();
        assertEquals("1", x[0].getText());
        assertEquals("4", x[x.length - 1].getText());
        ChartText label = y[y.length - 1].getChartText();
        Rectangle da = chart.getChartArea().getDrawingArea();
        // Label positions are relative to the drawing area, so its origin is added before looking
        // in the image.
        assertTrue(ChartTestSupport.inked(img, da.x + label.getLeft(), da.y + label.getTop(), label.getWidth(), label.getHeight(), bg) > 5);
        // header, footer and a legend naming the series
        JCTitle h = chart.getHeader(), f = chart.getFooter();
        assertTrue(ChartTestSupport.inked(img, h.getLeft(), h.getTop(), h.getWidth(), h.getHeight(), bg) > 20);
        assertTrue(ChartTestSupport.inked(img, f.getLeft(), f.getTop(), f.getWidth(), f.getHeight(), bg) > 10);
        JCLegend legend = chart.getLegend();
        // The legend must start to the right of the plot's right edge.
        assertTrue(legend.getLeft() > da.x + chart.getChartArea().plotRect.x + chart.getChartArea().plotRect.width);
        // Within 20 pixels of a point near the legend's top, the first series' line colour must
        // appear as its key.
        assertTrue(ChartTestSupport.near(img, new Point(legend.getLeft() + legend.getWidth() / 2, legend.getTop() + 8), 20,
                                         view.getChartStyle(0).getLineStyle().getColor()));
        assertEquals("East", view.getSeries(0).getRealLabel().getString());
        assertTrue(ChartTestSupport.inked(img, legend.getLeft(), legend.getTop(), legend.getWidth(), legend.getHeight(), bg) > 40);
    }

    @Test
    public void aChangeOfTheSourceRedrawsTheChart() throws Exception {
        // The chart keeps this same source, so later edits through data must reach the chart.
        StringDataSource data = new StringDataSource(TEXT);
        JCChart chart = chart(data);
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            ChartDataView view = chart.getDataView(0);
            Color c = view.getChartStyle(0).getSymbolColor();
            Point before = view.unmap(3, 20);
            assertTrue(ChartTestSupport.near(ChartTestSupport.paint(chart), before, 1, c));
            // Row 1 column 2 is East's value at x 3, changed from 20 to 25; sync is waited on
            // before the series is read.
            data.setDataItem(1, 2, Double.valueOf(25));
            ChartTestSupport.sync();
            assertEquals(25, view.getSeries(0).getY(2), 0);
            BufferedImage img = ChartTestSupport.paint(chart);
            assertTrue(ChartTestSupport.near(img, view.unmap(3, 25), 1, c));
            assertFalse(ChartTestSupport.near(img, before, 1, c));
            // new series labels reach the legend
            data.setSeriesLabels(new String[] { "North", "South" });
            assertEquals("South", view.getSeries(1).getRealLabel().getString());
            // a value beyond the axis widens it
            data.setDataItem(2, 0, Double.valueOf(90));
            ChartTestSupport.sync();
            ChartTestSupport.paint(chart);
            assertTrue(chart.getChartArea().getYAxis(0).getMax() >= 90);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    @Test
    public void logarithmicReversedAndLabelledAxesAnnotateAsSet() throws Exception {
        // One series spanning four decades, 3 to 9000, so the log axis is annotated from 1 to
        // 10000.
        JCChart chart = chart(new StringDataSource("ARRAY 1 4\n1 2 3 4\n'A' 3 40 700 9000\n"));
        JCAxis x = chart.getChartArea().getXAxis(0), y = chart.getChartArea().getYAxis(0);
        y.setIsLogarithmic(true);
        x.setIsReversed(true);
        x.setAnnotationMethod(JCAxis.VALUE_LABELS);
        // Labels given out of order plus one at 9, outside the x range 1..4; only two are
        // generated, so the one at 9 is dropped.
        x.setValueLabels(new JCValueLabel[] { new JCValueLabel(4, "four"), new JCValueLabel(1, "one"), new JCValueLabel(9, "out") });
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            BufferedImage img = ChartTestSupport.paint(chart);
            JCValueLabel[] yl = y.getGeneratedValueLabels();
            String[] texts = new String[yl.length];
            for (int i = 0; i < yl.length; i++)
                texts[i] = yl[i].getText();
            assertArrayEquals(new String[] { "1", "10", "100", "1000", "10000" }, texts);
            // decades are equally far apart
            int d1 = y.toPixel(1) - y.toPixel(10), d2 = y.toPixel(100) - y.toPixel(1000);
            assertTrue(d1 > 0 && Math.abs(d1 - d2) <= 1);
            // reversed: 1 at the right, 4 at the left
            assertTrue(x.toPixel(1) > x.toPixel(4));
            JCValueLabel[] xl = x.getGeneratedValueLabels();
            assertEquals(2, xl.length);
            ChartText one = x.getValueLabel(1).getChartText();
            assertEquals("one", x.getValueLabel(1).getText());
            // The label's centre must be within 1 pixel of the position of value 1.
            assertTrue(Math.abs(one.getLeft() + one.getWidth() / 2 - x.toPixel(1)) <= 1);
            Rectangle da = chart.getChartArea().getDrawingArea();
            assertTrue(ChartTestSupport.inked(img, da.x + one.getLeft(), da.y + one.getTop(), one.getWidth(), one.getHeight(),
                                              chart.getBackground()) > 5);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    @Test
    public void mouseEventsReachTheChartAtItsOwnCoordinates() throws Exception {
        final JCChart chart = chart(new StringDataSource(TEXT));
        // Trigger 0 with no modifier keys is set to pick, so a plain press reports a pick.
        chart.setTrigger(0, new EventTrigger(0, EventTrigger.PICK));
        final JCDataIndex[] picked = new JCDataIndex[1];
        chart.addPickListener(new JCPickListener() {
            public void pick(JCPickEvent e) {
                picked[0] = e.getPickResult();
            }
        });
        // A label above the chart gives it a nonzero y inside the frame, so a press misplaced by
        // the chart's offset would miss the point.
        final Frame f = new Frame("test");
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                f.setLayout(new java.awt.BorderLayout());
                f.add("North", new java.awt.Label("above the chart"));
                f.add("Center", chart);
                f.setSize(500, 340);
                f.setVisible(true);
            }
        });
        ChartTestSupport.settle(chart);
        try {
            assertTrue(chart.getY() > 0);
            ChartDataView view = chart.getDataView(0);
            // (3, 45) is West's third point, index 2 of series 1, which the pick must report.
            Point p = view.unmap(3, 45);
            java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new java.awt.event.MouseEvent(chart, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false, 1));
            ChartTestSupport.sync();
            assertEquals(1, picked[0].getSeriesIndex());
            assertEquals(2, picked[0].getPoint());
            assertTrue(picked[0].getDistance() <= 1);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }
}

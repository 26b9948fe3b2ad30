/*
 * Builds a JCChartApplet from a table of parameters served through a stub, as a page's PARAM tags
 * would supply them. Its chart must then carry each setting, hold both data views (one from inline
 * text, one from a file beside the page) and have two labels. The chart is also painted, and the
 * background, axis labels, data symbol, header and label must show in the image. The applet is
 * initialised and shown on the event thread, and the file is deleted once init has run.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

import org.junit.Test;

public class JCChartAppletTest {

    /**
     * This token marks each line break inside a parameter value; the inline data text uses it
     * between its lines.
     */
    static final String NL = "[NEWLINE]";

    /**
     * Keys led by a part's name (chart, header, footer, legend, chartArea, xaxis, yaxis) set that
     * part, and plain keys set the chart. Colours come as names or as three numbers, such as
     * 0-0-128, and fonts as name-style-size. dataName1, indexName1 and labelNameN declare further
     * named items whose own keys follow. The costs value is added by the test.
     */
    static Hashtable params() {
        Hashtable p = new Hashtable();
        p.put("chart.background", "white");
        p.put("foreground", "0-0-128");
        p.put("font", "Serif-bold-14");
        p.put("zoomTrigger", "Shift");
        p.put("pickTrigger", "Ctrl");
        p.put("leftMargin", "7");
        p.put("topMargin", "9");
        p.put("borderType", "Plain");
        p.put("borderWidth", "3");
        p.put("header.text", "Sales");
        p.put("header.foreground", "red");
        p.put("footer.text", "2001");
        p.put("footer.adjust", "Left");
        p.put("legend.anchor", "South");
        p.put("legend.orientation", "Horizontal");
        p.put("chartArea.background", "lightGray");
        p.put("xaxis.annotationMethod", "Point_Labels");
        p.put("yaxis.min", "0");
        p.put("yaxis.max", "60");
        p.put("yaxis.title.text", "Units");
        p.put("data", "ARRAY 'Sales' 2 4" + NL + "'Q1' 'Q2' 'Q3' 'Q4'" + NL + "1 2 3 4" + NL + "'East' 10 30 20 40" + NL
              + "'West' 35 15 45 25" + NL);
        p.put("dataName1", "costs");
        p.put("costs.chartType", "Bar");
        p.put("indexName1", "top");
        p.put("top.dataView", "data");
        p.put("top.series", "1");
        p.put("top.point", "2");
        p.put("labelName1", "best");
        p.put("best.text", "Best");
        p.put("best.dataIndex", "top");
        p.put("labelName2", "note");
        p.put("note.text", "Note");
        p.put("note.coord.x", "20");
        p.put("note.coord.y", "30");
        return p;
    }

    @Test
    public void appletBuildsItsChartFromItsParameters() throws Exception {
        Hashtable p = params();
        // a value that is not valid keeps the default
        p.put("rightMargin", "wide");
        // data in a file beside the page
        File data = File.createTempFile("costs", ".dat");
        FileWriter w = new FileWriter(data);
        w.write("ARRAY 'Costs' 1 4\n1 2 3 4\n'Cost' 5 6 7 8\n");
        w.close();
        // Only the file name is given; it is found relative to the document base passed to stub,
        // which is the temp file's folder.
        p.put("costs", data.getName());
        final JCChartApplet applet = new JCChartApplet();
        // Every call on the applet context returns null.
        ChartTestSupport.stub(applet, p, data.getParentFile().toURI().toURL(), (proxy, m, args) -> null);
        final Frame f = new Frame("applet");
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // init builds the chart from the parameters before the applet is added to the
                // frame and shown.
                applet.init();
                f.setLayout(new GridLayout(1, 1));
                f.add(applet);
                f.setSize(500, 340);
                f.setVisible(true);
            }
        });
        // The file is removed right after init, yet the costs view still has its data below, so
        // the file is read during init.
        data.delete();
        // The chart is the first component of the applet's content pane.
        JCChart chart = (JCChart) applet.getContentPane().getComponent(0);
        ChartTestSupport.settle(chart);
        try {
            // The chart takes the name chart, the prefix its chart.background parameter used.
            assertEquals("chart", chart.getName());
            assertEquals(Color.white, chart.getBackground());
            assertEquals(new Color(0, 0, 128), chart.getForeground());
            assertEquals(new Font("Serif", Font.BOLD, 14), chart.getFont());
            // The triggers appear in the order zoom, then pick, with Shift and Ctrl turned into
            // AWT modifier masks.
            assertEquals(2, chart.getNumTriggers());
            assertEquals(EventTrigger.ZOOM, chart.getTrigger(0).action);
            assertEquals(java.awt.Event.SHIFT_MASK, chart.getTrigger(0).modifiers);
            assertEquals(EventTrigger.PICK, chart.getTrigger(1).action);
            assertEquals(java.awt.Event.CTRL_MASK, chart.getTrigger(1).modifiers);
            assertEquals(7, chart.getLeftMargin());
            assertEquals(9, chart.getTopMargin());
            assertEquals(1, chart.getRightMargin());
            assertEquals(jclass.base.BaseComponent.BORDER_PLAIN, chart.getBorderType());
            assertEquals(3, chart.getBorderWidth());
            assertEquals("Sales", chart.getHeader().getText());
            assertEquals(Color.red, chart.getHeader().getForeground());
            assertEquals(ChartText.LEFT, chart.getFooter().label.getAdjust());
            assertEquals(JCLegend.SOUTH, chart.getLegend().getAnchor());
            assertEquals(Color.lightGray, chart.getChartArea().getBackground());
            JCAxis x = chart.getChartArea().getXAxis(0), y = chart.getChartArea().getYAxis(0);
            assertEquals(JCAxis.POINT_LABELS, x.getAnnotationMethod());
            assertEquals(60, y.getMax(), 0);
            assertEquals("Units", y.getTitle().getText());
            // the data views, by the names of their parameters
            assertEquals(2, chart.getNumData());
            ChartDataView sales = chart.getDataView(0), costs = chart.getDataView(1);
            assertEquals(2, sales.getNumSeries());
            // Series 1 is West, whose third value is 45.
            assertEquals(45, sales.getSeries(1).getY(2), 0);
            assertEquals(JCChart.BAR, costs.getChartType());
            assertEquals("Costs", costs.getName());
            // The view is found by the name read from its data, Costs, not by its parameter name.
            assertSame(costs, chart.findDataView("Costs"));
            // a label at a data index, another at a place
            assertEquals(2, chart.getNumChartLabels());
            JCChartLabel best = chart.getChartLabels(0), note = chart.getChartLabels(1);
            assertEquals("Best", best.getText());
            assertEquals(JCChartLabel.ATTACH_DATAINDEX, best.getAttachMethod());
            // The index top names view data, series 1 and point 2. So best is attached to the
            // first data view, built from the data parameter, at point 2.
            assertSame(sales, best.getDataIndex().getDataView());
            assertEquals(2, best.getDataIndex().getPoint());
            assertEquals(new Point(20, 30), note.getCoord());
            // and it is drawn so
            BufferedImage img = ChartTestSupport.paint(chart);
            // The top right corner shows the white chart background.
            assertTrue(ChartTestSupport.near(img, new Point(chart.getWidth() - 5, 5), 0, Color.white));
            // With point labels, the x axis annotations are the data's point labels, so the third
            // is Q3.
            assertEquals("Q3", x.getGeneratedValueLabels()[2].getText());
            assertTrue(ChartTestSupport.near(img, sales.unmap(3, 45), 1, sales.getChartStyle(1).getSymbolColor()));
            JCTitle h = chart.getHeader();
            java.awt.Rectangle da = chart.getDrawingArea();
            // The header's bounds are relative to the drawing area, so its offset is added. More
            // than 20 non-white pixels there shows that its text was drawn.
            assertTrue(ChartTestSupport.inked(img, da.x + h.getLeft(), da.y + h.getTop(), h.getWidth(), h.getHeight(), Color.white) > 20);
            assertTrue(best.getIsShowing());
            // The label lies over the light grey chart area, so more than 5 pixels of another
            // colour in its bounds show its text.
            assertTrue(ChartTestSupport.inked(img, da.x + best.getLeft(), da.y + best.getTop(), best.getWidth(), best.getHeight(),
                                              Color.lightGray) > 5);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }
}

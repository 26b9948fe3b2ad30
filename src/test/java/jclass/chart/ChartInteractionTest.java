/*
 * Drives JCChart's mouse and keyboard handling by posting AWT events to the system event queue, so
 * the chart's own listeners receive them as they would user input. Each test builds a chart, shows
 * it in a frame and, where it needs one, binds triggers to actions such as zoom, translate,
 * rotate, depth, pick and edit through setTrigger. It places events by turning data values into
 * pixels with unmap, then reads the result back from the axes, the chart area, the data or the
 * events received. Other tests cover labels attached to points, dwell labels, the about box, a
 * header link in an applet, and the 3D view editor's cube. Each test disposes its frame in a
 * finally block.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class ChartInteractionTest {

    /**
     * Every event is followed by ChartTestSupport.sync before the next step, so each test reads
     * state only after its events have been handled.
     */
    static void post(AWTEvent e) throws Exception {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
        ChartTestSupport.sync();
    }

    static void mouse(JCChart c, int id, int mods, Point p) throws Exception {
        // The button 1 mask is always added to the given modifiers, so a trigger bound to modifier
        // 0 still sees button 1 down.
        post(new MouseEvent(c, id, System.currentTimeMillis(), mods | InputEvent.BUTTON1_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /** A press at a, drags to b in steps, a release at b, with the modifier keys. */
    static void drag(JCChart c, int mods, Point a, Point b) throws Exception {
        // The drag runs in four equal steps; from (100, 200) to (140, 180) it passes through (110,
        // 195), (120, 190) and (130, 185), then reaches (140, 180).
        mouse(c, MouseEvent.MOUSE_PRESSED, mods, a);
        for (int k = 1; k <= 4; k++)
            mouse(c, MouseEvent.MOUSE_DRAGGED, mods, new Point(a.x + (b.x - a.x) * k / 4, a.y + (b.y - a.y) * k / 4));
        mouse(c, MouseEvent.MOUSE_RELEASED, mods, b);
    }

    /** A key pressed on the chart, once it has the keyboard. */
    static void key(final JCChart c, char ch) throws Exception {
        // Raises the window and asks for focus up to 40 times, 50 ms apart; the test fails if the
        // chart never takes focus.
        for (int i = 0; i < 40 && !c.isFocusOwner(); i++) {
            java.awt.EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(c);
                    if (w != null)
                        w.toFront();
                    c.requestFocus();
                }
            });
            Thread.sleep(50);
        }
        assertTrue(c.isFocusOwner());
        // Only KEY_PRESSED is sent; there is no typed or released event.
        post(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch));
    }

    @Test
    public void zoomAndTranslateChangeTheAxesAndResetGivesThemBack() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource(JCChartTest.TEXT));
        // Trigger 0 zooms on a plain drag and trigger 1 translates on a shift drag.
        chart.setTrigger(0, new EventTrigger(0, EventTrigger.ZOOM));
        chart.setTrigger(1, new EventTrigger(InputEvent.SHIFT_MASK, EventTrigger.TRANSLATE));
        final Vector changed = new Vector();
        final int[] paints = new int[1];
        chart.addChartListener(new JCChartListener() {
            public void changeChart(JCChartEvent e) {
                // Records the axis of each change event, so the test can check that both axes
                // reported their change.
                changed.addElement(e.getAxis());
            }

            public void paintChart(JCChart c) {
                paints[0]++;
            }
        });
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            ChartTestSupport.paint(chart);
            assertTrue(paints[0] > 0);
            JCAxis x = chart.getChartArea().getXAxis(0), y = chart.getChartArea().getYAxis(0);
            // The starting bounds are kept to check the reset at the end.
            double x0 = x.getMin(), x1 = x.getMax(), y0 = y.getMin(), y1 = y.getMax();
            ChartDataView v = chart.getDataView(0);
            // Zooming to the box from data (1.5, 20) to (3.5, 40) makes those values the new axis
            // limits; the tolerances allow for rounding to whole pixels.
            drag(chart, 0, v.unmap(1.5, 20), v.unmap(3.5, 40));
            assertEquals(1.5, x.getMin(), 0.05);
            assertEquals(3.5, x.getMax(), 0.05);
            assertEquals(20, y.getMin(), 0.5);
            assertEquals(40, y.getMax(), 0.5);
            assertTrue(changed.contains(x) && changed.contains(y));
            // dragging with shift moves the data with the pointer
            ChartTestSupport.paint(chart);
            changed.removeAllElements();
            double min = x.getMin(), ymin = y.getMin();
            // Dragging half a unit to the right moves the data with the pointer, so the x range
            // shifts left: min becomes min - 0.5. The drag is level, so y does not move.
            drag(chart, InputEvent.SHIFT_MASK, v.unmap(2, 30), v.unmap(2.5, 30));
            assertEquals(min - 0.5, x.getMin(), 0.05);
            assertEquals(ymin, y.getMin(), 0.5);
            assertTrue(changed.contains(x));
            // a tiny drag does not zoom
            ChartTestSupport.paint(chart);
            min = x.getMin();
            // A one-pixel drag leaves the axis minimum exactly as it was.
            drag(chart, 0, v.unmap(2, 30), new Point(v.unmap(2, 30).x + 1, v.unmap(2, 30).y + 1));
            assertEquals(min, x.getMin(), 0);
            // Key 'r' gives back the exact starting bounds, not just close ones.
            key(chart, 'r');
            ChartTestSupport.paint(chart);
            assertEquals(x0, x.getMin(), 0);
            assertEquals(x1, x.getMax(), 0);
            assertEquals(y0, y.getMin(), 0);
            assertEquals(y1, y.getMax(), 0);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    @Test
    public void depthAndRotateTurnABarChart() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource(JCChartTest.TEXT));
        chart.getDataView(0).setChartType(JCChart.BAR);
        chart.setTrigger(0, new EventTrigger(0, EventTrigger.ROTATE));
        // Trigger 0 rotates on a plain drag and trigger 1 sets depth on a ctrl drag.
        chart.setTrigger(1, new EventTrigger(InputEvent.CTRL_MASK, EventTrigger.DEPTH));
        JCChartArea area = chart.getChartArea();
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            ChartTestSupport.paint(chart);
            Point c = chart.getDataView(0).unmap(2.5, 25);
            // A 30-pixel drag straight down with ctrl gives a depth of exactly 30; no rotation has
            // happened yet, so deltaX is still 0.
            drag(chart, InputEvent.CTRL_MASK, c, new Point(c.x, c.y + 30));
            assertEquals(30, area.getDepth());
            assertEquals(0, area.deltaX);
            // A drag 40 pixels left and 30 down raises both rotation and elevation above 5
            // degrees.
            drag(chart, 0, c, new Point(c.x - 40, c.y + 30));
            assertTrue(area.getRotation() > 5);
            assertTrue(area.getElevation() > 5);
            ChartTestSupport.paint(chart);
            // The turn takes effect once painted: 3D drawing is on, with positive deltaX and
            // negative deltaY.
            assertTrue(area.draw3D && area.deltaX > 0 && area.deltaY < 0);
            // c cancels a turn in progress
            int r = area.getRotation();
            mouse(chart, MouseEvent.MOUSE_PRESSED, 0, c);
            mouse(chart, MouseEvent.MOUSE_DRAGGED, 0, new Point(c.x - 10, c.y));
            mouse(chart, MouseEvent.MOUSE_DRAGGED, 0, new Point(c.x - 60, c.y));
            assertTrue(area.getRotation() > r);
            // Key 'c' in the middle of a drag puts back the rotation the turn started from, and
            // the release that follows does not apply the turn either.
            key(chart, 'c');
            assertEquals(r, area.getRotation());
            mouse(chart, MouseEvent.MOUSE_RELEASED, 0, c);
            assertEquals(r, area.getRotation());
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    @Test
    public void pickAndEditAPoint() throws Exception {
        VectorDataSource data = new VectorDataSource();
        // The first row holds the x values 1 to 4 and each later row is one series; the second
        // series' third value is 45.
        data.setData(new double[][] { { 1, 2, 3, 4 }, { 10, 30, 20, 40 }, { 35, 15, 45, 25 } });
        JCChart chart = JCChartTest.chart(data);
        chart.getDataView(0).setChartType(JCChart.BAR);
        chart.setAllowUserChanges(true);
        chart.setTrigger(0, new EventTrigger(0, EventTrigger.PICK));
        chart.setTrigger(1, new EventTrigger(InputEvent.ALT_MASK, EventTrigger.EDIT));
        final JCPickEvent[] picked = new JCPickEvent[1];
        chart.addPickListener(new JCPickListener() {
            public void pick(JCPickEvent e) {
                picked[0] = e;
            }
        });
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            ChartTestSupport.paint(chart);
            ChartDataView v = chart.getDataView(0);
            // a click inside the second series' third bar
            mouse(chart, MouseEvent.MOUSE_PRESSED, 0, v.unmap(3.2, 30));
            mouse(chart, MouseEvent.MOUSE_RELEASED, 0, v.unmap(3.2, 30));
            assertEquals(chart, picked[0].getSource());
            assertEquals(1, picked[0].getPickResult().getSeriesIndex());
            assertEquals(2, picked[0].getPickResult().getPoint());
            assertEquals(0, picked[0].getPickResult().getDistance());
            // the coordinate calls agree with each other
            Point p = v.dataIndexToCoord(picked[0].getPickResult());
            JCDataIndex back = v.coordToDataIndex(p.x, p.y, 0);
            assertEquals(1, back.getSeriesIndex());
            assertEquals(2, back.getPoint());
            assertEquals(0, back.getDistance());
            JCDataCoord dc = v.map(p.x, p.y);
            // dataIndexToCoord gives the bar's top, so mapping that pixel back yields the value
            // 45.
            assertEquals(45, dc.y, 0.5);
            // alt-dragging the top of the first series' second bar down to 20
            drag(chart, InputEvent.ALT_DOWN_MASK, v.unmap(1.8, 30), v.unmap(1.8, 20));
            assertEquals(20, ((Number) data.getDataItem(1, 1)).doubleValue(), 0.5);
            assertEquals(20, v.getSeries(0).getY(1), 0.5);
            // far from every point nothing is edited
            drag(chart, InputEvent.ALT_DOWN_MASK, v.unmap(1.5, 45), v.unmap(1.5, 5));
            assertEquals(20, ((Number) data.getDataItem(1, 1)).doubleValue(), 0.5);
            assertEquals(15, ((Number) data.getDataItem(2, 1)).doubleValue(), 0);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    @Test
    public void chartLabelsAtPointsAndDwellLabels() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource(JCChartTest.TEXT));
        ChartDataView v = chart.getDataView(0);
        JCChartLabel label = new JCChartLabel("Peak", false);
        label.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
        // The label is attached to point index 3 of the first series, which the test places at
        // data (4, 40).
        label.setDataIndex(new JCDataIndex(3, v, 0));
        label.setDataView(v);
        label.setAnchor(JCChartLabel.SOUTHEAST);
        chart.addChartLabel(label);
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            BufferedImage img = ChartTestSupport.paint(chart);
            Rectangle da = chart.getDrawingArea();
            Point at = v.unmap(4, 40);
            // below and right of the point, with its text painted
            assertEquals(at.x, label.getLeft() + da.x);
            assertEquals(at.y, label.getTop() + da.y);
            // More than 10 pixels inside the label's box differ from the background, which shows
            // its text was painted.
            assertTrue(ChartTestSupport.inked(img, at.x, at.y, label.getWidth(), label.getHeight(), chart.getBackground()) > 10);

            v.setAutoLabel(true);
            // Auto labels add 8 labels to the one already there.
            assertEquals(1 + 8, chart.getNumChartLabels());
            // The auto label for the second series' third point is a dwell label and starts
            // hidden.
            JCChartLabel dwell = v.getAutoLabelList()[1][2];
            assertTrue(dwell.getIsDwellLabel());
            assertFalse(dwell.getIsShowing());
            ChartTestSupport.paint(chart);
            mouse(chart, MouseEvent.MOUSE_MOVED, 0, v.unmap(3, 45));
            // A dwell label does not show the moment the pointer arrives; the loop waits up to
            // about 2 seconds for it.
            assertFalse(dwell.getIsShowing());
            for (int i = 0; i < 40 && !dwell.getIsShowing(); i++)
                Thread.sleep(50);
            assertTrue(dwell.getIsShowing());
            assertTrue(dwell.getText().indexOf("45") >= 0);
            // Moving the pointer out of the chart hides the dwell label again.
            mouse(chart, MouseEvent.MOUSE_EXITED, 0, new Point(0, 0));
            assertFalse(dwell.getIsShowing());
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    @Test
    public void keyAOpensTheAboutBox() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource(JCChartTest.TEXT));
        Frame f = ChartTestSupport.show(chart, 400, 300);
        try {
            // Key 'a' opens the about box; the test polls up to about 2 seconds for it to show.
            key(chart, 'a');
            JCAboutBox box = null;
            for (int i = 0; i < 40 && box == null; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof JCAboutBox && w.isShowing())
                        box = (JCAboutBox) w;
                if (box == null)
                    Thread.sleep(50);
            }
            assertNotNull(box);
            box.dispose();
        } finally {
            ChartTestSupport.dispose(f);
        }
    }
    @Test
    public void aLinkInTheHeaderOpensInTheAppletsContext() throws Exception {
        final Vector shown = new Vector();
        java.applet.Applet applet = new java.applet.Applet();
        // The stub records the argument of every showDocument call; the page's URL is the base
        // that relative links resolve against.
        ChartTestSupport.stub(applet, new java.util.Hashtable(), new java.net.URL("http://localhost/charts/page.html"), (proxy, m, args) -> {
            if (m.getName().equals("showDocument"))
                shown.addElement(args[0].toString());
            return null;
        });
        JCChart chart = new JCChart(applet, "chart");
        chart.getDataView(0).setDataSource(new StringDataSource(JCChartTest.TEXT));
        chart.getHeader().setText("[HREF=sales.html]Sales by quarter[/HREF]");
        applet.setLayout(new java.awt.GridLayout(1, 1));
        applet.add(chart);
        final Frame f = new Frame("test");
        f.setLayout(new java.awt.GridLayout(1, 1));
        f.add(applet);
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                f.setSize(500, 320);
                f.setVisible(true);
            }
        });
        ChartTestSupport.settle(chart);
        try {
            ChartTestSupport.paint(chart);
            JCTitle h = chart.getHeader();
            Rectangle da = chart.getDrawingArea();
            // The centre of the header, in chart pixels; the header's own position is relative to
            // the drawing area.
            Point on = new Point(da.x + h.getLeft() + h.getWidth() / 2, da.y + h.getTop() + h.getHeight() / 2);
            mouse(chart, MouseEvent.MOUSE_MOVED, 0, on);
            mouse(chart, MouseEvent.MOUSE_PRESSED, 0, on);
            mouse(chart, MouseEvent.MOUSE_RELEASED, 0, on);
            assertEquals(1, shown.size());
            assertEquals("http://localhost/charts/sales.html", shown.elementAt(0));
            // off the link a click opens nothing
            Point off = new Point(da.x + h.getLeft() + 1, da.y + h.getTop() + h.getHeight() + 20);
            mouse(chart, MouseEvent.MOUSE_MOVED, 0, off);
            mouse(chart, MouseEvent.MOUSE_PRESSED, 0, off);
            mouse(chart, MouseEvent.MOUSE_RELEASED, 0, off);
            assertEquals(1, shown.size());
        } finally {
            ChartTestSupport.dispose(f);
        }
    }
    @Test
    public void theCubeOfThe3DEditorShowsAndTurnsItsView() throws Exception {
        final View3DEditor editor = new View3DEditor();
        // Read with the checks at the end, this value sets depth 40, elevation 20 and rotation 30.
        editor.setValue("40,20,30");
        final javax.swing.JFrame f = new javax.swing.JFrame("test");
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                f.getContentPane().add(editor);
                f.setSize(360, 300);
                f.setVisible(true);
            }
        });
        try {
            ChartTestSupport.sync();
            final View3DCube cube = editor.cube;
            // The cube is laid out below other parts of the editor, so its y is above zero.
            assertTrue(cube.getY() > 0);
            // The cube paints into an image on the event thread, so its pixels can be checked.
            final BufferedImage img = new BufferedImage(cube.getWidth(), cube.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    java.awt.Graphics g = img.getGraphics();
                    cube.paint(g);
                    g.dispose();
                }
            });
            // the front face outlined in the middle, the top (seen from above) and the side (turned right) beside it
            int size = Math.min(cube.getWidth(), cube.getHeight()) / 3;
            Point mid = new Point(cube.getWidth() / 2, cube.getHeight() / 2);
            assertTrue(ChartTestSupport.near(img, new Point(mid.x, mid.y + size / 2), 1, java.awt.Color.black));
            assertTrue(cube.deltaX > 0 && cube.deltaY < 0);
            assertTrue(ChartTestSupport.near(img, new Point(mid.x + cube.deltaX / 2, mid.y - size / 2 + cube.deltaY / 2), 0, java.awt.Color.red.brighter()));
            assertTrue(ChartTestSupport.near(img, new Point(mid.x + size / 2 + cube.deltaX / 2, mid.y + cube.deltaY / 2), 0, java.awt.Color.red.darker()));
            // dragging right turns it left, dragging down raises the elevation
            java.awt.EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // The listener methods are called directly; the drag ends 9 pixels right of
                    // and 5 below the first drag point.
                    cube.mousePressed(new MouseEvent(cube, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, false));
                    cube.mouseDragged(new MouseEvent(cube, MouseEvent.MOUSE_DRAGGED, 0, 0, 51, 50, 1, false));
                    cube.mouseDragged(new MouseEvent(cube, MouseEvent.MOUSE_DRAGGED, 0, 0, 60, 55, 1, false));
                    cube.mouseReleased(new MouseEvent(cube, MouseEvent.MOUSE_RELEASED, 0, 0, 60, 55, 1, false));
                }
            });
            // Dragging right lowers the rotation below 30 and dragging down raises the elevation
            // above 20; the depth field keeps "40".
            assertTrue(Integer.parseInt(editor.textRotation.getText()) < 30);
            assertTrue(Integer.parseInt(editor.textElevation.getText()) > 20);
            assertEquals("40", editor.textDepth.getText());
        } finally {
            // The frame is disposed on the event thread, even when a check fails.
            java.awt.EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    f.dispose();
                }
            });
        }
    }
}

/*
 * Checks the chart beans' BeanInfo classes and the property editors they name. check introspects a
 * bean and compares its properties with a table whose rows give the property name, the editor
 * class name and an optional short description. For each editor outside jclass.chart.bean it also
 * builds the editor on the bean's current value and asks it for Java initialization text. Other
 * tests use the choice, insets and data source editors as a builder's property sheet would, count
 * a MultiChart customizer's tabs, and open the customizer through the chart's right-button trigger
 * and through JCChartEditor.main. tabs and find search the component tree depth-first for the
 * tabbed pane and the ChartCustomizer.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import jclass.beans.InsetsEditor;
import jclass.chart.customizer.swing.ChartCustomizer;
import jclass.chart.customizer.swing.JCustomizerCustomFrame;

import org.junit.Test;

public class BeanInfoTest {

    /**
     * Each row needs a read and a write method; a row with two entries skips the description
     * check.
     */
    static void check(Class<?> bean, String[][] table, Class<?> customizer) throws Exception {
        BeanInfo info = Introspector.getBeanInfo(bean);
        assertSame(bean, info.getBeanDescriptor().getBeanClass());
        assertSame(customizer, info.getBeanDescriptor().getCustomizerClass());
        PropertyDescriptor[] pd = info.getPropertyDescriptors();
        assertNotNull(bean.getName(), pd);
        Map<String, PropertyDescriptor> byName = new HashMap<>();
        for (PropertyDescriptor p : pd)
            byName.put(p.getName(), p);
        // Together with every row being found by name, equal counts mean the bean has no property
        // outside its table, as long as the rows name distinct properties.
        assertEquals(table.length, pd.length);
        // A new instance supplies the value each editor starts from; this requires the bean to
        // have a no-argument constructor.
        Object instance = bean.getDeclaredConstructor().newInstance();
        for (String[] row : table) {
            PropertyDescriptor p = byName.get(row[0]);
            assertNotNull(row[0], p);
            assertNotNull(row[0], p.getReadMethod());
            assertNotNull(row[0], p.getWriteMethod());
            if (row.length > 2)
                assertEquals(row[0], row[2], p.getShortDescription());
            // An empty editor entry means the property must name no editor class at all.
            if (row[1].length() == 0) {
                assertEquals(row[0], null, p.getPropertyEditorClass());
            } else {
                assertEquals(row[0], row[1], p.getPropertyEditorClass().getName());
                if (row[1].startsWith("jclass.chart.bean."))
                    continue; // the wrappers' editors: see bean.EditorsTest
                // the editor edits the property's value
                PropertyEditor ed = (PropertyEditor) p.getPropertyEditorClass().getDeclaredConstructor().newInstance();
                // Setting the bean's default value first means the initialization string is asked
                // for a real property value, not an empty editor.
                ed.setValue(p.getReadMethod().invoke(instance));
                assertNotNull(row[0], ed.getJavaInitializationString());
            }
        }
    }

    @Test
    public void beanInfosDescribeEachPropertyOfTheirTables() throws Exception {
        // The two chart beans name different customizer classes; SimpleChart and MultiChart name
        // none.
        check(JCChart.class, JCChartBeanInfo.names, jclass.chart.customizer.swing.JCChartCustomizer.class);
        check(JCChartComponent.class, JCChartComponentBeanInfo.names, jclass.chart.customizer.JCChartCustomizer.class);
        check(SimpleChart.class, SimpleChartBeanInfo.names, null);
        check(MultiChart.class, MultiChartBeanInfo.names, null);
    }

    @Test
    public void choiceEditorsTranslateTheChartsTables() throws Exception {
        // a builder's property sheet: the tag chosen sets the chart through its property
        SimpleChart chart = new SimpleChart();
        AnchorEditor anchor = new AnchorEditor();
        anchor.setValue(chart.getLegendAnchor());
        anchor.setAsText("South");
        // The tag goes through the editor to the chart's property setter, as a property sheet
        // would set it.
        chart.setLegendAnchor((Integer) anchor.getValue());
        assertEquals(JCLegend.SOUTH, chart.getLegend().getAnchor());
        // The editor writes the chosen value as an int literal.
        assertEquals("32", anchor.getJavaInitializationString());
        CompTimeUnitEditor unit = new CompTimeUnitEditor();
        unit.setAsText("weeks");
        // This editor holds a Long, so its initialization string carries an L suffix to stay a
        // long literal in Java.
        assertEquals(Long.valueOf(JCAxis.WEEKS), unit.getValue());
        assertEquals(JCAxis.WEEKS + "L", unit.getJavaInitializationString());
        ChartTypeEditor type = new ChartTypeEditor();
        type.setValue(JCChart.BAR);
        // The display text is found by position: the index of BAR in chartType_values picks the
        // same index in chartType_strings, since the two arrays run in parallel.
        assertEquals(ChartDataView.chartType_strings[indexOf(ChartDataView.chartType_values, JCChart.BAR)], type.getAsText());
        try {
            // A name outside the table is refused with IllegalArgumentException instead of being
            // stored.
            type.setAsText("Doughnut");
            throw new AssertionError("took an unknown chart type");
        } catch (IllegalArgumentException e) {
        }
        InsetsEditor margins = new InsetsEditor();
        // The four numbers go in Insets constructor order: top, left, bottom, right.
        margins.setAsText("5, 6, 7, 8");
        chart.setMargins((Insets) margins.getValue());
        assertEquals(new Insets(5, 6, 7, 8), chart.getMargins());
        assertEquals("new java.awt.Insets(5, 6, 7, 8)", margins.getJavaInitializationString());
        try {
            // Exactly four numbers are required, so three are refused.
            margins.setAsText("5, 6, 7");
            throw new AssertionError("took three sizes");
        } catch (IllegalArgumentException e) {
        }
        // the simple chart's data from ARRAY text
        chart.setData("ARRAY 1 3\n1 2 3\n'A' 5 6 7\n");
        // In "'A' 5 6 7" the label is followed by three y values, so the first series' point at
        // index 2 is 7.
        assertEquals(7, chart.getDataView(0).getSeries(0).getY(2), 0);
        // an emptied value gives the default data, written as one line of Java
        DataSourceEditor data = new DataSourceEditor();
        data.setValue("data.txt");
        // Emptying a value that held a file name makes the editor fall back to the default data.
        data.setValue("");
        String init = data.getJavaInitializationString();
        assertEquals(-1, init.indexOf('\n'));
        // The substring drops the surrounding quotes and the replace turns the escaped \n back
        // into real newlines, so StringDataSource can parse the text; its row count must equal
        // that of a new VectorDataSource.
        String text = init.substring(1, init.length() - 1).replace("\\n", "\n");
        assertEquals(new VectorDataSource().getNumRows(), new StringDataSource(text).getNumRows());
        // ARRAY text set as text over a file name is written by the array rules too
        data.setValue("data.txt");
        data.setAsText("ARRAY 1 2\n1 2\n");
        // ARRAY text is written as a quoted Java string with \n escapes, not by the file-name
        // rules used by the value set before it.
        assertEquals("\"ARRAY 1 2\\n1 2\\n\"", data.getJavaInitializationString());
    }

    /**
     * Returns the first position of v in a, or -1 when v is absent.
     */
    static int indexOf(int[] a, int v) {
        for (int i = 0; i < a.length; i++)
            if (a[i] == v)
                return i;
        return -1;
    }

    /** The tabs in which a customizer shows its property editors. */
    static JTabbedPane tabs(Container p) {
        // Depth-first: the first JTabbedPane found at any depth is returned.
        for (Component c : p.getComponents()) {
            if (c instanceof JTabbedPane)
                return (JTabbedPane) c;
            if (c instanceof Container && tabs((Container) c) != null)
                return tabs((Container) c);
        }
        return null;
    }

    /** The editor in a property's tab (the type's own editor, which is its panel). */
    static PropertyEditor editorTab(Container customizer, String property) {
        JTabbedPane t = tabs(customizer);
        // A property without a tab gives -1 from indexOfTab, and getComponentAt then throws
        // IndexOutOfBoundsException.
        return (PropertyEditor) t.getComponentAt(t.indexOfTab(property));
    }

    /**
     * The same depth-first search as tabs, looking for the ChartCustomizer.
     */
    static ChartCustomizer find(Container p) {
        for (Component c : p.getComponents()) {
            if (c instanceof ChartCustomizer)
                return (ChartCustomizer) c;
            if (c instanceof Container && find((Container) c) != null)
                return find((Container) c);
        }
        return null;
    }

    @Test
    public void aMultiChartsCustomizerLeavesOutOnlyTheEditorThatCannotOpen() throws Exception {
        jclass.chart.customizer.swing.JCChartCustomizer cust = new jclass.chart.customizer.swing.JCChartCustomizer();
        cust.setObject(new MultiChart());
        try {
            assertEquals(27, tabs(cust).getTabCount());
            // The MultiChart customizer has 27 tabs, and none of them is "dataChart".
            assertEquals(-1, tabs(cust).indexOfTab("dataChart"));
        } finally {
            // An ErrorDialog left open by setObject is closed by disposing its owner window, so no
            // window outlives the test.
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof ErrorDialog)
                    w.getOwner().dispose();
        }
    }

    @Test
    public void customizeTriggerOpensTheCustomizerOnTheChart() throws Exception {
        // main shows the chart in a ChartFrame; the test takes the showing one.
        JCChart.main(new String[0]);
        Frame frame = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof ChartFrame && f.isShowing())
                frame = f;
        assertNotNull(frame);
        Frame custFrame = null;
        try {
            JCChart chart = (JCChart) frame.getComponent(0);
            ChartTestSupport.settle(chart);
            // the right button (meta) starts the customize trigger
            java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.META_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON3));
            ChartCustomizer cust = null;
            // Polls up to 40 times, 50 ms apart, for a showing frame other than the chart's own
            // that holds a ChartCustomizer.
            for (int i = 0; i < 40 && cust == null; i++) {
                ChartTestSupport.sync();
                for (Frame f : Frame.getFrames())
                    if (f != frame && f.isShowing() && find(f) != null) {
                        custFrame = f;
                        cust = find(f);
                    }
                if (cust == null)
                    Thread.sleep(50);
            }
            assertNotNull(cust);
            assertSame(chart, cust.getObject());
            final PropertyEditor ed = editorTab(cust, "background");
            // The editor is set on the event thread; the chart's background changes at once, so
            // the customizer writes straight through to the chart it edits.
            java.awt.EventQueue.invokeAndWait(() -> ed.setValue(Color.pink));
            assertEquals(Color.pink, chart.getBackground());
            // Painting the chart again shows the new background near its corner.
            assertTrue(ChartTestSupport.near(ChartTestSupport.paint(chart), new Point(3, 3), 0, Color.pink));
        } finally {
            ChartTestSupport.dispose(frame);
            if (custFrame != null)
                ChartTestSupport.dispose(custFrame);
        }
    }

    @Test
    public void chartEditorMainShowsTheCustomizerForAChart() throws Exception {
        // main runs on the event thread, so its frame exists and is showing when the search below
        // runs.
        java.awt.EventQueue.invokeAndWait(() -> JCChartEditor.main(new String[0]));
        Frame frame = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof JCustomizerCustomFrame && f.isShowing())
                frame = f;
        assertNotNull(frame);
        try {
            ChartCustomizer cust = find(((JFrame) frame).getContentPane());
            assertNotNull(cust);
            assertTrue(cust.getObject() instanceof JCChart);
            // The standalone editor's customizer must show at least three tabs for the new chart.
            assertTrue(tabs(cust).getTabCount() >= 3);
            assertTrue(cust.isShowing());
        } finally {
            ChartTestSupport.dispose(frame);
        }
    }
}

/*
 * Checks the text form the wrapper classes parse and print, with per-axis values as (id value)
 * groups and backslash escapes read into arrays in AXIS_IDS order. It also checks that MultiChart
 * gives out these wrappers and applies edits made to them.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WrapperTest {

    @Test
    public void textFormNamesEachAxisAndEscapes() {
        // The result runs x1, y1, x2, y2: x1 gives 'a b', y2 at index 3 unescapes \) and \n, and
        // the unknown z9 is ignored.
        String[] v = WrapperText.split("(x1 a b)(y2 1\\)\\n2)(z9 x)", WrapperText.AXIS_IDS);
        assertArrayEquals(new String[] { "a b", null, null, "1)\n2" }, v);
        assertArrayEquals(v, WrapperText.split(WrapperText.join(v, WrapperText.AXIS_IDS), WrapperText.AXIS_IDS));
        AxisAnnoWrapper w = new AxisAnnoWrapper("(x1 value_labels)(x2 value)(y1 time_labels)(y2 value_labels)", "", "",
                                                "(x1 0)(x2 3)(y1 2)(y2 4)");
        // Index 1 is y1, so time_labels lands there even though x2 came second in the input.
        assertEquals(JCAxis.VALUE_LABELS, w.annometh[0]);
        assertEquals(JCAxis.TIME_LABELS, w.annometh[1]);
        assertEquals(4, w.gap[3]);
        assertEquals("\"(x1 Value_Labels)(y1 Time_Labels)(x2 Value)(y2 Value_Labels)\", "
                     + "\"(x1 None)(y1 None)(x2 None)(y2 None)\", \"\", \"(x1 0)(y1 2)(x2 3)(y2 4)\"", w.toString());
        // Only y1's min is set, so only its default flag is cleared, and its max stays
        // Double.MAX_VALUE; precision[0] is x1's 2.
        AxisScaleWrapper s = new AxisScaleWrapper("(y1 10)", "", "", "", "(x1 2)");
        assertEquals(10, s.min[1], 0);
        assertFalse(s.min_isdef[1]);
        assertTrue(s.min_isdef[0]);
        assertEquals(Double.MAX_VALUE, s.max[1], 0);
        assertEquals(2, s.precision[0]);
        // An empty string gives -1, no action, and toString writes the action names capitalised.
        TriggerWrapper t = new TriggerWrapper("zoom", "", "Translate", "", "pick", true);
        assertEquals(EventTrigger.ZOOM, t.norm_action);
        assertEquals(-1, t.shift_action);
        assertEquals("\"Zoom\", \"\", \"Translate\", \"\", \"Pick\", true", t.toString());
    }

    @Test
    public void multiChartTakesAndAppliesWrappers() {
        MultiChart chart = new MultiChart();
        AxisScaleWrapper scale = chart.getAxisScale();
        assertTrue(scale.max_isdef[1]);
        // max[1] is y1's maximum; its default flag is cleared along with it.
        scale.max[1] = 500;
        scale.max_isdef[1] = false;
        chart.setAxisScale(scale);
        assertEquals(500, chart.getChartArea().getYAxis(0).getMax(), 0);
        assertFalse(chart.getChartArea().getYAxis(0).getMaxIsDefault());

        TitleWrapper title = chart.getHeaderText();
        title.text = "Results";
        chart.setHeaderText(title);
        assertEquals("Results", chart.getHeader().getText());

        TriggerWrapper triggers = chart.getTriggerList();
        assertEquals(-1, triggers.norm_action);
        triggers.shift_action = EventTrigger.ZOOM;
        chart.setTriggerList(triggers);
        // Modifier 1 is Event.SHIFT_MASK, so the shift action matches and a press with no modifier
        // matches nothing.
        assertEquals(EventTrigger.ZOOM, chart.findMatchingTrigger(1).action);
        assertNull(chart.findMatchingTrigger(0));

        MultiDataChartWrapper views = chart.getDataChart();
        assertEquals(JCChart.BAR, views.charttype[0]);
        views.charttype[0] = JCChart.SCATTER_PLOT;
        // 3 selects y2 in the x1, y1, x2, y2 order, which is the chart area's y axis 1.
        views.yaxis[0] = 3;
        chart.setDataChart(views);
        assertEquals(JCChart.SCATTER_PLOT, chart.getDataView(0).getChartType());
        assertEquals(chart.getChartArea().getYAxis(1), chart.getDataView(0).getYAxis());
    }
}

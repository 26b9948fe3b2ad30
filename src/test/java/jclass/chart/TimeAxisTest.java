/*
 * Checks time-annotated and formula-driven axes. A day axis with a base date labels x values as
 * dates in its format and converts dates and values both ways, and a month axis falls back to its
 * default format. The older %-code formats become date patterns. A second y axis whose formula
 * follows the first takes its range from it and annotates itself at its own steps. texts collects
 * an axis's generated label strings after a paint.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

public class TimeAxisTest {

    /**
     * Copies the text of the generated value labels, in the order the axis gives them.
     */
    static String[] texts(JCAxis a) {
        JCValueLabel[] l = a.getGeneratedValueLabels();
        String[] t = new String[l.length];
        for (int i = 0; i < l.length; i++)
            t[i] = l[i].getText();
        return t;
    }

    @Test
    public void timeAxisAnnotatesDatesInItsUnitAndFormat() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource("ARRAY 1 5\n0 1 2 3 4\n'A' 3 4 5 6 7\n"));
        JCAxis x = chart.getChartArea().getXAxis(0);
        x.setAnnotationMethod(JCAxis.TIME_LABELS);
        // The US locale fixes month abbreviations such as Mar.
        x.setTimeAnnotationLocale(Locale.US);
        x.setTimeUnit(JCAxis.DAYS);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Value 0 is this base and each unit is a day, so x values 0..4 are 1 to 5 March.
        x.setTimeBase(f.parse("2001-03-01 00:00"));
        x.setTimeFormat("%d %b");
        // The %-code format is also kept in pattern form, here dd MMM.
        assertEquals("dd MMM", x.getTimeFormat11());
        Frame frame = ChartTestSupport.show(chart, 500, 320);
        try {
            BufferedImage img = ChartTestSupport.paint(chart);
            assertArrayEquals(new String[] { "01 Mar", "02 Mar", "03 Mar", "04 Mar", "05 Mar" }, texts(x));
            ChartText t = x.getGeneratedValueLabels()[2].getChartText();
            Rectangle da = chart.getChartArea().getDrawingArea();
            assertTrue(ChartTestSupport.inked(img, da.x + t.getLeft(), da.y + t.getTop(), t.getWidth(), t.getHeight(),
                                              chart.getBackground()) > 5);
            // Noon on the third is two and a half days after the base, so 2.5, and 2.5 maps back
            // to the same date.
            assertEquals(2.5, x.dateToValue(f.parse("2001-03-03 12:00")), 1e-9);
            assertEquals(f.parse("2001-03-03 12:00"), x.valueToDate(2.5));
            // months of the unit (31 days) from the base, in the unit's own format
            x.setTimeUnit(JCAxis.MONTHS);
            x.setTimeFormatIsDefault(true);
            ChartTestSupport.paint(chart);
            assertArrayEquals(new String[] { "Mar 01", "Apr 01", "May 01", "Jun 01", "Jul 01" }, texts(x));
        } finally {
            ChartTestSupport.dispose(frame);
        }
        // the older %-codes become patterns; other text is kept, quoted where it has letters
        assertEquals("MMMM yyyy, HH:mm", JCChartDateFormat.oldFormat2NewPattern("%B %Y, %H:%M"));
        assertEquals("'Day 'DDD' of 'yy %", JCChartDateFormat.oldFormat2NewPattern("Day %j of %y %%"));
    }

    @Test
    public void formulaAxisFollowsItsOriginator() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource("ARRAY 1 4\n1 2 3 4\n'C' 0 10 25 40\n"));
        JCChartArea area = chart.getChartArea();
        JCAxis y = area.getYAxis(0);
        JCAxis f = new JCAxis(area, true, JCAxis.VALUE);
        area.setYAxis(1, f);
        f.setPlacement(JCAxis.MAX);
        f.getFormula().setOriginator(y);
        // Each value of f is y * 1.8 + 32, a Celsius-to-Fahrenheit mapping; for example 20 becomes
        // 68.
        f.getFormula().setMultiplier(1.8);
        f.getFormula().setConstant(32);
        Frame frame = ChartTestSupport.show(chart, 500, 320);
        try {
            BufferedImage img = ChartTestSupport.paint(chart);
            assertEquals(y.getMin() * 1.8 + 32, f.getMin(), 1e-9);
            assertEquals(y.getMax() * 1.8 + 32, f.getMax(), 1e-9);
            // the same place on both: 20 on the one is 68 on the other
            assertEquals(y.toPixel(20), f.toPixel(68));
            // Placed at MAX, the axis lies at or to the right of the plot's right edge.
            assertTrue(f.getLeft() > area.plotRect.x + area.plotRect.width - 1);
            JCValueLabel[] l = f.getGeneratedValueLabels();
            // annotated at its own steps: 32 .. 104 starts at 40
            assertEquals("40", l[0].getText());
            ChartText t = l[l.length - 1].getChartText();
            Rectangle da = area.getDrawingArea();
            assertTrue(ChartTestSupport.inked(img, da.x + t.getLeft(), da.y + t.getTop(), t.getWidth(), t.getHeight(),
                                              chart.getBackground()) > 5);
            // an axis is not its own originator
            y.getFormula().setOriginator(y);
            // Making an axis its own originator is refused, and no originator is left.
            assertEquals(null, y.getFormula().getOriginator());
        } finally {
            ChartTestSupport.dispose(frame);
        }
    }
}

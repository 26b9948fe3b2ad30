/*
 * Checks MultiChart's built-in sample: two x and two y axes with the second x axis hidden, a bar
 * view and a plot view, and from painted pixels that bars rise from zero and the line view's
 * points carry symbols.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class MultiChartTest {

    @Test
    public void showsItsTwoSampleViewsWithFourAxes() throws Exception {
        MultiChart chart = new MultiChart();
        JCChartArea area = chart.getChartArea();
        assertEquals(2, area.getXAxis().length);
        assertEquals(2, area.getYAxis().length);
        assertFalse(area.getXAxis(1).getIsShowing());
        ChartDataView bars = chart.getDataView(0), lines = chart.getDataView(1);
        assertEquals(JCChart.BAR, bars.getChartType());
        assertEquals(JCChart.PLOT, lines.getChartType());
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            BufferedImage img = ChartTestSupport.paint(chart);
            // a bar of the first series rises from zero to its first value
            ChartDataViewSeries s = bars.getSeries(0);
            // top is the first bar's value in pixels and bottom the zero baseline; more than 20
            // pixels between them means a visible bar.
            Point top = bars.unmap(s.getX(0), s.getY(0)), bottom = bars.unmap(s.getX(0), 0);
            assertTrue(bottom.y > top.y + 20);
            // 4 pixels left of the bar's x centre and halfway down lies inside the bar's fill.
            Point inside = new Point(top.x - 4, (top.y + bottom.y) / 2);
            assertTrue(ChartTestSupport.near(img, inside, 1, bars.getChartStyle(0).getFillStyle().getColor()));
            // the line view's points carry its symbols
            ChartDataViewSeries l = lines.getSeries(1);
            assertTrue(ChartTestSupport.near(img, lines.unmap(l.getX(2), l.getY(2)), 1, lines.getChartStyle(1).getSymbolColor()));
            // the y axis starts at zero for the bars
            assertEquals(0, area.getYAxis(0).getMin(), 0);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }
}

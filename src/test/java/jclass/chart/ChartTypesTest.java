/*
 * Checks that each chart type draws and picks where its data says. A chart over a small table is
 * shown at 500 by 320 and painted into an image. Data values are then mapped to pixels with unmap,
 * and the test looks for the series' fill or line colour there and asks pick for the same series
 * and point. Each check builds a fresh chart, since draw leaves its type set on view 0 and the
 * shared helpers show, paint and dispose the frame around it.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ChartTypesTest {

    /**
     * Row 0 of the table gives the x values and each later row one series, which is how the tests
     * below read TWO and HLOC: x = i + 1 for column i.
     */
    static VectorDataSource data(double[][] values) {
        VectorDataSource v = new VectorDataSource();
        v.setName("Data");
        v.setData(values);
        return v;
    }

    /**
     * Series 0 is 10, 30, 20, 40 and series 1 is 35, 15, 45, 25 at x 1 to 4; both stacked totals
     * at points 2 and 3 are 65.
     */
    static final double[][] TWO = { { 1, 2, 3, 4 }, { 10, 30, 20, 40 }, { 35, 15, 45, 25 } };

    /** The chart of the type shown and painted; its frame is disposed. */
    static BufferedImage draw(JCChart chart, int type) throws Exception {
        // The type is set before show so the first layout already uses it. The finally block
        // disposes the frame even when paint throws, so a failing check leaves no window behind.
        chart.getDataView(0).setChartType(type);
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            return ChartTestSupport.paint(chart);
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    /**
     * This is the colour the bars, areas, slices and candle bodies of series s are filled with in
     * these checks.
     */
    static Color fill(ChartDataView v, int s) {
        return v.getChartStyle(s).getFillStyle().getColor();
    }

    /**
     * Fails unless pick finds a data index at p and that index has exactly the given series and
     * point.
     */
    static void assertPicked(JCChart chart, Point p, int series, int point) {
        JCDataIndex d = chart.pick(p, null);
        assertNotNull(d);
        assertEquals(series, d.getSeriesIndex());
        assertEquals(point, d.getPoint());
    }

    @Test
    public void barsStandSideBySideOrStacked() throws Exception {
        JCChart chart = JCChartTest.chart(data(TWO));
        ChartDataView v = chart.getDataView(0);
        BufferedImage img = draw(chart, JCChart.BAR);
        // the cluster takes 80% of the step, a half for each series
        for (int i = 0; i < 4; i++) {
            // With 80% of the step split in two, series 0's bar spans i+0.6 to i+1 and series 1's
            // spans i+1 to i+1.4, so each probe sits at the centre of its bar at half its height.
            // For i = 0 that is (0.8, 5) and (1.2, 17.5).
            Point a = v.unmap(i + 1 - 0.2, TWO[1][i] / 2), b = v.unmap(i + 1 + 0.2, TWO[2][i] / 2);
            assertTrue(ChartTestSupport.near(img, a, 0, fill(v, 0)));
            assertTrue(ChartTestSupport.near(img, b, 0, fill(v, 1)));
            assertPicked(chart, b, 1, i);
        }
        // At x 0.8 a height of 12 lies above series 0's first bar, whose top is 10, so its colour
        // must not be there.
        assertFalse(ChartTestSupport.near(img, v.unmap(1 - 0.2, 12), 0, fill(v, 0)));
        // Bars grow from zero, so the y axis has to start at 0 even though the smallest value is
        // 10.
        assertEquals(0, chart.getChartArea().getYAxis(0).getMin(), 0);

        chart = JCChartTest.chart(data(TWO));
        v = chart.getDataView(0);
        img = draw(chart, JCChart.STACKING_BAR);
        // the second series sits on the first
        Point top = v.unmap(3, 20 + 45 / 2.0);
        assertTrue(ChartTestSupport.near(img, top, 0, fill(v, 1)));
        assertTrue(ChartTestSupport.near(img, v.unmap(3, 10), 0, fill(v, 0)));
        assertPicked(chart, top, 1, 2);
        // The tallest stacks, 20 + 45 and 40 + 25, reach 65, so the axis must reach at least that
        // far.
        assertTrue(chart.getChartArea().getYAxis(0).getMax() >= 65);
    }

    @Test
    public void areasFillDownToTheOriginOrOntoEachOther() throws Exception {
        JCChart chart = JCChartTest.chart(data(TWO));
        ChartDataView v = chart.getDataView(0);
        BufferedImage img = draw(chart, JCChart.AREA);
        // the first series is in front of the second
        assertTrue(ChartTestSupport.near(img, v.unmap(2, 5), 0, fill(v, 0)));
        assertTrue(ChartTestSupport.near(img, v.unmap(3, 30), 0, fill(v, 1)));
        // between points the edge runs straight: at 2.5 the first series reaches 25
        assertTrue(ChartTestSupport.near(img, v.unmap(2.5, 23), 0, fill(v, 0)));
        assertPicked(chart, v.unmap(2, 5), 0, 1);

        chart = JCChartTest.chart(data(TWO));
        v = chart.getDataView(0);
        img = draw(chart, JCChart.STACKING_AREA);
        // At x 2 stacking puts series 0 from 0 to 30 and series 1 from 30 to 45. So 40 is series
        // 1, 20 is series 0, and 50 lies above the total.
        assertTrue(ChartTestSupport.near(img, v.unmap(2, 40), 0, fill(v, 1)));
        assertTrue(ChartTestSupport.near(img, v.unmap(2, 20), 0, fill(v, 0)));
        assertFalse(ChartTestSupport.near(img, v.unmap(2, 50), 0, fill(v, 1)));
        assertPicked(chart, v.unmap(2, 40), 1, 1);

        chart = JCChartTest.chart(data(TWO));
        v = chart.getDataView(0);
        v.setChartType(JCChart.STACKING_AREA);
        v.getAreaChartFormat().set100Percent(true);
        img = draw(chart, JCChart.STACKING_AREA);
        // In percent mode every stack totals 100, so the axis maximum is exactly 100.
        assertEquals(100, chart.getChartArea().getYAxis(0).getMax(), 0);
        // point 1: 30 of 45 is two thirds
        assertTrue(ChartTestSupport.near(img, v.unmap(2, 60), 0, fill(v, 0)));
        // Series 1 fills from about 66.7 to 100 at this point, so 72 lies inside it.
        assertTrue(ChartTestSupport.near(img, v.unmap(2, 72), 0, fill(v, 1)));
    }

    @Test
    public void pieSlicesWithAnOtherSlice() throws Exception {
        // Two points make two pies. Each pie totals 100: 50, 48 and 2 for the first, and 20, 60
        // and 20 for the second. With a threshold of 5, only the first pie's value of 2 falls
        // below it.
        JCChart chart = JCChartTest.chart(data(new double[][] { { 1, 2 }, { 50, 20 }, { 48, 60 }, { 2, 20 } }));
        ChartDataView v = chart.getDataView(0);
        v.setChartType(JCChart.PIE);
        v.getPieChartFormat().setThresholdValue(5);
        Frame f = ChartTestSupport.show(chart, 500, 320);
        try {
            BufferedImage img = ChartTestSupport.paint(chart);
            // A pie has no x axis to show.
            assertFalse(chart.getChartArea().getXAxis(0).getIsShowing());
            ChartDraw d = chart.getChartArea().getDrawable(v);
            // a slice of each series at its own point, picked there
            for (int i = 0; i < 2; i++)
                for (int s = 0; s < 3; s++) {
                    // Series 2 at point 0 is folded into the other slice, so it has no slice of
                    // its own to find.
                    if (i == 0 && s == 2)
                        continue;
                    // dataIndexToCoord gives the pixel that the test expects to lie inside that
                    // slice, in chart coordinates as pick takes them.
                    Point p = v.dataIndexToCoord(new JCDataIndex(i, v, s));
                    assertTrue(ChartTestSupport.near(img, p, 0, fill(v, s)));
                    assertPicked(chart, p, s, i);
                }
            // 2 of 100 goes to the "other" slice of the first pie only, drawn in its style
            assertNotNull(d.otherSlices[0]);
            assertEquals(null, d.otherSlices[1]);
            Polygon o = d.otherSlices[0];
            // This point is halfway between the polygon's first vertex and its middle vertex, and
            // the test takes it to lie inside the other slice.
            Point mid = new Point((o.xpoints[0] + o.xpoints[o.npoints / 2]) / 2, (o.ypoints[0] + o.ypoints[o.npoints / 2]) / 2);
            Rectangle da = chart.getChartArea().getDrawingArea(), cda = chart.getDrawingArea();
            // The slice polygons are in the chart area's drawing coordinates. That area sits
            // inside the chart's drawing area, so both offsets are added to reach chart pixels.
            Point at = new Point(mid.x + da.x + cda.x, mid.y + da.y + cda.y);
            assertTrue(ChartTestSupport.near(img, at, 0, Color.lightGray));
            // Picking the other slice reports series index -10 rather than a real series.
            assertEquals(-10, chart.pick(at, null).getSeriesIndex());
            // and a legend entry labelled with the other label
            JCLegend legend = chart.getLegend();
            JCLegend.Entry e = (JCLegend.Entry) legend.entries.lastElement();
            assertEquals(-10, e.series);
            assertEquals("Other", e.label.getString());
            // The search is centred on the entry's row in the legend, 4 pixels down, with a radius
            // of half the legend's width, so a light grey swatch anywhere across that row passes.
            assertTrue(ChartTestSupport.near(img, new Point(legend.getLeft() + legend.getWidth() / 2, legend.getTop() + e.rect.y + e.rect.height / 2 + 4),
                                             legend.getWidth() / 2, Color.lightGray));
        } finally {
            ChartTestSupport.dispose(f);
        }
    }

    // high, low, open, close: the first two points fall, the last two rise
    static final double[][] HLOC = { { 1, 2, 3, 4 }, { 50, 60, 55, 70 }, { 10, 20, 15, 30 }, { 40, 50, 20, 35 }, { 20, 30, 45, 60 } };

    @Test
    public void hiloHiloOpenCloseAndCandle() throws Exception {
        int[] types = { JCChart.HILO, JCChart.HILO_OPEN_CLOSE, JCChart.CANDLE };
        for (int t = 0; t < types.length; t++) {
            JCChart chart = JCChartTest.chart(data(HLOC));
            ChartDataView v = chart.getDataView(0);
            BufferedImage img = draw(chart, types[t]);
            Color line = v.getChartStyle(0).getLineStyle().getColor();
            for (int i = 0; i < 4; i++) {
                // the line from low to high (beyond open and close)
                assertTrue(ChartTestSupport.near(img, v.unmap(i + 1, HLOC[1][i] - 2), 0, line));
                assertTrue(ChartTestSupport.near(img, v.unmap(i + 1, HLOC[2][i] + 2), 0, line));
                // Picks near the high report series 0 and picks at or near the low report series
                // 1, each at the point's own index.
                assertPicked(chart, v.unmap(i + 1, HLOC[1][i] - 1), 0, i);
                assertPicked(chart, v.unmap(i + 1, HLOC[2][i] + 1), 1, i);
                assertPicked(chart, v.unmap(i + 1, HLOC[2][i]), 1, i);
            }
            // the low-high range sits beside the first and last points
            assertTrue(chart.getChartArea().getXAxis(0).getMin() <= 0.75);
            if (types[t] == JCChart.HILO_OPEN_CLOSE) {
                // the open tick to the left, the close tick to the right
                assertTrue(ChartTestSupport.near(img, v.unmap(1 - 0.2, 40), 0, line));
                assertTrue(ChartTestSupport.near(img, v.unmap(1 + 0.2, 20), 0, line));
                assertFalse(ChartTestSupport.near(img, v.unmap(1 + 0.2, 40), 0, line));
            }
            if (types[t] == JCChart.CANDLE) {
                // a falling candle's body is filled, a rising one's hollow
                assertTrue(ChartTestSupport.near(img, v.unmap(1 + 0.15, 30), 0, fill(v, 0)));
                assertTrue(ChartTestSupport.near(img, v.unmap(3 + 0.15, 30), 0, chart.getChartArea().getPlotArea().getBackground()));
                assertTrue(ChartTestSupport.near(img, v.unmap(3 + 0.25, 30), 1, line));
            }
        }
    }

    @Test
    public void aBarChartWithDepthShowsTopAndSide() throws Exception {
        JCChart chart = JCChartTest.chart(data(new double[][] { { 1, 2 }, { 10, 30 } }));
        ChartDataView v = chart.getDataView(0);
        JCChartArea area = chart.getChartArea();
        // Depth, rotation and elevation together turn on 3D drawing, checked through draw3D after
        // the paint.
        area.setDepth(30);
        area.setRotation(30);
        area.setElevation(30);
        BufferedImage img = draw(chart, JCChart.BAR);
        assertTrue(area.draw3D);
        // rotated right and tilted up: the back plane lies up and to the right
        assertTrue(area.deltaX > 5 && area.deltaY < -5);
        Color c = fill(v, 0);
        Point front = v.unmap(2, 15);
        assertTrue(ChartTestSupport.near(img, front, 0, c));
        assertPicked(chart, front, 0, 1);
        Point top = v.unmap(2, 30);
        // With one series the bar spans x 1.6 to 2.4 and has its top at 30. A point half the
        // offset back from the top edge lands on the top face, drawn brighter, and half the offset
        // back from the right edge at 2.4 lands on the side face, drawn darker.
        assertTrue(ChartTestSupport.near(img, new Point(top.x + area.deltaX / 2, top.y + area.deltaY / 2), 0, c.brighter()));
        Point right = v.unmap(2 + 0.4, 15);
        assertTrue(ChartTestSupport.near(img, new Point(right.x + area.deltaX / 2, right.y + area.deltaY / 2), 0, c.darker()));
        // an area view beside the bars goes back by the same offset, its top lit
        ChartDataView av = chart.addDataView(1);
        av.setDataSource(data(new double[][] { { 1, 2 }, { 5, 5 } }));
        av.setChartType(JCChart.AREA);
        // draw sets only view 0's type, so the new view keeps its AREA type.
        img = draw(chart, JCChart.BAR);
        // The area's top edge at x 1.5 is at height 5; half the shared offset back from it lies on
        // its lit top face.
        Point edge = av.unmap(1.5, 5);
        assertTrue(ChartTestSupport.near(img, new Point(edge.x + area.deltaX / 2, edge.y + area.deltaY / 2), 0, fill(av, 0).brighter()));
        assertTrue(ChartTestSupport.near(img, av.unmap(1.5, 2), 0, fill(av, 0)));
        // head on there is no 3D offset
        area.setRotation(0);
        area.setElevation(0);
        // The chart is drawn again so the offsets are recomputed for the new angles.
        draw(chart, JCChart.BAR);
        assertEquals(0, area.deltaX);
        assertEquals(0, area.deltaY);
    }
}

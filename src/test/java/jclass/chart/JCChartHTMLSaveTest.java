/*
 * Checks that a chart's saved parameters round-trip. sample builds a chart with settings in its
 * header, legend, axes, views and labels, and saveParams writes them as HTML PARAM tags to the
 * stream set by setSaveParamStream. loadParams on a new chart named after the prefix rebuilds it,
 * and a second save and the painted pixels must then match. It also checks that
 * ChartDataView.outputData writes a view's data back in the text form that StringDataSource reads.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class JCChartHTMLSaveTest {

    /** A chart with something set in each part that its parameters hold. */
    static JCChart sample() throws Exception {
        // Starts from the shared two-series TEXT data with the header 'Sales by quarter' from
        // JCChartTest.chart.
        JCChart c = JCChartTest.chart(new StringDataSource(JCChartTest.TEXT));
        c.setBackground(Color.white);
        c.setFont(new Font("Serif", Font.PLAIN, 13));
        c.setTrigger(0, new EventTrigger(java.awt.Event.SHIFT_MASK, EventTrigger.ZOOM));
        c.setLeftMargin(6);
        c.setBorderType(jclass.base.BaseComponent.BORDER_PLAIN);
        c.setBorderWidth(2);
        c.getHeader().setForeground(Color.red);
        c.getLegend().setAnchor(JCLegend.SOUTH);
        c.getChartArea().setBackground(Color.lightGray);
        JCAxis x = c.getChartArea().getXAxis(0), y = c.getChartArea().getYAxis(0);
        x.setAnnotationMethod(JCAxis.VALUE_LABELS);
        x.setValueLabels(new JCValueLabel[] { new JCValueLabel(1, "one"), new JCValueLabel(4, "four") });
        y.setMax(60);
        y.getTitle().setText("\"Units\"");
        // A second y axis on the max side whose formula follows y with multiplier 2, so its range
        // comes from y rather than being set.
        JCAxis y2 = new JCAxis(c.getChartArea(), true, JCAxis.VALUE);
        c.getChartArea().setYAxis(1, y2);
        y2.setPlacement(JCAxis.MAX);
        y2.getFormula().setOriginator(y);
        y2.getFormula().setMultiplier(2);
        ChartDataView bars = c.addDataView(1);
        VectorDataSource v = new VectorDataSource();
        v.setName("Costs");
        v.setData(new double[][] { { 1, 2, 3, 4 }, { 5, 6, 7, 8 } });
        bars.setDataSource(v);
        bars.setChartType(JCChart.BAR);
        // Attached by data index into the first view, so after loading it must refer to the loaded
        // chart's view, not the saved one.
        JCChartLabel best = new JCChartLabel("Best", false);
        best.setDataIndex(new JCDataIndex(2, c.getDataView(0), 1));
        best.setDataView(c.getDataView(0));
        best.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
        c.addChartLabel(best);
        JCChartLabel note = new JCChartLabel("Note", false);
        note.getCoord().setLocation(30, 40);
        c.addChartLabel(note);
        return c;
    }

    /**
     * Gathers a chart's parameter output in memory so that two charts' saved settings can be
     * compared as strings.
     */
    static String save(JCChart c, String prefix) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        c.setSaveParamStream(out);
        c.saveParams(prefix);
        return out.toString();
    }

    @Test
    public void chartLoadedFromWhatItSavedIsTheSame() throws Exception {
        JCChart a = sample();
        // Both the %-code format and the pattern form are set; the loaded axis must give back the
        // pattern.
        a.getChartArea().getYAxis(0).setTimeFormat("%d %b");
        a.getChartArea().getYAxis(0).setTimeFormat11("yyyy-MM-dd");
        File file = File.createTempFile("chart", ".html");
        FileOutputStream out = new FileOutputStream(file);
        a.setSaveParamStream(out);
        a.saveParams("chart.");
        out.close();
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("<PARAM NAME=\"chart.header.text\" VALUE=\"Sales by quarter\">"));
        assertTrue(text, text.contains("<PARAM NAME=\"chart.labelName2\" VALUE=\"label2\">"));
        // Named to match the 'chart.' prefix the file was saved under.
        JCChart b = new JCChart();
        b.setName("chart");
        b.loadParams(file.getPath());
        file.delete();
        // Saving both charts with an empty prefix compares what the parameters hold, independent
        // of the name.
        assertEquals(save(a, ""), save(b, ""));
        assertEquals(2, b.getNumData());
        assertEquals("four", b.getChartArea().getXAxis(0).getValueLabel(4).getText());
        assertEquals("\"Units\"", b.getChartArea().getYAxis(0).getTitle().getText());
        assertEquals("yyyy-MM-dd", b.getChartArea().getYAxis(0).getTimeFormat11());
        assertEquals(b.getChartArea().getYAxis(0), b.getChartArea().getYAxis(1).getFormula().getOriginator());
        assertEquals(b.getDataView(0), b.getChartLabels(0).getDataIndex().getDataView());
        BufferedImage[] img = new BufferedImage[2];
        JCChart[] charts = { a, b };
        for (int i = 0; i < 2; i++) {
            Frame f = ChartTestSupport.show(charts[i], 500, 340);
            try {
                img[i] = ChartTestSupport.paint(charts[i]);
            } finally {
                ChartTestSupport.dispose(f);
            }
        }
        // A strip 20 pixels wide at the right and 40 high at the bottom is left out of the pixel
        // comparison.
        int w = img[0].getWidth() - 20, h = img[0].getHeight() - 40;
        assertArrayEquals(img[0].getRGB(0, 0, w, h, null, 0, w), img[1].getRGB(0, 0, w, h, null, 0, w));
        // the label at the data point is drawn there
        JCChartLabel best = b.getChartLabels(0);
        // The label's box, moved in by 2 pixels, is checked against the chart area's light grey
        // background with a threshold of 5.
        assertTrue(ChartTestSupport.inked(img[1], best.getLeft() + 2, best.getTop() + 2, best.getWidth(), best.getHeight(),
                                          Color.lightGray) > 5);
    }

    @Test
    public void outputDataWritesTheViewsDataAsText() throws Exception {
        // East holds the word hole at its second point; outputData must write it back as hole, and
        // reading that text gives the view's hole value.
        String text = "ARRAY 'Sales' 2 4\n'Q1' 'Q2' 'Q3' 'Q4'\n1 2 3 4\n'East' 10 hole 20 40.5\n'West' 35 15 45 25\n";
        ChartDataView view = JCChartTest.chart(new StringDataSource(text)).getDataView(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        view.outputData(out);
        // The written text must equal the input exactly, quotes and the 40.5 included.
        assertEquals(text, out.toString());
        ChartDataView back = new JCChart().getDataView(0);
        back.setDataSource(new StringDataSource(out.toString()));
        assertEquals(back.getHoleValue(), back.getSeries(0).getY(1), 0);
        assertEquals(40.5, back.getSeries(0).getY(3), 0);
        assertEquals(45, back.getSeries(1).getY(2), 0);
    }
}

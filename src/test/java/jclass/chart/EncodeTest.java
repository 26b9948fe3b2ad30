/*
 * Checks image export of a chart that is on screen. The PNG must match the painted image pixel for
 * pixel. The GIF is checked only for its size and for one series symbol's colour within a pixel.
 * Saving through an encoder class name works for the PNG one; a class that cannot be loaded raises
 * EncoderException naming it, and a chart never shown cannot be saved.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class EncodeTest {

    @Test
    public void chartIsSavedAsPngAndGifImagesOfItsSize() throws Exception {
        JCChart chart = JCChartTest.chart(new StringDataSource(JCChartTest.TEXT));
        File png = File.createTempFile("chart", ".png"), gif = File.createTempFile("chart", ".gif");
        Frame f = ChartTestSupport.show(chart, 420, 300);
        try {
            BufferedImage shown = ChartTestSupport.paint(chart);
            chart.saveChartAsPng(png);
            chart.saveChartAsGif(gif);
            BufferedImage p = ImageIO.read(png), g = ImageIO.read(gif);
            int w = chart.getWidth(), h = chart.getHeight();
            assertEquals(w, p.getWidth());
            assertEquals(h, p.getHeight());
            // The PNG holds exactly the pixels paint produced, compared as whole RGB arrays.
            assertArrayEquals(shown.getRGB(0, 0, w, h, null, 0, w), p.getRGB(0, 0, w, h, null, 0, w));
            assertEquals(w, g.getWidth());
            assertEquals(h, g.getHeight());
            ChartDataView view = chart.getDataView(0);
            Point at = view.unmap(3, 45);
            // Series 1 is 45 at x 3, so its symbol colour must be within a pixel of that point in
            // the GIF.
            assertTrue(ChartTestSupport.near(g, at, 1, view.getChartStyle(1).getSymbolColor()));
            // an encoder named by its class
            File other = File.createTempFile("chart", ".png");
            // ENCODE_PNG is passed where an encoder class name goes, and must give the same width.
            chart.saveChartAs(JCChart.ENCODE_PNG, other);
            assertEquals(w, ImageIO.read(other).getWidth());
            other.delete();
            // an encoder that can't be loaded
            try {
                chart.saveChartAs("jclass.chart.EncodeTiff", other);
                fail();
            } catch (EncoderException e) {
                // The message must name the class that could not be loaded.
                assertTrue(e.getMessage().contains("jclass.chart.EncodeTiff"));
            }
            other.delete();
        } finally {
            // Any ErrorDialog windows still open are disposed along with the frame, so no window
            // outlives the test.
            for (Window w : Window.getWindows())
                if (w instanceof ErrorDialog)
                    w.dispose();
            ChartTestSupport.dispose(f);
            png.delete();
            gif.delete();
        }
        // a chart that is not shown has no picture to save
        try {
            // This chart was never shown, so saving it must throw PngEncoderException.
            new JCChart().saveChartAsPng(png);
            fail();
        } catch (PngEncoderException e) {
        }
        png.delete();
    }
}

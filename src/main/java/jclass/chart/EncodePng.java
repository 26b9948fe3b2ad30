/*
 * Writes an image to a stream as PNG through ImageIO; a null image, a false result from
 * ImageIO.write or an IOException becomes a PngEncoderException. toBufferedImage is shared with
 * EncodeGif.
 */
package jclass.chart;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** Writes an image as Png (JCChart.saveChartAsPng loads it by name). */
public class EncodePng implements Encode {

    public void doEncode(Image image, OutputStream out) throws EncoderException {
        try {
            if (image == null || !ImageIO.write(toBufferedImage(image), "png", out))
                throw new PngEncoderException("No image to write as Png.");
            out.flush();
        } catch (IOException e) {
            throw new PngEncoderException(e.getMessage());
        }
    }

    /** The image's pixels in a BufferedImage of its size. */
    static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage)
            return (BufferedImage) image;
        // getWidth(null) and getHeight(null) can be -1 for an image not yet loaded, so each is
        // raised to at least 1; TYPE_INT_RGB drops any transparency.
        BufferedImage b = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)),
                                            BufferedImage.TYPE_INT_RGB);
        Graphics g = b.getGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return b;
    }
}

/*
 * Writes an image to a stream as GIF through ImageIO, after turning it into a BufferedImage with
 * EncodePng.toBufferedImage; a null image, a false result from ImageIO.write or an IOException
 * becomes a GifEncoderException.
 */
package jclass.chart;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** Writes an image as Gif (JCChart.saveChartAsGif loads it by name). */
public class EncodeGif implements Encode {

    public void doEncode(Image image, OutputStream out) throws EncoderException {
        try {
            if (image == null || !ImageIO.write(EncodePng.toBufferedImage(image), "gif", out))
                throw new GifEncoderException("No image to write as Gif.");
            out.flush();
        } catch (IOException e) {
            throw new GifEncoderException(e.getMessage());
        }
    }
}

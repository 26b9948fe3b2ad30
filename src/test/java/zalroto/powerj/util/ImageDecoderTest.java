/*
 * Checks that ImageDecoder.decode turns a value holding BMP, GIF or JPEG bytes, or a string giving
 * a file URL, into an image whose middle pixel keeps a known colour, and that it gives null for
 * bytes of no image kind or a null value. Each image is built in memory and encoded by encode
 * through ImageIO, then decoded. middle samples the result through BmpTest.pixels, and near
 * compares it with a tolerance per channel, since JPEG is lossy.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalroto.powerj.db.ConstantSimpleValue;

public class ImageDecoderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static byte[] encode(BufferedImage img, String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write returns false when it has no writer for the format, so a missing encoder
        // fails here and not later as a decoding failure.
        assertTrue(ImageIO.write(img, format, out));
        return out.toByteArray();
    }

    /** the colour of the image's middle pixel */
    static int middle(Image img) throws Exception {
        int[] px = BmpTest.pixels(img, 8, 8);
        // The pixels come as one row-major array 8 wide, so row 4, column 4 is index 4 * 8 + 4 =
        // 36.
        return px[4 * 8 + 4];
    }

    static void near(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Compares blue, green and red (shifts 0, 8 and 16) each within 12, and never the top
            // byte. For example, shift 8 of 0x3366cc gives 0x66 = 102, so 90 to 114 passes.
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 12);
        }
    }

    @Test
    public void decodesBmpGifAndJpegValuesAndUrls() throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                img.setRGB(x, y, 0x3366cc);
            }
        }
        Canvas c = new Canvas();
        byte[] bmp = encode(img, "bmp");

        near(0x3366cc, middle(ImageDecoder.decode(c, new ConstantSimpleValue(bmp))));
        near(0x3366cc, middle(ImageDecoder.decode(c, new ConstantSimpleValue(encode(img, "gif")))));
        near(0x3366cc, middle(ImageDecoder.decode(c, new ConstantSimpleValue(encode(img, "jpeg")))));

        // a string value is the image's URL
        File f = tmp.newFile("picture.bmp");
        Files.write(f.toPath(), bmp);
        // The file's URI as a URL string reads "file:/...", which decode has to load as the
        // image's location.
        near(0x3366cc, middle(ImageDecoder.decode(c, new ConstantSimpleValue(f.toURI().toURL().toString()))));

        // bytes of no image kind, and no value, give no image
        assertNull(ImageDecoder.decode(c, new ConstantSimpleValue("not an image".getBytes())));
        assertNull(ImageDecoder.decode(c, null));
    }
}

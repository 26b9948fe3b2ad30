/*
 * Round-trips images through Bmp: images written by Bmp itself, BMP files from the ImageIO writer
 * at 1, 4, 8, 16 and 24 bits with and without RLE8, and hand-built RLE4 and RLE8 files that use
 * the escape codes. Each check compares ARGB pixel arrays read top row first, either through a
 * PixelGrabber from the Image Bmp gives back or straight from the source BufferedImage.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BmpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final int W = 5, H = 3;

    /**
     * Waits at most five seconds for the pixels and fails if grabbing does not finish.
     */
    static int[] pixels(Image img, int w, int h) throws Exception {
        int[] px = new int[w * h];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, px, 0, w);
        assertTrue("pixels grabbed", pg.grabPixels(5000));
        return px;
    }

    static int[] pixels(BufferedImage img) {
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    /** a BMP file as another writer makes it */
    static byte[] bmp(BufferedImage img, String compression) throws Exception {
        ImageWriter w = ImageIO.getImageWritersByFormatName("bmp").next();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageOutputStream ios = ImageIO.createImageOutputStream(bos);
        w.setOutput(ios);
        ImageWriteParam p = w.getDefaultWriteParam();
        if (compression != null) {
            p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            p.setCompressionType(compression);
        }
        // Writes with the default metadata; a compression name asks the writer for that
        // compression explicitly.
        w.write(null, new IIOImage(img, null, null), p);
        ios.close();
        w.dispose();
        return bos.toByteArray();
    }

    static BufferedImage indexed(int bits, int kind) {
        int n = 1 << bits;
        byte[] r = new byte[n], g = new byte[n], b = new byte[n];
        for (int i = 0; i < n; i++) {
            r[i] = (byte) (i * 37);
            g[i] = (byte) (255 - i * 11);
            b[i] = (byte) (i * 101);
        }
        BufferedImage img = new BufferedImage(W, H, kind, new IndexColorModel(bits, n, r, g, b));
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // runs of one colour and single pixels, so that RLE makes both kinds of run
                img.getRaster().setSample(x, y, 0, (y == 1 ? x : y * 3 + (x < 3 ? 1 : 2)) % n);
            }
        }
        return img;
    }

    @Test
    public void writtenBmpReadsBackWithTheSamePixels() throws Exception {
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            px[i] = 0xff000000 | (i * 17) << 16 | (255 - i * 13) << 8 | (i * 5);
        }
        Image img = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(W, H, px, 0, W));

        byte[] data = Bmp.createBmp(img);
        assertEquals('B', data[0]);
        assertEquals('M', data[1]);
        assertArrayEquals(px, pixels(Bmp.createImage(data), W, H));

        File f = tmp.newFile("round.bmp");
        Bmp.writeBmp(img, f.getPath());
        assertArrayEquals(px, pixels(Bmp.getImage(f.getPath()), W, H));
        assertArrayEquals(px, pixels(Bmp.getImage(f.toURI().toURL()), W, H));
    }

    @Test
    public void readsEveryDepthAndRleCompression() throws Exception {
        BufferedImage[] images = {
            indexed(1, BufferedImage.TYPE_BYTE_BINARY),
            indexed(4, BufferedImage.TYPE_BYTE_BINARY),
            indexed(8, BufferedImage.TYPE_BYTE_INDEXED),
            new BufferedImage(W, H, BufferedImage.TYPE_3BYTE_BGR),
            new BufferedImage(W, H, BufferedImage.TYPE_USHORT_555_RGB),
        };
        // Only the 24 and 16 bit images get colours; the expected pixels are read back from the
        // same image, so the 5 bit rounding of the 16 bit image is already in them.
        for (int i = 3; i < 5; i++) {
            for (int y = 0; y < H; y++) {
                for (int x = 0; x < W; x++) {
                    images[i].setRGB(x, y, (x * 60) << 16 | (y * 100) << 8 | (255 - x * y * 20));
                }
            }
        }
        String[] names = { "1 bit", "4 bit", "8 bit", "24 bit", "16 bit" };
        for (int i = 0; i < images.length; i++) {
            assertArrayEquals(names[i], pixels(images[i]), pixels(Bmp.createImage(bmp(images[i], null)), W, H));
        }
        assertArrayEquals("RLE8", pixels(images[2]), pixels(Bmp.createImage(bmp(images[2], "BI_RLE8")), W, H));
    }

    /**
     * Writes the low bytes of value, least significant first, as BMP fields are stored.
     */
    static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    /**
     * Index 15 gives 240 at most in each channel, so no channel overflows into the next.
     */
    static int colour(int index) {
        return 0xff000000 | (index * 16) << 16 | (255 - index * 16) << 8 | index * 8;
    }

    /** a W x H compressed BMP file with a 16-colour palette around the given data */
    static byte[] rle(int bits, int compression, int... data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('B');
        out.write('M');
        // 54 is the 14 byte file header plus the 40 byte info header, and 64 is the 16 palette
        // entries of 4 bytes each, so the pixel data starts right after the palette.
        le(out, 54 + 64 + data.length, 4);
        le(out, 0, 4);
        le(out, 54 + 64, 4);
        le(out, 40, 4);
        le(out, W, 4);
        le(out, H, 4);
        le(out, 1, 2);
        le(out, bits, 2);
        // 1 is the BMP code for RLE8 and 2 for RLE4.
        le(out, compression, 4);
        le(out, data.length, 4);
        le(out, 0, 8);
        le(out, 16, 4);
        le(out, 0, 4);
        // Each colour written little endian gives blue, green, red and then the alpha byte in the
        // palette entry's fourth slot.
        for (int i = 0; i < 16; i++) {
            le(out, colour(i), 4);
        }
        for (int d : data) {
            out.write(d);
        }
        return out.toByteArray();
    }

    static int[] colours(int... indexes) {
        int[] px = new int[indexes.length];
        for (int i = 0; i < px.length; i++) {
            px[i] = colour(indexes[i]);
        }
        return px;
    }

    @Test
    public void rleEscapesMoveToTheRightPixel() throws Exception {
        // RLE8, bottom row first: two 5s and end of line; a delta 2 right and 1 down,
        // which lands on the top row; three 7s; end of bitmap
        byte[] rle8 = rle(8, 1, 2, 5, 0, 0, 0, 2, 2, 1, 3, 7, 0, 1);
        // The expected array lists the top row first, so the bottom row encoded first comes last,
        // and pixels the delta skips come out as colour 0.
        assertArrayEquals(colours(0, 0, 7, 7, 7,
                                  0, 0, 0, 0, 0,
                                  5, 5, 0, 0, 0), pixels(Bmp.createImage(rle8), W, H));

        // RLE4: a literal run of three then two 4s; two colours alternating;
        // a literal run of five padded to a word; end of bitmap
        byte[] rle4 = rle(4, 2, 0, 3, 0x12, 0x30, 2, 0x44, 0, 0,
                                5, 0x56, 0, 0,
                                0, 5, 0xab, 0xcd, 0xe0, 0, 0, 1);
        // 0xe0 carries the fifth pixel in its high nibble, and the 0 after it pads the three data
        // bytes to an even count.
        assertArrayEquals(colours(10, 11, 12, 13, 14,
                                  5, 6, 5, 6, 5,
                                  1, 2, 3, 4, 4), pixels(Bmp.createImage(rle4), W, H));
    }
}

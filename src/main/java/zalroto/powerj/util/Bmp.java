/*
 * Reads and writes Windows BMP images through AWT. Decoding takes the 14-byte file header and the
 * 40-byte info header byte by byte as little-endian fields and checks them. It then reads any
 * palette and fills either a byte index array (1, 4 or 8 bits, RLE4/RLE8 through decompress) or an
 * int ARGB array (16 or 24 bits), which it wraps in a MemoryImageSource. Encoding waits for the
 * Image to load, grabs its ARGB pixels and writes an uncompressed 24-bit bottom-up file. The file,
 * URL and byte-array entry points only open a stream and hand it to these two cores, and the class
 * keeps nothing between calls.
 */
package zalroto.powerj.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

//----------------------------------------------------------------------------
public class Bmp
{
    /**
     * Values of the info header's compression field. The reader accepts 0 to 3, decodes 1 and 2 as
     * run-length data and reads 0 and 3 as raw rows.
     */
    static final int RGB = 0;
    static final int RLE8 = 1;
    static final int RLE4 = 2;
    static final int BITFIELDS = 3;
    /**
     * Read as a little-endian short, the signature bytes 'B' (66) then 'M' (77) give 77 * 256 + 66
     * = 19778.
     */
    static final short BM = (short) 19778;

    /**
     * Opens the named file and decodes it. The finally block closes the file stream whether
     * decoding returns or throws.
     */
    public static Image getImage(String name) throws Exception
    {
		FileInputStream ios = new FileInputStream(name);
		try
		{
			BufferedInputStream bis = new BufferedInputStream(ios);
			Image img = getImage(ios);
			return img;
		}
		finally
		{
			ios.close();
		}
    }

    /**
     * Decodes from the URL's stream through a buffered wrapper, and closes the underlying stream
     * afterwards even on failure.
     */
    public static Image getImage(URL url) throws Exception
	{
		InputStream    is = url.openStream();
		try
		{
			BufferedInputStream bis = new BufferedInputStream(is);
			Image          img = getImage(bis);
			return img;
		}
		finally
		{
			is.close();
		}
	}

    /**
     * Decodes a complete BMP held in memory.
     */
    public static Image createImage(byte[] data) throws Exception
    {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		return
			getImage( (InputStream) bais);
	}

    /**
     * Decodes only the len bytes starting at off, so a BMP inside a larger buffer is read without
     * first copying the slice out.
     */
    public static Image createImage(byte[] data, int off, int len) throws Exception
    {
    	ByteArrayInputStream bais = new ByteArrayInputStream(data, off, len);
    	return getImage( (InputStream) bais);
    }

    /**
     * Parses the headers strictly in file order, because the stream only moves forward. br counts
     * the bytes consumed so far, so that later skips land on DataOffset. Any header value the
     * method cannot handle throws before the pixel buffers are allocated.
     */
    public static Image getImage(InputStream is) throws Exception
	{
		//
		// Read the format (1-2)
		//
		int c1 = (int) is.read();
		int c2 = (int) is.read();
		// The first byte read is the low byte, so bytes 0x42, 0x4D give 0x4D42.
		short FileType = (short) ( ( (c2 << 8) + (c1 << 0)));
		if (FileType != BM)
		throw new Exception("FileType not BMP: " + FileType);

		//
		// Read the file size (3-6)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		int c3 = (int) is.read();
		int c4 = (int) is.read();
		// A top byte of 0x80 or more makes the assembled int negative, and such a size is
		// rejected.
		int FileSize = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));
		if (FileSize < 0)
		throw new Exception("FileSize < 0 " + FileSize);

		//
		// Read the reserved values (7-8)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		short Reserved1 = (short) ( ( (c2 << 8) + (c1 << 0)));

		//
		// Read the next reserved (9-10)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		short Reserved2 = (short) ( ( (c2 << 8) + (c1 << 0)));

		//
		// Read the data offset (11-14)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int DataOffset = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		//
		// Read the header size (15-18)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int HeaderSize = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		//
		// Read the bitmap width (19-22)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int Width = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		//
		// Read the bitmap height (23-26)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int Height = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));
		// Negative heights are rejected here, so every image that reaches the pixel code below is
		// stored bottom-up.
		if (Width < 0 || Height < 0)
		throw new Exception("Illegal image dimensions " + Width + " x " + Height);

		//
		// Read the color planes value (characters 27-28) (must be 1)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		short Planes = (short) ( ( (c2 << 8) + (c1 << 0)));
		if (Planes != 1)
		throw new Exception("Color Planes not 1: " + Planes);

		//
		// Read the bitsperpixel value (29-30)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		short BitsPerPixel = (short) ( ( (c2 << 8) + (c1 << 0)));
		// Only these depths have decode paths; any other value, 32 included, throws.
		if (BitsPerPixel != 24 &&
			BitsPerPixel != 16 &&
			BitsPerPixel != 8 &&
			BitsPerPixel != 4 &&
			BitsPerPixel != 1)
		throw new Exception("Illegal BitsPerPixel " + BitsPerPixel);
		// Bytes per stored row, rounded up to a multiple of 4. For example, Width 10 at 24 bits
		// gives (240 + 31) / 32 * 4 = 32, and at 4 bits gives (40 + 31) / 32 * 4 = 8. It is
		// computed as a long so that the overflow test below is exact.
		long rowBytes = ( ( ( ( (long) Width * BitsPerPixel) + 31) / 32 * 4) + 0);
		// Refuses sizes whose pixel or row buffers could not be indexed by an int, before any of
		// those buffers is created.
		if ( (long) Width * Height > Integer.MAX_VALUE ||
			rowBytes * Height > Integer.MAX_VALUE)
		throw new Exception("Image dimensions too large " + Width + " x " + Height);

		//
		// Read the compression value (31-34) (0 = RGB)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int Compression = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));
		if (Compression < 0 ||
			Compression > 3)
		throw new Exception("Illegal compression " + Compression);

		//
		// Read the image size (35-38)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int ImageSize = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		//
		// Read the pels per meter (horizontal resolution) (39-42)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int XPelsPerMeter = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));
		//
		// Read the pels per meter (vertical resolution) (43-46)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int YPelsPerMeter = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		//
		// Read the number of colors used (47-50)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int ColorsUsed = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		//
		// Read the number of important colors (51-54)
		//
		c1 = (int) is.read();
		c2 = (int) is.read();
		c3 = (int) is.read();
		c4 = (int) is.read();
		int ColorsImportant = (int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));

		int red;
		int green;
		int blue;

		int br = 54; // Byte read pointer, just after the header
		// 16-bit bit masks, 5-5-5 unless the file gives them
		int redMask = 0x7c00;
		int greenMask = 0x3e0;
		int blueMask = 0x1f;
		// In BITFIELDS files three little-endian mask ints follow the 40-byte header. For 16-bit
		// files they replace the 5-5-5 defaults, for example 0xF800, 0x07E0 and 0x001F for 5-6-5.
		if (Compression == BITFIELDS && BitsPerPixel == 16)
		{
			redMask = readInt(is);
			greenMask = readInt(is);
			blueMask = readInt(is);
			br += 12;
		}
		// Skip the rest of an info header longer than 40 bytes
		if (HeaderSize + 14 > br)
		{
			// HeaderSize counts from byte 14. A 108-byte info header therefore skips 14 + 108 - 54
			// = 68 bytes, or 56 once the mask ints have been read.
			is.skip(HeaderSize + 14 - br);
			br = HeaderSize + 14;
		}
		// If the number of colors is zero, use the maximum for the bit depth
		if (ColorsUsed == 0 &&
			BitsPerPixel <= 8)
			ColorsUsed = 1 << BitsPerPixel;
		// After the default above, an 8-bit file whose header said 0 has ColorsUsed 256. A count
		// above 1 << BitsPerPixel is refused, because no index of that width can reach the extra
		// entries.
		if (BitsPerPixel <= 8 &&
			(ColorsUsed < 0 || ColorsUsed > (1 << BitsPerPixel)))
		throw new Exception("Illegal number of colors " + ColorsUsed);
		ColorModel pal;
		if (BitsPerPixel <= 8)
		{
			byte r[] = new byte[ColorsUsed];
			byte g[] = new byte[ColorsUsed];
			byte b[] = new byte[ColorsUsed];
			// Each palette entry is stored as blue, green, red and one unused byte. The fourth
			// read only advances the stream and checks for end of stream.
			for (int i = 0; i < ColorsUsed; i++)
			{
				int value = (int) is.read();
				if (value == -1)
					throw new Exception("Premature end of color palette entry.");
				b[i] = (byte) value;
				value = (int) is.read();
				if (value == -1)
					throw new Exception("Premature end of color palette entry.");
				g[i] = (byte) value;
				value = (int) is.read();
				if (value == -1)
					throw new Exception("Premature end of color palette entry.");
				r[i] = (byte) value;
				value = (int) is.read();
				if (value == -1)
					throw new Exception("Premature end of color palette entry.");
				br += 4;
			}

			// Index pixels are looked up in this BitsPerPixel-wide palette model. The deeper
			// depths use the default ARGB model, which matches the int pixels built below.
			pal =
				new IndexColorModel(BitsPerPixel,
				ColorsUsed,
				r,
				g,
				b);
		}
		else
		pal = ColorModel.getRGBdefault();

		// Skip over extra data that may be between header (plus palette)
		// and the actual data.
		long skipLen = DataOffset - br;
		// Skips any gap between the header plus palette and DataOffset. When br is already past
		// DataOffset, skipLen is negative and nothing is skipped.
		if (skipLen > 0)
			is.skip(skipLen);

		byte screen[] = null;
		int screen24bit[] = null;
		// The file's row stride, the int form of rowBytes. Raw rows are read this many bytes at a
		// time, padding included.
		int width = ( ( ( (Width * BitsPerPixel) + 31) / 32 * 4) + 0);
		// Deeper images get one ARGB int per pixel and the others one palette index byte per
		// pixel. Both arrays hold Width * Height entries, top row first.
		if (BitsPerPixel > 8)
			screen24bit = new int[Width * Height];
		else
			screen = new byte[Width * Height];

		if (Compression != RGB &&
			Compression != BITFIELDS)
		{
			//
			// Read in the data (compressed)
			//
			int n = (FileSize - br - (int) skipLen);
			if (n < 0)
				throw new Exception("Illegal compressed data size " + n);
			// The encoded bytes are buffered in full because decompress walks them as an array,
			// moving by run counts and escape codes.
			ByteArrayOutputStream compressed = new ByteArrayOutputStream();
			for (int x = 0; x < n; x++)
			{
				int i = is.read();
				if (i == -1 && x < n)
					throw new Exception("Scan line ended prematurely after " + x + " bytes");
				compressed.write(i);
			}
			byte[] buf = compressed.toByteArray();
			decompress(Height, Width, Compression, buf, screen);
		}
		else
		{
			//
			// Read in the data (uncompressed)
			//
			byte[] line = new byte[width * Height];

			// The first row in the file is the bottom of the picture. Writing therefore starts at
			// the last row of screen, pxindex steps back one row per file row, and d steps forward
			// one stride through line.
			int pxindex = (Height - 1) * Width;
			for (int y = Height - 1,
				 d = 0;
				 y >= 0;
				 y--,
				 d += width)
			{
				// The whole stride, padding included, is consumed so that the next row starts at
				// its own first byte.
				for (int x = 0; x < width; x++)
				{
					int i = (int) is.read();
					if (i == -1 &&
						x < width)
						throw new Exception("Scan line ended prematurely after " + x + " bytes");
					line[x + d] = (byte) i;
				}
				//
				// Process the data to the image
				//
				if (BitsPerPixel > 8)
				{
					for (int xx = pxindex,
						 off = d; xx < pxindex + Width; xx++)
					{
						if (BitsPerPixel == 16)
						{
							// two bytes a pixel, red, green and blue taken by their bit masks
							int v = (line[off++] & 0xff) | ( (line[off++] & 0xff) << 8);
							// scale stretches each masked field to 0..255. For example, a 5-bit
							// red of 16 becomes (16 * 255 + 15) / 31 = 132. Alpha is always 255.
							screen24bit[xx] = (255 << 24) | (scale(v, redMask) << 16) |
								(scale(v, greenMask) << 8) | scale(v, blueMask);
							continue;
						}
						// The file stores blue, green, red. The first byte goes to bits 0-7, which
						// the default ARGB model reads as blue, and the third goes to bits 16-23
						// (red), whatever the variable names say.
						red = (int) ( (line[off++] & 0xff));
						green = (int) ( (line[off++] & 0xff));
						green = (int) (green << 8);
						blue = (int) ( (line[off++] & 0xff));
						blue = (int) (blue << 16);
						screen24bit[xx] = (255 << 24);
						screen24bit[xx] |= red;
						screen24bit[xx] |= green;
						screen24bit[xx] |= blue;
					}
				}
				else
				{
					// Indices are taken from the most significant bits of each byte first.
					// Unpacking stops after Width pixels, so row padding never reaches screen.
					switch (BitsPerPixel)
					{
					case 8:
						{
							int mask = 0xff;
							// At 8 bits the shift is 0, so each byte is used unchanged as the
							// index.
							int shift = 8 - BitsPerPixel;
							for (int xx = pxindex,
								 off = d;
								 xx < pxindex + Width;
								 xx++,
								 off++)
							{
								byte b = (byte) (line[off] >> shift);
								screen[xx] = (byte) (b & mask);
							}
						}
						break;
					case 4:
						{
							int mask = 0xf;
							// Two 4-bit pixels per byte, with shift 4 for the high nibble and then
							// 0. count ends the row after Width pixels, so an odd Width uses only
							// the high nibble of the last byte.
							for (int xx = pxindex,
								 off = d,
								 count = 0; xx < pxindex + Width; off++)
							{
								int shift = 8 - BitsPerPixel;
								for (int cc = 0; cc < (8 / BitsPerPixel); cc++)
								{
									byte b = (byte) (line[off] >> shift);
									screen[xx] = (byte) (b & mask);
									xx++;
									count++;
									if (count == Width)
										break;
									shift -= BitsPerPixel;
								}
							}
						}
						break;
					case 1:
						{
							// Eight pixels per byte, with shifts 7 down to 0, so bit 7 is the
							// leftmost pixel. For example, Width 10 uses all of the first byte and
							// bits 7 and 6 of the second.
							int mask = 0x1;
							for (int xx = pxindex,
								 off = d,
								 count = 0;
								 xx < pxindex + Width; off++)
							{
								int shift = 8 - BitsPerPixel;
								for (int cc = 0; cc < (8 / BitsPerPixel); cc++)
								{
									byte b = (byte) (line[off] >> shift);
									screen[xx] = (byte) (b & mask);
									xx++;
									count++;
									if (count == Width)
										break;
									shift -= BitsPerPixel;
								}
							}
						}
						break;
					default:
						throw new Exception("Unsupported bits-per-pixel value");
					}
				}
				// Advance index position (not data offset position)
				pxindex += Width;
				// Together with the line above, this moves pxindex back one full row, to the row
				// above in screen.
				pxindex -= (2 * Width);
			}
		}
		MemoryImageSource mis;
		// Both sources read Width entries per row from offset 0 with the chosen color model.
		// Toolkit turns the source into an Image that is produced on demand.
		if (BitsPerPixel > 8)
			mis = new MemoryImageSource(Width,
										Height,
										pal,
										screen24bit,
										0,
										Width);
		else
			mis = new MemoryImageSource(Width,
										Height,
										pal,
										screen,
										0,
										Width);
		return
		Toolkit.getDefaultToolkit().createImage(mis);
	}

    /**
     * Converts ARGB ints, top row first, into 24-bit bottom-up BMP rows in nh. nh must hold the
     * padded stride times h bytes; this method does not write the padding bytes. When
     * transparentColor is given, any pixel whose int is non-negative, meaning alpha below 128, is
     * written as that color instead.
     */
    protected static void pack(int[] a,
							   byte[] nh,
							   int w,
							   int h,
							   int bitsperpixel,
							   Color transparentColor)
	{
		int index = 0;
		int row = 0;
		int width = ( ( ( (w * bitsperpixel) + 31) / 32 * 4) );
		for (int i = h - 1; i > -1; i--)
		{
			for (int j = 0; j < w; j++)
			{
				// index counts up while i counts down from h - 1, so the first source row lands in
				// the last stored row. For example, w 10 gives a 32-byte stride, and pixel (0, 0)
				// of a 2-row image is written at offset 32.
				int xx = (int) (i * width + j * 3);
				if (a[index] < 0 || transparentColor == null)
				{
					// Color(int) ignores the alpha byte. The RGB parts are written blue first, the
					// byte order BMP rows use.
					Color clr = new Color(a[index]);
					nh[xx++] = (byte) clr.getBlue();
					nh[xx++] = (byte) clr.getGreen();
					nh[xx++] = (byte) clr.getRed();
				}
				else
				{
					nh[xx++] = (byte) transparentColor.getBlue();
					nh[xx++] = (byte) transparentColor.getGreen();
					nh[xx++] = (byte) transparentColor.getRed();
				}

				index++;
			}
		}
	}

    /**
     * Turns count 3-byte groups starting at data[inset] into opaque ARGB ints at pixel[index]. As
     * in the 24-bit path of getImage, the first byte becomes the low byte.
     */
    protected static void unpack(byte[] data,
								 int inset,
								 int[] pixel,
								 int index,
								 int count)
	{
		int red;
		int green;
		int blue;
		int di = inset;
		int pi = index;

		for (int i = 0; i < count; i++)
		{
			red = (int) ( ( (data[di++] & 0xff)));
			green = (int) ( ( (data[di++] & 0xff)));
			green = (int) (green << 8);
			blue = (int) ( ( (data[di++] & 0xff)));
			blue = (int) (blue << 16);
			pixel[pi] = (255 << 24);
			pixel[pi] |= red;
			pixel[pi] |= green;
			pixel[pi] |= blue;
			pi++;
		}
	}

    /**
     * Expands count packed palette indices starting at data[inset] into one byte each at
     * pixel[index]. np is the number of pixels per byte, and any other depth throws before
     * anything is written.
     */
    protected static void unpack(byte[] data,
								 int inset,
								 int bitsperpixel,
								 byte[] pixel,
								 int index,
								 int count) throws Exception
	{
		int mask;
		int shift;
		int np;

		switch (bitsperpixel)
		{
		case 8:
			{
				mask = 0xff;
				np = 1;
				break;
			}
		case 4:
			{
				mask = 0xf;
				np = 2;
				break;
			}
		case 1:
			{
				mask = 0x1;
				np = 8;
				break;
			}
		default:
			throw new Exception("Unsupported bits-per-pixel value");
		}

		int di = inset;
		int pi = index;
		// count2 can stop in the middle of a byte, and the rest of that last byte is ignored. For
		// example, at 4 bits with count 3, two pixels come from data[inset] and the third is the
		// high nibble of data[inset + 1].
		for (int count2 = 0; count2 < count; )
		{
			// Each source byte starts again at its high-order bits
			shift = 8 - bitsperpixel;
			for (int j = 0; j < np; j++)
			{
				byte b = (byte) (data[di] >> shift);
				pixel[pi] = (byte) (b & mask);
				pi++;
				count2++;
				if (count2 == count)
					break;
				shift -= bitsperpixel;
			}
			di++;
		}

	}

    /**
     * Expands RLE8 or RLE4 data into one index byte per pixel in screenData. The data is read in
     * byte pairs: a nonzero first byte is a run of that many pixels of the second byte. A zero
     * first byte is an escape, whose second byte means end of line (0), end of bitmap (1), delta
     * (2) or a literal of that many pixels. colon and coloff track the current column and the
     * start of the current row. Running out of data ends decoding without an error.
     */
    protected static void decompress(int height,
									 int width,
									 int compression,
									 byte[] data,
									 byte[] screenData)
	{
		int cnt = -1;
		int val = -1;
		int colon = 0; // column (x)
		int roww = 0; // row (y), select starting scan line
		if (height > 0)
			roww = height - 1;
		// coloff is the index of column 0 of the current row in screenData.
		int coloff = roww * width;

		// A positive height means the rows are stored bottom to top,
		// otherwise top to bottom.
		int dataoffset = 0;

		// A pair needs two bytes, so a lone trailing byte is ignored.
		while (dataoffset + 1 < data.length)
		{
			cnt = (int) (data[dataoffset++] & 0xff);
			val = (int) (data[dataoffset++] & 0xff);
			if (cnt == 0)
			{
				if (val == 0)
				{
					// End Of Line: move to the next row
					// For positive heights, we are working
					// bottom to top.
					if (height > 0)
						roww--;
					else
						roww++;
					// Point to first column of the new row
					colon = 0;
					coloff = roww * width;
					continue;
				}
				else if (val == 1)
				{
					// End Of Bitmap
					return;
				}
				else if (val == 2)
				{
					// Delta: one byte right, one byte rows on
					if (dataoffset + 2 > data.length)
						return;
					int x = data[dataoffset++] & 0xff;
					int y = data[dataoffset++] & 0xff;
					// A delta moves x columns right and y rows on, up the picture for a positive
					// height. coloff is recomputed for the new row.
					colon += x;
					// y rows on, the way end of line moves
					roww += (height > 0 ? -y : y);
					coloff = roww * width;
				}
				else // Literal run
				{
					// A literal holds val pixels: one byte each for RLE8 and two per byte for
					// RLE4. The data is padded to an even byte count afterwards.
					for (int j = 0; j < val; j++)
					{
						if (dataoffset >= data.length)
							return;
						if (compression == RLE8)
						{
							// Literal run from the 8-bit version
							// uncompressed
							setPixel(screenData, colon + coloff, data[dataoffset]);
							colon++;
							dataoffset++;
							if (colon >= width)
								break;
						}
						else // Literal run from the 4-bit version uncompressed
						{
							// Each pass of the RLE4 branch takes two pixels, so j is increased
							// here as well as by the loop. For example, val 5 reads two full bytes
							// and the high nibble of a third, three bytes in all, so the check
							// below skips one pad byte.
							j++;
							// Process the high-order nibble (4 bits)
							setPixel(screenData, colon + coloff, (data[dataoffset] & 0xff) >>
								4);
							colon++;
							if (colon >= width || j >= val)
							{
								// point to next byte in stream, get ready for
								// next scan line beginning or an odd run's end.
								dataoffset++;
								break;
							}
							else
							{
								// Process the low-order nibble (4 bits)
								setPixel(screenData, colon + coloff, (data[dataoffset] & 0xff) &
									0xf);
								colon++;
							}
							// point to next byte in stream
							dataoffset++;
						}
					}
					// Pairs and deltas keep dataoffset even, so an odd offset here means one pad
					// byte follows the literal.
					if (dataoffset % 2 != 0)
						dataoffset++;
				}
			}
			else
			{
				// Do encoded run
				for (int j = 0; j < cnt; j++)
				{
					// An encoded run never wraps to the next row; pixels past width are dropped.
					if (colon >= width)
						break;
					if (compression == RLE8)
					{
						// Encoded run from the 8-bit version uncompressed
						setPixel(screenData, colon + coloff, val);
					}
					else // Encoded run from the 4-bit version, alternating high and low nibble
					{
						// RLE4 runs alternate the two nibbles of val, high first. For example, cnt
						// 3 with val 0x12 gives 1, 2, 1.
						setPixel(screenData, colon + coloff, j % 2 == 0 ? val >> 4 : val & 0xf);
					}
					colon++;
				}
			}
		}
	}

    /**
     * Positions outside the array, such as those reached after a delta or after moving past the
     * last row, are skipped without error.
     */
    private static void setPixel(byte[] screenData, int pos, int value)
	{
		if (pos >= 0 && pos < screenData.length)
			screenData[pos] = (byte) value;
	}

    /**
     * Extracts the field selected by a contiguous mask, shifts it down and rounds it into 0..255.
     * For 5-6-5 green, mask 0x07E0 gives 6 bits and max 63, and a value of 32 maps to (32 * 255 +
     * 31) / 63 = 130. A mask with no bits in its low 16 yields 0.
     */
    private static int scale(int v, int mask)
	{
		mask &= 0xffff;
		int bits = Integer.bitCount(mask);
		if (bits == 0)
			return 0;
		int max = (1 << bits) - 1;
		int value = (v & mask) >>> Integer.numberOfTrailingZeros(mask);
		return Math.min(255, (value * 255 + max / 2) / max);
	}

    /**
     * Two bytes, low byte first.
     */
    protected static short readShort(InputStream is) throws Exception
	{
		int c1 = (int) is.read();
		int c2 = (int) is.read();
		return
			(short) ( (c2 << 8) + (c1 << 0));
	}

    /**
     * Writes the low byte, then the high byte.
     */
    protected static void writeShort(short val, OutputStream os) throws Exception
	{
		byte[] i =
			new byte[2];
		i[1] = (byte) (val >> 8);
		i[0] = (byte) (val >> 0);
  		os.write(i);
	}

    /**
     * Four bytes, least significant first, the order in which getImage reads every 4-byte header
     * field.
     */
    protected static int readInt(InputStream is) throws Exception
	{
		int c1 = (int) is.read();
		int c2 = (int) is.read();
		int c3 = (int) is.read();
		int c4 = (int) is.read();
		return
			(int) ( ( (c4 << 24) + (c3 << 16) + (c2 << 8) + (c1 << 0)));
	}

    /**
     * Writes the four bytes least significant first, matching readInt.
     */
    protected static void writeInt(int val, OutputStream os) throws Exception
	{
		byte[] i =
			new byte[4];
		i[3] = (byte) (val >> 24);
		i[2] = (byte) (val >> 16);
		i[1] = (byte) (val >> 8);
		i[0] = (byte) (val >> 0);
  		os.write(i);
	}

    /**
     * Writes without transparent substitution, so every pixel keeps its own RGB.
     */
    public static void writeBmp(Image img, OutputStream os) throws Exception
	{
		writeBmp(img,
			 null,
			 os);
	}

	/**
	 * Produces a 24-bit uncompressed bottom-up BMP. It waits for the image, grabs its ARGB pixels
	 * and converts them into padded BGR rows, then writes the 14-byte file header, the 40-byte
	 * info header and the rows, in that order. The stream is flushed but not closed, so the caller
	 * still owns it.
	 */
	public static void writeBmp(Image img, Color transparentColor, OutputStream os) throws Exception
	{
		// MediaTracker blocks until the image has loaded, so that getWidth and getHeight return
		// real sizes. The Canvas serves only as the observer.
		Canvas c = new Canvas();
		MediaTracker mt =
			new MediaTracker(c);
		mt.addImage(img, 0);
		mt.waitForID(0);

		short FileType = (short) BM;
		short Reserved1 = (short) 0;
		short Reserved2 = (short) 0;
		// No palette is written, so the pixel data starts right after the two headers.
		int DataOffset = 14 + 40;
		int HeaderSize = 40;
		int Width = img.getWidth(c);
		int Height = img.getHeight(c);
		short Planes = (short) 1;
		short BitsPerPixel = (short) 24;
		int Compression = RGB;
		// The padded stride times the number of rows. For example, 10 x 2 pixels gives 32 * 2 = 64
		// bytes and a FileSize of 14 + 40 + 64 = 118.
		int ImageSize = ( ( ( (Width * BitsPerPixel) + 31) / 32 * 4) * Height);
		int XPelsPerMeter = (int) (0);
		int YPelsPerMeter = (int) (0);
		int ColorsUsed = (int) (0);
		int ColorsImportant = (int) (0);

		int FileSize = 14 + HeaderSize + ImageSize;

		int[] px =
			new int[Width * Height];

		// Grab the image's pixels into an array for processing
		PixelGrabber pg =
			new PixelGrabber(img,
					 0,
					 0,
					 Width,
					 Height,
					 px,
					 0,
					 Width);
		// Fills px with default-model ARGB ints, top row first, Width entries per row.
		pg.grabPixels();

		byte[] nh =
			new byte[ImageSize];

		int index = 0;
		int row = 0;
		int width = ( ( ( (Width * BitsPerPixel) + 31) / 32 * 4) );
		// The same bottom-up BGR conversion as pack. transparentColor replaces pixels whose alpha
		// is below 128.
		for (int i = Height - 1; i > -1; i--)
		{
			for (int j = 0; j < Width; j++)
			{
				int o = (int) (i * width + j * 3);
				if (px[index] < 0 || transparentColor == null)
				{
					Color clr = new Color(px[index]);
					nh[o++] = (byte) clr.getBlue();
					nh[o++] = (byte) clr.getGreen();
					nh[o++] = (byte) clr.getRed();
				}
				else
				{

					nh[o++] = (byte) transparentColor.getBlue();
					nh[o++] = (byte) transparentColor.getGreen();
					nh[o++] = (byte) transparentColor.getRed();
				}
				index++;
			}
		}

		// Each header field is written little-endian, 2 bytes for a short and 4 for an int, in the
		// fixed order getImage reads them.
		byte[] i16 =
			new byte[2];
		i16[1] = (byte) (FileType >> 8);
		i16[0] = (byte) (FileType >> 0);
  		os.write(i16);

		byte[] i32 =
			new byte[4];
		i32[3] = (byte) (FileSize >> 24);
		i32[2] = (byte) (FileSize >> 16);
		i32[1] = (byte) (FileSize >> 8);
		i32[0] = (byte) (FileSize >> 0);
  		os.write(i32);

		i16 =
			new byte[2];
		i16[1] = (byte) (Reserved1 >> 8);
		i16[0] = (byte) (Reserved1 >> 0);
  		os.write(i16);

		i16 =
			new byte[2];
		i16[1] = (byte) (Reserved2 >> 8);
		i16[0] = (byte) (Reserved2 >> 0);
  		os.write(i16);

		i32 =
			new byte[4];
		i32[3] = (byte) (DataOffset >> 24);
		i32[2] = (byte) (DataOffset >> 16);
		i32[1] = (byte) (DataOffset >> 8);
		i32[0] = (byte) (DataOffset >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (HeaderSize >> 24);
		i32[2] = (byte) (HeaderSize >> 16);
		i32[1] = (byte) (HeaderSize >> 8);
		i32[0] = (byte) (HeaderSize >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (Width >> 24);
		i32[2] = (byte) (Width >> 16);
		i32[1] = (byte) (Width >> 8);
		i32[0] = (byte) (Width >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (Height >> 24);
		i32[2] = (byte) (Height >> 16);
		i32[1] = (byte) (Height >> 8);
		i32[0] = (byte) (Height >> 0);
  		os.write(i32);

		i16 =
			new byte[2];
		i16[1] = (byte) (Planes >> 8);
		i16[0] = (byte) (Planes >> 0);
  		os.write(i16);

		i16 =
			new byte[2];
		i16[1] = (byte) (BitsPerPixel >> 8);
		i16[0] = (byte) (BitsPerPixel >> 0);
  		os.write(i16);

		i32 =
			new byte[4];
		i32[3] = (byte) (Compression >> 24);
		i32[2] = (byte) (Compression >> 16);
		i32[1] = (byte) (Compression >> 8);
		i32[0] = (byte) (Compression >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (ImageSize >> 24);
		i32[2] = (byte) (ImageSize >> 16);
		i32[1] = (byte) (ImageSize >> 8);
		i32[0] = (byte) (ImageSize >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (XPelsPerMeter >> 24);
		i32[2] = (byte) (XPelsPerMeter >> 16);
		i32[1] = (byte) (XPelsPerMeter >> 8);
		i32[0] = (byte) (XPelsPerMeter >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (YPelsPerMeter >> 24);
		i32[2] = (byte) (YPelsPerMeter >> 16);
		i32[1] = (byte) (YPelsPerMeter >> 8);
		i32[0] = (byte) (YPelsPerMeter >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (ColorsUsed >> 24);
		i32[2] = (byte) (ColorsUsed >> 16);
		i32[1] = (byte) (ColorsUsed >> 8);
		i32[0] = (byte) (ColorsUsed >> 0);
  		os.write(i32);

		i32 =
			new byte[4];
		i32[3] = (byte) (ColorsImportant >> 24);
		i32[2] = (byte) (ColorsImportant >> 16);
		i32[1] = (byte) (ColorsImportant >> 8);
		i32[0] = (byte) (ColorsImportant >> 0);
  		os.write(i32);

  		os.write(nh);
  		// The flush pushes the bytes through any buffering wrapper, which the file overloads need
  		// because they then close only the underlying stream.
  		os.flush();
	}

    public static void writeBmp(Image img, String name) throws Exception
	{
		FileOutputStream ios = new FileOutputStream(name);
		try
		{
			// The buffered wrapper itself is never closed; the flush inside writeBmp has already
			// emptied it before the file stream is closed.
			BufferedOutputStream bis = new BufferedOutputStream(ios);
   			writeBmp(img,
         		 null,
         		 bis);
		}
		finally
		{
			ios.close();
		}
	}

    public static void writeBmp(Image img, Color transparentColor, String name) throws Exception
	{
		FileOutputStream ios = new FileOutputStream(name);
		try
		{
			BufferedOutputStream bis = new BufferedOutputStream(ios);
   			writeBmp(img,
         		 transparentColor,
         		 bis);
		}
		finally
		{
			ios.close();
		}
	}

    /**
     * Encodes into memory and returns the complete BMP bytes, headers included.
     */
    public static byte[] createBmp(Image img) throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
   		writeBmp(img,
         	null,
         	baos);
		baos.close();
		return
			baos.toByteArray();
	}

	public static byte[] createBmp(Image img, Color transparentColor) throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		writeBmp(img,
		transparentColor,
		baos);
		baos.close();
		return
			baos.toByteArray();
	}
}

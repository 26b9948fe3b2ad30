/*
 * Paints a MultiLineLabel and a PictureBox straight into an off-screen image with a white
 * background and checks the pixels, so no window has to be shown. paint sizes the component to the
 * image and draws it, and inkRows counts the rows in a band that hold a dark pixel. The label test
 * uses those counts to tell which line bands hold text, and the picture test reads single pixels
 * at and just outside the expected corners.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;

import org.junit.Test;

public class MultiLineLabelPictureBoxTest
{
	static BufferedImage paint(java.awt.Component c, int w, int h)
	{
		BufferedImage shot = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = shot.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		// The size is set before painting so the component draws for the image's width; the
		// wrapping check depends on that narrow width.
		c.setSize(w, h);
		c.paint(g);
		g.dispose();
		return shot;
	}

	/** The rows of the image that hold a dark pixel. */
	static int inkRows(BufferedImage shot, int fromY, int toY)
	{
		int rows = 0;
		for (int y = fromY; y < toY; y++)
		{
			for (int x = 0; x < shot.getWidth(); x++)
			{
				// Only the low byte, blue, is tested: black text is below 0x80 and the white
				// background (0xFF) never is.
				if ((shot.getRGB(x, y) & 0xFF) < 0x80)
				{
					rows++;
					// One dark pixel is enough, so each row counts at most once.
					break;
				}
			}
		}
		return rows;
	}

	@Test
	public void multiLineLabelShowsEachLineAndWrapsLongOnes()
	{
		MultiLineLabel label = new MultiLineLabel();
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		label.setForeground(Color.black);
		FontMetrics fm = label.getFontMetrics(label.getFont());
		int line = fm.getHeight();

		label.setText("first\nsecond");
		BufferedImage shot = paint(label, 200, 4 * line);
		assertTrue(inkRows(shot, 0, line + 2) > 0);
		assertTrue(inkRows(shot, line + 2, 2 * line + 2) > 0);
		assertEquals(0, inkRows(shot, 2 * line + 2, 4 * line));
		// The preferred width is the wider line plus 4, and the height is two line heights plus 4.
		assertEquals(fm.stringWidth("second") + 4, label.getPreferredSize().width);
		assertEquals(2 * line + 4, label.getPreferredSize().height);

		// Only one word fits on a line: broken at the spaces into three lines.
		String text = "alpha beta gamma";
		label.setText(text);
		// The width is the wider of "alpha" and "gamma" plus 4, so no two words fit on one line;
		// ink in the third band and none below it means exactly three lines.
		shot = paint(label, Math.max(fm.stringWidth("alpha"), fm.stringWidth("gamma")) + 4, 4 * line);
		assertTrue(inkRows(shot, 2 * line + 2, 3 * line + 2) > 0);
		assertEquals(0, inkRows(shot, 3 * line + 2, 4 * line));
		// The preferred width still measures the unwrapped text.
		assertEquals(fm.stringWidth(text) + 4, label.getPreferredSize().width);

		label.setText(null);
		shot = paint(label, 200, 4 * line);
		assertEquals(0, inkRows(shot, 0, 4 * line));
	}

	@Test
	public void pictureBoxShowsItsImageCentred()
	{
		int[] pixels = new int[10 * 6];
		java.util.Arrays.fill(pixels, 0xFF0000FF);
		Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(10, 6, pixels, 0, 10));
		PictureBox box = new PictureBox();
		box.setImage(image);
		assertEquals(10, box.getPreferredSize().width);
		assertEquals(6, box.getPreferredSize().height);

		BufferedImage shot = paint(box, 30, 20);
		// The 10x6 picture sits at (10, 7).
		assertEquals(0x0000FF, shot.getRGB(10, 7) & 0xFFFFFF);
		// The far corner is (10 + 9, 7 + 5) = (19, 12); (9, 7) and (20, 13) lie just outside, so
		// white there shows the picture is neither shifted nor stretched.
		assertEquals(0x0000FF, shot.getRGB(19, 12) & 0xFFFFFF);
		assertEquals(0xFFFFFF, shot.getRGB(9, 7) & 0xFFFFFF);
		assertEquals(0xFFFFFF, shot.getRGB(20, 13) & 0xFFFFFF);

		box.setImage(null);
		shot = paint(box, 30, 20);
		assertEquals(0xFFFFFF, shot.getRGB(15, 10) & 0xFFFFFF);
	}
}

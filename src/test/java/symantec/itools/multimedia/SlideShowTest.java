/*
 * Builds three solid-colour PNG files in a temporary folder and shows them in a SlideShow placed
 * in a frame. It then steps forward and back through them, checking the current index, the colour
 * at the viewer's centre and the action commands fired. Every AWT call that creates, paints or
 * disposes components goes through EventQueue.invokeAndWait. The fields frame, show and events are
 * shared between the test thread, the event thread and tearDown.
 */
package symantec.itools.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SlideShowTest
{
	/**
	 * The rule gives each test a fresh directory and deletes it afterwards, so the PNG files
	 * written by picture do not outlive the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Frame frame;
	SlideShow show;
	/**
	 * Filled by the action listener on the event thread and read by the test thread; Vector's
	 * methods are synchronized.
	 */
	Vector events = new Vector();

	/**
	 * Fills the whole image with one colour, so the centre pixel has that colour whatever the
	 * width and height; returns a file URL the SlideShow can load.
	 */
	URL picture(String name, Color color, int w, int h) throws Exception
	{
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		File f = folder.newFile(name);
		ImageIO.write(img, "png", f);
		return f.toURI().toURL();
	}

	@After
	public void tearDown() throws Exception
	{
		// The null check matters when picture throws before the frame is built, because tearDown
		// still runs.
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				if (frame != null)
					frame.dispose();
			}
		});
	}

	/** The colour at the centre of the viewer, as it paints itself. */
	int centre() throws Exception
	{
		// 100x80 matches the viewer bounds set below, so (50, 40) is its centre.
		final BufferedImage shot = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				java.awt.Graphics g = shot.getGraphics();
				// Paints the viewer straight into the off-screen image, so the result does not
				// depend on what is on screen.
				show.imageViewer.paint(g);
				g.dispose();
			}
		});
		// getRGB returns ARGB with an opaque alpha byte, so masking with 0xFFFFFF lets red compare
		// as 0xFF0000.
		return shot.getRGB(50, 40) & 0xFFFFFF;
	}

	@Test
	public void stepsThroughItsImages() throws Exception
	{
		final URL red = picture("red.png", Color.red, 40, 30);
		final URL green = picture("green.png", Color.green, 60, 20);
		final URL blue = picture("blue.png", Color.blue, 20, 50);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("SlideShowTest");
				// With no layout manager, the setBounds call decides the SlideShow's size.
				frame.setLayout(null);
				show = new SlideShow();
				show.addImageAndDescription(red, "red");
				show.addImageAndDescription(green, "green");
				show.addImageAndDescription(blue, "blue");
				show.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						events.addElement(e.getActionCommand());
					}
				});
				show.setBounds(10, 40, 100, 80);
				frame.add(show);
				frame.setSize(140, 140);
				frame.setVisible(true);
			}
		});

		assertEquals(3, show.getNumberOfImages());
		// The test expects the widest width and the tallest height among the images: widths 40,
		// 60, 20 give 60 and heights 30, 20, 50 give 50.
		assertEquals(new Dimension(60, 50), show.getPreferredSize());
		// The viewer fills the whole 100x80 bounds of the SlideShow.
		assertEquals(new Dimension(100, 80), show.imageViewer.getSize());
		assertTrue(show.isAtFirstImage());
		assertEquals(0xFF0000, centre());

		assertEquals(1, show.nextImage());
		assertEquals("green", show.getDescription(1));
		assertEquals(0x00FF00, centre());
		assertEquals(2, show.nextImage());
		assertEquals(0x0000FF, centre());
		assertTrue(show.isAtLastImage());
		// At the end it stays, and says nothing.
		assertEquals(2, show.nextImage());
		assertEquals(1, show.previousImage());
		assertEquals(0x00FF00, centre());
		assertFalse(show.isAtLastImage());
		// Only three commands are recorded, so the nextImage call at the last image fired no
		// event.
		assertEquals("[nextImage, nextImage, previousImage]", events.toString());

		// Replacing the first image shows it.
		show.setFirstImage(blue);
		// Replacing the first image also moves the show back to index 0.
		assertEquals(0, show.getCurrentImageIndex());
		assertEquals(0x0000FF, centre());
		assertEquals(blue, show.getURL(0));
	}
}

/*
 * Shows a StatusBar at the bottom of a light grey Frame and checks its text, its layout and
 * painting, and how it handles vetoed property changes. Setup and teardown build and dispose the
 * frame on the event thread. print renders the bar with printAll into an image that the tests
 * inspect pixel by pixel.
 */
package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import symantec.itools.awt.util.ColorUtils;

public class StatusBarTest
{
	Frame frame;
	StatusBar bar;

	@Before
	public void setUp() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("StatusBarTest");
				frame.setBackground(Color.lightGray);
				bar = new StatusBar();
				frame.add("South", bar);
				frame.setSize(300, 120);
				frame.setVisible(true);
			}
		});
	}

	@After
	public void tearDown() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame.dispose();
			}
		});
	}

	BufferedImage print() throws Exception
	{
		// The image is sized to the bar's current bounds, so print must run after the frame has
		// been laid out.
		final BufferedImage shot = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				java.awt.Graphics g = shot.getGraphics();
				bar.printAll(g);
				g.dispose();
			}
		});
		return shot;
	}

	@Test
	public void showsItsTextInsideItsBorder() throws Exception
	{
		bar.setStatusText("Ready to go");
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// validate lays the frame out again after the text change, so the label bounds
				// read below are current.
				frame.validate();
			}
		});
		assertEquals("Ready to go", bar.getStatusText());
		assertEquals("Ready to go", bar.text.getText());

		// The label lies inside the lowered border and its inset padding.
		Insets in = bar.getInsets();
		assertEquals(new Insets(4, 5, 4, 5), in);
		Rectangle r = bar.text.getBounds();
		// The label fills the bar minus its insets of 5 at the left and right and 4 at the top and
		// bottom, hence width minus 10 and height minus 8.
		assertEquals(new Rectangle(5, 4, bar.getWidth() - 10, bar.getHeight() - 8), r);

		BufferedImage shot = print();
		int w = shot.getWidth(), h = shot.getHeight();
		// Lowered: shadow at the top left, highlight at the bottom right.
		assertEquals(ColorUtils.calculateShadowColor(Color.lightGray).getRGB(), shot.getRGB(0, 0));
		assertEquals(ColorUtils.calculateHilightColor(Color.lightGray).getRGB(), shot.getRGB(w - 1, h - 1));
		// The text is painted, all of it inside the border.
		int ink = 0;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if ((shot.getRGB(x, y) & 0xFFFFFF) == 0) {
					assertTrue("text at " + x + "," + y + " inside the border", r.contains(x, y));
					ink++;
				}
		assertTrue("text painted", ink > 20);
	}

	@Test
	public void vetoedTextIsKept() throws Exception
	{
		// seen records every property name the listener is asked about, which shows it is also
		// consulted for BevelStyle.
		final Vector seen = new Vector();
		bar.setStatusText("one");
		bar.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException
			{
				seen.addElement(e.getPropertyName());
				if ("StatusText".equals(e.getPropertyName()) && "two".equals(e.getNewValue()))
					throw new PropertyVetoException("no", e);
			}
		});
		// The veto surfaces as a PropertyVetoException from setStatusText. It is caught so the
		// test can check that the earlier text stays.
		try {
			bar.setStatusText("two");
		} catch (PropertyVetoException e) {
		}
		assertEquals("one", bar.getStatusText());
		// The listener vetoes only StatusText "two", so this change goes through while the
		// listener still sees its name.
		bar.setBevelStyle(BorderPanel.BEVEL_LINE);
		assertEquals(BorderPanel.BEVEL_LINE, bar.getBevelStyle());
		assertTrue(seen.contains("BevelStyle"));
	}
}

package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PictureButtonTest
{
	Frame frame;
	PictureButton button;
	Vector actions = new Vector();

	@Before
	public void setUp() throws Exception
	{
		// The real pointer stays away from the button, so that only the test's own mouse events reach it.
		java.awt.Robot robot = new java.awt.Robot();
		java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		robot.mouseMove(screen.width - 1, screen.height - 1);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// A 20x20 red picture, loaded the way a program loads one, through the Toolkit.
				int[] pixels = new int[400];
				java.util.Arrays.fill(pixels, 0xFFFF0000);
				frame = new Frame("PictureButtonTest");
				frame.setLayout(null);
				frame.setBackground(Color.lightGray);
				Image image = frame.getToolkit().createImage(new MemoryImageSource(20, 20, pixels, 0, 20));
				button = new PictureButton(image, "Go");
				button.setActionCommand("go");
				button.setBounds(40, 40, 100, 70);
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						actions.addElement(e.getActionCommand());
					}
				});
				frame.add(button);
				frame.setSize(200, 160);
				frame.setVisible(true);
			}
		});
		robot.waitForIdle();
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

	void send(final java.awt.AWTEvent e) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				button.dispatchEvent(e);
			}
		});
	}

	MouseEvent mouse(int id, int modifiers)
	{
		return new MouseEvent(button, id, System.currentTimeMillis(), modifiers, 50, 35, 1, false);
	}

	BufferedImage snapshot() throws Exception
	{
		final BufferedImage shot = new BufferedImage(100, 70, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				java.awt.Graphics g = shot.getGraphics();
				button.paint(g);
				g.dispose();
			}
		});
		return shot;
	}

	/** Counts pixels of the given colour in the label's band below the picture. */
	int labelPixels(BufferedImage shot, int rgb)
	{
		int n = 0;
		for (int y = 50; y < 66; y++)
		{
			for (int x = 30; x < 70; x++)
			{
				if ((shot.getRGB(x, y) & 0xFFFFFF) == rgb)
				{
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void showsPictureAndLabelAndFiresOnClickAndKeys() throws Exception
	{
		BufferedImage shot = snapshot();
		// The picture is centred and moved up by half the label height.
		assertEquals(0xFF0000, shot.getRGB(50, 30) & 0xFFFFFF);
		assertTrue("label drawn", labelPixels(shot, 0x000000) > 5);
		// The raised border: highlight at the top left, black outline at the bottom right.
		assertEquals(Color.lightGray.brighter().getRGB() & 0xFFFFFF, shot.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(0, shot.getRGB(99, 69) & 0xFFFFFF);

		send(mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK));
		assertEquals(PictureButton.SUNKEN, button.getState());
		send(mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK));
		assertEquals(PictureButton.RAISED, button.getState());
		assertEquals(1, actions.size());
		assertEquals("go", actions.elementAt(0));

		send(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_SPACE, ' '));
		assertEquals(PictureButton.SUNKEN, button.getState());
		send(new KeyEvent(button, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_SPACE, ' '));
		send(new KeyEvent(button, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
		// Other keys do nothing.
		send(new KeyEvent(button, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_A, 'a'));
		assertEquals(3, actions.size());
	}

	@Test
	public void noActionWhenReleasedOutsideOrWithOtherButton() throws Exception
	{
		// Press, drag out, release outside: the button raises and nothing fires.
		send(mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK));
		send(mouse(MouseEvent.MOUSE_EXITED, 0));
		send(mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK));
		assertEquals(0, actions.size());

		// Press, leave, come back while held, release: it fires.
		send(mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK));
		send(mouse(MouseEvent.MOUSE_EXITED, 0));
		send(mouse(MouseEvent.MOUSE_ENTERED, 0));
		assertEquals(PictureButton.SUNKEN, button.getState());
		send(mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK));
		assertEquals(1, actions.size());

		// The right button neither sinks the button nor fires.
		send(mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK));
		send(mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON3_MASK));
		assertEquals(PictureButton.RAISED, button.getState());
		assertEquals(1, actions.size());
	}

	@Test
	public void greysWhenDisabled() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				button.setEnabled(false);
			}
		});
		BufferedImage shot = snapshot();
		// The red picture is dulled to a light grey of its brightness: red (76) halfway to white.
		int rgb = shot.getRGB(50, 30) & 0xFFFFFF;
		assertEquals(0xA6A6A6, rgb);
		// The label is etched: no black pixels, but ones in the background's darker shade.
		assertEquals(0, labelPixels(shot, 0x000000));
		assertTrue(labelPixels(shot, Color.lightGray.darker().getRGB() & 0xFFFFFF) > 5);
	}
}

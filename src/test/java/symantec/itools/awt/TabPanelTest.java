/*
 * Checks that a TabPanel with eight tabs shows the chosen tab's panel, scrolls its tab strip with
 * direction buttons when the tabs don't fit, keeps the current index in step with removals and
 * insertions, and refuses disabled tabs. Tabs are located by their painted outlines: paint draws
 * the panel into an image, which also lays out its tabs. pointIn then takes the centre of the
 * tab's polygon from vPolys. Clicks are a press and a release dispatched on the event thread, and
 * the tests repaint after each scroll so the polygons match the new strip.
 */
package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TabPanelTest
{
	Frame frame;
	TabPanel tabs;
	Panel[] panels = new Panel[8];

	@Before
	public void setUp() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("TabPanelTest");
				// A null layout keeps the TabPanel at the bounds set below, 260 by 160, the same
				// size as the images it is painted into.
				frame.setLayout(null);
				frame.setBackground(Color.lightGray);
				tabs = new TabPanel();
				for (int i = 0; i < panels.length; i++) {
					panels[i] = new Panel();
					tabs.add("Tab " + i, panels[i]);
				}
				tabs.setBounds(20, 40, 260, 160);
				frame.add(tabs);
				frame.setSize(300, 220);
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

	void send(final Component c, final int id, final int x, final int y) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// BUTTON1_MASK with a click count of 1 makes this a single left-button event at x,
				// y in c's own coordinates.
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1, false));
			}
		});
	}

	void click(Component c, int x, int y) throws Exception
	{
		send(c, MouseEvent.MOUSE_PRESSED, x, y);
		send(c, MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** Paints the panel into an image, which also lays out its tabs and buttons. */
	BufferedImage paint() throws Exception
	{
		final BufferedImage shot = new BufferedImage(260, 160, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				java.awt.Graphics g = shot.getGraphics();
				tabs.paint(g);
				g.dispose();
			}
		});
		return shot;
	}

	/** The given tab's outline, as painted now (on the event thread, where repaints run too). */
	Polygon polygonOf(final int tab) throws Exception
	{
		final Polygon[] polygon = new Polygon[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				tabs.paint(new BufferedImage(260, 160, BufferedImage.TYPE_INT_RGB).getGraphics());
				// vPolys holds one polygon per tab in tab order, and a tab scrolled out of view
				// holds the shared nullPoly, as the asserts below rely on.
				polygon[0] = (Polygon) tabs.vPolys.elementAt(tab);
			}
		});
		return polygon[0];
	}

	/** A point inside the given tab's outline. */
	int[] pointIn(int tab) throws Exception
	{
		Polygon p = polygonOf(tab);
		assertNotSame("tab " + tab + " is shown", tabs.nullPoly, p);
		Rectangle r = p.getBounds();
		// The centre of the bounding box is only a candidate, so contains checks that it actually
		// lies inside the tab's outline.
		int[] xy = {r.x + r.width / 2, r.y + r.height / 2};
		assertTrue(p.contains(xy[0], xy[1]));
		return xy;
	}

	@Test
	public void clickingTabsShowsTheirPanelsAndButtonsScroll() throws Exception
	{
		paint();
		// The first tab added is current and its panel is shown inside the border.
		assertEquals(0, tabs.getCurrentPanelNdx());
		assertTrue(panels[0].isShowing());
		assertSame(tabs, panels[0].getParent());
		Rectangle b = panels[0].getBounds();
		// The panel sits below the tab strip, more than 30 pixels down, and fills most of the 260
		// by 160 area.
		assertTrue(b.y > 30 && b.width > 200 && b.height > 90);

		int[] xy = pointIn(1);
		click(tabs, xy[0], xy[1]);
		assertEquals(1, tabs.getCurrentTab());
		assertTrue(panels[1].isShowing());
		assertFalse(panels[0].isShowing());
		// Both panels get the same bounds, so switching tabs reuses the same area inside the
		// border.
		assertEquals(panels[0].getBounds(), panels[1].getBounds());

		// Eight tabs don't fit in 260 pixels: the last ones are not shown
		// and the direction buttons are.
		BufferedImage shot = paint();
		assertSame(tabs.nullPoly, polygonOf(7));
		assertTrue(tabs.dbRight.isVisible() && tabs.dbRight.isEnabled());
		assertFalse(tabs.dbLeft.isEnabled());
		// The labels are painted in the tab strip.
		int ink = 0;
		// Rows 10 to 29 and columns 10 to 199 cover the tab strip, and more than 50 black pixels
		// there count as painted labels.
		for (int y = 10; y < 30; y++)
			for (int x = 10; x < 200; x++)
				if ((shot.getRGB(x, y) & 0xFFFFFF) == 0)
					ink++;
		assertTrue("labels painted", ink > 50);

		// The point 8, 7 lies inside the right button. One step right hides tab 0 and enables the
		// left button.
		click(tabs.dbRight, 8, 7);
		paint();
		assertSame(tabs.nullPoly, polygonOf(0));
		assertTrue(tabs.dbLeft.isEnabled());
		xy = pointIn(3);
		click(tabs, xy[0], xy[1]);
		assertEquals(3, tabs.getCurrentTab());
		assertTrue(panels[3].isShowing());
		assertFalse(panels[1].isShowing());

		click(tabs.dbLeft, 8, 7);
		paint();
		pointIn(0);
		assertFalse(tabs.dbLeft.isEnabled());
	}

	@Test
	public void currentTabFollowsRemovedAndInsertedTabs() throws Exception
	{
		// Removing tab 1, which is before the current tab 3, moves the current index to 2.
		// Inserting at index 0 moves it to 3, so the same tab stays current throughout.
		tabs.setCurrentTab(3);
		tabs.removeTab(1);
		assertEquals(2, tabs.getCurrentTab());
		tabs.insertTab("N", true, 0);
		assertEquals(3, tabs.getCurrentTab());
	}

	@Test
	public void disabledTabCannotBeChosen() throws Exception
	{
		// Only tab 2 is disabled. Its outline is still painted, so pointIn finds it, but clicking
		// there leaves tab 0 current.
		tabs.setEnabled(false, 2);
		paint();
		int[] xy = pointIn(2);
		click(tabs, xy[0], xy[1]);
		assertEquals(0, tabs.getCurrentTab());
		assertTrue(panels[0].isShowing());
		assertFalse(panels[2].isShowing());
	}
}

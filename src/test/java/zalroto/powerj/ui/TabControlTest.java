package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.event.SelectEvent;
import zalroto.powerj.event.SelectListener;

public class TabControlTest
{
	Frame frame;
	TabControl tabs;
	Panel red = new Panel();
	Panel blue = new Panel();
	Panel green = new Panel();
	Vector selected = new Vector();
	Robot robot;

	@Before
	public void setUp() throws Exception
	{
		robot = new Robot();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// Built the way a program builds a form: tabs and pages before the window shows.
				frame = new Frame("TabControlTest");
				tabs = new TabControl();
				tabs.add(0, "Red", null);
				tabs.add(1, "Blue", null);
				tabs.add(2, "Green", null);
				red.setBackground(Color.red);
				blue.setBackground(Color.blue);
				green.setBackground(Color.green);
				tabs.setPanel(0, red);
				tabs.setPanel(1, blue);
				tabs.setPanel(2, green);
				tabs.addSelectListener(new SelectListener() {
					public void select(SelectEvent e)
					{
						selected.addElement(new Integer(e.getIndex()));
					}
				});
				frame.add(tabs);
				frame.setBounds(0, 0, 300, 200);
				frame.setVisible(true);
			}
		});
		settle();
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

	/** Lets the events from the X server reach the control and be handled. */
	void settle() throws Exception
	{
		for (int i = 0; i < 3; i++)
		{
			robot.delay(60);
			EventQueue.invokeAndWait(new Runnable() {
				public void run()
				{
				}
			});
		}
	}

	/** The colour on screen in the middle of the page area. */
	Color pageColor()
	{
		Point p = tabs.getLocationOnScreen();
		return robot.getPixelColor(p.x + 150, p.y + 120);
	}

	void ctrlKey(int key) throws Exception
	{
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(key);
		robot.keyRelease(key);
		robot.keyRelease(KeyEvent.VK_CONTROL);
		settle();
	}

	@Test
	public void clickAndKeysSelectTabsAndShowTheirPages() throws Exception
	{
		assertEquals(0, tabs.getSelected());
		assertEquals(Color.red, pageColor());

		// Click on the middle of the "Green" tab.
		TabItem item = tabs.getTabItems()[2];
		Point p = tabs.getLocationOnScreen();
		robot.mouseMove(p.x + item.x + item.width / 2, p.y + 8);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
		assertEquals(2, tabs.getSelected());
		assertEquals(Color.green, pageColor());
		assertFalse(red.isVisible());
		assertEquals(1, selected.size());
		assertEquals(new Integer(2), selected.elementAt(0));

		// The click leaves the keys with the control: Ctrl+PageDown wraps to the first tab,
		// Ctrl+PageUp goes back.
		ctrlKey(KeyEvent.VK_PAGE_DOWN);
		assertEquals(0, tabs.getSelected());
		assertEquals(Color.red, pageColor());
		ctrlKey(KeyEvent.VK_PAGE_UP);
		assertEquals(2, tabs.getSelected());
		assertEquals(Color.green, pageColor());
		assertEquals(3, selected.size());

		// a taller tab moves the pages down
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				tabs.setTabHeight(40);
			}
		});
		settle();
		assertEquals(40 + 3, tabs._pageWindow.getY());
	}

	@Test
	public void deletingTabsMovesTheSelection() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				tabs.setSelected(1);
				// setSelected is not a user action: no listener is told.
				assertTrue(selected.isEmpty());
				tabs.delete(1);
				assertEquals(2, tabs.getSelected());
				assertEquals(2, tabs.getCount());
				assertEquals(2, tabs.getPanels().length);
			}
		});
		settle();
		assertEquals(Color.green, pageColor());
		assertFalse(blue.isShowing());
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				tabs.deleteAll();
				assertEquals(-1, tabs.getSelected());
				assertEquals(0, tabs.getCount());
			}
		});
		assertFalse(green.isShowing());
	}
}

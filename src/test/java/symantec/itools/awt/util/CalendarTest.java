package symantec.itools.awt.util;

import static org.junit.Assert.assertEquals;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import symantec.itools.awt.DirectionButton;

public class CalendarTest
{
	Frame frame;
	Calendar calendar;
	Vector events = new Vector();

	void open(final Date date) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("CalendarTest");
				frame.setLayout(null);
				calendar = new Calendar(date);
				calendar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						events.addElement(e);
					}
				});
				calendar.setBounds(10, 40, 250, 200);
				frame.add(calendar);
				frame.setSize(280, 260);
				frame.setVisible(true);
			}
		});
		paint();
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

	void run(Runnable r) throws Exception
	{
		EventQueue.invokeAndWait(r);
	}

	void paint() throws Exception
	{
		run(new Runnable() {
			public void run()
			{
				BufferedImage shot = new BufferedImage(250, 200, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = shot.getGraphics();
				calendar.paint(g);
				g.dispose();
			}
		});
	}

	String longDate(int year, int month, int day)
	{
		return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(year - 1900, month, day));
	}

	void chooseMonth(final int month) throws Exception
	{
		run(new Runnable() {
			public void run()
			{
				Choice choice = (Choice) calendar.combo.getComponent(0);
				choice.select(month);
				choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getSelectedItem(), ItemEvent.SELECTED));
			}
		});
		paint();
	}

	/** Clicks the spinner's up (true) or down arrow. */
	void clickYear(boolean up) throws Exception
	{
		Container buttons = (Container) calendar.sc.getComponent(1);
		final DirectionButton b = (DirectionButton) buttons.getComponent(up ? 0 : 1);
		assertEquals(up ? DirectionButton.UP : DirectionButton.DOWN, b.getDirection());
		run(new Runnable() {
			public void run()
			{
				b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
				b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0L, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
			}
		});
		paint();
	}

	/** Clicks the day in the given column (0 = Sunday) and week row of the month. */
	void clickDay(int column, int row) throws Exception
	{
		// 250x200: the day rows start 40 + 20 down, each cell is 31 wide and 20 high.
		final int x = 16 + column * 31 + 15;
		final int y = 60 + row * 20 + 10;
		run(new Runnable() {
			public void run()
			{
				calendar.dispatchEvent(new MouseEvent(calendar, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_MASK, x, y, 1, false));
			}
		});
		paint();
	}

	@Test
	public void choosingMonthYearAndDayChangesTheDate() throws Exception
	{
		open(new Date(1901 - 1900, 0, 31));
		assertEquals(longDate(1901, 0, 31), calendar.getDate());

		// February has no 31st: the day falls back to the month's last.
		chooseMonth(1);
		assertEquals(longDate(1901, 1, 28), calendar.getDate());
		assertEquals(1, events.size());
		assertEquals(calendar, ((ActionEvent) events.elementAt(0)).getSource());

		clickYear(false);
		assertEquals(1900, calendar.sc.getCurrent());
		assertEquals(longDate(1900, 1, 28), calendar.getDate());
		assertEquals(2, events.size());

		// 1 February 1900 is a Thursday; the 10th is the Saturday of the second row.
		clickDay(6, 1);
		assertEquals(longDate(1900, 1, 10), calendar.getDate());
		assertEquals(3, events.size());

		// 1900 is no leap year: there is no 29th to click (Thursday of the fifth row).
		clickDay(4, 4);
		assertEquals(longDate(1900, 1, 10), calendar.getDate());
		assertEquals(3, events.size());
		clickDay(3, 4);
		assertEquals(longDate(1900, 1, 28), calendar.getDate());

		clickYear(true);
		clickYear(true);
		clickYear(true);
		clickYear(true);
		assertEquals(longDate(1904, 1, 28), calendar.getDate());
	}

	@Test
	public void dayIsSetInTheChosenMonth() throws Exception
	{
		// 2100 is no leap year either, and 2000 is one.
		open(new Date(2100 - 1900, 1, 1));
		clickDay(1, 4);
		assertEquals(longDate(2100, 1, 1), calendar.getDate());
		calendar.setDate(longDate(2000, 1, 1));
		paint();
		clickDay(2, 4);
		assertEquals(longDate(2000, 1, 29), calendar.getDate());

		// The 31st of a 31-day month stays the 31st, whatever today's month.
		chooseMonth(4);
		clickDay(3, 4);
		assertEquals(longDate(2000, 4, 31), calendar.getDate());
	}
}

package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class MaskedTextFieldTest
{
	Robot robot;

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

	void type(int key, boolean shift) throws Exception
	{
		if (shift)
		{
			robot.keyPress(KeyEvent.VK_SHIFT);
		}
		robot.keyPress(key);
		robot.keyRelease(key);
		if (shift)
		{
			robot.keyRelease(KeyEvent.VK_SHIFT);
		}
		settle();
	}

	void click(MaskedTextField field) throws Exception
	{
		Point p = field.getLocationOnScreen();
		robot.mouseMove(p.x + 4, p.y + field.getSize().height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
		// Put the caret at the start, as Home would.
		field.select(0, 0);
	}

	@Test
	public void typingKeepsOnlyWhatTheMaskAllows() throws Exception
	{
		robot = new Robot();
		final Frame frame = new Frame("MaskedTextFieldTest");
		final MaskedTextField phone = new MaskedTextField("(###) ###-####", 20);
		final MaskedTextField code = new MaskedTextField("*U", 5);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame.setLayout(new FlowLayout());
				frame.add(phone);
				frame.add(code);
				frame.setBounds(0, 0, 400, 100);
				frame.setVisible(true);
			}
		});
		try
		{
			settle();
			click(phone);
			// Letters are refused in digit places; fixed characters are stepped over.
			int[] keys = { KeyEvent.VK_5, KeyEvent.VK_A, KeyEvent.VK_5, KeyEvent.VK_5, KeyEvent.VK_1, KeyEvent.VK_2 };
			for (int i = 0; i < keys.length; i++)
			{
				type(keys[i], false);
			}
			assertEquals("(555) 12 -    ", phone.getMaskedText());
			assertEquals("55512", phone.getText());
			// Backspace clears the last digit.
			type(KeyEvent.VK_BACK_SPACE, false);
			assertEquals("(555) 1  -    ", phone.getMaskedText());

			// Shift, function keys and other keys without a character enter nothing, even where any
			// character is allowed; a lower case letter is refused in an upper case place.
			click(code);
			type(KeyEvent.VK_F2, false);
			type(KeyEvent.VK_A, true);
			type(KeyEvent.VK_B, false);
			type(KeyEvent.VK_B, true);
			assertEquals("AB", code.getMaskedText());
			assertEquals("AB", code.getText());
		}
		finally
		{
			EventQueue.invokeAndWait(new Runnable() {
				public void run()
				{
					frame.dispose();
				}
			});
		}
	}

	@Test
	public void setTextGoesThroughTheMask()
	{
		MaskedTextField phone = new MaskedTextField("(###) ###-####");
		phone.setText("55a51234567");
		assertEquals("(555) 123-4567", phone.getMaskedText());
		assertEquals("5551234567", phone.getText());
	}

	@Test
	public void staticFormatsFormatValues()
	{
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try
		{
			assertEquals("1,234.50", MaskedTextField.formatNumber("1234.5", "#,##0.00"));
			assertEquals("1998-12-25", MaskedTextField.formatDate("12/25/1998", "yyyy-MM-dd"));
			assertEquals("01:45 PM", MaskedTextField.formatTime("13:45", "hh:mm a"));
			assertEquals("ABC-def", MaskedTextField.formatString("abcdef", "U3-L*".toCharArray()));
			// An escaped code character is printed as it is.
			assertEquals("U:AB", MaskedTextField.formatString("ab", "\\U:U*".toCharArray()));

			// format picks the routine by the pattern's type letter; a pattern without one is a
			// string pattern.
			assertEquals("12,345", MaskedTextField.format("12345", "N:#,##0", false, false));
			assertEquals("25.12.1998", MaskedTextField.format("12/25/1998", "D:dd.MM.yyyy", false, false));
			assertEquals("13.45", MaskedTextField.format("1:45 PM", "T:HH.mm", false, false));
			assertEquals("XY", MaskedTextField.format("xy", "U*", false, false));
			String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			assertEquals(year, MaskedTextField.format("", "D:yyyy", false, true));

			// Input that can't be read gives blank, or an error text when asked for.
			assertEquals("", MaskedTextField.formatDate("no date", "yyyy", false, false));
			assertTrue(MaskedTextField.formatDate("no date", "yyyy", true, false).startsWith("ERROR"));
			assertTrue(MaskedTextField.formatTime("no time", "HH", true).startsWith("ERROR"));
			assertEquals("", MaskedTextField.formatTime("no time", "HH"));
			assertTrue(MaskedTextField.formatNumber("abc", "#", true).startsWith("ERROR"));
		}
		finally
		{
			Locale.setDefault(saved);
		}
	}
}

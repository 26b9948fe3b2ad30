/*
 * Drives a RecreatableChoice through adding, inserting, removing and selecting items, all inside
 * one invokeAndWait, so every step and assertion runs on the event dispatch thread. The frame
 * overrides the old action hook to record the target of any action event it receives. After the
 * choice is shown, an insert must replace the wrapped Choice with a new one, and the panel must
 * still hold exactly one child at that child's preferred size.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Choice;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;

import org.junit.Test;

public class RecreatableChoiceTest
{
	/**
	 * Item texts are joined with no separator, so "axbc" means the four items a, x, b, c.
	 */
	static String items(RecreatableChoice choice)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < choice.getItemCount(); i++)
		{
			s.append(choice.getItem(i));
		}
		return s.toString();
	}

	@Test
	public void insertsAndRemovesItemsAfterItIsDisplayed() throws Exception
	{
		// A one-element array lets the anonymous frame hand the event target back to the test.
		final Object[] target = new Object[1];
		final Frame frame = new Frame("RecreatableChoiceTest")
		{
			public boolean action(Event e, Object arg)
			{
				target[0] = e.target;
				return true;
			}
		};
		final RecreatableChoice choice = new RecreatableChoice();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// Before it is displayed there is no Choice to hold items.
				choice.addItem("ignored");
				assertEquals(0, choice.getItemCount());

				frame.setLayout(new FlowLayout());
				frame.add(choice);
				frame.setBounds(0, 0, 300, 100);
				frame.setVisible(true);

				choice.addItem("a");
				choice.addItem("b");
				choice.addItem("c");
				choice.select("b");
				Choice first = choice.getChoice();

				choice.insertItem("x", 1);
				assertEquals("axbc", items(choice));
				assertNotSame(first, choice.getChoice());
				assertSame(choice, choice.getChoice().getParent());
				assertEquals(1, choice.getComponentCount());
				assertEquals(choice.getChoice().getPreferredSize(), choice.getSize());

				// Trace: "axbc" with z at index 9 becomes "axbcz" (an index past the end appends),
				// removing "b" gives "axcz", and removing index 0 gives "xcz".
				choice.insertItem("z", 9);
				choice.removeItem("b");
				choice.removeItem(0);
				assertEquals("xcz", items(choice));
				choice.select(1);
				assertEquals("c", choice.getSelectedItem());

				try
				{
					// With three items index 3 is out of range, and the message states the index
					// and the count.
					choice.removeItem(3);
					fail();
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					assertEquals("3 >= 3", e.getMessage());
				}
				try
				{
					choice.removeItem("b");
					fail();
				}
				catch (IllegalArgumentException e)
				{
				}
				try
				{
					choice.getItem(-1);
					fail();
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					assertEquals("-1 < 0", e.getMessage());
				}

				// An action of the wrapped Choice reaches the container with the panel as target.
				choice.getChoice().postEvent(new Event(choice.getChoice(), Event.ACTION_EVENT, "c"));
				assertSame(choice, target[0]);

				// Removing every item leaves the wrapped Choice in place and visible.
				choice.removeAllItems();
				assertEquals(0, choice.getItemCount());
				assertTrue(choice.getChoice().isVisible());
				frame.dispose();
			}
		});
	}
}

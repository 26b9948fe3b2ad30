package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.Test;

public class UniformLayoutTest
{
	@Test
	public void givesEachComponentTheSameSpaceInARowOrAColumn()
	{
		Panel panel = new Panel(new UniformLayout(4, true));
		Button a = new Button("a");
		Button b = new Button("b");
		Button hidden = new Button("hidden");
		Button c = new Button("c");
		panel.add(a);
		panel.add(b);
		panel.add(hidden);
		panel.add(c);
		hidden.setVisible(false);

		// Wider than high: a row. 310 less two gaps of 4 leaves 302; the leftover pixels go to
		// the later components.
		panel.setSize(310, 50);
		panel.doLayout();
		assertEquals(new Rectangle(0, 0, 100, 50), a.getBounds());
		assertEquals(new Rectangle(104, 0, 101, 50), b.getBounds());
		assertEquals(new Rectangle(209, 0, 101, 50), c.getBounds());

		// Higher than wide: a column.
		panel.setSize(50, 310);
		panel.doLayout();
		assertEquals(new Rectangle(0, 0, 50, 100), a.getBounds());
		assertEquals(new Rectangle(0, 104, 50, 101), b.getBounds());
		assertEquals(new Rectangle(0, 209, 50, 101), c.getBounds());

		// Without vertical layout it stays a row whatever the shape.
		panel.setLayout(new UniformLayout(0, false));
		panel.doLayout();
		assertEquals(new Rectangle(0, 0, 16, 310), a.getBounds());
		assertEquals(new Rectangle(16, 0, 17, 310), b.getBounds());
		assertEquals(new Rectangle(33, 0, 17, 310), c.getBounds());
	}
}

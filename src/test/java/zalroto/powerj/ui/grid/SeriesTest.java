/*
 * Checks that a Series answers each cell with the value set for the narrowest scope covering it,
 * falling back to its default.
 */
package zalroto.powerj.ui.grid;

import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.Test;

public class SeriesTest
{
	@Test
	public void theMostSpecificValueCoveringACellWins()
	{
		Series s = new Series(null, Color.white);
		assertEquals(Color.white, s.getValue(3, 4));

		s.setValue(-998, -998, Color.gray);	// everything, labels too
		s.setValue(-997, -997, Color.red);	// all cells
		s.setValue(-997, 2, Color.green);	// column 2
		s.setValue(3, -998, Color.blue);	// row 3
		s.setValue(3, 2, Color.black);		// one cell

		assertEquals(Color.black, s.getValue(3, 2));
		assertEquals(Color.blue, s.getValue(3, 4));
		assertEquals(Color.green, s.getValue(5, 2));
		assertEquals(Color.red, s.getValue(5, 4));
		assertEquals(Color.gray, s.getValue(-1, 4));	// a label is no cell
		assertEquals(Color.red, s.getValue(-997, -997));

		s.setValue(3, 2, Color.yellow);
		assertEquals(Color.yellow, s.getValue(3, 2));
		// Setting 3,2 again replaces its value instead of adding an entry, so the five scopes
		// still make five entries.
		assertEquals(5, s.size());
	}

	@Test
	public void containsValueSeesTheDefaultUnlessAllCellsAreSet()
	{
		Series s = new Series(null, true);
		assertTrue(s.containsValue(Boolean.TRUE));
		s.setValue(-997, -997, false);
		// The all-cells value hides the default of true, and one cell set to true makes it found
		// again.
		assertFalse(s.containsValue(Boolean.TRUE));
		assertFalse(s.getBooleanValue(1, 1));
		s.setValue(1, 1, true);
		assertTrue(s.containsValue(Boolean.TRUE));
	}
}

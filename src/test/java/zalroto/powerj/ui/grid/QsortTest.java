/*
 * Sorts a GVector of row GVectors through Qsort by one column and checks both the new row order
 * and the array telling where each row moved.
 */
package zalroto.powerj.ui.grid;

import static org.junit.Assert.*;

import org.junit.Test;

public class QsortTest
{
	private static GVector rows(Object[][] values)
	{
		GVector v = new GVector();
		for (int i = 0; i < values.length; i++)
			v.addElement(new GVector(values[i]));
		return v;
	}

	@Test
	public void sortsRowsByAColumnAndReportsWhereEachRowWent()
	{
		GVector v = rows(new Object[][] {
			{ "b", new Integer(10) }, { "c", new Integer(2) }, { "a", null }, { "d", new Integer(-5) } });
		// Column 1 ascending compares numbers, not text: -5, 2, 10, with the null last; moved[i]
		// is the new index of old row i, so b (old 0) went to 2 and d (old 3) to 0.
		int[] moved = new Qsort(v, null).sort(1, 0);
		assertEquals("d", ((GVector) v.elementAt(0)).elementAt(0));
		assertEquals("c", ((GVector) v.elementAt(1)).elementAt(0));
		assertEquals("b", ((GVector) v.elementAt(2)).elementAt(0));
		assertEquals("a", ((GVector) v.elementAt(3)).elementAt(0));	// empty cells last
		assertArrayEquals(new int[] { 2, 1, 3, 0 }, moved);

		new Qsort(v, null).sort(0, 1);	// text, descending
		assertEquals("d", ((GVector) v.elementAt(0)).elementAt(0));
		assertEquals("a", ((GVector) v.elementAt(3)).elementAt(0));
	}
}

/*
 * Runs ChainTest.main with its output captured and requires fourteen "succeeded" markers and none
 * of the failure phrases; a second test works a Chain directly with a maximum size of 0 and then
 * 1000. Both tests set the maximum size back to 1000 at the end, because changeMaxSize is called
 * on the class and would otherwise carry over into later tests.
 */
package zalroto.powerj.ui.grid;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ChainTestTest
{
	@Test
	public void everyChainTestSucceedsForBothMaximumSizes()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out, olderr = System.err;
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
		try {
			ChainTest.main(new String[0]);
		}
		finally {
			System.setOut(old);
			System.setErr(olderr);
			Chain.changeMaxSize(1000);
		}
		String s = out.toString();
		assertEquals(14, s.split("succeeded", -1).length - 1);
		assertFalse(s, s.contains("FAILED"));
		assertFalse(s, s.contains("ERROR HANDLING PROBLEM"));
		assertFalse(s, s.contains("should have caught"));
	}

	@Test
	public void positionsAndMovesKeepTheSizes()
	{
		for (int max = 0; max <= 1000; max += 1000) {
			Chain.changeMaxSize(max);
			Chain c = new Chain(30);
			c.setValue(0, 29, 10);
			c.setValue(10, 19, 20);
			// Position 25 sums rows 0–24: ten rows of 10 (100), ten of 20 (200) and five of 10
			// (50).
			assertEquals(100 + 200 + 50, c.getPosition(25));
			c.move(10, 10, 30);
			assertEquals("{20*10, 10*20}", c.toString());
			assertEquals(200, c.getPosition(20));
			assertEquals(400, c.getPosition(30));
			c.move(20, 10, 0);
			assertEquals(20, c.getValue(9));
			assertEquals(10, c.getValue(10));
		}
		Chain.changeMaxSize(1000);
	}
}

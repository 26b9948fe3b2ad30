/*
 * Exercises a run-based Chain by building small chains, calling its append, insert, delete, move,
 * setValue, getValue and getPosition methods, and printing each result for a person to check by
 * eye. Helper factories build the same starting chains again for each case, so one case's changes
 * never carry into the next. Each test method returns false only when a Throwable escapes its
 * outer try. Cases given out-of-range arguments must throw ArrayIndexOutOfBoundsException;
 * otherwise they print an error line but still return true. chainTest sets Chain's static maximum
 * size before running the tests, so every test in one pass shares that setting.
 */
package zalroto.powerj.ui.grid;

/**
 * Test harness for Chain class.
 */
public class ChainTest
{
	/**
	 * Builds a chain from the given offset, then calls setValue with 0 and offset-1 as the range
	 * and run as the value; for example, makeChain(50, 10) calls setValue(0, 49, 10).
	 */
	private static Chain makeChain (int offset, int run)
	{
		// The same offset sets both the constructor argument and the top of the setValue range, so
		// the two always agree.
		Chain result = new Chain (offset);
		result.setValue(0, offset-1, run);
		return result;
	}

	/**
	 * Test chain appending.
	 */
	public static boolean appendTest ()
	{
		try
		{
			System.out.println ("--->Starting Append Test");
			System.out.println ();

			//start with a single-run chain
			Chain chain = makeChain (50, 10);
			System.out.println ("Initial chain: " + chain.toString());

			//one big new run
			chain.append (50);
			System.out.println ("1-cell:" + chain.toString());

			// Each append prints the chain again, so a wrong value shows up at the step that
			// caused it rather than only at the end.
			chain.append (10);
			System.out.println ("1-cell:" + chain.toString());

			chain.append (10);
			System.out.println ("1-cell:" + chain.toString());

			chain.append (40);
			System.out.println ("Added 1-cell runs of 50, 10, 10, 40");
			System.out.println ("Chain: "+chain.toString());
			System.out.println ();

			//----- Test appends to empty chains -----
			Chain emptychain = new Chain ();
			System.out.println ("Empty chain: " + emptychain.toString());
			emptychain.append (10);
			System.out.println ("One run of 10?: " + emptychain.toString());
			emptychain.append (40);
			// The second append prints after the first, so its output shows whether 40 ended up
			// after 10.
			System.out.println ("Two runs - right order?: " + emptychain.toString());

			return true;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Test insert, delete and move.
	 */
	public static boolean insdelmovTest ()
	{
		try
		{
			System.out.println ("-->Starting Insert/Delete/Move Test");
			System.out.println ()  ;

			// -- set up chains
			Chain one = makeChain (50, 10);
			System.out.println ("Chain One: " + one.toString());
			Chain two = makeChain (20, 100);
			System.out.println ("Chain Two: " + two.toString());
			Chain three = makeChain (1, 5);
			System.out.println ("Chain Three: " + three.toString());
			System.out.println ();

			// -- Simple add --
			System.out.println ("Add Chain 2 to Chain 1 at offset 23");
			one.insert (two,22);
			System.out.println ("Chain One: " + one.toString());
			System.out.println ();

			// -- Simple delete --
			System.out.println ("Remove items 20-25 from Chain 1, save scrap");
			new Chain();
			one.delete (19,24);
			System.out.println ("Chain One: " + one.toString());
			System.out.println ();

			System.out.println ("Adding Chain 3 into Chain 1 at offset 50");
			one.insert(three,49);
			System.out.println ("Chain One: " + one.toString());
			System.out.println ();

			System.out.println ("Moving items 45-52 to offset 2");
			// The arguments are source, count and destination: items 45 to 52 are eight items, so
			// the start 45 becomes 44 and the target 2 becomes 1.
			one.move (44, 8, 1);
			System.out.println ("Chain One: " + one.toString());

			System.out.println ("*** NEW TEST: Remove one item from Chain 1");
			// Passing the same first and last index removes a single item.
			one.delete (16,16);
			System.out.println ("Chain One: " + one.toString());
			return true;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}


	/**
	 * Combines a 50-offset chain of value 25 with a 10-offset chain of value 30 inserted at 20, so
	 * the out-of-range tests below use -1 and 61, just outside a span of 50 + 10 = 60.
	 */
	static Chain makeFunkyChain()
	{
		Chain result = makeChain (50, 25);
		result.insert (makeChain(10, 30), 20);
		return result;
	}


	/**
	 * Inserts a 20-valued piece at 5 and a 10-valued piece at 10 into a 5-offset chain of value
	 * 10.
	 */
	static Chain makeInsertChain()
	{
		Chain chain1 = makeChain (5, 10);
		chain1.insert (makeChain(5, 20), 5);
		chain1.insert (makeChain(5, 10), 10);
		return chain1;
	}

	/**
	 * Three pieces, each made with offset 10, with values 10, 20, 10, inserted at 10 and then at
	 * 20; the tests below aim at 0..9, 10..19 and 20..29.
	 */
	static Chain makeSimpleChain()
	{
		Chain chain1 = makeChain (10, 10);
		chain1.insert (makeChain(10, 20), 10);
		chain1.insert (makeChain(10, 10), 20);
		return chain1;
	}

	/**
	 * <br>Tests Insertion of Chains into a Chains
	 * <br>Assumes [C] Insert should throw an Out of Bounds error if the
	 * <br>   insertIndex is out of the bounds of this chain
	 */
	public static boolean insertChainTest ()
	{
		try
		{
			System.out.println("---> Starting Insert Test");

			//--- Insertion into an empty chain ---
			System.out.println("Testing no-runs case");
			try
			{
				(new Chain()).insert(new Chain(),2);
				System.out.println("ERROR HANDLING PROBLEM");
			}
			catch(ArrayIndexOutOfBoundsException e){System.out.println("Proper error handling for bad insert"); }

			Chain cleanTester = makeChain (10, 100);
			System.out.println("Testing null insertion chain case");
			// This call has no try of its own, so any Throwable from inserting null ends the whole
			// test and makes it return false.
			cleanTester.insert(null,2);

			//--- test error handling ---
			//chains below start as {50,25,  30}
			int[] dis    = new int[]{-1, 61};

			//error handling stuff
			Chain tester;
			// One insertChain is shared by both bad-index cases, while tester is rebuilt each time
			// so a failed insert cannot change the next case.
			Chain insertChain = makeChain (10, 20);
			for (int i=0; i< dis.length; i++)
			{
					try
					{
						System.out.println("Testing (" + dis[i] + ")");
						tester = makeFunkyChain();
						System.out.println(tester.toString());
						tester.insert(insertChain, dis[i]);
						System.out.println("ERROR HANDLING PROBLEM");
					}
					catch(ArrayIndexOutOfBoundsException e){System.out.println("Error caught for (" + dis[i] + ")");
						// The stack trace shows where in Chain the bounds check threw.
						e.printStackTrace();
					}
			}

			System.out.println("Testing insert cases");

			System.out.println("*** Testing no new runs cases");
			tester = makeSimpleChain();

			System.out.println("Chain for insert tests: " + tester.toString());

			//simple case
			Chain insertionChain = makeChain(5,10);
			// Each "no new runs" case rebuilds the simple chain and inserts a chain whose value
			// matches a neighbouring piece: 10 at index 10 sits against the first piece.
			tester.insert(insertionChain, 10);
			System.out.println("Merge start case: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5,20);
			tester.insert(insertionChain, 10);
			System.out.println("Merge left case: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5,10);
			// Index 29 and value 10 aim at the end of the last 10-valued piece.
			tester.insert(insertionChain, 29);
			System.out.println("Merge end case: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5,20);
			tester.insert(insertionChain, 19);
			System.out.println("Merge right case: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5,20);
			// Value 20 inserted at 15 falls inside the middle 20-valued piece.
			tester.insert(insertionChain, 15);
			System.out.println("Merge both case: " + tester.toString());

			//multi-merge
			tester = makeSimpleChain();
			insertionChain = makeChain(5,10);
			// The inserted chain itself holds two values, 10 then 20, so both of its ends can meet
			// neighbours of the same value.
			insertionChain.insert(makeChain(5,20),5);
			tester.insert(insertionChain,10);
			System.out.println("Multi-merge: " + tester.toString());

			System.out.println("***Testing new runs cases");
			insertionChain = makeChain(5, 10);
			// This chain is only printed; each case below builds its own copy because insert is
			// called on it again.
			insertionChain.insert(makeChain(5, 20), 5);
			insertionChain.insert(makeChain(5, 10), 10);

			System.out.println("Insertion chain: " + insertionChain.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5, 10);
			insertionChain.insert(makeChain(5, 20), 5);
			insertionChain.insert(makeChain(5, 10), 10);
			// Index 9 puts the inserted chain's leading 10 next to the end of the first 10-valued
			// piece.
			tester.insert(insertionChain,9);
			System.out.println("Merge left with multi runs: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5, 10);
			insertionChain.insert(makeChain(5, 20), 5);
			insertionChain.insert(makeChain(5, 10), 10);
			tester.insert(insertionChain,20);
			System.out.println("Merge right with multi runs: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5, 10);
			insertionChain.insert(makeChain(5, 20), 5);
			  insertionChain.insert(makeChain(5, 10), 10);
			// Index 5 falls inside the first piece, whose value 10 matches both ends of the
			// inserted chain.
			tester.insert(insertionChain,5);
			System.out.println("Merge both with multi runs: " + tester.toString());

			tester = makeSimpleChain();
			insertionChain = makeChain(5, 10);
			insertionChain.insert(makeChain(5, 20), 5);
			insertionChain.insert(makeChain(5, 10), 10);
			// Index 15 falls inside the 20-valued middle piece, where neither end of the inserted
			// chain, both valued 10, matches.
			tester.insert(insertionChain,15);
			System.out.println("Merge neither with multi runs: " + tester.toString());


			return true;
		}
		catch(Throwable t){t.printStackTrace();}
		return false;
	}

	//------------------------- deleteRunTest ----------------
	public static boolean deleteRunTest()
	{
		try
		{
			System.out.println("---> Starting Delete Test");
			//----- Bad cases -----
			Chain emptychain = new Chain();
			// Deleting from an empty chain has no try of its own, so this call must not throw
			// anything, or the test returns false.
			emptychain.delete (1, 1);

			// Paired by position with b: (-1,4), (61,4), (0,-1) and (59,61), each with one bound
			// outside the 60-item span.
			int[] a = new int[]{  -1,  61,  0,  59};
			int[] b = new int[]{   4,   4, -1,  61};

			//check for error handling
			for (int i=0;i<b.length;i++)
			{
				try
				{
					System.out.println("Testing (" + a[i] + "," + b[i] + ")");
					// A fresh chain each time keeps a partial delete from a failed case out of the
					// next one.
					Chain chain = makeFunkyChain();
					chain.delete(a[i], b[i]);
					System.out.println("ERROR HANDLING PROBLEM");
				}
				catch (ArrayIndexOutOfBoundsException e) {
					System.out.println("Error caught for (" + a[i] + "," + b[i] + ")");
				}
			}

			emptychain = new Chain();
			Chain chain = makeFunkyChain();

			System.out.println("Delete with no change to # of runs");
			System.out.println("Before: " + chain.toString());
			chain.delete (22, 26);
			System.out.println("After: " + chain.toString());
			System.out.println("Scraps: " + emptychain.toString());

			chain = makeFunkyChain();
			// Inserting five items of value 70 at 2 adds a piece that delete(2, 6) or delete(2, 5)
			// then cuts into.
			chain.insert(makeChain(5, 70), 2);
			System.out.println("Delete with change to # of runs");
			System.out.println("Before: " + chain.toString());
			chain.delete (2, 6);
			System.out.println("After: " + chain.toString());
			System.out.println("Scraps: " + emptychain.toString());

			chain = makeFunkyChain();
			chain.insert(makeChain(5, 70), 2);
			System.out.println("Delete with change to # of runs");
			System.out.println("Before: " + chain.toString());
			chain.delete (2, 5);
			System.out.println("After: " + chain.toString());
			System.out.println("Scraps: " + emptychain.toString());

			chain = makeFunkyChain();
			chain.insert(makeChain(5, 70), 2);
			System.out.println("Same as previous case - don't save scraps");
			System.out.println("Before: " + chain.toString());
			// Repeats the delete(2, 5) case on a new chain and prints no scraps line.
			chain.delete (2, 5);
			System.out.println("After: " + chain.toString());

			return true;
		}
		catch(Throwable t){t.printStackTrace();}
		return false;
	}


	//------------------------- getRunLenSumTest ----------------
	public static boolean getRunLenSumTest ()
	{
		try {
			System.out.println("---> Starting Run Length/Sum Test");
			Chain chain = makeFunkyChain();
			// The three inserts add pieces of different widths and values, so the 100 printed
			// cells cross several boundaries between values.
			chain.insert(makeChain(5, 999), 30);
			chain.insert(makeChain(1, 677), 32);
			chain.insert(makeChain(30, 1), 50);
			System.out.println("Chain is: " + chain.toString());
			for (int i=0; i<100;i++)
				System.out.println("Cell " + i + " length=" + chain.getValue(i) + ", sum=" + chain.getPosition(i));
			return true;
		}
		catch(Throwable t){t.printStackTrace();}
		return false;
	} //getRunLenSumTest()




	//---------------------- setValueTest -----------------
	public static boolean setValueTest()
	{
		try {
			//--- test error handling ---
			System.out.println("---> Starting Run Length Test");
			//chains below start as {50,25,  30}
			int[] dis = new int[]{-1, 61,  0, 59};
			int[] dlen= new int[]{ 4,  4, -1, 61};

			//error handling stuff
			Chain tester;
			for (int i=0; i<dlen.length; i++)
			{
				try
				{
					System.out.println("Testing (" + dis[i] + "," + dlen[i] + ")");
					tester = makeFunkyChain();
					tester.setValue(dis[i], dlen[i],100);
					System.out.println("ERROR HANDLING PROBLEM");

				}
				catch(ArrayIndexOutOfBoundsException e)
				{System.out.println("Error caught for (" + dis[i] + "," + dlen[i] + ")"); }
			}
			System.out.println("");


			//----- Simple cases -----
			System.out.println("***No new runs cases");
			Chain chain = makeSimpleChain();
			System.out.println("Initial chain: " + chain.toString());

			//set in one run
			chain.setValue (10,19,30);
			System.out.println("Simple run set: " + chain.toString());

			//left-side set
			chain.setValue(0,9,40);
			System.out.println("Left-hand set: " + chain.toString());

			//right side single run set
			chain.setValue(20,29,50);
			System.out.println("Right-hand set: " + chain.toString());

			//----- Complex cases -----
			//merge left overlap
			chain = makeSimpleChain ();
			// 8..14 overlaps the end of the first piece and the start of the middle one, and sets
			// the value to 10.
			chain.setValue(8,14,10);
			System.out.println("Merge left overlap: "+  chain.toString() );

			//merge right overlap
			chain = makeSimpleChain ();
			// The same range with 20 instead matches the middle piece's value.
			chain.setValue(8, 14, 20);
			System.out.println("Merge right overlap: " +  chain.toString() );

			//starting run disappears
			chain = makeSimpleChain ();
			// 0..13 covers the whole first piece plus part of the middle, with a value that
			// matches no piece.
			chain.setValue(0,13,5);
			System.out.println("Tricky merge runs left: " +  chain.toString() );

			//ending run disappears
			chain = makeSimpleChain ();
			// 17..29 covers the end of the middle piece and all of the last one.
			chain.setValue(17,29,5);
			System.out.println("Tricky merge runs right: " +  chain.toString() );


			System.out.println("");

			//----- New runs cases -----
			System.out.println("***New runs cases");
			chain = makeSimpleChain();
			System.out.println("Initial chain for new runs testing: " + chain.toString());
			// Setting 0..9 to 20 gives the first piece the middle piece's value.
			chain.setValue(0,9,20);
			System.out.println("Merge runs left: " + chain.toString());

			chain = makeSimpleChain ();
			// Setting 10..19 to 10 gives the middle piece the same value as both outer pieces.
			chain.setValue(10,19,10);
			System.out.println("Merge runs middle: "+  chain.toString() );

			chain = makeSimpleChain();
			chain.setValue(20,29,20);
			System.out.println("Merge runs right: "+  chain.toString() );

			chain = makeSimpleChain();
			// 13..17 lies inside the middle piece with a new value, 50.
			chain.setValue(13,17,50);
			System.out.println("Add a run: "+  chain.toString() );

			return true;
		} catch (Throwable t){t.printStackTrace();}
		return false;
	} //setValueTest

	//------------------------- moveTest ----------------
	public static boolean moveTest()
	{
		try {
			System.out.println("---> Starting Move Test");
			// Starts as null so the catch can tell whether a chain was built before the exception.
			Chain tester = null;

			//source offsets, destination offsets and element counts for the bad cases
			int[] markeda = new int[]{-1, 61,  5,  5,  5,  5};
			int[] markeda2= new int[]{10, 10, -1,  61, 10, 10};
			int[] markedb = new int[]{ 3,  3,  3,   3, -1, 61};

			//check for error handling and old chain integrity
			System.out.println("\nException handling cases.  Look for corruption.");
			System.out.println("For comparison, the original: " + makeFunkyChain().toString());

			for (int i=0; i<markedb.length; i++)
			{
				try
				{
					System.out.println("Testing move of " +markedb[i] + " elements from " + markeda[i] + " to "+
						markeda2[i] + ".");
					tester = makeFunkyChain();
					// Argument order is source, count, destination, unlike the arrays' declaration
					// order.
					tester.move (markeda[i],markedb[i],markeda2[i]);
					System.out.println("ERROR HANDLING PROBLEM for move("+markeda[i]+","+markedb[i]+","+markeda2[i]+")");
				}
				catch(ArrayIndexOutOfBoundsException e)
				{
					// The message prints count first, then source and destination.
					System.out.println("Error caught for (" + markedb[i] + "," + markeda[i] + ","+markeda2[i]+")");
					if(tester != null)
						System.out.println("Compare: " + tester.toString() );
				}
			}

			System.out.println("\n***Actual move tests");
			tester = makeSimpleChain ();
			System.out.println("At start: " + tester.toString() );

			tester.move (0, 10, 10); //no move
			System.out.println("No move: " + tester.toString() );

			tester = makeSimpleChain ();
			// Each move starts from a fresh simple chain; this one takes the 10-item middle piece
			// to index 0.
			tester.move (10, 10, 0); //middle to start
			System.out.println("Middle moved to start: " + tester.toString() );

			tester = makeSimpleChain ();
			tester.move (10, 10, 30); //middle to end
			System.out.println("Middle moved to end: " + tester.toString() );

			tester = makeSimpleChain ();
			// Five items from 7 span the end of the first piece and the start of the middle one,
			// moved to 22.
			tester.move (7, 5, 22); //one partial run to one new
			System.out.println("New run at end: " + tester.toString() );

			tester = makeSimpleChain ();
			tester.move (7, 5, 20); //partial run to two new
			System.out.println("Two new runs at end: " + tester.toString() );

			return true;
		} catch (Throwable t){t.printStackTrace();}
		return false;
	} //moveTest

	/**
	 * Test the functionality of the chain class.
	 * @param max - the maximum chain size to test with.
	 */
	static void chainTest (int max)
	{
		// Sets Chain's static maximum size first, so every test in this pass runs under it.
		Chain.changeMaxSize (max);

		System.out.println ("***Starting Chain test with max "+Chain.MAXSIZE);
		System.out.println ();

		// The tests run one after another, and each prints its own pass or fail line.
		System.out.println ((insdelmovTest ()) ? "Insert/Delete/Move test succeeded" : "Insert/Delete/Move test FAILED");
		System.out.println ((appendTest ()) ? "Append test succeeded" : "Append test FAILED");
		System.out.println ((deleteRunTest ()) ? "Delete test succeeded" : "Delete test FAILED");
		System.out.println ((getRunLenSumTest ()) ? "Run length/sum test succeeded" : "Run length/sum test FAILED");
		System.out.println ((insertChainTest ()) ? "Insert test succeeded" : "Insert test FAILED");
		System.out.println ((moveTest ()) ? "Move test succeeded" : "Move test FAILED");
		System.out.println ((setValueTest ()) ? "Set run length test succeeded" : "Set run length test FAILED");

		System.out.println ("***Finished Chain test");
	}

	public static void main (String args[])
	{
		try
		{
			// test with chain max size of 1000
			chainTest (1000);

			// test with chain max size of 0
			chainTest (0);
		}
		catch(Throwable t)
		{
			// Reached only if something escapes chainTest, since each test method catches
			// Throwable itself.
			System.out.println("Test methods should have caught this!");
			t.printStackTrace();
		}
	}
}

/*
 * Checks SortableVector and HeapSortableVector against Arrays.sort on the same twenty words, which
 * mix upper and lower case and repeat several entries. The checks cover sorting, searching and
 * ordered insertion. StringUtility.getCompareRoutine gives a case-sensitive or case-insensitive
 * routine that orders null like an empty string. The ExtendedCompareRoutine receives the options
 * value and context object that heapsort, quicksort and binarySearch pass to it.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SortableVectorTest {
    /** more words than the quick sort finishes by bubble sort alone, with duplicates */
    static final String[] WORDS = {
        "pear", "Apple", "fig", "kiwi", "apple", "date", "lime", "Fig", "plum", "kiwi",
        "cherry", "banana", "grape", "melon", "lemon", "Date", "olive", "peach", "quince", "apple",
    };

    static String[] sorted(String[] words, java.util.Comparator<String> order) {
        // The words are cloned so that WORDS stays unsorted as input for every later sort.
        String[] s = words.clone();
        Arrays.sort(s, order);
        return s;
    }

    @Test
    public void sortSearchAndInsertInOrder() {
        SortableVector v = new SortableVector(StringUtility.getCompareRoutine(true));
        v.setArray(WORDS);
        v.sort();
        assertArrayEquals(sorted(WORDS, String::compareTo), v.getArray());

        // "kiwi" occurs twice and indexOf gives the lower index, so binarySearch must return the
        // first of equal entries.
        assertEquals(Arrays.asList(v.getArray()).indexOf("kiwi"), v.binarySearch("kiwi"));
        // An absent key gives -1, not an insertion point.
        assertEquals(-1, v.binarySearch("mango"));

        // insert keeps the order; without duplicates an equal element is not added again
        int at = v.insert("mango");
        assertEquals("mango", v.getElement(at));
        // In case-sensitive order "mango" falls between "lime" and "melon", so both neighbours
        // exist and the two index checks stay in range.
        assertTrue(((String) v.getElement(at - 1)).compareTo("mango") < 0);
        assertTrue(((String) v.getElement(at + 1)).compareTo("mango") > 0);
        int count = v.getCount();
        // With duplicates refused, insert returns the position of the "fig" already held and adds
        // nothing.
        assertEquals(v.binarySearch("fig"), v.insert("fig", false));
        assertEquals(count, v.getCount());

        // without a compare routine the ordered operations refuse to run
        try {
            new SortableVector().sort();
            fail("sorted without a compare routine");
        } catch (InvalidStateException expected) {
        }
    }

    @Test
    public void nullOrdersAsAnEmptyString() {
        CompareRoutine cs = StringUtility.getCompareRoutine(true);
        assertTrue(cs.compare(null, "a") < 0);
        assertTrue(cs.compare("a", null) > 0);
        assertEquals(0, cs.compare(null, ""));
        assertEquals(0, cs.compare(null, null));

        CompareRoutine ci = StringUtility.getCompareRoutine(false);
        assertTrue(ci.compare(null, "a") < 0);
        assertEquals(0, ci.compare("Kiwi", "kIWI"));
        // Ignoring case, "ab" is a prefix of "ABC", so the shorter string sorts first.
        assertTrue(ci.compare("ab", "ABC") < 0);
    }

    @Test
    public void heapSortAndQuickSortWithExtendedRoutine() {
        // an extended routine gets the caller's options and context: here a descending flag
        final Object context = new Object();
        ExtendedCompareRoutine routine = new ExtendedCompareRoutine() {
            public int compare(Object a, Object b) {
                return StringUtility.getCompareRoutine(false).compare(a, b);
            }
            public int compare(Object a, Object b, int options, Object ctx) {
                assertSame(context, ctx);
                // Options 1 swaps the arguments, which turns the ascending order into a descending
                // one.
                return options == 1 ? compare(b, a) : compare(a, b);
            }
        };
        String[] ascending = sorted(WORDS, String.CASE_INSENSITIVE_ORDER);

        HeapSortableVector heap = new HeapSortableVector(WORDS);
        heap.heapsort(routine, 0, context);
        // Both sides are lowercased because "Apple" and "apple" are equal ignoring case and may
        // end up in either order.
        assertEquals(Arrays.asList(ascending).toString().toLowerCase(), heap.toString().toLowerCase());
        assertEquals(Arrays.asList(ascending).indexOf("lime"), heap.binarySearch("LIME", routine, 0, context));
        assertEquals(-1, heap.binarySearch("mango", routine, 0, context));

        HeapSortableVector quick = new HeapSortableVector(WORDS);
        quick.quicksort(routine, 1, context);
        String[] descending = sorted(WORDS, String.CASE_INSENSITIVE_ORDER.reversed());
        assertEquals(Arrays.asList(descending).toString().toLowerCase(), quick.toString().toLowerCase());
        // a plain routine sorts too, ignoring options and context
        quick.quicksort(new StringCompareRoutine(), 1, null);
        assertArrayEquals(sorted(WORDS, String::compareTo), quick.getArray());
    }
}

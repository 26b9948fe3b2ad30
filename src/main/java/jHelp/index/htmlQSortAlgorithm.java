/*
 * Sorts an array in place by the lower-cased toString of each element, using a recursive quicksort
 * that partitions around the middle element.
 */
package jHelp.index;

public class htmlQSortAlgorithm
{

	htmlQSortAlgorithm()
	{}

	void QuickSort(Object s[], int lo0, int hi0)
	{
		int lo = lo0;
		int hi = hi0;
		if (hi0 > lo0)
		{
			Object mid = s[(lo0 + hi0) / 2];
			while (lo <= hi)
			{
				while ( (lo < hi0)
					&& (s[lo].toString().toLowerCase().compareTo(
					mid.toString().toLowerCase()) < 0))
				{
					++lo;
				}
				while ( (hi > lo0)
					&& (s[hi].toString().toLowerCase().compareTo(
					mid.toString().toLowerCase()) > 0))
				{
					--hi;
				}
				if (lo <= hi)
				{
					Object t = s[lo];
					s[lo] = s[hi];
					s[hi] = t;
					++lo;
					--hi;
				}
			}
			if (lo0 < hi)
				QuickSort(s, lo0, hi);
			if (lo < hi0)
				QuickSort(s, lo, hi0);
		}
	}

	/**
	 * An empty array gives hi0 = -1, so the range check does no work.
	 */
	public static void sort(Object[] s)
	{
		htmlQSortAlgorithm qs = new htmlQSortAlgorithm();
		qs.QuickSort(s, 0, s.length - 1);
	}

}

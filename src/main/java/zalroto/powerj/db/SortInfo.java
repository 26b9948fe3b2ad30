package zalroto.powerj.db;

import java.io.Serializable;

/**
 * The sort parameters.
 */
public class SortInfo implements Cloneable, Serializable
{
	public final static int ASCENDING_SORT 	= 0;
	public final static int DESCENDING_SORT	= 1;

	/** Column to sort on. */
	public int columnNumber;

	/** ASCENDING_SORT (default) or DESCENDING_SORT. */
	public int sortType;

	/** Sort on the string representation of the result. */
	public boolean sortAsStrings;

	/** Ignore case when comparing strings. */
	public boolean ignoreCase;

	/** Trim spaces before strings are compared. */
	public boolean trimSpaces;

	/**
	 * SortInfo constructor.
	 */
	public SortInfo()
	{
		this(0, ASCENDING_SORT, false, false, false);
	}

	/**
	 * SortInfo constructor.
	 * @param columnNumber Column to sort on.
	 * @param sortType ASCENDING_SORT (default) or DESCENDING_SORT.
	 */
	public SortInfo(int columnNumber, int sortType)
	{
		this(columnNumber, sortType, false, false, false);
	}

	/**
	 * SortInfo constructor.
	 * @param columnNumber Column to sort on.
	 * @param sortType ASCENDING_SORT (default) or DESCENDING_SORT.
	 * @param sortAsStrings Sort on the string representation of the result.
	 * @param ignoreCase Ignore case when comparing strings.
	 * @param trimSpaces Trim spaces before strings are compared.
	 */
	public SortInfo(int columnNumber, int sortType, boolean sortAsStrings, boolean ignoreCase, boolean trimSpaces)
	{
		super();
		this.columnNumber 	= columnNumber;
		this.sortType 		= sortType;
		this.sortAsStrings 	= sortAsStrings;
		this.ignoreCase 	= ignoreCase;
		this.trimSpaces 	= trimSpaces;
	}

	/**
	 * Clones the object.
	 */
	public synchronized Object clone()
	{
		return new SortInfo(columnNumber, sortType, sortAsStrings, ignoreCase, trimSpaces);
	}

	/**
	 * Returns a string representation of the SortInfo object.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("SortInfo: [");

		// The column number.
		buffer.append("Column ").append(columnNumber).append(", ");

		// The sort type.
		buffer.append(sortType == ASCENDING_SORT ? "ascending" : "descending").append(", ");

		// Sort as strings.
		buffer.append(sortAsStrings).append(", ");

		// Ignore case.
		buffer.append(ignoreCase).append(", ");

		// Trim spaces.
		buffer.append(trimSpaces);

		return buffer.toString();
	}
}

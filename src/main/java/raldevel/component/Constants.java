/*
 * Shared integer codes: color slots for syntax categories, a paging value, find and adjust modes,
 * and negative error results.
 */
package raldevel.component;

interface Constants {

	public static final int COLOR_BACKGROUND = 0;
	public static final int COLOR_KEYWORD = 1;
	public static final int COLOR_TYPE = 2;
	public static final int COLOR_CONST = 3;
	public static final int COLOR_COMMENT = 4;

	public static final int PGDN = 0x100;

	public static final int FIND_CURRENT_COLUMN = 1;
	public static final int FIND_END_OF_LINE = 2;

	/**
	 * Adjust codes start at 3, after the find codes 1 and 2, so the two sets never share a value.
	 */
	public static final int ADJUST_NEW_CHARACTER = 3;
	public static final int ADJUST_NEWLINE = 4;
	public static final int ADJUST_DELETE_CHARACTER = 5;
	public static final int ADJUST_DELETE_NEWLINE = 6;
	public static final int ADJUST_DELETE_LINE = 7;

	public static final int ERRNOTFOUND = -1;
	public static final int ERRINVALIDDATA = -2;
	public static final int ERRIO = -3;
}

/*
 * Holds the index of each data navigator button, numbered 0 to 8 in order. `_numButtons` is the
 * count, 9, for sizing arrays indexed by these values.
 */
package zalroto.powerj.ui;

public interface DataNavigatorButtons
{
	// button index values
	public static final byte MOVE_FIRST	= 0;
	public static final byte MOVE_PREVIOUS = 1;
	public static final byte MOVE_NEXT = 2;
	public static final byte MOVE_LAST = 3;
	public static final byte ADD = 4;
	public static final byte DELETE = 5;
	public static final byte EDIT = 6;
	public static final byte UPDATE = 7;
	public static final byte CANCEL = 8;
	public static final byte _numButtons = 9;

}

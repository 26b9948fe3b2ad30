package zalroto.powerj.ui.grid;

/**
 * Used to display and edit a SuperGrid property.
 */
public class SBPositionEditor extends EnumEditor
{
  static final int[] values = { 0, 1 };
  static final String[] strings = { "POSITION_CELLS", "POSITION_SIDE" };

  public SBPositionEditor ()
  {
    super(strings, values, "GridEnum.");
  }
}

package zalroto.powerj.ui.grid;

/**
 * Used to display and edit a SuperGrid property.
 */
public class RowPlacementEditor extends EnumEditor
{
  static final int[] values = { 0, 1 };
  static final String[] strings = { "PLACE_TOP", "PLACE_BOTTOM" };

  public RowPlacementEditor ()
  {
    super(strings, values, "GridEnum.");
  }
}

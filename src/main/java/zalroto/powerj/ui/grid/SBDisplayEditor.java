package zalroto.powerj.ui.grid;

/**
 * Used to display and edit a SuperGrid property.
 */
public class SBDisplayEditor extends EnumEditor
{
  static final int[] values = { 1, 2, 0 };
  static final String[] strings = { "DISPLAY_ALWAYS", "DISPLAY_NEVER", "DISPLAY_AS_NEEDED" };

  public SBDisplayEditor ()
  {
    super(strings, values, "GridEnum.");
  }
}

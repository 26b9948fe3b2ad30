package zalroto.powerj.ui.grid;

/**
 * Used to display and edit a SuperGrid property.
 */
public class SBAttachmentEditor extends EnumEditor
{
  static final int[] values = { 0, 1 };
  static final String[] strings = { "ATTACH_CELLS", "ATTACH_SIDE" };

  public SBAttachmentEditor ()
  {
    super(strings, values, "GridEnum.");
  }
}

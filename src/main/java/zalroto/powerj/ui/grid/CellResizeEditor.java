package zalroto.powerj.ui.grid;

/**
 * The property editor for selecting cell resize modes.
 */
public class CellResizeEditor extends EnumEditor
{
	static final String strings[] =
	{
		"RESIZE_NONE",
		"RESIZE_COLUMN",
		"RESIZE_ROW",
		"RESIZE_ALL"
	};

	static final int values[] =
	{
		0, 2, 4, 1
	};

public CellResizeEditor()
{
	super(strings, values, "GridEnum.");
}

}

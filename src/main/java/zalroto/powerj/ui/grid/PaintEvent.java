package zalroto.powerj.ui.grid;

/**
 * Tells the paint listeners that the grid starts and ends painting.
 */
public class PaintEvent extends AWTEvent
{
	public static final int PAINT = 5003;

	public PaintEvent(GridBase grid)
	{
		super(grid, PAINT);
	}
}

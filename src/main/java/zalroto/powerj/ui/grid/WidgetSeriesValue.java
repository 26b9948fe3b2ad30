package zalroto.powerj.ui.grid;

import java.awt.Component;

/**
 * The value of the component series: a component shown in cells, with the
 * clones of it shown in further cells (clones[i] at row[i], column[i]).
 */
public class WidgetSeriesValue
{
	int[] row = new int[0], column = new int[0];
	Component component;
	Component[] clones = new Component[0];

	WidgetSeriesValue(Component component)
	{
		this.component = component;
	}
}

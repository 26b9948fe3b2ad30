package symantec.itools.awt.util.spinner;

import java.text.DateFormatSymbols;

/**
 * A ListSpinner of the days of the week, Sunday first, wrapping round.
 */
public class DaySpinner extends ListSpinner
{
	public DaySpinner()
	{
		String[] days = new DateFormatSymbols().getWeekdays();
		for (int i = 1; i < days.length; i++)
			addItem(days[i]);
		wrappable = true;
	}
}

package symantec.itools.awt.util.spinner;

import java.text.DateFormatSymbols;

/**
 * A ListSpinner of the months of the year, January first, wrapping round.
 */
public class MonthSpinner extends ListSpinner
{
	public MonthSpinner()
	{
		String[] months = new DateFormatSymbols().getMonths();
		for (int i = 0; i < 12; i++)
			addItem(months[i]);
		wrappable = true;
	}
}

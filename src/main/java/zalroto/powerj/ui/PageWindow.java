/*
 * The page area of a TabControl, below its tabs. Each tab's panel is added as a card named by
 * the tab's index, and showPage shows the card of the selected tab, sized to fill the area.
 */
package zalroto.powerj.ui;

import java.awt.CardLayout;
import java.awt.Panel;

public class PageWindow extends Panel
{
	protected CardLayout _cards = new CardLayout();

	PageWindow(TabControl parent)
	{
		setLayout(_cards);
	}

	/**
	 * Adds the panel as the page of the tab at the given index; it stays hidden until shown.
	 */
	void addPage(int item, Panel page)
	{
		if (page != null)
		{
			page.setVisible(false);
			add(page, String.valueOf(item));
		}
	}

	void removePage(Panel page)
	{
		remove(page);
	}

	void removeAllPages()
	{
		removeAll();
	}

	/**
	 * Shows the page of the tab at the given index; a tab with no page leaves the area empty.
	 */
	void showPage(int item)
	{
		_cards.show(this, String.valueOf(item));
	}
}

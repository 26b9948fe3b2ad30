package jHelp.tabs;

import java.awt.Component;

/**
 * The help index's tab strip: a symantec.itools.awt.TabPanel that starts with one tab.
 */
public class TabPanel extends symantec.itools.awt.TabPanel
{
	public TabPanel(String l, Component c)
	{
		super();
		add(l, c);
	}
}

/*
 * Puts a StatusBar at the South edge of a panel and gives a Calendar an action listener that
 * writes the calendar's date into that StatusBar; both go into a TabPanel as separate tabs, so a
 * date chosen on one tab is read on the other. Closing the window disposes the Frame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.awt.StatusBar;
import symantec.itools.awt.TabPanel;
import symantec.itools.awt.util.Calendar;

/**
 * Opens a Frame with a TabPanel: one tab holds a Calendar, the other a
 * StatusBar that shows the date chosen on the calendar.
 */
public class TabPanelExample
{
	public static void main(String[] args) throws Exception
	{
		final Frame frame = new Frame("symantec.itools TabPanel");
		frame.setBackground(Color.lightGray);

		final StatusBar status = new StatusBar();
		status.setStatusText("Choose a date on the Calendar tab");
		Panel statusPanel = new Panel(new BorderLayout());
		statusPanel.add("South", status);

		final Calendar calendar = new Calendar();
		calendar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// The bar is cleared first, so if the catch below is taken it stays empty.
				status.clear();
				try {
					status.setStatusText("Chosen: " + calendar.getDate());
				} catch (java.beans.PropertyVetoException ex) {
				}
			}
		});

		TabPanel tabs = new TabPanel();
		tabs.add("Calendar", calendar);
		tabs.add("Status", statusPanel);
		frame.add("Center", tabs);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				frame.dispose();
			}
		});
		frame.setSize(320, 300);
		frame.setVisible(true);
	}
}

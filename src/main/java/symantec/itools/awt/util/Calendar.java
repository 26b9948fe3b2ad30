/*
 * Shows a month as a grid of days under a month combo box and a year spinner, keeping the chosen
 * date in dCurrent. The combo and spinner, through Action, rebuild dCurrent and reset firstDay so
 * the next paint recomputes the weekday of the first. A mouse press stores a grid cell in
 * dateSelectedx/y and repaints. paint then moves dCurrent to that day, highlights it, and fires an
 * ActionEvent when dCurrent differs from dLast. Date and SelectedColor fire a vetoable change
 * before the update and a property change after it.
 */
package symantec.itools.awt.util;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.DateFormat;
import java.util.Date;

import symantec.itools.awt.ComboBox;
import symantec.itools.awt.util.spinner.NumericSpinner;
import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.lang.OS;
import symantec.itools.util.GeneralUtils;

/**
 * Calendar to display a day-by-day calendar for any date.
 */
public class Calendar extends Panel
{
	/**
	 * Command string carried by each ActionEvent from sourceActionEvent; null until
	 * setActionCommand is called.
	 */
	String actionCommand;
	/**
	 * Listener chain built with AWTEventMulticaster; null while no listener is registered.
	 */
	ActionListener actionListener;

	protected ComboBox combo;
	/**
	 * Chooses the taller layout, with the first grid line at 70 instead of 40, in both paint and
	 * Mouse, so the two stay in step.
	 */
	protected boolean bNeedsPlatformHelp;
	protected NumericSpinner sc;
	/**
	 * dCurrent is the shown and highlighted date; dLast is the date as of the last fired
	 * ActionEvent, compared at the end of paint.
	 */
	protected Date dCurrent;
	protected Date dLast;
	protected Color selectedColor;
	protected String cal[][];

	/**
	 * construct a Calendar with today's date.
	 */
	public Calendar() {
		this(new Date());
	}

	/**
	 * construct a Calendar with given date.
	 * @param defaultdate
	 */
	public Calendar(Date defaultdate) {
		// Calls super because this class's setLayout is empty, and a null layout keeps the
		// positions set by reshape and paint.
		super.setLayout(null);

		bNeedsPlatformHelp = ComboBox.needsPlatformHelp();

		dCurrent = defaultdate;
		// Starting equal means the first paint fires no ActionEvent unless the date has changed.
		dLast = dCurrent;

		combo = new ComboBox();
		// Item indexes 0 to 11 match Date.getMonth(), which lets combo.select(getMonth()) and
		// getSelectedIndex() map straight to months.
		try {
			combo.addItem("January");
			combo.addItem("February");
			combo.addItem("March");
			combo.addItem("April");
			combo.addItem("May");
			combo.addItem("June");
			combo.addItem("July");
			combo.addItem("August");
			combo.addItem("September");
			combo.addItem("October");
			combo.addItem("November");
			combo.addItem("December");
		} catch (PropertyVetoException e) {}
		add(combo);

		sc = new NumericSpinner();
		add(sc);
		try {
			// Date.getYear() counts from 1900, so the spinner shows 1900 plus it; a year of 2024
			// has getYear() of 124.
			sc.setMin(1900);
			sc.setMax(9999);
			sc.setCurrent(1900+dCurrent.getYear());
			sc.setEditable(false);
			combo.select(dCurrent.getMonth());
		} catch (PropertyVetoException e) {}

		// Sets the highlight fill behind the selected day number.
		if (OS.isMacintosh()) {
			selectedColor = Color.black;
		} else {
			selectedColor = Color.blue;
		}

		// On the Macintosh the inherited font is kept; platform-help systems get a smaller plain
		// font.
		if (OS.isMacintosh()) {
		} else if (bNeedsPlatformHelp) {
			setFont(new Font("Dialog", Font.PLAIN, 9));
		} else {
			setFont(new Font("Dialog", Font.BOLD, 10));
		}
	}

	/**
	 * Set the current calendar date for this bean.
	 * @param date current calendar date as a string; today's date is used if it can't be parsed
	 * @see #getDate
	 */
	public void setDate(String date) throws PropertyVetoException {
		// The old value is the LONG-formatted text but the new one is the raw argument, so the
		// same day written differently still fires events. A veto throws before any state changes.
		String oldValue = getDate();
		if (!GeneralUtils.objectsEqual(oldValue, date)) {
			vetos.fireVetoableChange("Date", oldValue, date);
			Date newDate = null;
			try {
				// new Date(String) throws IllegalArgumentException on text it cannot parse, which
				// falls back to the current date.
				newDate = new Date(date);
			} catch (Exception e) {
				newDate = new Date();
			}

			// firstDay -1 makes paint recompute the weekday of the first; lastSelectedDate -1
			// makes it highlight the new day of the month.
			if (!dCurrent.equals(newDate)) {
				dCurrent = newDate;
				combo.select(dCurrent.getMonth());
				sc.setCurrent(1900+dCurrent.getYear());
				firstDay = -1;
				lastSelectedDate = -1;
				repaint();
			}

			// Listeners receive the string that was passed in, not the reformatted date.
			changes.firePropertyChange("Date", oldValue, date);
		}
	}

	/**
	 * Get the current calendar date for this bean.
	 * @return current calendar date in the long date format
	 * @see #setDate
	 */
	public String getDate() {
		// Uses the default locale's long date style, so the result depends on the locale.
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
		String formatted = df.format(dCurrent);
		return formatted;
	}

	/**
	 * Set the color of the selected day on the calendar.
	 * @param c color selection color for day selection on the calendar
	 * @see #getSelectedColor
	 */
	public void setSelectedColor(Color c) throws PropertyVetoException {
		Color oldValue = selectedColor;
		if (!GeneralUtils.objectsEqual(oldValue, c)) {
			vetos.fireVetoableChange("SelectedColor", oldValue, c);
			selectedColor = c;
			// Repaint is requested before listeners hear of the change.
			repaint();
			changes.firePropertyChange("SelectedColor", oldValue, c);
		}
	}

	/**
	 * Get the color which indicates the current date on the calendar.
	 * @return color currently seleceted for indicating the current day on the calendar
	 * @see #setSelectedColor
	 */
	public Color getSelectedColor() {
		return selectedColor;
	}

	static class Mouse extends MouseAdapter {
		private Calendar calendar;

		/**
		 * Turns a press into a column and row. With bounds 250x200 and topRow 40: blockwidth is
		 * (250-32)/7 = 31 and blockheight is (200-40-16)/7 = 20. A press at (80,90) gives column
		 * (80-16)/31 = 2 and row (90-40-20)/20 = 1. Row 0 is the first line of dates, because the
		 * block above it holds the day names.
		 */
		public synchronized void mousePressed(MouseEvent e) {
			int x, y;
			int blockwidth, blockheight;
			int topRow = -1;
			x = e.getX();
			y = e.getY();

			// These values mirror paint's platform-help branch; paint sets them again before
			// drawing.
			if (calendar.bNeedsPlatformHelp) {
				topRow = 70;	// pixel coord of first calendar line
				calendar.centerNumber = 14; // distance to center number
				calendar.heightAdjust = 6;
				calendar.numberAdjust = 6;
			} else {
				topRow = 40;
				calendar.numberAdjust = 0;
			}

			Rectangle r = calendar.bounds();

			blockheight = (r.height - topRow - 16)/7;
			blockwidth = (r.width - 32)/7;

			// Presses in the margins or on the day-name row are ignored.
			if( (x>=15) && (x<(r.width-15)) && (y>=(topRow+blockheight)) && (y<(r.height-14)) ) {
				calendar.dateSelectedx = (x-16)/blockwidth;
				calendar.dateSelectedy = (y-topRow-blockheight)/blockheight;
				calendar.repaint();
				// Clearing firstDay here is enough because the repaint runs later and then
				// recomputes it.
				calendar.firstDay = -1;
			}
		}

		Mouse(Calendar c) { calendar = c; }
	}

	/**
	 * Keeps the day of the month when the month or year changes, clamping days that overflow. Date
	 * normalizes February 31 in a non-leap year to March 3. The loop then steps through days 30
	 * and 29 until day 28 stays in February.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object target = e.getSource();
			if (target instanceof ComboBox) {
				int day = dCurrent.getDate();
				int month = combo.getSelectedIndex();
				int year = dCurrent.getYear();
				dCurrent = new Date(year,month,day);
				while (dCurrent.getMonth() != month) {
					dCurrent = new Date(year,month,--day);
					lastSelectedDate = -1;
				}
				firstDay = -1;
				repaint();
			}
			// Also clamps February 29 when the spinner moves to a non-leap year.
			if (target==sc) {
				int day = dCurrent.getDate();
				int month = dCurrent.getMonth();
				int year = sc.getCurrent()-1900;
				dCurrent = new Date(year,month,day);
				while (dCurrent.getMonth() != month) {
					dCurrent = new Date(year,month,--day);
					lastSelectedDate = -1;
				}
				firstDay = -1;
				repaint();
			}
		}
	}

	/**
	 * The null checks keep repeated addNotify calls from registering the listeners twice.
	 */
	public synchronized void addNotify() {
		super.addNotify();
		if (mouse == null) {
			mouse = new Mouse(this);
			addMouseListener(mouse);
		}
		if (action == null) {
			action = new Action();
			sc.addActionListener(action);
			combo.addActionListener(action);
		}
	}

	/**
	 * Detaches the listeners before the peer goes away; a later addNotify creates fresh ones.
	 */
	public synchronized void removeNotify() {
		if (mouse != null) {
			removeMouseListener(mouse);
			mouse = null;
		}
		if (action != null) {
			sc.removeActionListener(action);
			combo.removeActionListener(action);
			action = null;
		}
		super.removeNotify();
	}

	public void reshape(int x,int y,int width,int height) {
		// Pins the spinner to the right-most 100 pixels of the new width; the combo is placed in
		// paint instead.
		sc.reshape(width-100,7,100,30);
		super.reshape(x,y,width,height);
	}

	public void update(Graphics g) {
		// Skips clearing the background because a repaint after a click redraws only the changed
		// cells over the existing picture.
		paint(g);
	}

	public void paint(Graphics g) {
		int i, j;
		int initdate = -1, caldate = 1, templastdate = -1;
		FontMetrics fm = null;
		int xloc, yloc;

		// The spinner takes the panel background so it blends in.
		if (!sc.getBackground().equals(getBackground())) {
			sc.setBackground(getBackground());
		}

		sc.paint(g);

		fm = getFontMetrics(getFont());

		Rectangle r = bounds();
		int blockwidth, blockheight;
		final String days[] = {"S", "M", "T", "W", "T", "F", "S"};

		// Each platform branch sets the combo bounds and the metrics used below; Mouse copies the
		// platform-help values to compute cells the same way.
		if (OS.isMacintosh()) {
			combo.reshape(12, 10, 100, 20);
			topRow = 40;	// pixel coord of first calendar line
			selectHeight = fm.getHeight();
			centerNumber = 14; // distance to center number (not including fm.getHeight())
			heightAdjust = 2;
			numberAdjust = 0;
		} else if (bNeedsPlatformHelp) {
			combo.reshape(12, 20, 100, 34);
			topRow = 70;	// pixel coord of first calendar line
			selectHeight = fm.getHeight() + 2;
			centerNumber = 14; // distance to center number (not including fm.getHeight())
			heightAdjust = 6;
			numberAdjust = 6;
		} else {
			combo.reshape(12, 10, 100, 25);
			topRow = 40;	        // pixel coord of first calendar line
			selectHeight = fm.getHeight();
			centerNumber = 12;
			heightAdjust = 2;
			numberAdjust = 0;
                }

		// The 16-pixel borders on each side leave width minus 32 for 7 columns; the height under
		// topRow splits into a header row plus 6 week rows.
		blockwidth = (r.width - 32)/7;	// size of one block (day)
		blockheight = (r.height - topRow - 16)/7;

		// A full redraw of border, header and day letters happens only when no click is pending; a
		// click repaint changes just two cells.
		if (dateSelectedx < 0) {
			// paint days
			xloc = blockwidth-fm.stringWidth(days[0])/2;
			yloc = topRow+centerNumber;

			g.setColor(Color.black);
			g.drawLine(15,topRow,(r.width-17),topRow);
			g.setColor(Color.lightGray);
			g.drawLine(15,topRow+7*blockheight,(r.width-18),topRow+7*blockheight);
			g.setColor(Color.white);
			g.drawLine(16,topRow+1+7*blockheight,(r.width-17),topRow+1+7*blockheight);
			g.setColor(Color.black);
			g.drawLine(15,topRow,15,topRow+7*blockheight);
			g.setColor(Color.lightGray);
			g.drawLine(r.width-17,topRow,r.width-17,topRow+7*blockheight);
			g.setColor(Color.white);
			g.drawLine((r.width-16),topRow,r.width-16,topRow+7*blockheight);
                        if (OS.isMacintosh()) {
                                // calendar day (date) fill
                                g.fillRect(16, topRow + blockheight,
                                                r.width - 16 - 16 - 1, 7 * blockheight - blockheight);
                                g.setColor(Color.gray);
                                // calendar day (name) fill
                                g.fillRect(16, topRow + 1,
                                                r.width - 16 - 16, blockheight + 1);
                        } else {
                                // calendar day (date) fill
                                g.fillRect(16, topRow + blockheight,
                                                r.width - 16 - 16 - 1, 7 * blockheight - blockheight + 1);
                                g.setColor(Color.gray);
                                // calendar day (name) fill
                                g.fillRect(16, topRow + 1,
                                                r.width - 16 - 16, blockheight - 2);
                        }
			g.setColor(Color.white);
                        if (OS.isMacintosh()) {
                                yloc += (blockheight + 1) / 2 - fm.getHeight() / 2;
                                g.drawString("S", xloc, yloc - 1);
                                xloc = 2 * blockwidth - fm.stringWidth( days[ 1 ] ) / 2;
                                g.drawString("M", xloc, yloc - 1);
                                xloc = 3 * blockwidth - fm.stringWidth( days[ 2 ] ) / 2;
                                g.drawString("T", xloc, yloc - 1);
                                xloc = 4 * blockwidth - fm.stringWidth( days[ 3 ] ) / 2;
                                g.drawString("W", xloc, yloc - 1);
                                xloc = 5 * blockwidth - fm.stringWidth( days[ 4 ] ) / 2;
                                g.drawString("T", xloc, yloc - 1);
                                xloc = 6 * blockwidth - fm.stringWidth( days[ 5 ] ) / 2;
                                g.drawString("F", xloc, yloc - 1);
                                xloc = 7 * blockwidth - fm.stringWidth( days[ 6 ] ) / 2;
                                g.drawString("S", xloc, yloc - 1);
                        } else {
                                g.drawString("S", xloc, yloc - 1);
                                xloc = 2*blockwidth-fm.stringWidth(days[1])/2;
                                g.drawString("M", xloc, yloc - 1);
                                xloc = 3*blockwidth-fm.stringWidth(days[2])/2;
                                g.drawString("T", xloc, yloc - 1);
                                xloc = 4*blockwidth-fm.stringWidth(days[3])/2;
                                g.drawString("W", xloc, yloc - 1);
                                xloc = 5*blockwidth-fm.stringWidth(days[4])/2;
                                g.drawString("T", xloc, yloc - 1);
                                xloc = 6*blockwidth-fm.stringWidth(days[5])/2;
                                g.drawString("F", xloc, yloc - 1);
                                xloc = 7*blockwidth-fm.stringWidth(days[6])/2;
                                g.drawString("S", xloc, yloc - 1);
                        }
		}

		Date dMonthStart = new Date( dCurrent.getYear(), dCurrent.getMonth(), 1 );
		dMonthStart = new Date( dCurrent.getYear(), dCurrent.getMonth(), 1 );

		// if day of the week of the first of the month is not set (ie. -1)
                // then get it's day of the week.  Afterwards, this value must be set
                // to -1 each time another month is choosen.
		if( firstDay < 0 ) {
			// getDay() gives 0 for Sunday, which is the number of blank cells before the first day
			// in row 0.
			firstDay = dMonthStart.getDay();
		}

		// Converted to 1 to 12 for the month-length checks below.
		int month = dCurrent.getMonth()+1;	// Must be between 1 and 12

		// After a date change, dCurrent's day is highlighted; on a full redraw the remembered day
		// is; during a click repaint initdate stays -1 so only the clicked cell is highlighted.
		if( lastSelectedDate < 1 ) {
			initdate = dCurrent.getDate();
		} else if( dateSelectedx < 0 ) {
			initdate = lastSelectedDate; // date to be highlighted
		}

		g.setColor(Color.black);
		outer:
		for(j=0;j<6;j++) {
			for(i=0;i<7;i++) {
				// Check to see what the maximum day in the month is
				if( ( maxMonthy < dateSelectedy ) ||
					( maxMonthy == dateSelectedy && maxMonthx < dateSelectedx ) ) {
						// A pending click beyond the last day recorded by the previous paint is
						// dropped, and drawing stops.
						dateSelectedx = -1;
						dateSelectedy = -1;
						break outer;
				}

				// Cells before the first of the month stay empty, and a click on one is cancelled.
				if( ( j == 0 ) && ( i < firstDay ) ) {
					if ((dateSelectedx == i) && (dateSelectedy == j)) {
						dateSelectedx = -1;
						dateSelectedy = -1;
						break outer;
					}
				} else {
					// Centres the number on x = (i+1)*blockwidth; with blockwidth 31, column 0
					// centres at 31. For topRow 40, heightAdjust 2 and blockheight 20, row 0's
					// baseline is 86 minus the font height.
					xloc = (i+1)*blockwidth-fm.stringWidth(Integer.toString(caldate))/2;
					yloc = topRow+heightAdjust+4+numberAdjust+((j+2)*blockheight-fm.getHeight());
					// Plain days are drawn only on a full redraw, so a click repaint leaves them
					// untouched.
					if ((dateSelectedx < 0) && (initdate != caldate)) {
						if (caldate < 10) {
							g.drawString(Integer.toString(caldate),xloc,yloc);
						} else {
							g.drawString(Integer.toString(caldate),xloc,yloc);
						}
					} else if (((dateSelectedx==i) && (dateSelectedy==j)) || (initdate==caldate)) {
						int tempYear, tempMonth;
						// The clicked cell becomes the new current date, keeping month and year.
						if ((dateSelectedx==i) && (dateSelectedy==j)) {
							tempYear = dCurrent.getYear();
							tempMonth = dCurrent.getMonth();
							dCurrent = new Date(tempYear, tempMonth, caldate);
						}
						// The fill spans the number's width, plus 2 for one digit, and
						// selectHeight upward from near the baseline.
						g.setColor(selectedColor);
						if (caldate < 10) {
							g.fillRect(xloc,yloc-selectHeight+heightAdjust,
								fm.stringWidth(Integer.toString(caldate))+2,selectHeight);
						} else {
							g.fillRect(xloc,yloc-selectHeight+heightAdjust,
								fm.stringWidth(Integer.toString(caldate)),selectHeight);
						}

						g.setColor(Color.white);
							if (caldate < 10) {
								g.drawString(Integer.toString(caldate),xloc,yloc);
							} else {
								g.drawString(Integer.toString(caldate),xloc,yloc);
							}
						templastdate = caldate;
						g.setColor(Color.black);
					}
					// The previously highlighted day needs to be redrawn to its original state
					else if (caldate == lastSelectedDate) {
						// The previous highlight is erased with white and redrawn in black;
						// clearing lastSelectedDate lets the new highlight be stored after the
						// loop.
						g.setColor(Color.white);
						if (caldate < 10) {
							g.fillRect(xloc,yloc-selectHeight+heightAdjust,
								fm.stringWidth(Integer.toString(caldate))+2,selectHeight);
						} else {
							g.fillRect(xloc,yloc-selectHeight+heightAdjust,
								fm.stringWidth(Integer.toString(caldate)),selectHeight);
						}
						g.setColor(Color.black);
						if (caldate < 10) {
							g.drawString(Integer.toString(caldate),xloc,yloc);
						} else {
							g.drawString(Integer.toString(lastSelectedDate),xloc,yloc);
						}
						lastSelectedDate = -1;
					}

					// check and set maximum days in a month
					if( caldate >= 31 ) {
						// Ends the month after day 31, after 30 in April, June, September and
						// November, and after 29 in February. February stops at 28 when the year
						// is not leap, so February 2023 ends at 28 and February 2024 at 29.
						maxMonthx = i;
						maxMonthy = j;
						break outer;
					} else if( ( caldate >= 30 ) &&
								( month == 4 || month == 6 || month == 9 || month == 11 ) ) {
						maxMonthx = i;
						maxMonthy = j;
						break outer;
					} else if( ( caldate >= 29 ) && ( month == 2 ) ) {
						maxMonthx = i;
						maxMonthy = j;
						break outer;
					} else if( ( caldate >= 28 ) &&
								( month == 2 ) &&
								( !isLeapYear( 1900 + dCurrent.getYear() ) ) ) {
						maxMonthx = i;
						maxMonthy = j;
						break outer;
					}
					caldate++;
				}
			}
		}

		if (lastSelectedDate < 0) {
			// templastdate holds the day highlighted in this pass, or -1 if none.
			lastSelectedDate = templastdate;
		}

		// Clears the click so the next repaint is a full redraw.
		dateSelectedx = -1;
		dateSelectedy = -1;

		// dLast changes only here, so date changes from a click, the combo, the spinner or setDate
		// all fire the ActionEvent during the next paint.
		if (!dLast.equals(dCurrent)) {
			dLast = dCurrent;
			sourceActionEvent();
		}
	}

	/**
	 * Find out the preferred size of this bean at runtime.
	 * This is helpful to the layout manager.
	 */
	public Dimension preferredSize() {
		// Fixed size that fits the combo, the spinner and six week rows.
		return new Dimension(250,200);
	}

	/**
	 * Find out the minimum size of this bean at runtime.
	 * This is helpful to the layout manager.
	 */
	public Dimension minimumSize() {
		return new Dimension(250,200);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vetos.addVetoableChangeListener(listener);
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		vetos.removeVetoableChangeListener(listener);
	}

	public void setActionCommand(String command) throws PropertyVetoException {
		String oldValue = actionCommand;
		// No equality check, so setting the same command still fires both events.
		vetos.fireVetoableChange("ActionCommand", oldValue, command);
		actionCommand = command;
		changes.firePropertyChange("ActionCommand", oldValue, command);
	}
	
	public String getActionCommand() {
		return actionCommand;
	}

	public void addActionListener(ActionListener l) {
		// Returns l itself when the chain is empty, and the chain unchanged when l is null.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void sourceActionEvent() {
		if( actionListener != null ) {
			// Runs every listener synchronously on the calling thread, which is the paint thread
			// when called from paint.
			actionListener.actionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand) );
		}
	}

	/**
	 * This is to make sure a layout manager isn't set for this bean
	 */
	public void setLayout( LayoutManager layoutManager ) {
	}

	boolean isLeapYear( int year ) {
		// Gregorian rule: 1900 is not leap, 2000 is, 2024 is.
		if( year % 4 == 0 && ( year % 100 != 0 || year % 400 == 0 ) ) {
			return true;
		} else {
			return false;
		}
	}

	// drawing and selection state
	protected int dateSelectedx = -1;
	/**
	 * Grid cell of a pending click, column and row from 0; -1 means none. Mouse sets it and paint
	 * consumes and clears it.
	 */
	protected int dateSelectedy = -1;
	/**
	 * Day number currently highlighted; -1 makes paint highlight dCurrent's day instead.
	 */
	protected int lastSelectedDate = -1;
	/**
	 * Cell of the month's last day from the latest paint, used to reject clicks beyond it.
	 */
	protected int maxMonthx = -1;
	protected int maxMonthy = -1;
	/**
	 * Weekday of the first of the month, 0 for Sunday; -1 means recompute, and it must be reset
	 * whenever the month or year changes.
	 */
	protected int firstDay = -1;
	/**
	 * Pixel y of the grid's top line; it and the metrics below are set in paint for each platform.
	 */
	protected int topRow = -1;
	protected int selectHeight = -1;
	protected int centerNumber = -1;
	protected int heightAdjust = -1;
	protected int numberAdjust = -1;

	// events
	private Action action;
	private Mouse mouse;

	/**
	 * Shared by the constrained, bound setters, which fire vetoable changes before the update and
	 * property changes after it.
	 */
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
}

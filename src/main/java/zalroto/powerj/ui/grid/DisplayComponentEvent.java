/*
 * An event carrying the grid cell's row and column and the component to be shown in that cell. It
 * is tagged with the DISPLAY_COMPONENT id and passed to DisplayComponentListener.displayComponent.
 * The fields have package access, so classes in this package can read them directly as well as
 * through the getters.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;

/**
 * The <code>DisplayComponentEvent</code>
 * is posted when a component is about to be displayed in the grid.
 * @see DisplayComponentListener
 */

public class DisplayComponentEvent extends AWTEvent {

	/** The display component event constant used to identify these events */
	public final static int DISPLAY_COMPONENT = 5002;

	/** The row of the cell */
	int row;

	/** The column of the cell */
	int column;

	/** The component to be displayed */
	Component component;

/**
 * Returns the row of the cell.
 */
public int getRow()                   {return row;}

/**
 * Returns the column of the cell.
 */
public int getColumn()                {return column;}

/**
 * Returns the component to be displayed in the cell.
 * @see Component
 */
public Component getComponent()       {return component;}


/**
 * Creates a <code>DisplayComponentEvent</code> with the
 * specified source grid, cell position, and component.
 * @see GridBase
 * @see Component
 * @see #DISPLAY_COMPONENT
 */
public DisplayComponentEvent(GridBase source, int row, int col, Component component)
	{
	// The grid is the event source, and the event id is always DISPLAY_COMPONENT.
	super (source, DISPLAY_COMPONENT);
	this.row = row;
	column = col;
	this.component = component;
	}

}

package zalroto.powerj.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The tab area canvas for TabControl.
 * <ul>
 *     <li>Handles all hit detection on the tab regions / selection of tabs.
 *     <li>Handles all display of tabs.
 *     <li>Handles all calculation of tab positions within tab area.
 * </ul>
 * TabWindow updates are triggered solely by TabControl, which handles all
 * modifications to tabs.
 */

class TabWindow extends Canvas

    implements MouseListener
{
    static final long serialVersionUID = 3742760465337193719L;
    /**
     * Number of extra pixels to overextend width and height when drawing selected tab.
     */
    protected static final int SEL_OVERSIZE = 2;
    /**
     * Size of chamfered corner of tabs.
     */
    protected static final int CHAMFER_SIZE = 2;
    /**
     * Maximum number of points to store for a tab outline.
     */
    protected static final int MAX_POINTS = 4;
    /**
     * Cached width of area available for drawing tabs.
     */
    protected int _tabAreaWidth = -1;

    /**
     * Total height of area used by tabs.
     */
    protected int _tabAreaHeight = -1;
    /**
     * Cached to store repaint rectangle.
     */
    protected Rectangle _repaintRect = new Rectangle();

    /**
     * Requested tab height. Zero or less means the height is derived from the font.
     */
    protected int _tabHeight = -1;
    /**
     * Tab height in pixels.
     */
    protected int _realTabHeight = -1;
    /**
     * Amount to offset the text vertically inside the tabs. Value is derived from
     * <code>_realTabHeight</code> and the font information.
     */
    protected int _tabTextYOffset = -1;
    /**
     * Cached to store points for drawing tab outlines.
     */
    protected int _xPoints[] = new int[MAX_POINTS];
    /**
     * Cached to store points for drawing tab outlines.
     */
    protected int _yPoints[] = new int[MAX_POINTS];
    /**
     * Number of rows in the TabArea.
     */
    protected int _numRows;
    /**
     * Flags when the tabs may need to be repositioned.
     */
    protected boolean _repositionTabs;
    /**
     * Flags when a new selection has been made, so tabs can be shifted down within
     * the selected tab row if necessary.
     */
    protected boolean _newSelection;
    /**
     * The reference back to TabControl.
     */
    protected TabControl _parent;
/**
 * Creates the tab area for the given control.
 * @param parent     the owning TabControl.
 */
    TabWindow(TabControl parent)
    {
        addMouseListener(this);

        _parent = parent;
    }
/**
 * Returns the height of the TabWindow.
 * @return int The calculated height of the tab rows.
 */
    int getTabAreaHeight()
    {
        return _tabAreaHeight;
    }
/**
 * The tab area never takes the focus itself, so that a click on a tab leaves the focus, and with
 * it the keys that change tabs, with the TabControl.
 * @return false
 */
    public boolean isFocusTraversable()
    {
        return false;
    }
/**
 * Flags that a new tab has been selected.
 */
    void setNewSelection()
    {
        _newSelection = true;
    }
/**
 * Flags that the tabs need to be repositioned.
 */
    void setRepositionTabs()
    {
        _repositionTabs = true;
    }

    /**
     * Returns the requested tab height, carried in the width of a Java AWT
     * Dimension object; the height is always 0.
     * @return Dimension       the requested tab height.
     */
    Dimension getTabSize()
    {
        return new Dimension(_tabHeight, 0);
    }

    /**
     * Sets the size of the tabs. This method only sets the height, although
     * it takes width and height parameters.
     *
     * @param   newWidth    the ignored parameter
     * @param   newHeight   the new tab height
     */
    void setTabSize(int newWidth, int newHeight)
    {
        _tabHeight = newHeight;
    }
/**
 * Event handler for mouse presses. Determines which tab was clicked on (if any),
 * lets the TabControl select it, and forwards the event to the parent of the
 * source component.
 * @param me the mouse event to handle
 */
    public void mousePressed (MouseEvent me)
    {
        int curSel;

        synchronized(_parent)
        {
            curSel = getClickedTab(me.getX(), me.getY());
            if (curSel != -1)
            {
                _parent.doSetSelected(curSel, true);
            }
        }

        _parent.requestFocus();

        // forward event to TabControl
        MouseEvent myevt = new MouseEvent(me.getComponent(), me.getID(),
            me.getWhen(), me.getModifiers(), me.getX(), me.getY(),
            me.getClickCount(), me.isPopupTrigger());
        me.getComponent().getParent().dispatchEvent(myevt);
    }
/**
 * Required for MouseListener interface. Does nothing.
 * @param me MouseEvent
 */
    public void mouseReleased(MouseEvent me)
    {}
/**
 * Required for MouseListener interface. Does nothing.
 * @param me MouseEvent
 */
    public void mouseEntered(MouseEvent me)
    {}

/**
 * Required for MouseListener interface. Does nothing.
 * @param me MouseEvent
 */
    public void mouseExited(MouseEvent me)
    {}

/**
 * Required for MouseListener interface. Does nothing.
 * @param me MouseEvent
 */
    public void mouseClicked(MouseEvent me)
    {}
/**
 * Method called by AWT to draw all labels onscreen.
 * @param gc Graphics
 */
    public void paint(Graphics gc)
            {
                Color savedColor;
                Color createdColor;
                int selectedTab;
                TabItem[] items;
                Dimension size;

                savedColor = gc.getColor();
                synchronized(_parent)
                {
                    createdColor = _parent.getBackground();
                    selectedTab = _parent.getSelected();

                    /* Copy a reference to the tabs array for synchronized access. Do this so
                     * the drawing below does not have to be synchronized, which is very slow.
                     */
                    items = _parent.getTabItems();
                    size = getSize();
                }

                gc.setColor(createdColor);
                gc.fillRect(getBounds().x, getBounds().y, getBounds().width,
                getBounds().height);

                /* Draw base line to separate the tab area from the children.
                 */
                gc.setColor(createdColor.brighter());
                gc.drawLine(0, size.height - 1, size.width - 1, size.height - 1);

                for(int i = 0; i < items.length; i++)
                {
                    TabItem item = items[i];

                    if (item == null)
                    {
                        continue;
                    }

                    if (item.y <= 0)
                    {
                        item.y = (_numRows - item.row - 1) * _realTabHeight + CHAMFER_SIZE;
                    }

                    gc.setColor(savedColor);
                    gc.drawString(item.text, item.textX, item.y + _tabTextYOffset);
                    /* Draw the non-hilited tabs.
                     */
                    if (i != selectedTab)
                    {
                        drawTab(gc, item.x, item.y, item.x + item.width - 1,
                            item.y + _realTabHeight - 1, createdColor);
                    }
                }

                // Now draw the selected tab.
                if (selectedTab != -1)
                {
                    TabItem item = items[selectedTab];
                    /* To make the selected tab look like it's part of the currently displayed
                     * child, we want its bottom to be clipped.
                     */
                    gc.setColor(createdColor);
                    gc.drawRect(item.x - SEL_OVERSIZE + 1, item.y - SEL_OVERSIZE + 1,
                        item.width + 2 * SEL_OVERSIZE - 4,
                        _realTabHeight + SEL_OVERSIZE - 1);
                    drawTab(gc, item.x - SEL_OVERSIZE, item.y - SEL_OVERSIZE,
                        item.x + item.width - 1 + SEL_OVERSIZE,
                        item.y + _realTabHeight + SEL_OVERSIZE,
                        createdColor);
                }
            }
/**
 * Draws a single tab in the tab window.
 * All coordinates are relative to the upper-left corner of the TabWindow.
 * @param gc Graphics
 * @param _x1     left edge of the tab.
 * @param _y1     top edge of the tab.
 * @param _x2     right edge of the tab.
 * @param _y2     bottom edge of the tab.
 * @param createdColor the color to use on the non-beveled portions of the tab.
 */
    private void drawTab (Graphics gc, int _x1, int _y1, int _x2, int _y2, Color createdColor)
    {
        gc.setColor(Color.black);

        _xPoints[0] = _x2 - CHAMFER_SIZE; _yPoints[0] = _y1;
        _xPoints[1] = _x2; _yPoints[1] = _y1 + CHAMFER_SIZE;
        _xPoints[2] = _x2; _yPoints[2] = _y2;

        gc.drawLine(_xPoints[0], _yPoints[0], _xPoints[1], _yPoints[1]);
        gc.drawLine(_xPoints[1], _yPoints[1], _xPoints[2], _yPoints[2]);

        gc.setColor(createdColor.darker());

        _xPoints[0] = _x2 - 1; _yPoints[0] = _y1 + CHAMFER_SIZE;
        _xPoints[1] = _x2 - 1; _yPoints[1] = _y2;

        gc.drawLine(_xPoints[0], _yPoints[0], _xPoints[1], _yPoints[1]);

        gc.setColor(createdColor.brighter());

        _xPoints[0] = _x1; _yPoints[0] = _y2;
        _xPoints[1] = _x1; _yPoints[1] = _y1 + CHAMFER_SIZE;
        _xPoints[2] = _x1 + CHAMFER_SIZE; _yPoints[2] = _y1;
        _xPoints[3] = _x2 - CHAMFER_SIZE; _yPoints[3] = _y1;

        gc.drawLine(_xPoints[0], _yPoints[0], _xPoints[1], _yPoints[1]);
        gc.drawLine(_xPoints[1], _yPoints[1], _xPoints[2], _yPoints[2]);
        gc.drawLine(_xPoints[2], _yPoints[2], _xPoints[3], _yPoints[3]);
    }
/**
 * Calculates the portion of the tab area which must be redrawn, given the
 * old selection and the new selection. When the new selection is on the
 * first row, the rectangle spans both tabs horizontally; otherwise it spans
 * the full width. It always extends from the new selection's row to the
 * bottom of the tab area.
 * @param oldSel TabItem
 * @param newSel TabItem
 * @return Rectangle
 */
    protected Rectangle getRepaintRect (TabItem oldSel, TabItem newSel)
    {
        Dimension size = getSize();
        int _x1, _x2, _y1;

        /* If there are no rows, then all tabs need to be repainted.
         */
        if (_numRows <= 0)
        {
            _x1 = _y1 = 0;
            _x2 = size.width;
        }
        else
        {
            /* Set up repaint region of tab area. The pixel above and below each tab
             * needs to be changed as well. The top pixel needs to be set to the
             * windows background color, and the bottom pixel needs to be set to the
             * tab area background color.
             */
            _y1 = (_numRows - newSel.row - 1) * _realTabHeight;

            if (newSel.row == 0)
            {
                _x1 = Math.min(oldSel.x, newSel.x) - SEL_OVERSIZE;
                _x2 = Math.max(oldSel.x + oldSel.width,
                     newSel.x + newSel.width) + SEL_OVERSIZE;
            }
            else
            {
                /* Were not on the 0 row, so we can not change _x1 or _x2 so just initialize
                 * them to the full window.
                 */
                _x1 = 0; _x2 = size.width;

                if (newSel.row > 0)
                {
                    /* Bump the _y1 position to account for the extra pixels above the tabs on
                     * all rows but the last row.
                     */
                    _y1 += CHAMFER_SIZE;
                }
            }
        }
        _repaintRect.x = _x1;
        _repaintRect.y = _y1;
        _repaintRect.width = _x2 - _x1;
        _repaintRect.height = size.height - _y1;

        return _repaintRect;
    }
/**
 * Helper method to build the rows of tabs if the rows have not been
 * initialized yet or if they are no longer in sync with the tab area
 * width.
 * @param fm     the FontMetrics for the window.
 * @return whether the number of rows changed.
 */
    private boolean buildTabRows(FontMetrics fm)
    {
        int i;
        int rowCount = 0;
        int row = 0;
        int rowCnt = 0;
        int tabWidth = 0;
        TabItem[] tabs = _parent.getTabItems();
        boolean forceRepositionChild = false;

        for (i = 0; i < tabs.length; i++)
        {
            TabItem item = tabs[i];

            if (item == null)
            {
                continue;
            }

            item.baseWidth = fm.stringWidth(item.text) + 2 * (int)
                DialogSize.getFontWidth(fm);

            // Making sure a tab label never is wider then the TabArea.
            if (item.baseWidth > _tabAreaWidth)
            {
                item.baseWidth = _tabAreaWidth;
            }

            // main row area calculations
            if ((tabWidth + item.baseWidth) > _tabAreaWidth)
            {
                // reset row sums and assign to correct positions
                int extraWidth = (_tabAreaWidth - tabWidth) / rowCnt;
                int nextX = CHAMFER_SIZE;
                int tempRowCnt = i - 1;
                TabItem rowEnd = null;

                for (int j = row; j <= tempRowCnt; j++)
                {
                    TabItem rowItem = tabs[j];

                    if (rowItem == null)
                    {
                        continue;
                    }

                    rowItem.x = nextX;
                    rowItem.width = rowItem.baseWidth + extraWidth;
                    rowItem.textX = (rowItem.width / 2) - fm.stringWidth(rowItem.text) / 2 +
                        nextX;
                    rowItem.y = 0;
                    nextX += rowItem.width;
                    rowEnd = rowItem;
                }

                /* See if we need to add the extra width to the last item because of
                 * roundoff error. If extraWidth == 0, then there was no roundoff error.
                 */
                if (extraWidth > 0)
                {
                    if (rowEnd.x + rowEnd.width - CHAMFER_SIZE < _tabAreaWidth)
                    {
                        rowEnd.width = _tabAreaWidth - rowEnd.x + CHAMFER_SIZE;
                    }
                }

                // increment rowCount whenever width is exceeded.
                rowCount++;

                tabWidth = item.baseWidth;
                rowCnt = 1;
                row = i;
            }
            else
            {
                tabWidth = tabWidth + item.baseWidth;
                rowCnt++;
            }

            item.row = rowCount;
        }

        // reset row sums and assign to correct positions for last row
        int extraWidth = 0;

        if (rowCount > 0)
        {
            extraWidth = (_tabAreaWidth - tabWidth) / rowCnt;
        }

        int nextX = CHAMFER_SIZE;
        int tempRowCnt = i - 1;
        TabItem rowEnd = null;

        for (int j = row; j <= tempRowCnt; j++)
        {
            TabItem rowItem = tabs[j];

            if (rowItem == null)
            {
                continue;
            }

            rowItem.x = nextX;
            rowItem.width = rowItem.baseWidth + extraWidth;
            rowItem.textX = (rowItem.width / 2) - fm.stringWidth(rowItem.text) / 2 + nextX;
            rowItem.y = 0;
            nextX += rowItem.width;
            rowEnd = rowItem;
        }

        /* See if we need to add the extra width to the last item because of
         * roundoff error. If extraWidth == 0, then there was no roundoff error.
         */
        if (extraWidth > 0)
        {
            if (rowEnd.x + rowEnd.width - CHAMFER_SIZE < _tabAreaWidth)
            {
                rowEnd.width = _tabAreaWidth - rowEnd.x + CHAMFER_SIZE;
            }
        }

        rowCount++;

        if (_numRows != rowCount)
        {
            forceRepositionChild = true;
            _numRows = rowCount;
        }
        _tabAreaHeight = (rowCount * _realTabHeight) + CHAMFER_SIZE + 1;
        return forceRepositionChild;
    }

    /**
     * Helper method to position a row of tabs within the tab area. This method
     * does not verify that the startIndex and endIndex parameters specify a range
     * that is a legitimate row of tabs. The caller must make sure the range
     * represents a single row of tabs.
     * <p> <code>extraWidth</code> is the amount of extra pixels to add to each
     * tab's initial width.
     * @param startIndex int          the starting tab of the row
     * @param endIndex int            the ending tab of the row
     * @param extraWidth int          the extra width to apply to each tab
     * @param items TabItem[]         the list of tabs
     * @param fm FontMetrics          the FontMetrics for the TabWindow
     */
    private void positionTabRow (int startIndex, int endIndex, int extraWidth,
        TabItem[] items, FontMetrics fm)
    {
        int row;
        int nextX = CHAMFER_SIZE;
        TabItem rowEnd = null;

        for (row = startIndex; row <=  endIndex; row++)
        {
            TabItem rowItem = items[row];

            if (rowItem == null)
            {
                continue;
            }

            rowItem.x = nextX;
            rowItem.width = rowItem.baseWidth + extraWidth;
            rowItem.textX = (rowItem.width / 2) - fm.stringWidth(rowItem.text) / 2 + nextX;
            rowItem.y = 0;
            nextX += rowItem.width;
            rowEnd = rowItem;
        }

        /* See if we need to add the extra width to the last item because of
         * roundoff error. If extraWidth == 0, then there was no roundoff error.
         */
        if (extraWidth > 0)
        {
            if (rowEnd.x + rowEnd.width - CHAMFER_SIZE < _tabAreaWidth)
            {
                rowEnd.width = _tabAreaWidth - rowEnd.x + CHAMFER_SIZE;
            }
        }
    }

    /**
     * Moves the row of the selected tab to the bottom row, shifting the rows
     * that were below it up by one.
     */
    private void shiftTabs()
    {
        int i;
        // local variables to perform tab shifts or row alignments.
        int row;
        TabItem[] items = _parent.getTabItems();
        TabItem selItem = null;
        int selIndex = _parent.getSelected();

        if (selIndex != -1)
        {
            selItem = items[selIndex];

            if (selItem != null)
            {
                row = selItem.row;

                if (row > 0)
                {
                    // shift selected rows down
                    for (i=0; i < items.length; i++)
                    {
                        TabItem rowItem = items[i];

                        if (rowItem == null)
                        {
                            continue;
                        }

                        if (rowItem.row < row)
                        {
                            rowItem.row++;

                            if (rowItem.y > 0)
                            {
                                rowItem.y = rowItem.y - _realTabHeight;
                            }
                        }
                        else
                        {
                            if (rowItem.row == row)
                            {
                                rowItem.row = 0;
                                rowItem.y = 0;
                            }
                        }
                    }
                }
            }
        }
    }

/**
 * Performs any necessary calculations and changes to the component containing
 * the tabs or the tabs themselves prior to the next repaint of the tab window.
 * This method is primarily concerned with adjusting
 * the tabs to fit properly in the new tab window and determining if the
 * children of the <code>TabControl</code> need to be resized. Returns whether
 * the tab height or the number of rows changed.
 *
 * @return boolean  <b>true</b> if the tab height or the number of rows changed
 */
    protected boolean positionTabs()
    {
        int i;
        // local variables to perform resizing.
        boolean forceRepositionTabs = false;
        // local variables to perform tab shifts or row alignments.
        int row;
        TabItem[] items;
        TabItem selItem = null;
        int selIndex;

        if (_repositionTabs)
        {
            FontMetrics fm = getFontMetrics(getFont());

            // cache tab area width
            _tabAreaWidth = _parent.getSize().width - (2 * CHAMFER_SIZE);

            // Calculate _realTabHeight
            int tabHeight;

            if (_tabHeight <= 0)
            {
                tabHeight = (((fm.getHeight() - 1) * 3) / 2);
            }
            else
            {
                tabHeight = _tabHeight;
            }

            if (tabHeight != _realTabHeight)
            {
                _realTabHeight = tabHeight;
                forceRepositionTabs = true;
            }

            /* Determine the y offset for the tab text so that it is
             * centered vertically inside the tab. The x offset
             * for the tab text is set in the buildTabRows method since
             * it simply depends on the location and size of the tab.
             */

            _tabTextYOffset = (_realTabHeight / 2) + (fm.getAscent() / 2)
                - fm.getLeading();

            // calculate tab position
            if (buildTabRows(fm))
            {
                forceRepositionTabs = true;
            }
        }

        if (_newSelection || _repositionTabs)
        {
            TabItem rowItem;

            items = _parent.getTabItems();

            selItem = null;
            selIndex = _parent.getSelected();

            if (selIndex != -1)
            {
                selItem = items[selIndex];
            }

            if (selItem != null)
            {
                row = selItem.row;

                if (row > 0)
                {
                    // shift selected rows down
                    for (i = 0; i < items.length; i++)
                    {
                        rowItem = items[i];

                        if (rowItem == null)
                        {
                            continue;
                        }

                        if (rowItem.row < row)
                        {
                            rowItem.row++;

                            if (rowItem.y > 0)
                            {
                                rowItem.y = rowItem.y - _realTabHeight;
                            }
                        }
                        else
                        {
                            if (rowItem.row == row)
                            {
                                rowItem.row = 0;
                                rowItem.y = 0;
                            }
                        }
                    }
                }
            }
        }

        if (forceRepositionTabs)
        {
            _parent.resizeChildren();
        }

        _repositionTabs = false;
        _newSelection = false;

        return forceRepositionTabs;
    }

    /**
     * Determines which tab was clicked on and returns its tab index back to the
     * caller. Returns <b>-1</b> if no tab was clicked on.
     *
     * @param mx  the mouse's x coordinate at postion of the click
     * @param my  the mouse's y coordinate at postion of the click
     *
     * @return    the index to the tab that was clicked on or <b>-1</b>.
     */
    public int getClickedTab(int mx, int my)
    {
        int i;
        int clickedTab = -1;
        // Copy for synchronized access
        TabItem[] items = _parent.getTabItems();
        int row = _numRows - (my / _realTabHeight) - 1;
        TabItem item = null;

        for (i = 0; i < items.length; i++)
        {
            item = items[i];

            if (item == null)
            {
                continue;
            }

            if (item.row == row && mx >= item.x && (mx - item.x) < item.width)
            {
                clickedTab = i;
                break;
            }
        }
        return clickedTab;
    }

}

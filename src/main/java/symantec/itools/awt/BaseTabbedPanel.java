package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.util.Vector;

import symantec.itools.awt.util.ColorUtils;
import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

// **********************************************************************
//
// This class is designed to contain a single component, usually a Panel or
// Canvas, which is shown below or above the tabs. The add methods are
// ignored; use setPanel or showPanel to place the component.
//
// **********************************************************************


/**
 * Base class for tabbed panels. This class implements and overrides
 * primarily Panel methods, performing much of the drawing and event
 * handling for tab panels.
 */
public abstract class BaseTabbedPanel extends Panel
{
	/**
	 * Indicates the TabbedPanel tabs position at the top.
	 */
	public static final int TOP = 0;
	
	/**
	 * Indicates the TabbedPanel tabs position at the bottom.
	 */
	public static final int BOTTOM = 1;
	
	/**
	 * Indicates the TabbedPanel tab border round style.
	 */
	public static final int ROUNDED = 0;

	/**
	 * Indicates the TabbedPanel tab border square style.
	 */
	public static final int SQUARE = 1;

// Data members.

  // Protected Data Members

  // Holds the current index.
  protected int curIndex = -1;

  // Prevents repaints.
  protected transient boolean suppressRepaints;

  // Holds polygons.
  protected Vector vPolys;

  // Indicates the first visible tab.
  protected int firstVisibleTab;

  // Left direction button.
  protected DirectionButton dbLeft;

  // Right direction button.
  protected DirectionButton dbRight;

  // Null polygon for tabs that are not visible.
  protected Polygon nullPoly;

  // Stores tab labels.
  protected Vector vLabels;


  // Color utility variables.
  protected Color borderDarkerColor = null;

  protected Color borderLightColor = null;

  protected Color borderDarkColor = null;

  protected Color disabledTextColor = null;

  protected Color cachedForeground = null;

  protected Color cachedBackground = null;

  private int TF_LEFT = 9;

  private int TF_RIGHT = -9;

  private int TF_TOP = 30;

  private int TF_BOTTOM = -9;

  private int TF_BTN_HEIGHT = 20;

  // Private Data Members

  // Stores the enabled state of each tab.
  private Vector vEnabled;

  // Fonts.
  private Font fReg;
  private Font fSel;

  // Holds the user's panel.
  private Component userPanel = null;
  private int iTabsPosition;
  private int iTabsStyle;

  // Operating system adjustment.
  private transient int osAdjustment;
  // Keeps track of the last size this panel was.
  private int lastWidth = -1;
  
  

  // Insets.
  private Insets btpInsets;
  // Mouse listener.

  private Mouse mouse = null;

  // Button action listener.

  private Action action = null;

  // Delegates for vetoable and property change listeners.
  private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

  private PropertyChangeSupport changes = new PropertyChangeSupport(this);

  // **********************************************************************
  // Constructor. Generates insets for this panel and also inserts the
  // direction buttons into the panel.
  // **********************************************************************
  /**
   * Creates a BaseTabbedPanel with the tabs positioned at the top and
   * of the round style.
   */
  public BaseTabbedPanel()
    {
      this(TOP, ROUNDED);
    }

  /**
   * Creates a BaseTabbedPanel with round tabs at the top, or square
   * tabs at the bottom.
   * 
   * @param top indicates whether to put the tabs at the top of the panel
   * (true) or at the bottom of the panel (false).
   */
  public BaseTabbedPanel(boolean top)
    {
      this(((top) ? TOP : BOTTOM), ((top) ? TOP : BOTTOM));
    }

  /**
   * Creates a BaseTabbedPanel with the tabs position and style specified.
   * 
   * @param tabsPosition TOP to put the tabs at the top, or BOTTOM to put
   * the tabs at the bottom of the component.
   * @param tabsStyle ROUNDED for round tabs, or SQUARE for square tabs.
   * @see #setTabsPosition
   * @see #setTabsStyle
   */
  public BaseTabbedPanel(int tabsPosition, int tabsStyle)
    {
      vLabels = new Vector();
      vEnabled = new Vector();
      vPolys = new Vector();

      btpInsets = new Insets(0, 0, 0, 0);
      setTabsInfo(tabsPosition, tabsStyle);

      fReg = new Font("SansSerif", Font.PLAIN, 12);
      fSel = new Font("SansSerif", Font.PLAIN, 12);

      if (System.getProperty("os.name").startsWith("S")) {
          osAdjustment = -1;
      } else osAdjustment = 0;

      super.setLayout(null);
      dbLeft = new DirectionButton(0);
      dbRight = new DirectionButton(1);
      try {
          dbLeft.setShowFocus(false);
          dbRight.setShowFocus(false);
      } catch(PropertyVetoException pve) { }

      dbLeft.shrinkTriangle(1, 1, 0, 1);
      dbRight.shrinkTriangle(1, 1, 0, 1);

      super.add(dbLeft, -1);
      super.add(dbRight, -1);

      // Create the null polygon.
      nullPoly = new Polygon();
      nullPoly.addPoint(0, 0);
      nullPoly.addPoint(1, 1);
      nullPoly.addPoint(0, 0);


      // Now set up cached colors
      cachedForeground = getForeground();
      cachedBackground = getBackground();

    }

  /**
   * Changes the location of the tabs from top to bottom, or vice versa.
   * 
   * @param tabsPosition TOP to put the tabs at the top, or BOTTOM to put
   * the tabs at the bottom of the component.
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   */
  public void setTabsPosition(int tabsPosition)
    throws PropertyVetoException
    {
      if (this.iTabsPosition != tabsPosition) {
          Integer oldVal = new Integer(this.iTabsPosition);
          Integer newVal = new Integer(tabsPosition);
          vetos.fireVetoableChange("TabsPosition", oldVal, newVal);

          setTabsInfo(tabsPosition, iTabsStyle);

          changes.firePropertyChange("TabsPosition", oldVal, newVal);
      }
    }

  /**
   * Returns the TOP/BOTTOM position of the tabs on the panel.
   * 
   * @return The tabs position.
   */
  public int getTabsPosition()
    {
      return this.iTabsPosition;
    }

  /**
   * Changes the style of the tabs between round and square.
   * 
   * @param tabsStyle ROUNDED for round tabs, or SQUARE for square tabs.
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   */
  public void setTabsStyle(int tabsStyle)
    throws PropertyVetoException
    {
      if (this.iTabsStyle != tabsStyle) {
          Integer oldVal = new Integer(this.iTabsStyle);
          Integer newVal = new Integer(tabsStyle);
          vetos.fireVetoableChange("TabsStyle", oldVal, newVal);

          setTabsInfo(iTabsPosition, tabsStyle);

          changes.firePropertyChange("TabsStyle", oldVal, newVal);
      }
    }

  /**
   * Returns the ROUND/SQUARE style of the tabs.
   * 
   * @return The tabs style.
   */
  public int getTabsStyle()
    {
      return this.iTabsStyle;
    }


  // Sets the tabs information. Tabs at the top are always round.
  public void setTabsInfo(int tabsPosition, int tabsStyle)
    {
      this.iTabsPosition = tabsPosition;
      if (iTabsPosition == TOP) this.iTabsStyle = ROUNDED;
      else this.iTabsStyle = tabsStyle;

      TF_BTN_HEIGHT = ((iTabsStyle==ROUNDED) ? 20 : 17);

      triggerRepaint();
    }


  // **********************************************************************
  // You can call setSuppressRepaints(true) to ensure than any calls to
  // triggerRepaint() do not actually fire the repaint method. Be sure
  // to restore the state of things afterward using something like:
  // boolean prevState = setSuppressRepaints (true);
  // // Do stuff that would otherwise invoke triggerRepaint()
  // setSuppressRepaints (prevState);
  // **********************************************************************
  /**
   * You can call setSuppressRepaints(true) to ensure than any calls to
   * triggerRepaint() do not actually fire the repaint method. Be sure
   * to restore the state of things afterward using something like:
   *
   * boolean prevState = setSuppressRepaints (true);
   *
   * // Do stuff that would otherwise invoke triggerRepaint()
   * 
   * setSuppressRepaints (prevState);
   * 
   * @param suppressRepaints true or false.
   * @return The state before the change
   */
  public boolean setSuppressRepaints(boolean suppressRepaints)
    {
      boolean prevState = this.suppressRepaints;
      this.suppressRepaints = suppressRepaints;
      return prevState;
    }


  // ************************************************************
  //
  // Only fire the paint event if the state of the "suppressRepaint" flag
  // is false.
  //
  // ************************************************************
  /**
   * Only repaints the component if repaints are not being suppressed.
   */
  protected void triggerRepaint()
    {
      if (!suppressRepaints) {
        repaint();
      }
    }


  // ************************************************************
  /**
   * Set or change the panel to be displayed when the current tab is on.
   * 
   * @param newPanel The panel object
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   */
  public void setPanel(Component newPanel)
    throws PropertyVetoException
    {
      Component prevVal = this.userPanel;
      vetos.fireVetoableChange("Panel", prevVal, newPanel);

      removeAll();

      this.userPanel = newPanel;
      if (this.userPanel != null) {
        super.add(this.userPanel, -1);
        this.userPanel.requestFocus();
      }
      changes.firePropertyChange("Panel", prevVal, newPanel);
    }

  // ************************************************************
  /**
   * Sets the description and enabled state for a given tab.
   * 
   * @param description The tab description
   * @param enabledParam The enabled state
   * @param index The tab index
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   */
  public synchronized void setTab(String description, boolean enabledParam,
    int index)
    throws PropertyVetoException
    {
      boolean prevState = setSuppressRepaints(true);

      // Be careful. If any of the listeners will veto, bomb out quickly.
      try {
          setLabel(description, index);
          setEnabled(enabledParam, index);
      } finally {
          setSuppressRepaints(prevState);
      }

      triggerRepaint();
    }

  /**
   * Sets the description of the tab specified by the index.
   * 
   * @param description The tab description
   * @param index The tab index
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   * @see #getLabel
   */
  public synchronized void setLabel(String description, int index)
    throws PropertyVetoException
    {
      if ((index < 0) || (index >= vLabels.size())) {
        return;
      }
      try {
          String prevVal = (String) vLabels.elementAt(index);
          vetos.fireVetoableChange("Label", prevVal, description);

          vLabels.setElementAt(description, index);
          triggerRepaint();

          changes.firePropertyChange("Label", prevVal, description);
      } catch (ArrayIndexOutOfBoundsException e) {
      }
    }

  /**
   * Returns the description of the tab specified by the index.
   * 
   * @param index The tab index
   * @return The tab description
   * @see #setLabel
   */
  public synchronized String getLabel(int index)
    {
      if ((index >= 0) && (index < vLabels.size())) {
          try {
              return (String) vLabels.elementAt(index);
          } catch (ArrayIndexOutOfBoundsException e) {
              return "";
          }
      }
      return "";
    }

  /**
   * Sets the enabled state for the tab specified by the index. The
   * current tab cannot be disabled.
   * 
   * @param enabledParam The enabled state
   * @param index The tab index
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   * @see #isEnabled
   */
  public synchronized void setEnabled(boolean enabledParam, int index)
    throws PropertyVetoException
    {
      if ((index < 0) || (index >= vLabels.size())) {
        return;
      }

      if ((index == curIndex) && !enabledParam) {
        return;
      }

      try {
          Boolean prevVal = (Boolean)vEnabled.elementAt(index);
          Boolean newVal = new Boolean(enabledParam);

          vetos.fireVetoableChange("Enabled", prevVal, newVal);

          vEnabled.setElementAt(newVal, index);
          triggerRepaint();

          changes.firePropertyChange("Enabled", prevVal, newVal);
      } catch (ArrayIndexOutOfBoundsException e) {
      }
    }

  /**
   * Returns the enabled state for the tab specified by the index.
   * Use this method to ensure that a particular tab is enabled
   * before you call setCurrentTab to display that tab.
   * 
   * @param index The tab index
   * @return The enabled state
   * @see #setEnabled
   */
  public boolean isEnabled(int index)
    {
      boolean retVal = false;
      if ((index >= 0) && (index < vLabels.size())) {
          try {
              retVal = ((Boolean) vEnabled.elementAt(index)).booleanValue();
          } catch (ArrayIndexOutOfBoundsException e) {
          }
      }
      return retVal;
    }

  /**
   * Sets the current tab specified by the index. Disabled tabs
   * cannot become the current tab.
   * 
   * @param index The tab index
   * @exception PropertyVetoException Thrown when any vetoable listeners
   * wish to throw it.
   * @see #getCurrentTab
   */
  public void setCurrentTab(int index)
    throws PropertyVetoException
    {
      if (index < 0 || index >= vLabels.size() || index == curIndex) {
        return;

			}
      if (isEnabled(index)) {
          boolean prevState = setSuppressRepaints(true);

          try {
              Integer prevVal = new Integer(curIndex);
              Integer newVal = new Integer(index);
              vetos.fireVetoableChange("CurrentTab", prevVal, newVal);

              curIndex = index;
              invalidate();
              validate();
              changes.firePropertyChange("CurrentTab", prevVal, newVal);
          }
          finally {
              setSuppressRepaints(prevState);
          }

          triggerRepaint();
      }
    }

  /**
   * Returns the current tab index.
   * 
   * @return The tab index
   * @see #setCurrentTab
   */
  public int getCurrentTab()
  {
    return curIndex;
  }


  // ************************************************************
  // Older forms of the operations above.
  // ************************************************************
  /**
   * Same as setEnabled.
   * 
   * @see #setEnabled
   */
  public void enableTab(boolean enabledParam, int index)
    throws PropertyVetoException
    {
      setEnabled(enabledParam, index);
    }

  /**
   * Same as isEnabled.
   * 
   * @see #isEnabled
   */
  public boolean tabIsEnabled(int index)
  {
    return isEnabled(index);
  }

  /**
   * Hides the previous panel and shows the given one, adding it to
   * this panel if it is not already there. Use of setPanel is preferred.
   * 
   * @param newPanel The panel
   * 
   * @see #setPanel
   */
  public void showPanel(Component newPanel)
    {
      if (this.userPanel != null) {
        this.userPanel.hide();
      }
      this.userPanel = newPanel;
      if (this.userPanel != null) {
        Component[] comps = getComponents();
        int count = comps.length;
        int i = 0;
        for (i = 0; i < count; i++) {
          if (comps[i] == this.userPanel) {
            break;
          }
        }
        if (i == count) {
          super.add(this.userPanel, -1);
        }

        this.userPanel.show();
        this.userPanel.requestFocus();
        validate();
        triggerRepaint();
      }
    }

	/**
	 * Add a new tab at the end with the specified label and enabled state.
	 * 
	 * @param description The text to place in the new tab.
	 * @param enabled boolean The tab's initial enabled state.
	 */	
  public int addTab(String description, boolean enabled)
  {
    return addTab(description, enabled, -1);
  }

	/**
	 * Add a new tab with the specified label and enabled state at the
	 * specified index. Specify -1 as the index to position the new
	 * tab at the end.
	 * 
	 * @param description The text to place in the new tab.
	 * @param enabled boolean The tab's initial enabled state.
	 * @param index int The location to place the new tab (or -1 for the end).
	 * @return int The index the new tab is inserted at.
	 */	
  public int addTab(String description, boolean enabled, int index)
    {
	int retVal;
      if (index == -1) {
          vLabels.addElement(description);
          vEnabled.addElement(new Boolean(enabled));
          retVal = vLabels.size() - 1;
      } else {
          vLabels.insertElementAt(description, index);
          vEnabled.insertElementAt(new Boolean(enabled), index);
          if (index <= curIndex) curIndex++;
          retVal = index;
      }

	// if no tab is currently selected (possible after a removeAllTabs()
	// is called) and this new tab is enabled, auto-focus it.
      if (curIndex == -1 && enabled) {
          try {
              setCurrentTab(retVal);
          } catch(PropertyVetoException e) {

            // the tab is added, but can't be selected
              retVal = -1;
          }
      }

      return retVal;
    }
    
	/**
	 * Change the displayed tab to the tab specified. If the new tab is
	 * disabled, nothing happens.
	 * 
	 * @param index The desired tab position
	 * @see #setCurrentTab
	 */
  public void showTab(int index)
    throws PropertyVetoException
    {
      setCurrentTab(index);
    }
    
	/**
	 * Returns the index of the currently displayed tab.
	 * 
	 * @return The current tab position
	 * @see #setCurrentTab
	 */    
  public int currentTabIndex() {
    return getCurrentTab();
  }

	/**
	 * Inserts a tab with the specified label and enabled state at the
	 * specified zero based index. Tabs after the insertion index are
	 * re-positioned to the right (increasing their index).
	 * 
	 * @param description The text to place in the new tab.
	 * @param enabled boolean The tab's initial enabled state.
	 * @param index int The index location to place the new tab.
	 */    
  public synchronized void insertTab(String description, boolean enabled, int index)
    {
      if ((index < 0) || (index >= vLabels.size())) {
        return;
			}
	// can't use isEnabled because tab hasn't been added yet
      if (index == curIndex && !enabled) {
        return;

			}
      try {
          vLabels.insertElementAt(description, index);
          vEnabled.insertElementAt(new Boolean(enabled), index);
          if (index <= curIndex) curIndex++;
          triggerRepaint();
      } catch (ArrayIndexOutOfBoundsException e) {
      }
    }

	/**
	 * Removes the tab from the tab pane at the specified index.  Tabs
	 * after the remove index are re-positioned to the left decreasing
	 * their index.  It is illegal to remove the currently selected
	 * tab.
	 * 
	 * @param index int The index location of the tab to remove.
	 */    
  public void removeTab(int index)
    {
      if ((index < 0) || (index >= vEnabled.size()) || (index == curIndex)) {
        return;
			}

      try {
          vLabels.removeElementAt(index);
          vEnabled.removeElementAt(index);
          if (index < curIndex) curIndex--;
          triggerRepaint();
      } catch (ArrayIndexOutOfBoundsException e) {
      }
    }

  public void removeAllTabs() {
		//
		// Bulk remove the tabs (and the vPolys stuff used for hit testing)
		//
    vLabels = new Vector();
		vEnabled = new Vector();
    vPolys = new Vector();

		// clean up odd flags
    curIndex = -1;
    firstVisibleTab = 0;
    lastWidth = -1;

		// remove the panels associated with the tabs (the DB's
		// don't count)
    removeAll();
    triggerRepaint();

  }
    
  // ************************************************************
  /**
   * This method is used by the AWT to lay out
   * the user panel inside the tab border.
   * Please do not call this method directly, it is meant for
   * use by the AWT.
   * 
   */
  public void layout()
    {
      Rectangle r = bounds();

      int w = r.width - TF_LEFT + TF_RIGHT;
      if (w < 0) {
        return;
			}

      int h = r.height - TF_TOP + TF_BOTTOM;
      if (h < 0) {
        return;
			}

      int x = TF_LEFT, y = 0;

      // to support square style
      // +3 for border's thickness
      if (iTabsPosition == TOP) y = TF_TOP;
      else y = TF_TOP - TF_BTN_HEIGHT;

      if (userPanel != null) {
          userPanel.reshape(x + 3, y + 3, w - 6, h - 5);

          userPanel.invalidate();
          userPanel.validate();
          if ((userPanel instanceof Canvas) || (userPanel instanceof Panel)) {
              userPanel.repaint();
          } else triggerRepaint();
      }
    }

  // ************************************************************
  // This method is used by the AWT.
  // Please do not call this method directly, it is meant for
  // use by the AWT.
  // ************************************************************
  /**
   * This method is used by the AWT.
   * 
   * @param g The graphics context
   */
  public synchronized void paint(Graphics g)
    {

      // These statements have the side effect of setting the colors
      // for borderDarkerColor, etc.
      Rectangle r = bounds();

      Color fore = getForeground();
      Color back = getBackground();

      if (GeneralUtils.objectsEqual(fore, cachedForeground) == false) {
          cachedForeground = fore;
          calculateDisabledTextColor(fore);
      }
      if (GeneralUtils.objectsEqual(back, cachedBackground) == false) {
          cachedBackground = back;
          calculateBorderColors(back);
      }

      int w = r.width - TF_LEFT + TF_RIGHT;
      if (w < 0) {
        return;
			}

      int h = r.height - TF_TOP + TF_BOTTOM;
      if (h < 0) {
        return;
			}

      // first figure out which tabs we can display
      // if control is resized to be wider, reset first drawn tab
      // to be offset zero.
      if (r.width > lastWidth) {
          firstVisibleTab = 0;
      }
      lastWidth = r.width;

      int x = TF_LEFT, y = 0;

      Color oldColor = g.getColor();

      g.setColor(back);
      g.fillRect(0, 0, r.width, r.height);

      // to support square style
      if (iTabsPosition == TOP) {
        y = TF_TOP;
      } else {
        y = TF_TOP - TF_BTN_HEIGHT;
			}

      // Draw user panel rect below the tabs.
      g.setColor(borderLightColor);
      g.drawLine(x, y, x + w - 1, y);
      g.drawLine(x, y, x, y + h - 1);

      g.setColor(borderDarkColor);
      g.drawLine(x + 2, y + h - 2, x + w - 2, y + h - 2); //bottom side
      g.drawLine(x + w - 2, y + 2, x + w - 2, y + h - 2);

      g.setColor(borderDarkerColor);
      g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
      g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);

      // Tab-paint stuff.
      int w2 = 0;
      // Right end of the last drawn tab; square tabs start 8 pixels in.
      int w3 = TF_LEFT + 8;
      // Left edge of the hit polygon of a round tab.
      int polyLeft = 0;
      // Right edge of the previous round tab.
      int xLeft = TF_LEFT;

      int i = 0;

      int nTabs = vLabels.size();
      vPolys.removeAllElements();

      Font oldFont = g.getFont();
      FontMetrics fmReg = getFontMetrics(fReg);
      FontMetrics fmSel = getFontMetrics(fSel);

      // First determine the index of the first drawn tab.
      // Add null polygons and skip the tab-drawing process.

      for (i = 0; i < firstVisibleTab; i++) {
        vPolys.addElement(nullPoly);
      }
      if (i > 0) {
        xLeft = xLeft + 2;
      }
      for (; i < nTabs; i++) {
          Polygon tabPoly = new Polygon();
          try {
              String temp = (String) vLabels.elementAt(i);

              // Set up the FontMetrics.
              if (i == curIndex) {
                w2 = fmSel.stringWidth(temp);
              } else {
                w2 = fmReg.stringWidth(temp);

			}
              int yFar, yClose;
              // Adjusting top and bottom positions of a tab.
              if (iTabsPosition == TOP) {
                yFar = TF_TOP - TF_BTN_HEIGHT;
                yClose = TF_TOP - 1;
            } else { // BOTTOM
                yFar = r.height + TF_BOTTOM + 1;
                yClose = r.height + TF_BOTTOM - TF_BTN_HEIGHT;
            }
            int tabLeft;
            if (iTabsStyle == ROUNDED) {
                tabLeft = xLeft + 2;
                w3 = tabLeft + w2 + 13;
            } else { // SQUARE
                tabLeft = w3 - 7;
                w3 = tabLeft + w2 + 28;
            }

              // Stop when the tab would run into the direction buttons.
              if (w3 + 36 - TF_RIGHT>r.width) break;
              if (iTabsPosition == TOP) {
                if (i == curIndex) {
                  yFar -= 3;
                  tabLeft -= 2;
                }

                // Curve out the exterior.
                g.setColor(borderLightColor);
                if(curIndex==i+1)
                  // To prevent drawing extra border into the empty area
                  g.drawLine(tabLeft + 2, yFar, w3 - 2, yFar);
                else g.drawLine(tabLeft + 2, yFar, w3, yFar);
                if(curIndex!=i-1) {
                  g.drawLine(tabLeft, yFar + 2, tabLeft, yClose);
                  polyLeft = tabLeft;
                } else polyLeft = tabLeft+1;
                g.drawLine(tabLeft + 1, yFar + 1, tabLeft + 1, yFar + 1);
                
                if(curIndex!=i+1) {
                  g.setColor(borderDarkColor);
                  g.drawLine(w3, yFar, w3, yClose);
                  g.setColor(borderDarkerColor);
                  g.drawLine(w3+1, yFar + 2, w3 + 1, yClose);
                  xLeft = w3;
                } else xLeft=w3-1;
              } else if (iTabsStyle == SQUARE) {
                g.setColor(borderDarkColor);
                g.drawLine(tabLeft+9, yFar, w3-9, yFar);
                g.setColor(borderDarkerColor);
                if (i==0 || i==curIndex) {
                  g.drawLine(tabLeft, yClose, tabLeft+9, yFar);
                  tabPoly.addPoint(tabLeft, yClose);
                } else {
                  g.drawLine(tabLeft+4, yFar-9, tabLeft+9, yFar);
                  tabPoly.addPoint(tabLeft+9, yClose);
                  tabPoly.addPoint(tabLeft+4, yFar-9);
                }
                tabPoly.addPoint(tabLeft+9, yFar);
                tabPoly.addPoint(w3-9, yFar);
                if (i+1==curIndex) {
                  g.drawLine(w3-5, yFar-9, w3-9, yFar);
                  tabPoly.addPoint(w3-5, yFar);
                  tabPoly.addPoint(w3-9, yClose);
                } else {
                  g.drawLine(w3, yClose, w3-9, yFar);
                  tabPoly.addPoint(w3, yClose);
                }
                if (i==0 || i==curIndex)
                  tabPoly.addPoint(tabLeft, yClose);
                else tabPoly.addPoint(tabLeft+9, yClose);
              } else { // BOTTOM and ROUNDED
                if (i == curIndex) {
                  yFar += 3;
                  tabLeft -= 2;
                }

                // Curve out the exterior.
                g.setColor(borderLightColor);
                if (curIndex == i + 1)
                  g.drawLine(tabLeft + 2, yFar, w3 - 2, yFar);
                else g.drawLine(tabLeft + 2, yFar, w3, yFar);
                if(curIndex!=i-1) {
                  g.drawLine(tabLeft, yFar - 2, tabLeft, yClose);
                  polyLeft = tabLeft;
                } else polyLeft = tabLeft+1;
                g.drawLine(tabLeft + 1, yFar - 1, tabLeft + 1, yFar - 1);

                if(curIndex!=i+1) {
                  g.setColor(borderDarkColor);
                  g.drawLine(w3, yFar, w3, yClose);
                  g.setColor(borderDarkerColor);
                  g.drawLine(w3+1, yFar - 2, w3 + 1, yClose);
                  xLeft = w3;
                } else xLeft=w3-1;
            }

              // Curve out the underside of the current tab to remove
              // the border between it and the panel.
              if (i == curIndex) {
                if(iTabsPosition == TOP)
                  yClose++;
                else yClose--;
                g.setColor(back);
                g.drawLine(tabLeft + 1, yClose, w3, yClose);
                if(iTabsPosition == BOTTOM)
                  g.drawLine(tabLeft + 1, yClose - 1, w3, yClose - 1);
                g.setFont(fSel);
            } else g.setFont(fReg);

            if (iTabsStyle == ROUNDED) {
                tabPoly.addPoint(polyLeft, yClose);
                tabPoly.addPoint(xLeft, yClose);
                tabPoly.addPoint(xLeft, yFar);
                tabPoly.addPoint(polyLeft, yFar);
                tabPoly.addPoint(polyLeft, yClose);
            }

            // Add the polygon after drawing logic to avoid painting
            // out the border.
            vPolys.addElement(tabPoly);

			// If the tab is inactive, paint the text grey.
            if (((Boolean) vEnabled.elementAt(i)).booleanValue() == true) {
                g.setColor(fore);
            } else {
                g.setColor(disabledTextColor);
            }

				if(iTabsPosition == TOP) {
					g.drawString(temp, tabLeft + 8, yFar + 15 + osAdjustment);
				} else {
				if(iTabsStyle==ROUNDED) {
					g.drawString(temp,tabLeft + 8, yFar - 6 + osAdjustment);
				} else {
					g.drawString(temp,tabLeft + 14, yFar - 4 + osAdjustment);
				}
			}

            } catch (ArrayIndexOutOfBoundsException e) {
            }
      }

      // If we can't display every label, show the DirectionButtons;
      // otherwise hide them.
      if ((firstVisibleTab <= 0) && (i >= nTabs)) {
          dbLeft.hide();
          dbRight.hide();
      } else {
          dbLeft.show();
          dbRight.show();

          if (firstVisibleTab > 0) {
              dbLeft.setEnabled(true);
          } else {
              dbLeft.setEnabled(false);
          }
          if (i < nTabs) {
              dbRight.setEnabled(true);
          } else {
              dbRight.setEnabled(false);
          }
          if (this.iTabsPosition == TOP) {
              dbLeft.reshape(r.width - 33 + TF_RIGHT, TF_TOP - 16, 16, 15);
              dbRight.reshape(r.width - 16 + TF_RIGHT, TF_TOP - 16, 16, 15);
          } else {
              dbLeft.reshape(r.width - 33 + TF_RIGHT, r.height + TF_BOTTOM - TF_BTN_HEIGHT, 16, 15);
              dbRight.reshape(r.width - 16 + TF_RIGHT, r.height + TF_BOTTOM - TF_BTN_HEIGHT, 16, 15);
          }
      }
      for (; i < nTabs; i++) {
        vPolys.addElement(nullPoly);
      }

      g.setFont(oldFont);
      g.setColor(oldColor);
    }


  // ************************************************************
  //
  // All AWT methods which would otherwise allow you to alter the contents
  // of a panel are overridden here.
  //
  // ************************************************************
  /**
   * This method is overridden. Do not use it.
   * Use showPanel, instead.
   * 
   */
  public Component add(Component comp)
    {
      // Ignore this, use showPanel or setPanel.
      return comp;
    }

  /**
   * This method is overridden. Do not use it.
   * Use showPanel, instead.
   * 
   */
  public synchronized Component add(Component comp, int pos)
    {
      // Ignore this, use showPanel or setPanel.
      return comp;
    }

  /**
   * This method is overridden. Do not use it.
   * Use showPanel, instead.
   * 
   */
  public synchronized Component add(String name, Component comp)
    {
      // Ignore this, use showPanel or setPanel.
      return comp;
    }

  /**
   * Removes a component other than the direction buttons.
   * 
   */
  public synchronized void remove(Component cmp)
    {
      if (cmp != dbLeft && cmp != dbRight) {
          super.remove(cmp);

          if (cmp == userPanel) {
            userPanel = null;

				}
      }
    }

  /**
   * Removes all components except the direction buttons.
   * 
   */
  public synchronized void removeAll()
    {
        // note: this can't call removeAllTabs(); that clears the tabs too

      super.removeAll();
      super.add(dbLeft, -1);
      super.add(dbRight, -1);

      userPanel = null;
    }

  /**
   * This method is ignored; the panel does its own layout.
   */
  public void setLayout(LayoutManager lm)
    {
      // Ignore this, the panel lays out its components itself.
    }


  // ************************************************************
  //
  // Return Insets.
  //
  // ************************************************************
  /**
   * This method is used by the AWT.
   * 
   */
  public Insets insets()
    {
      btpInsets = super.insets();
      btpInsets.left += TF_LEFT+3; //3 for every border
      btpInsets.right += 6-TF_RIGHT;
      if (iTabsPosition == TOP) {
      		btpInsets.top += TF_TOP+3;
           btpInsets.bottom += 5-TF_BOTTOM;
      } else {
      		btpInsets.top += TF_TOP-TF_BTN_HEIGHT+3;
           btpInsets.bottom += TF_BTN_HEIGHT+5-TF_BOTTOM;
      }
      return btpInsets;
    }

  // ************************************************************
  /**
   * Returns the preferred size of the panel.
   * 
   * @return The Panel preferred size.
   */
  public Dimension getPreferredSize()
  {
    Dimension mySize = size();
    Dimension p = minimumSize();

    return new Dimension(Math.max(mySize.width, p.width),
        Math.max(mySize.height, p.height));
  }

  /**
   * Returns the preferred size of the panel.
   * 
      * This method is overridden. Do not use it.
      * Use getPreferredSize, instead.
      * 
   * @return The Panel preferred size.
   */
  public Dimension preferredSize()
    {
      return getPreferredSize();
    }

  // ************************************************************
  /**
   * Returns the minimum size of the panel.
   * 
   * @return The Panel minimum size.
   */
  public Dimension getMinimumSize()
    {
      if (userPanel != null) {
          Dimension r = userPanel.minimumSize();
          return new Dimension(r.width + btpInsets.left + btpInsets.right,
           r.height + btpInsets.top + btpInsets.bottom);
      } else {
          return new Dimension(100,100);
      }
    }

  /**
   * Returns the minimum size of the panel.
   * This method is overridden. Do not use it.
   * Use getMinimumSize, instead.
   * 
   * @return The Panel minimum size.
   */
  public Dimension minimumSize()
    {
      return getMinimumSize();
    }

  // ************************************************************
  // Overrides addNotify() to instantiate Mouse and Action,
  // the objects which listen for mouse and pushbutton events,
  // respectively.
  // ************************************************************
  /**
   * Causes this BaseTabbedPanel to be displayed on the screen.
   * If this component was not already displayed, this
   * function instantiates resources required for handling
   * events.
   * 
   */
  public synchronized void addNotify()
    {
      super.addNotify();

      if (mouse == null) {
          mouse = new Mouse(this);
          this.addMouseListener(mouse);
      }

      if (action == null) {
          action = new Action();
          dbLeft.addActionListener(action);
          dbRight.addActionListener(action);
      }
    }

  // ************************************************************
  /**
   * Never call this method directly. Called by java runtime to free
   * resources.
   */
  public synchronized void removeNotify()
    {
      if (mouse != null) {
          this.removeMouseListener(mouse);
          mouse = null;
      }

      if (action != null) {
          dbLeft.removeActionListener(action);
          dbRight.removeActionListener(action);
          action = null;
      }

      super.removeNotify();
    }

  // ************************************************************
  // Handles the direction buttons: scrolls the visible tabs to the
  // left or right, according to which one was pressed.
  // ************************************************************
  class Action implements ActionListener, Serializable
    {

      /**
       * This method is used by the AWT and is not
       * meant to be called directly by the user.
       * 
       */
      public void actionPerformed(ActionEvent e)
      {
        // If the user pressed the left arrow...
        if (e.getSource() == dbLeft) {
          firstVisibleTab--;
          if (firstVisibleTab < 0) {
            firstVisibleTab = 0;
                  } else {
            triggerRepaint();
          }

		// If the user pressed the right arrow...
        } else if (e.getSource() == dbRight) {
          int lastTab = vLabels.size();

	      firstVisibleTab++;
	      if (firstVisibleTab == lastTab) {
		  	firstVisibleTab--;
		} else {
          triggerRepaint();
		}
                }
      }
    }


  // ************************************************************
  // Handles switching panels when mouse clicks occur.
  // ************************************************************
  static class Mouse extends MouseAdapter implements Serializable
    {

      final BaseTabbedPanel tabbedPanel;

      // ***********************************************************
      // When a mouse button is pressed on the panel, this
      // method is called. Check to see if the mouse button is
      // pressed on a tab and then switch tabs.
      // ***********************************************************
      public void mousePressed(MouseEvent e)
        {
		  // Check each poly to see if the event occurred in it.
		  // If found, switch tabs.
          for (int i = 0, nPolys = tabbedPanel.vPolys.size(); i < nPolys; i++) {
              try {
                  Polygon tabPoly = (Polygon) tabbedPanel.vPolys.elementAt(i);
                  if (tabPoly != tabbedPanel.nullPoly && tabPoly.inside(e.getX(), e.getY())) {
                      try {
                          tabbedPanel.setCurrentTab(i);
                  	  } catch (PropertyVetoException propertyvetoexception) {
				  	  }
				  }
			  } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
			  }
          }
        }

      Mouse(BaseTabbedPanel tabbedPanel)
      {
		this.tabbedPanel = tabbedPanel;
      }
    }


  // ************************************************************
  // Border and disabled text colors are derived from the
  // background and foreground colors.
  // ************************************************************

  protected void calculateBorderColors(Color  backgroundColor)
    {
      borderLightColor = ColorUtils.calculateHilightColor(backgroundColor);
      borderDarkColor = ColorUtils.calculateShadowColor(backgroundColor);
      borderDarkerColor = ColorUtils.darken(borderDarkColor, 0.2);
    }

  protected void calculateDisabledTextColor(Color foregroundColor)
    {
      try {
          disabledTextColor = ColorUtils.fade(foregroundColor, Color.lightGray, 0.5);
      } catch (IllegalArgumentException iae) {
	  }
    }

  /**
   * Adds a VetoableChangeListener.
   * 
   * @param l The new VetoableChangeListener
   */
  public void addVetoableChangeListener(VetoableChangeListener l)
    {
      vetos.addVetoableChangeListener(l);
    }

  /**
   * Removes a VetoableChangeListener.
   * 
   * @param l The VetoableChangeListener to remove
   */
  public void removeVetoableChangeListener(VetoableChangeListener l)
    {
      vetos.removeVetoableChangeListener(l);
    }

  /**
   * Adds a PropertyChangeListener.
   * 
   * @param l The new PropertyChangeListener
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
    {
      changes.addPropertyChangeListener(l);
    }

  /**
   * Removes a PropertyChangeListener.
   * 
   * @param l The PropertyChangeListener to remove
   */
  public void removePropertyChangeListener(PropertyChangeListener l)
    {
      changes.removePropertyChangeListener(l);
    }


  // ************************************************************
  /**
   * Adds a PropertyChangeListener for the CurrentTab property.
   * 
   * @param l The new PropertyChangeListener
   */
  public void addCurrentTabListener(PropertyChangeListener l)
    {
      changes.addPropertyChangeListener("CurrentTab", l);
    }

  // ************************************************************
  /**
   * Removes a PropertyChangeListener for the CurrentTab property.
   * 
   * @param l The PropertyChangeListener to remove
   */
  public void removeCurrentTabListener(PropertyChangeListener l)
    {
      changes.removePropertyChangeListener("CurrentTab", l);
    }

  // ************************************************************
  /**
   * Adds a VetoableChangeListener for the CurrentTab property.
   * 
   * @param l The new VetoableChangeListener
   */
  public void addCurrentTabListener(VetoableChangeListener l)
    {
      vetos.addVetoableChangeListener("CurrentTab", l);
    }

  // ************************************************************
  /**
   * Removes a VetoableChangeListener for the CurrentTab property.
   * 
   * @param l The VetoableChangeListener to remove
   */
  public void removeCurrentTabListener(VetoableChangeListener l)
    {
      vetos.removeVetoableChangeListener("CurrentTab", l);
    }
}

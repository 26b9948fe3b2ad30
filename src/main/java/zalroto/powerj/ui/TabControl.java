/*
 * Tabbed panel that stores tabs in a sparse array indexed by caller-chosen slot numbers, placing a
 * tab strip above a page area with no layout manager. Adding, deleting, key paging and explicit
 * selection all funnel through doSetSelected, which hides the old page, notifies select listeners
 * for user actions, shows the new page and repaints. Tab geometry is recomputed only while the
 * control is showing and has a selection; otherwise the tab window is just flagged for
 * repositioning. Select listeners live in one vector, and the vector returned by each add or
 * remove replaces the field.
 */
package zalroto.powerj.ui;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.SelectEvent;
import zalroto.powerj.event.SelectListener;

public class TabControl extends Panel implements MouseListener, KeyListener {
	static final long serialVersionUID = -4855493464283501661L;

	// Attributes
	protected transient EventListenerVector _selectVector = null;
	protected TabWindow _tabWindow;
	protected PageWindow _pageWindow;
	/**
	 * Sparse slot array: a null entry is an unused slot, and add grows it on demand, so _numItems
	 * counts non-null entries rather than the array length.
	 */
	protected TabItem[] _items = new TabItem[6];
	protected int _numItems;
	/**
	 * -1 means nothing is selected; doSetSelected only ever stores -1 or an occupied slot index.
	 */
	protected int _selectedItem = -1;

	/**
	 * Constructs a default visual pane.
	 */
	public TabControl() {
		addMouseListener(this);
		addKeyListener(this);
		// With no layout manager the two children get their bounds only from resizeChildren.
		setLayout(null);

		_tabWindow = new TabWindow(this);
		_pageWindow = new PageWindow(this);
		add(_tabWindow);
		add(_pageWindow);
	}

	/**
	 * Adds a select listener to this visual control.
	 * 
	 * @param listener the SelectListener to add.
	 * @see zalroto.powerj.event.SelectListener
	 * @see #removeSelectListener
	 */
	public synchronized void addSelectListener(SelectListener listener) {
		if (_selectVector == null) {
			_selectVector = new EventListenerVector();
		}
		_selectVector = _selectVector.addListener(listener);
	}

	/**
	 * Retrieves all of the SelectListeners that are registered to this visual
	 * control.
	 * 
	 * @return a copy of the EventListenerVector containing all of the select
	 *         listeners.
	 * @see zalroto.powerj.event.SelectListener
	 * @see zalroto.powerj.event.EventListenerVector
	 */
	public synchronized EventListenerVector getSelectListeners() {
		if (_selectVector == null) {
			_selectVector = new EventListenerVector();
		}
		return (EventListenerVector) _selectVector.clone();
	}

	// ---- SelectListener support ---------------------------------------
	public synchronized void handleSelect(SelectEvent event) {
		if (_selectVector == null) {
			_selectVector = new EventListenerVector();
		}

		// Hold a reference on the vector while notifying the listeners
		EventListenerVector vector = _selectVector;
		try {
			vector.reference();
			Enumeration elements = vector.elements();
			while (elements.hasMoreElements()) {
				SelectListener element = (SelectListener) elements.nextElement();
				element.select(event);

				// Stop notifying once a listener has marked the event handled
				if (event.getHandled()) {
					break;
				}
			}
		} finally {
			vector.unreference();
		}
	}

	public synchronized void removeSelectListener(SelectListener listener) {
		if (_selectVector == null) {
			_selectVector = new EventListenerVector();
		}
		_selectVector = _selectVector.removeListener(listener);
	}

	public int getCount() {
		return _numItems;
	}

	public synchronized Panel[] getPanels() {
		// Sized by the occupied count and filled in slot order, so gaps are closed up; a tab whose
		// panel was never set contributes a null.
		Panel[] panels = new Panel[_numItems];
		int idx = 0;

		for (int i = 0; i < _items.length; i++) {
			if (_items[i] != null) {
				panels[idx++] = _items[i].panel;
			}
		}
		return panels;
	}

	public int getSelected() {
		return _selectedItem;
	}

	public void setSelected(int item) {
		doSetSelected(item, false);
	}

	public int getTabHeight() {
		return getTabSize().height;
	}

	public void setTabHeight(int height) {
		setTabSize(getTabWidth(), height);
	}

	public synchronized Dimension getTabSize() {
		return _tabWindow.getTabSize();
	}

	public void setTabSize(Dimension size) {
		setTabSize(size.width, size.height);
	}

	public synchronized void setTabSize(int width, int height) {
		Dimension tabSize = _tabWindow.getTabSize();

		// Nothing is flagged or repainted when the size is unchanged.
		if (height != tabSize.height || width != tabSize.width) {
			_tabWindow.setTabSize(width, height);
			_tabWindow.setRepositionTabs();
			if (positionTabsNow()) {
				_tabWindow.positionTabs();
				_tabWindow.repaint();
			}
		}
	}

	public int getTabWidth() {
		return getTabSize().width;
	}

	public void setTabWidth(int width) {
		setTabSize(width, getTabHeight());
	}

	public synchronized Panel getPanel(int item) {
		return getItem(item).panel;
	}

	public synchronized void setPanel(int item, Panel panel) {
		TabItem ti = getItem(item);

		// The old page is removed from the page window before the new one is registered under the
		// same slot, and it is shown at once only if this tab is selected.
		if (ti.panel != null) {
			_pageWindow.removePage(ti.panel);
		}
		ti.panel = panel;
		_pageWindow.addPage(item, panel);

		if (item == _selectedItem) {
			_pageWindow.showPage(item);
		}
	}

	public synchronized String getText(int item) {
		return getItem(item).text;
	}

	public synchronized void setText(int item, String text) {
		getItem(item).text = text;
	}

	public synchronized Object getUserData(int item) {
		return getItem(item).userData;
	}

	public synchronized void setUserData(int item, Object data) {
		getItem(item).userData = data;
	}

	public synchronized void add(int item, String text, Object userData) {
		if (item >= _items.length) {
			// Grows to six past the requested slot, e.g. adding slot 8 to a 6-slot array gives 14
			// slots; the slots in between stay null.
			TabItem[] tempItems = new TabItem[item + 6];
			System.arraycopy(_items, 0, tempItems, 0, _items.length);
			_items = tempItems;
		}
		// Re-adding an occupied slot keeps the count but replaces its TabItem, so the stored text,
		// user data and panel reference start over.
		if (_items[item] == null) {
			_numItems++;
		}
		_items[item] = new TabItem(text, userData);

		_tabWindow.setRepositionTabs();
		// The first tab added becomes selected, with listeners notified as for a user action.
		if (_selectedItem == -1) {
			doSetSelected(item, true);
		}
		if (positionTabsNow()) {
			_tabWindow.positionTabs();
			resizeChildren();
			_tabWindow.repaint();
		}
	}

	public synchronized boolean delete(int item) {
		TabItem ti = getItem(item);

		if (ti.panel != null) {
			_pageWindow.removePage(ti.panel);
		}
		_items[item] = null;
		_numItems--;

		_tabWindow.setRepositionTabs();
		// Deleting the selected tab moves selection to the next occupied slot, wrapping around;
		// when none remain nextPage clears the selection to -1.
		if (_selectedItem == item) {
			nextPage();
		} else if (positionTabsNow()) {
			_tabWindow.positionTabs();
			_tabWindow.repaint();
		}
		return true;
	}

	public synchronized boolean deleteAll() {
		for (int i = _items.length - 1; i >= 0; i--) {
			_items[i] = null;
		}
		_numItems = 0;

		// Since _numItems is already zero, this clears the selection without notifying listeners.
		doSetSelected(-1, false);

		_pageWindow.removeAllPages();
		_tabWindow.setRepositionTabs();
		if (isShowing()) {
			_tabWindow.positionTabs();
			_tabWindow.repaint();
		}
		return true;
	}

	public void nextPage() {
		if (_numItems > 0) {
			int item = _selectedItem;

			// Steps forward at most once per slot, wrapping to 0; e.g. 6 slots, selected 4,
			// occupied 1 and 4: 5 and 0 are empty, so 1 is chosen. If only the current slot is
			// occupied the loop returns to it and the page is simply reshown; from -1 the scan
			// starts at 0.
			for (int i = _items.length - 1; i >= 0; i--) {
				item++;
				if (item >= _items.length) {
					item = 0;
				}
				if (_items[item] != null) {
					break;
				}
			}
			doSetSelected(item, true);
		} else {
			doSetSelected(-1, false);
		}
	}

	public void previousPage() {
		if (_numItems > 0) {
			int item = _selectedItem;

			// Mirror of nextPage: steps backward, wrapping from 0 (or from -1) to the last slot.
			for (int i = _items.length - 1; i >= 0; i--) {
				item--;
				if (item < 0) {
					item = _items.length - 1;
				}
				if (_items[item] != null) {
					break;
				}
			}
			doSetSelected(item, true);
		} else {
			doSetSelected(-1, false);
		}
	}

	// ---- KeyListener support ---------------------------------------
	@Override
	public void keyPressed(KeyEvent event) {
		String modifier = KeyEvent.getKeyModifiersText(event.getModifiers());
		// Only an exact modifier text of Ctrl pages, so Ctrl combined with another modifier does
		// nothing.
		if (modifier.compareTo("Ctrl") == 0) {
			if (KeyEvent.VK_PAGE_DOWN == event.getKeyCode()) {
				nextPage();
			} else if (KeyEvent.VK_PAGE_UP == event.getKeyCode()) {
				previousPage();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	// ---- MouseListener support ---------------------------------------
	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// Taking focus on a click lets Ctrl+PageUp and Ctrl+PageDown reach keyPressed.
		requestFocus();
		Event e = new Event(event.getComponent(), event.getWhen(), event.getID(), event.getX(), event.getY(), 0,
				event.getModifiers());
		@SuppressWarnings("unused")
		SelectEvent selectEvent = new SelectEvent(this, e);
	}

	@Override
	public synchronized void doLayout() {
		_tabWindow.positionTabs();
		_tabWindow.repaint();

		super.doLayout();
	}

	@Override
	public synchronized void setBounds(int x, int y, int width, int height) {
		// We need to reposition if the width has changed
		if (width != getSize().width) {
			_tabWindow.setRepositionTabs();
		}

		super.setBounds(x, y, width, height);

		// Tab geometry and child bounds are only recomputed when tabs can be positioned; the
		// selected page is reshown either way.
		if (positionTabsNow()) {
			_tabWindow.positionTabs();
			resizeChildren();
		}

		// Show the selected page, if any
		if (_selectedItem != -1) {
			_pageWindow.showPage(_selectedItem);
		}
	}

	public synchronized void setFont(Font font) {
		super.setFont(font);
		_tabWindow.setFont(font);
	}

	/**
	 * Retrieves the TabItem at the specified index.
	 * 
	 * @param item index of the particular item of interest.
	 * @return TabItem at the specified index.
	 */
	protected TabItem getItem(int item) {
		// An empty slot throws the same exception type as an index outside the array, so callers
		// see one failure for both.
		TabItem ti = _items[item];
		if (ti == null) {
			throw new ArrayIndexOutOfBoundsException();
		}
		return ti;
	}

	/**
	 * Sets the selected item.
	 * 
	 * @param item index of the particular item of interest.
	 * @param userAction true to notify the select listeners of the change.
	 */
	protected synchronized void doSetSelected(int item, boolean userAction) {
		boolean doChanged = false;
		Rectangle rect = null;

		// With no tabs the requested index is ignored and the selection is cleared; a change is
		// reported only if something had been selected.
		if (_numItems == 0) {
			doChanged = (_selectedItem != -1);
			_selectedItem = -1;
		} else if (item != _selectedItem) {
			// Throws before any state changes if the target slot is empty.
			TabItem ti = getItem(item);

			if (_selectedItem != -1) {
				TabItem oldTI = _items[_selectedItem];
				if (oldTI != null) {
					if (oldTI.panel != null) {
						oldTI.panel.setVisible(false);
					}
					// The repaint is limited to the region covering the old and new tabs when the
					// old tab still exists.
					rect = _tabWindow.getRepaintRect(oldTI, ti);
				}
			}

			// Listeners run before _selectedItem is updated, so getSelected inside a listener
			// still returns the previous index.
			if (userAction) {
				Event e = new Event(this, 0L, Event.ACTION_EVENT, 0, 0, 0, 0, new Integer(item));
				handleSelect(new SelectEvent(this, e));
			}
			_selectedItem = item;
			_tabWindow.setNewSelection();

			_pageWindow.showPage(item);
			doChanged = true;
		} else {
			// Reselecting the current tab only reshows its page, with no notification or repaint.
			_pageWindow.showPage(item);
		}

		if (doChanged && isShowing()) {
			_tabWindow.positionTabs();
			if (rect != null) {
				_tabWindow.repaint(rect.x, rect.y, rect.width, rect.height);
			} else {
				_tabWindow.repaint();
			}
		}
	}

	/*
	 * Returns true if the tabs can be positioned now: the control is showing
	 * and has a selected item.
	 */
	protected boolean positionTabsNow() {
		if (isShowing() && _numItems > 0 && _selectedItem >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves the current set of TabItems.
	 * 
	 * @return the current set of TabItems.
	 */
	protected synchronized TabItem[] getTabItems() {
		// Returns the live array, not a copy, so callers see and can alter the control's slots.
		return _items;
	}

	public int getClickedTab(int x, int y) {
		return _tabWindow.getClickedTab(x, y);
	}

	/**
	 * This method resizes the TabWindow and PageWindow after some kind of positioning
	 * method is called.
	 */
	protected synchronized void resizeChildren() {
		int height = _tabWindow.getTabAreaHeight();
		// A negative tab-area height skips resizing; otherwise the page takes the rest, e.g. a
		// 300-high control with a 40-high tab area puts the page at y 40 with height 260.
		if (height >= 0) {
			_tabWindow.setBounds(0, 0, getSize().width, height);
			_pageWindow.setBounds(0, height, getSize().width, getSize().height - height);
		}
	}
}

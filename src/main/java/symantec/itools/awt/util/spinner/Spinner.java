/*
 * Builds a numeric spinner bean from a TextField in the centre and a panel of two DirectionButtons
 * to the east, all driving the int field current. Arrow presses and Enter in the field reach the
 * inner Action listener, which calls scrollUp, scrollDown or textEntered. Each of these goes
 * through userSet, which calls setCurrent and reports to action listeners only a value that really
 * moved. Each of the six bound setters asks the vetoable listeners before storing and tells the
 * property listeners after. The controls are wired up only between addNotify and removeNotify.
 */
package symantec.itools.awt.util.spinner;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.awt.DirectionButton;
import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A text field with two arrow buttons that step a current value between
 * a minimum and a maximum, wrapping round at the ends if wrappable. The
 * arrows are up and down (vertical) or left and right (horizontal). An
 * ActionEvent is sent when the user changes the value. The text shown is
 * getCurrentText(), the number itself here.
 */
public class Spinner extends Panel
{
	public static final int ORIENTATION_VERTICAL = 0;
	public static final int ORIENTATION_HORIZONTAL = 1;

	/**
	 * placeButtons tests only for ORIENTATION_HORIZONTAL, so any other int lays the buttons out
	 * vertically.
	 */
	protected int orientation = ORIENTATION_VERTICAL;
	protected int min = 0;
	protected int max = 10;
	protected int current = 0;
	/**
	 * How far scrollUp and scrollDown move current on each press.
	 */
	protected int increment = 1;
	/**
	 * When true, stepping past max lands on min and stepping past min lands on max; when false,
	 * the step stops at the end it reached.
	 */
	protected boolean wrappable = false;

	protected TextField text;
	protected Panel buttons;
	protected DirectionButton incButton;
	protected DirectionButton decButton;

	/**
	 * Sent as the command of each ActionEvent; it is null until setActionCommand is called.
	 */
	String actionCommand;
	/**
	 * The listener chain built by AWTEventMulticaster; it is null when no listener is registered,
	 * and sourceActionEvent checks for that.
	 */
	ActionListener actionListener;

	/**
	 * The one dispatcher for both buttons and the text field; it exists only between addNotify and
	 * removeNotify.
	 */
	private Action action = null;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Spinner()
	{
		// Calls super.setLayout because this class's own setLayout override does nothing.
		super.setLayout(new BorderLayout());
		text = new TextField();
		super.add("Center", text);
		buttons = new Panel();
		incButton = new DirectionButton(DirectionButton.UP);
		decButton = new DirectionButton(DirectionButton.DOWN);
		try {
			incButton.setNotifyWhilePressed(true);
			decButton.setNotifyWhilePressed(true);
			incButton.setShowFocus(false);
			decButton.setShowFocus(false);
		} catch (PropertyVetoException e) {
		}
		placeButtons();
		super.add("East", buttons);
		// Shows the starting value, 0, in the field before any input arrives.
		updateText();
	}

	// Puts the arrow buttons one above the other, or side by side.
	private void placeButtons()
	{
		// Clearing the panel first lets this run again on an orientation change without adding the
		// buttons twice.
		buttons.removeAll();
		try {
			// Horizontally the decrement button sits left of the increment button; vertically the
			// increment button is on top.
			if (orientation == ORIENTATION_HORIZONTAL) {
				buttons.setLayout(new GridLayout(1, 2));
				decButton.setDirection(DirectionButton.LEFT);
				incButton.setDirection(DirectionButton.RIGHT);
				buttons.add(decButton);
				buttons.add(incButton);
			} else {
				buttons.setLayout(new GridLayout(2, 1));
				incButton.setDirection(DirectionButton.UP);
				decButton.setDirection(DirectionButton.DOWN);
				buttons.add(incButton);
				buttons.add(decButton);
			}
		} catch (PropertyVetoException e) {
		}
	}

	/**
	 * The text shown for the current value.
	 */
	public String getCurrentText()
	{
		return Integer.toString(current);
	}

	protected void updateText()
	{
		String s = getCurrentText();
		// Writes the field only when its text differs, so an unchanged value leaves the field
		// alone.
		if (!s.equals(text.getText()))
			text.setText(s);
	}

	public void setOrientation(int o) throws PropertyVetoException
	{
		if (orientation != o) {
			Integer oldValue = new Integer(orientation);
			Integer newValue = new Integer(o);
			// A veto throws here, before anything changes, so the orientation and the button
			// layout stay as they were.
			vetos.fireVetoableChange("Orientation", oldValue, newValue);
			orientation = o;
			placeButtons();
			// invalidate followed by validate lays the component out again at once, so the
			// regridded buttons take their new places.
			invalidate();
			validate();
			changes.firePropertyChange("Orientation", oldValue, newValue);
		}
	}

	public int getOrientation()
	{
		return orientation;
	}

	public void setMin(int i) throws PropertyVetoException
	{
		if (min != i) {
			Integer oldValue = new Integer(min);
			Integer newValue = new Integer(i);
			vetos.fireVetoableChange("Min", oldValue, newValue);
			min = i;
			// Pulls current up into the new range. For example, raising min from 0 to 5 while
			// current is 2 sets current to 5, and the Current change fires before the Min change.
			if (current < min)
				setCurrent(min);
			changes.firePropertyChange("Min", oldValue, newValue);
		}
	}

	public int getMin()
	{
		return min;
	}

	public void setMax(int i) throws PropertyVetoException
	{
		if (max != i) {
			Integer oldValue = new Integer(max);
			Integer newValue = new Integer(i);
			vetos.fireVetoableChange("Max", oldValue, newValue);
			max = i;
			// Pulls current down into the new range. For example, lowering max from 10 to 6 while
			// current is 8 sets current to 6.
			if (current > max)
				setCurrent(max);
			changes.firePropertyChange("Max", oldValue, newValue);
		}
	}

	public int getMax()
	{
		return max;
	}

	/**
	 * Sets the current value, kept between min and max.
	 */
	public void setCurrent(int i) throws PropertyVetoException
	{
		// Clamps the value into range: with min 0 and max 10, 15 becomes 10 and -3 becomes 0. If
		// min exceeds max, min wins: with min 5, max 3 and i 4, the result is 5.
		i = Math.max(min, Math.min(max, i));
		if (current != i) {
			Integer oldValue = new Integer(current);
			Integer newValue = new Integer(i);
			vetos.fireVetoableChange("Current", oldValue, newValue);
			current = i;
			// Refreshes the field before the property listeners hear of the change, so they see
			// the new text.
			updateText();
			changes.firePropertyChange("Current", oldValue, newValue);
		}
	}

	public int getCurrent()
	{
		return current;
	}

	public void setEditable(boolean b) throws PropertyVetoException
	{
		// The editable state lives in the TextField itself; no field of this class holds it.
		if (text.isEditable() != b) {
			Boolean oldValue = new Boolean(text.isEditable());
			Boolean newValue = new Boolean(b);
			vetos.fireVetoableChange("Editable", oldValue, newValue);
			text.setEditable(b);
			changes.firePropertyChange("Editable", oldValue, newValue);
		}
	}

	public boolean isEditable()
	{
		return text.isEditable();
	}

	public void setWrappable(boolean b) throws PropertyVetoException
	{
		if (wrappable != b) {
			Boolean oldValue = new Boolean(wrappable);
			Boolean newValue = new Boolean(b);
			vetos.fireVetoableChange("Wrappable", oldValue, newValue);
			wrappable = b;
			changes.firePropertyChange("Wrappable", oldValue, newValue);
		}
	}

	public boolean isWrappable()
	{
		return wrappable;
	}

	/**
	 * Steps the value up by the increment, as the up (right) arrow does.
	 */
	protected void scrollUp()
	{
		// With min 0, max 10 and increment 1, current 9 gives 10. Current 10 gives 11, which
		// becomes 0 if wrappable and otherwise stays 10. An overshoot such as 8 + 5 jumps straight
		// to min (or max) and does not stop partway.
		int i = current + increment;
		if (i > max)
			i = wrappable ? min : max;
		userSet(i);
	}

	/**
	 * Steps the value down by the increment, as the down (left) arrow does.
	 */
	protected void scrollDown()
	{
		// With min 0 and increment 1, current 0 gives -1, which becomes max if wrappable and
		// otherwise stays 0.
		int i = current - increment;
		if (i < min)
			i = wrappable ? max : min;
		userSet(i);
	}

	/**
	 * Takes the typed text as the new value: a number here.
	 */
	protected void textEntered(String s)
	{
		try {
			// Trims before parsing, so " 7 " reads as 7. Range checking is left to setCurrent,
			// which clamps 25 to a max of 10.
			userSet(Integer.parseInt(s.trim()));
		} catch (NumberFormatException e) {
			// Input that does not parse, such as "abc", is dropped by rewriting the field from
			// current.
			updateText();
		}
	}

	// A change made by the user: set it, and tell the action listeners.
	private void userSet(int i)
	{
		// The old value is taken before setCurrent, so an event fires only when current actually
		// moved.
		int old = current;
		try {
			// A vetoed change leaves current as it was and does not reach the caller.
			setCurrent(i);
		} catch (PropertyVetoException e) {
		}
		// Always rewrites the field, because setCurrent updates it only on a change. After a veto,
		// a clamp or a retyped equal number, the field shows current again.
		updateText();
		if (current != old)
			sourceActionEvent();
	}

	/**
	 * Spinner always lays out its text and arrows itself.
	 */
	public void setLayout(LayoutManager lm)
	{
	}

	public void setActionCommand(String command)
	{
		actionCommand = command;
	}

	public String getActionCommand()
	{
		return actionCommand;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	protected void sourceActionEvent()
	{
		// With no listeners registered, no event is built at all.
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Registers with both the Component's own list and changes; the bound properties of this
		// class fire through changes.
		super.addPropertyChangeListener(l);
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		super.removePropertyChangeListener(l);
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		// Vetoable listeners are kept only in vetos.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}

	public synchronized void addNotify()
	{
		super.addNotify();
		// The null check keeps a second addNotify from registering the listener twice.
		if (action == null) {
			action = new Action();
			incButton.addActionListener(action);
			decButton.addActionListener(action);
			text.addActionListener(action);
		}
	}

	public synchronized void removeNotify()
	{
		if (action != null) {
			incButton.removeActionListener(action);
			decButton.removeActionListener(action);
			text.removeActionListener(action);
			// Clearing the reference lets a later addNotify wire up a fresh listener.
			action = null;
		}
		super.removeNotify();
	}

	class Action implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Dispatches by comparing the event source with each control; a TextField sends its
			// action when Enter is pressed.
			Object target = e.getSource();
			if (target == incButton)
				scrollUp();
			else if (target == decButton)
				scrollDown();
			else if (target == text)
				textEntered(text.getText());
		}
	}
}

/*
 * Paints a beveled button on a Canvas and turns mouse presses into ActionEvents for listeners
 * chained through AWTEventMulticaster. The Mouse listener flips the shared pressed flag. paint
 * reads that flag to draw the face sunk, and a release counts as a click only while it is set.
 * With notifyWhilePressed, a press instead fires at once and starts a Notifier thread that repeats
 * while pressed stays true and the notifier field still refers to it. Mouse and focus listeners
 * are attached in addNotify and removed in removeNotify.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import symantec.itools.awt.util.ColorUtils;
import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Base class of the drawn buttons: a Canvas that paints a beveled face,
 * shows itself pressed while the mouse is held on it and sends an
 * ActionEvent when the mouse is released on it (or, with notifyWhilePressed,
 * every notifyDelay milliseconds while it is held). Subclasses draw what
 * is on the face in paintFace.
 */
public class ButtonBase extends Canvas
{
	/**
	 * Width in pixels of the bevel; paint draws one light and one dark line pair per step.
	 */
	protected int bevel = 1;
	protected int notifyDelay = 100;
	protected boolean notifyWhilePressed = false;
	protected boolean showFocus = true;
	protected boolean useOffset = true;
	protected boolean showURLStatus = true;
	protected Color buttonColor = Color.lightGray;
	protected Color borderColor = Color.black;
	protected URL linkURL = null;
	protected String frame = null;

	/**
	 * True while the mouse is held down over the button; read by paint and by the Notifier loop
	 * from its own thread.
	 */
	protected boolean pressed = false;
	protected boolean hasFocus = false;

	String actionCommand;
	/**
	 * Null until a listener is added; AWTEventMulticaster chains several listeners into one.
	 */
	ActionListener actionListener;

	/**
	 * The running repeat thread, or null; clearing or replacing it makes the old thread's loop end
	 * at its next check.
	 */
	private transient Thread notifier;
	/**
	 * Kept so that addNotify adds each listener only once and removeNotify can take it off again.
	 */
	private Mouse mouse = null;
	private Focus focus = null;

	protected VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	protected PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public ButtonBase()
	{
	}

	/**
	 * Draws what is on the button face into the given area; a plain
	 * ButtonBase has a blank face.
	 */
	protected void paintFace(Graphics g, int x, int y, int width, int height)
	{
	}

	/**
	 * As with every setter here, the veto is asked before the field changes, so a
	 * PropertyVetoException leaves the old value and sends no change event; an equal value does
	 * nothing.
	 */
	public void setBevelHeight(int height) throws PropertyVetoException
	{
		if (bevel != height) {
			Integer oldValue = new Integer(bevel);
			Integer newValue = new Integer(height);
			vetos.fireVetoableChange("BevelHeight", oldValue, newValue);
			bevel = height;
			repaint();
			changes.firePropertyChange("BevelHeight", oldValue, newValue);
		}
	}

	public int getBevelHeight()
	{
		return bevel;
	}

	public void setNotifyDelay(int delay) throws PropertyVetoException
	{
		if (notifyDelay != delay) {
			Integer oldValue = new Integer(notifyDelay);
			Integer newValue = new Integer(delay);
			vetos.fireVetoableChange("NotifyDelay", oldValue, newValue);
			notifyDelay = delay;
			changes.firePropertyChange("NotifyDelay", oldValue, newValue);
		}
	}

	public int getNotifyDelay()
	{
		return notifyDelay;
	}

	public void setNotifyWhilePressed(boolean flag) throws PropertyVetoException
	{
		if (notifyWhilePressed != flag) {
			Boolean oldValue = new Boolean(notifyWhilePressed);
			Boolean newValue = new Boolean(flag);
			vetos.fireVetoableChange("NotifyWhilePressed", oldValue, newValue);
			notifyWhilePressed = flag;
			changes.firePropertyChange("NotifyWhilePressed", oldValue, newValue);
		}
	}

	public boolean isNotifyWhilePressed()
	{
		return notifyWhilePressed;
	}

	public void setShowFocus(boolean flag) throws PropertyVetoException
	{
		if (showFocus != flag) {
			Boolean oldValue = new Boolean(showFocus);
			Boolean newValue = new Boolean(flag);
			vetos.fireVetoableChange("ShowFocus", oldValue, newValue);
			showFocus = flag;
			repaint();
			changes.firePropertyChange("ShowFocus", oldValue, newValue);
		}
	}

	public boolean isShowFocus()
	{
		return showFocus;
	}

	public void setUseOffset(boolean flag) throws PropertyVetoException
	{
		if (useOffset != flag) {
			Boolean oldValue = new Boolean(useOffset);
			Boolean newValue = new Boolean(flag);
			vetos.fireVetoableChange("UseOffset", oldValue, newValue);
			useOffset = flag;
			repaint();
			changes.firePropertyChange("UseOffset", oldValue, newValue);
		}
	}

	public boolean isUseOffset()
	{
		return useOffset;
	}

	public void setShowURLStatus(boolean flag) throws PropertyVetoException
	{
		if (showURLStatus != flag) {
			Boolean oldValue = new Boolean(showURLStatus);
			Boolean newValue = new Boolean(flag);
			vetos.fireVetoableChange("ShowURLStatus", oldValue, newValue);
			showURLStatus = flag;
			changes.firePropertyChange("ShowURLStatus", oldValue, newValue);
		}
	}

	public boolean isShowURLStatus()
	{
		return showURLStatus;
	}

	public void setButtonColor(Color color) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(buttonColor, color)) {
			Color oldValue = buttonColor;
			vetos.fireVetoableChange("ButtonColor", oldValue, color);
			buttonColor = color;
			repaint();
			changes.firePropertyChange("ButtonColor", oldValue, color);
		}
	}

	public Color getButtonColor()
	{
		return buttonColor;
	}

	public void setBorderColor(Color color) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(borderColor, color)) {
			Color oldValue = borderColor;
			vetos.fireVetoableChange("BorderColor", oldValue, color);
			borderColor = color;
			repaint();
			changes.firePropertyChange("BorderColor", oldValue, color);
		}
	}

	public Color getBorderColor()
	{
		return borderColor;
	}

	public void setLinkURL(URL url) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(linkURL, url)) {
			URL oldValue = linkURL;
			vetos.fireVetoableChange("LinkURL", oldValue, url);
			linkURL = url;
			changes.firePropertyChange("LinkURL", oldValue, url);
		}
	}

	public URL getLinkURL()
	{
		return linkURL;
	}

	public void setFrame(String frameName) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(frame, frameName)) {
			String oldValue = frame;
			vetos.fireVetoableChange("Frame", oldValue, frameName);
			frame = frameName;
			changes.firePropertyChange("Frame", oldValue, frameName);
		}
	}

	public String getFrame()
	{
		return frame;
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

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}

	protected void sourceActionEvent()
	{
		// With no listener added nothing is sent; the event carries actionCommand, which is null
		// unless it has been set.
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	public void update(Graphics g)
	{
		// Skips the default clearing of the background before paint; paint fills the whole area
		// itself, so the clearing is not needed.
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension s = size();
		Color face = (buttonColor != null) ? buttonColor : getBackground();
		if (face == null)
			face = Color.lightGray;

		g.setColor(face);
		g.fillRect(0, 0, s.width, s.height);

		Color light = ColorUtils.calculateHilightColor(face);
		Color dark = ColorUtils.calculateShadowColor(face);
		// For bevel 1 on a 60 by 20 button, i=1 draws light lines along row 1 and column 1 and
		// dark ones along row 18 and column 58 (swapped when pressed), inside the one-pixel border
		// at 0 and 59.
		for (int i = 1; i <= bevel; i++) {
			g.setColor(pressed ? dark : light);
			g.drawLine(i, i, s.width - 1 - i, i);
			g.drawLine(i, i, i, s.height - 1 - i);
			g.setColor(pressed ? light : dark);
			g.drawLine(i, s.height - 1 - i, s.width - 1 - i, s.height - 1 - i);
			g.drawLine(s.width - 1 - i, i, s.width - 1 - i, s.height - 1 - i);
		}
		if (borderColor != null) {
			g.setColor(borderColor);
			g.drawRect(0, 0, s.width - 1, s.height - 1);
		}

		// Continuing that example, inset is 2 and the face area is 56 by 16 at (2,2), moved to
		// (3,3) when pressed with useOffset; its size is unchanged.
		int inset = bevel + 1;
		int offset = (pressed && useOffset) ? 1 : 0;
		paintFace(g, inset + offset, inset + offset, s.width - 2 * inset, s.height - 2 * inset);

		if (showFocus && hasFocus) {
			g.setColor(getForeground() != null ? getForeground() : Color.black);
			// The focus box starts one pixel inside the face area: at (3,3) with size 53 by 13, it
			// covers columns 3 to 56 and rows 3 to 16.
			g.drawRect(inset + 1, inset + 1, s.width - 2 * inset - 3, s.height - 2 * inset - 3);
		}
	}

	public synchronized void addNotify()
	{
		super.addNotify();
		if (mouse == null) {
			mouse = new Mouse();
			addMouseListener(mouse);
		}
		if (focus == null) {
			focus = new Focus();
			addFocusListener(focus);
		}
	}

	public synchronized void removeNotify()
	{
		if (mouse != null) {
			removeMouseListener(mouse);
			mouse = null;
		}
		if (focus != null) {
			removeFocusListener(focus);
			focus = null;
		}
		// Clears pressed so a button taken away while held is not drawn pressed when it returns,
		// and a running Notifier stops at its next check.
		pressed = false;
		super.removeNotify();
	}

	// Sends an ActionEvent every notifyDelay milliseconds while pressed,
	// from the event dispatch thread.
	class Notifier extends Thread
	{
		public void run()
		{
			// The Runnable checks the same conditions again on the event dispatch thread, because
			// the mouse may have been released or moved off between the wait and this run.
			final Notifier self = this;
			Runnable notify = new Runnable() {
				public void run()
				{
					if (notifier == self && pressed)
						sourceActionEvent();
				}
			};
			try {
				// The loop ends when the button is released or left, or when a newer press has
				// replaced notifier; an interrupt also ends it, with nothing reported.
				while (notifier == this && pressed) {
					Thread.sleep(notifyDelay);
					// Each event is queued rather than sent from this thread, so listeners run on
					// the event dispatch thread.
					EventQueue.invokeLater(notify);
				}
			} catch (InterruptedException e) {
			}
		}
	}

	class Mouse extends MouseAdapter
	{
		/**
		 * True from press to release even while the mouse is outside the button; pressed is true
		 * only when the mouse is also inside.
		 */
		boolean down = false;

		public void mousePressed(MouseEvent e)
		{
			if (!isEnabled())
				return;
			down = true;
			pressed = true;
			repaint();
			// In repeat mode the first event goes out at once on press, and the release then sends
			// none.
			if (notifyWhilePressed) {
				sourceActionEvent();
				notifier = new Notifier();
				notifier.setDaemon(true);
				notifier.start();
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			// A release counts as a click only if the mouse was still over the button, since
			// mouseExited clears pressed; disabled buttons and repeat mode send nothing here.
			boolean wasPressed = pressed;
			down = false;
			pressed = false;
			// Dropping the reference stops the Notifier at its next check.
			notifier = null;
			repaint();
			if (wasPressed && isEnabled() && !notifyWhilePressed)
				sourceActionEvent();
		}

		public void mouseEntered(MouseEvent e)
		{
			// Coming back over the button while it is still held shows it pressed again, but no
			// new Notifier starts, so repeats do not resume.
			if (down && isEnabled()) {
				pressed = true;
				repaint();
			}
		}

		public void mouseExited(MouseEvent e)
		{
			if (pressed) {
				pressed = false;
				notifier = null;
				repaint();
			}
		}
	}

	class Focus implements FocusListener
	{
		public void focusGained(FocusEvent e)
		{
			hasFocus = true;
			repaint();
		}

		public void focusLost(FocusEvent e)
		{
			hasFocus = false;
			repaint();
		}
	}
}

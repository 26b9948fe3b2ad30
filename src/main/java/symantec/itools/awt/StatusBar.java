package symantec.itools.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
	Container that displays a string of text.
	StatusBar is a container that displays a string of text.
	It can be used as a status bar on a window.
*/
public 	class StatusBar extends BorderPanel {
	/** Constructs a new status bar containing an empty text label. */
	public StatusBar()
	{
		super.setLayout(new BorderLayout());
		this.add(BorderLayout.CENTER, text = new Label());
	}

	/** Sets the status text. */
	public void setStatusText(String newString)
	throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(this.text.getText(), newString)) {
			/* notify vetoable change listeners that statusText is
			about to change.
			*/
			String oldString;
			oldString = this.text.getText();
			this.vetos.fireVetoableChange("StatusText", oldString, newString);

			/* change the status text, and repaint ourselves */
			this.text.setText(newString);
			this.repaint();

			/* Notify property change listeners that statusText has just changed. */
			this.changes.firePropertyChange("StatusText", oldString, newString);
		}
	}

//////////////////////////////////////////////////////////////////////////////
	/** Gets the status text. */
	public String getStatusText()
	{
		return this.text.getText();
	}

//////////////////////////////////////////////////////////////////////////////
	/** Sets the color of the status text. */
	public void setStatusTextColor(Color newColor)
	throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(this.textColor, newColor)) {
			/* notify vetoable change listeners that statusTextColor is
			about to change.
			*/
			Color oldColor;
			oldColor = this.textColor;
			this.vetos.fireVetoableChange("StatusTextColor", oldColor, newColor);

			/* change the text color, and repaint ourselves */
			textColor = newColor;
			this.text.setForeground(newColor);
			this.repaint();

			/* Notify property change listeners that statusTextColor has 
				just changed. */
			this.changes.firePropertyChange("StatusTextColor", oldColor, newColor);
		}
	}

//////////////////////////////////////////////////////////////////////////////
	/** gets the status text color. */
	public Color getStatusTextColor()
	{
		return this.textColor;
	}

//////////////////////////////////////////////////////////////////////////////
	public void setLayout(LayoutManager layout)
	{
		// do nothing ... StatusBar must always use a BorderLayout
	}

//////////////////////////////////////////////////////////////////////////////
	/** Clears the status text */
	public void clear()
	{
		try {
			this.setStatusText("");
		}
		catch (PropertyVetoException e) {
		}
	}

//////////////////////////////////////////////////////////////////////////////
	/** adds the specified listener for detecting if property changes
		occur. */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		super.addPropertyChangeListener(listener);
		this.changes.addPropertyChangeListener(listener);
	}

//////////////////////////////////////////////////////////////////////////////
	/** removes the specified listener for detecting if propert changes
		occur. */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		super.removePropertyChangeListener(listener);
		this.changes.removePropertyChangeListener(listener);
	}

//////////////////////////////////////////////////////////////////////////////
	/** adds the specified listener for detecting if veto property changes
		occur. */
	public void addVetoableChangeListener(VetoableChangeListener listener)
	{
		super.addVetoableChangeListener(listener);
		this.vetos.addVetoableChangeListener(listener);
	}

//////////////////////////////////////////////////////////////////////////////
	/** removes the specified listener for detecting if veto property changes
		occur. */
	public void removeVetoableChangeListener(VetoableChangeListener listener)
	{
		super.removeVetoableChangeListener(listener);
		this.vetos.removeVetoableChangeListener(listener);
	}

//////////////////////////////////////////////////////////////////////////////
	
	protected Label text;
	protected Color textColor;

	/* vetoable change and property change support for this status bar's
	own properties.
	*/
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
}

package symantec.itools.awt;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A tabbed panel holding one component per tab: clicking a tab shows its
 * component. Tabs are added with addTabPanel, or with add(label, component).
 */
public class TabPanel extends BaseTabbedPanel
{
	// The component shown for each tab, by tab index.
	protected Vector vPanels = new Vector();

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public TabPanel()
	{
		super(TOP, ROUNDED);
	}

	/**
	 * Adds a tab at the end, with the given label and enabled state, that
	 * shows the given component.
	 * @return the index of the new tab
	 */
	public int addTabPanel(String sLabel, boolean bEnabled, Component panel)
	{
		vPanels.addElement(panel);
		return addTab(sLabel, bEnabled);
	}

	/**
	 * Adds an enabled tab with the given label that shows the given component.
	 */
	public synchronized Component add(String name, Component comp)
	{
		addTabPanel(name, true, comp);
		return comp;
	}

	/**
	 * Makes the given tab current and shows its component.
	 */
	public void setCurrentTab(int index) throws PropertyVetoException
	{
		super.setCurrentTab(index);
		if (index >= 0 && index == getCurrentTab() && index < vPanels.size())
			showPanel((Component) vPanels.elementAt(index));
	}

	public void setCurrentPanelNdx(int index) throws PropertyVetoException
	{
		setCurrentTab(index);
	}

	public int getCurrentPanelNdx()
	{
		return getCurrentTab();
	}

	/**
	 * Sets the labels of the tabs; labels beyond the existing tabs add
	 * tabs that have no component yet.
	 */
	public void setPanelLabels(String[] labels) throws PropertyVetoException
	{
		String[] oldValue = getPanelLabels();
		vetos.fireVetoableChange("PanelLabels", oldValue, labels);
		boolean prevState = setSuppressRepaints(true);
		try {
			for (int i = 0; i < labels.length; i++) {
				if (i < vLabels.size()) {
					setLabel(labels[i], i);
				} else {
					vPanels.addElement(null);
					addTab(labels[i], true);
				}
			}
		} finally {
			setSuppressRepaints(prevState);
		}
		triggerRepaint();
		changes.firePropertyChange("PanelLabels", oldValue, labels);
	}

	public String[] getPanelLabels()
	{
		String[] labels = new String[vLabels.size()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = getLabel(i);
		return labels;
	}

	public void setTabsOnBottom(boolean bTabsOnBottom) throws PropertyVetoException
	{
		setTabsPosition(bTabsOnBottom ? BOTTOM : TOP);
	}

	public boolean getTabsOnBottom()
	{
		return getTabsPosition() == BOTTOM;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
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
		super.addVetoableChangeListener(l);
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		super.removeVetoableChangeListener(l);
		vetos.removeVetoableChangeListener(l);
	}
}

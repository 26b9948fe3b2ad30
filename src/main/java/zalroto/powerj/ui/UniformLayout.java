package zalroto.powerj.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * UniformLayout is a layout manager which attempts to give every component
 * the same amount of space. Components will be lined up either horizontally or
 * vertically, as needed, depending on the shape of the parent window. Each
 * compnent will be given the same width or height.
 * A gap can be specified between the components
 * <p>
 * @see         BorderLayout
 * @see         CardLayout
 * @see         FlowLayout
 * @see         GridBagLayout
 * @see         GridLayout
 * @see         GridPanel
 * @see         java.awt.LayoutManager
 * @see         Component#getPreferredSize
 * @see         Container#getLayout
 * @see         Container#setLayout
 */
public class UniformLayout implements LayoutManager, Serializable {
	static final long serialVersionUID = 6791633186205051182L;

	/**
	* This value fixes the gap between the components. The default value is 0.
	* @see #getGap
	* @see #UniformLayout
	*/
	protected int _gap;

	/**
	* This value fixes the allowed vertical between the components. The default value is false.
	* @see #UniformLayout
	*/
	protected boolean _allowsVertical;

	/**
	* Constructs a UniformLayout with a default gap is 0 and vertical layout of components disabled.
	* @see #getGap
	*/
	public UniformLayout() {
	}

	/**
	* Constructs a UniformLayout with the specified horizontal separation between components
	* and allows or disallows components to be staggered vertically.
	* @param gap the desired horizontal separation between components
	* @param allowsVertical whether components are allowed to be stacked when this will result in layout that better fits the parent
	* @see #getGap
	*/
	public UniformLayout(int gap, boolean allowsVertical) {
		_gap = gap;
		_allowsVertical = allowsVertical;
	}

	/**
	* Gets the horizontal separation between components.
	* @return the horizontal separation between components
	* @see #UniformLayout
	*/
	public int getGap() {
		return _gap;
	}

	/**
	* Adds the specified component with the specified name to the layout.
	* @param name the name of the component
	* @param comp the component to be added
	*/
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	* Removes the specified component from the layout.
	* @param comp the component to be removed
	*/
	public void removeLayoutComponent(Component comp) {
	}

	/**
	* Determines the minimum size of the container argument using this
	* UniformLayout layout.
	* @param parent the container in which to do the layout
	* @return the minimum dimensions needed to lay out the subcomponents
	* of the specified container
	* @see Container#minimumLayoutSize
	*/
	public Dimension minimumLayoutSize(Container parent) {
		final int MIN_AWT_COMPONENT_SIZE = 20;
		Dimension dim = new Dimension(0, 0);
		int nComponents = countVisibleComponents(parent);

		if (nComponents == 0) {
			return dim;
		}

		Insets insets = parent.getInsets();

		dim.width = insets.left + insets.right + MIN_AWT_COMPONENT_SIZE;
		dim.height = insets.top + insets.bottom + MIN_AWT_COMPONENT_SIZE;

		int availableWidth = parent.getBounds().width - insets.left - insets.right;
		int availableHeight = parent.getBounds().height - insets.top - insets.bottom;
		boolean vertical = _allowsVertical && availableHeight > availableWidth;

		if (vertical) {
			dim.height += (nComponents - 1) * (_gap + MIN_AWT_COMPONENT_SIZE);
		}
		else {
			dim.width += (nComponents - 1) * (_gap + MIN_AWT_COMPONENT_SIZE);
		}

		return dim;
	}

	/**
	* Determines the preferred size of the container argument using this
	* UniformLayout layout.
	* @param parent the container in which to do the layout
	* @return the preferred dimensions needed to lay out the subcomponents
	* of the specified container
	* @see Container#preferredLayoutSize
	*/
	public Dimension preferredLayoutSize(Container parent) {
		Dimension dim = new Dimension(0, 0);
		int nComponents = countVisibleComponents(parent);

		if (nComponents == 0) {
			return dim;
		}

		Insets insets = parent.getInsets();

		dim.width = insets.left + insets.right;
		dim.height = insets.top + insets.bottom;

		int availableWidth = parent.getBounds().width - insets.left - insets.right;
		int availableHeight = parent.getBounds().height - insets.top - insets.bottom;
		boolean vertical = false;

		if (_allowsVertical && availableHeight > availableWidth) {
			vertical = true;
		}

		if (vertical) {
			dim.height += (nComponents - 1) * _gap;
		}
		else {
			dim.width += (nComponents - 1) * _gap;
		}

		Dimension maxSize = new Dimension(0, 0);

		for (int i = parent.getComponentCount(); i-- > 0; ) {
			Component comp = parent.getComponent(i);

			if (!comp.isVisible()) {
				continue;
			}

			Dimension d = comp.getPreferredSize();

			if (d.width > maxSize.width) {
				maxSize.width = d.width;
			}

			if (d.height > maxSize.height) {
				maxSize.height = d.height;
			}
		}


		if (vertical) {
			dim.height += nComponents * maxSize.height;
			dim.width += maxSize.width;
		}
		else {
			dim.width += nComponents * maxSize.width;
			dim.height += maxSize.height;
		}

		return dim;
	}

	/**
	* Lays out the container in the specified panel.
	* @param parent the component which needs to be laid out
	* @see Container
	* @see Container#doLayout
	*/
	public void layoutContainer(Container parent) {
		int nComponents = parent.getComponentCount();
		int nVisibleComponents = countVisibleComponents(parent);

		if (nVisibleComponents == 0) {
			return;
		}

		int component_x, component_y;

		Insets insets = parent.getInsets();
		int availableWidth = parent.getBounds().width - insets.left - insets.right;
		int availableHeight = parent.getBounds().height - insets.top - insets.bottom;
		boolean vertical = false;

		if (_allowsVertical && availableHeight > availableWidth) {
			vertical = true;
		}

		if (vertical) {
			availableHeight -= (nVisibleComponents - 1) * _gap;
		}
		else {
			availableWidth -= (nVisibleComponents - 1) * _gap;
		}

		component_x = insets.left;
		component_y = insets.top;

		int component_width = availableWidth;
		int component_height = availableHeight;

		for (int i = 0; i < nComponents; i++) {
			Component c = parent.getComponent(i);

			if (!c.isVisible()) {
				continue;
			}

			if (vertical) {
				component_height = availableHeight / nVisibleComponents;
			}
			else {
				component_width = availableWidth / nVisibleComponents;
			}

			c.setBounds(component_x, component_y, component_width, component_height);

			if (vertical) {
				component_y += component_height + _gap;
				availableHeight -= component_height;
			}
			else {
				component_x += component_width + _gap;
				availableWidth -= component_width;
			}

			nVisibleComponents--;

		}
	}

	/**
	* Returns the String representation of this UniformLayout's values.
	* @return the String representation of this layout's values
	*/
	public String toString() {
		return getClass().getName() + "[" +
		       "gap=" + _gap + "]";
	}

	private int countVisibleComponents(Container parent) {
		int nVisible = 0;

		/** Count the number of visible components **/
		for (int i = parent.getComponentCount(); i-- != 0; ) {
			if (parent.getComponent(i).isVisible()) {
				++nVisible;
			}
		}
		return nVisible;
	}
}

/*
 * Record for one tab: its caption, caller data and page panel, plus placement fields that start at
 * zero; the panel starts null until set.
 */
package zalroto.powerj.ui;

import java.awt.Panel;
import java.io.Serializable;

/**
 * This class stores data for a particular tab.
 */
class TabItem implements Serializable {
	static final long serialVersionUID = 7586654760487819800L;
	String text;
	Object userData;
	Panel panel;
	// Attributes for tab location
	int x;
	int row;
	int baseWidth;
	int width;
	int textX;
	int y;

	TabItem(String text, Object userData) {
		this.panel = null;
		this.text = text;
		this.userData = userData;
	}

	/**
	 * Lists every field for debugging, writing null explicitly for missing user data or panel.
	 */
	public String toString() {
		String s = new String(getClass().getName()) + "[";
		s += "text=" + text;
		s += ",userData=" + (userData == null ? "null" : userData.toString());
		s += ",panel=" + (panel == null ? "null" : panel.toString());
		s += ",x=" + x;
		s += ",row=" + row;
		s += ",baseWidth=" + baseWidth;
		s += ",width=" + width;
		s += ",textX=" + textX;
		s += ",y=" + y;
		s += "]";
		return s;
	}
}

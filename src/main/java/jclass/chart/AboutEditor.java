/*
 * Shows the chart version from JCVersion in three forms: as text, as a quoted Java string literal,
 * and as a centred label in a panel. Any text typed in is ignored.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyEditorSupport;

/**
 * The editor of a chart's version: it shows the version, which cannot be
 * changed.
 */
public class AboutEditor extends PropertyEditorSupport {

    public String getAsText() {
	return JCVersion.getVersionString();
    }

    /**
     * Does nothing, so an edit never changes the shown version.
     */
    public void setAsText(String text) {
    }

    public String getJavaInitializationString() {
	return "\"" + JCVersion.getVersionString() + "\"";
    }

    /**
     * Returning true makes the builder ask getCustomEditor for the label panel.
     */
    public boolean supportsCustomEditor() {
	return true;
    }

    public Component getCustomEditor() {
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("Center", new Label(JCVersion.getVersionString(), Label.CENTER));
	return p;
    }
}

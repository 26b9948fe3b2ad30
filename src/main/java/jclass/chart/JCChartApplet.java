/*
 * Applet whose content pane holds one chart, built with this applet and the name "chart", in a
 * one-cell grid so it fills the pane.
 */
package jclass.chart;

import java.awt.GridLayout;

import javax.swing.JApplet;

public class JCChartApplet extends JApplet {
	public void init() {
		getContentPane().setLayout(new GridLayout(1,1));
		JCChart chart = new JCChart(this, "chart");
		getContentPane().add(chart);
	}

	public void destroy () {
	}

	public String getAppletInfo() {
		return "Sample Vendor JClass Chart Applet";
	}
}

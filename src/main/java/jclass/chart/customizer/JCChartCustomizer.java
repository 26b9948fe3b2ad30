package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

/**
 * The AWT customizer of a chart bean: a panel holding the Swing customizer
 * (jclass.chart.customizer.swing.JCChartCustomizer) that does the work.
 */
public class JCChartCustomizer extends Panel implements Customizer {
    protected jclass.chart.customizer.swing.JCChartCustomizer page = new jclass.chart.customizer.swing.JCChartCustomizer();

    public JCChartCustomizer() {
        setLayout(new BorderLayout());
        add("Center", page);
    }

    public void setObject(Object bean) {
        page.setObject(bean);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        page.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        page.removePropertyChangeListener(l);
    }
}

package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyEditor;

import org.junit.Test;

public class JCChartComponentTest {

    @Test
    public void flatPropertiesSetTheParts() throws Exception {
        JCChartComponent c = new JCChartComponent();
        c.setDataView1("ARRAY 1 3\n1 2 3\n'A' 5 6 7\n");
        assertEquals(3, c.getDataView(0).getSeries(0).maxIndex() + 1);
        c.setDataView2ChartType(JCChart.SCATTER_PLOT);
        assertEquals(JCChart.SCATTER_PLOT, c.getDataView(1).getChartType());
        c.setX1AxisMin(-4);
        assertEquals(-4, c.getChartArea().getXAxis(0).getMin(), 0);
        assertFalse(c.getX1AxisMinIsDefault());
        c.setY1AxisTitleText("Volts");
        assertEquals("Volts", c.getChartArea().getYAxis(0).getTitle().getText());
        c.setLegendAnchor(JCLegend.SOUTH);
        assertEquals(JCLegend.SOUTH, c.getLegend().getAnchor());
        c.setDataView1("/no/such/file.dat");
        assertEquals(0, c.getDataView(0).getNumSeries());
    }

    @Test
    public void customizerEditsTheChartsProperties() throws Exception {
        JCChart chart = new JCChart();
        BeanInfo info = Introspector.getBeanInfo(JCChart.class);
        assertSame(jclass.chart.customizer.swing.JCChartCustomizer.class, info.getBeanDescriptor().getCustomizerClass());
        jclass.chart.customizer.swing.JCChartCustomizer cust = new jclass.chart.customizer.swing.JCChartCustomizer();
        final String[] changed = new String[1];
        cust.addPropertyChangeListener(e -> changed[0] = e.getPropertyName());
        cust.setObject(chart);
        assertTrue(cust.getEditorCount() >= 2);
        // the colour editor of the background, as a user's choice would set it
        PropertyEditor ed = cust.getEditor("background");
        ed.setValue(Color.pink);
        assertEquals(Color.pink, chart.getBackground());
        assertEquals("background", changed[0]);
    }
}

/*
 * Checks that JCChartComponent parses text given to setDataView1 as chart data and is left with no
 * series when the path names no file, and that the customizer its bean info names edits the
 * component and reports the property it changed.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Container;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyEditor;

import org.junit.Test;

public class JCChartComponentTest {

    @Test
    public void dataViewTextIsParsedAndAMissingFileLeavesNoData() {
        JCChartComponent c = new JCChartComponent();
        // One series 'A' over the x values 1 2 3, so maxIndex is 2 and the view holds three
        // points.
        c.setDataView1("ARRAY 1 3\n1 2 3\n'A' 5 6 7\n");
        assertEquals(3, c.getDataView(0).getSeries(0).maxIndex() + 1);
        c.setDataView1("/no/such/file.dat");
        assertEquals(0, c.getDataView(0).getNumSeries());
    }

    @Test
    public void customizerOfItsBeanDescriptorEditsIt() throws Exception {
        JCChartComponent c = new JCChartComponent();
        // as a builder tool makes it: the customizer class that the bean info names
        Customizer cust = (Customizer) Introspector.getBeanInfo(JCChartComponent.class).getBeanDescriptor()
            .getCustomizerClass().getDeclaredConstructor().newInstance();
        // The array lets the lambda record the property name while the captured reference stays
        // final.
        final String[] changed = new String[1];
        cust.addPropertyChangeListener(e -> changed[0] = e.getPropertyName());
        cust.setObject(c);
        PropertyEditor ed = BeanInfoTest.editorTab((Container) cust, "background");
        ed.setValue(Color.pink);
        assertEquals(Color.pink, c.getBackground());
        assertEquals("background", changed[0]);
    }
}

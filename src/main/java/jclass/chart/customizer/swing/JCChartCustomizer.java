package jclass.chart.customizer.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.JTabbedPane;

import jclass.chart.JCCustomizerPage;

/**
 * The customizer of a chart bean: a tab for each property that has an
 * editor with its own panel (the one its bean info names, else the one
 * registered for its type), loaded with the bean's value; a change made in
 * an editor is set on the bean and passed on to the customizer's listeners.
 */
public class JCChartCustomizer extends JCCustomizerPage implements Customizer {
    protected JTabbedPane tabs = new JTabbedPane();

    public JCChartCustomizer() {
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    public void setObject(Object bean) {
        super.setObject(bean);
        tabs.removeAll();
        if (bean == null)
            return;
        try {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass());
            PropertyDescriptor[] pd = info.getPropertyDescriptors();
            for (int i = 0; pd != null && i < pd.length; i++)
                try {
                    addEditor(bean, pd[i]);
                } catch (Exception e) {
                    // an editor that can't open is left out
                    showError(e.toString());
                }
        } catch (Exception e) {
            showError(e.toString());
        }
    }

    void addEditor(final Object bean, final PropertyDescriptor pd) throws Exception {
        if (pd.getReadMethod() == null || pd.getWriteMethod() == null)
            return;
        PropertyEditor ed = null;
        if (pd.getPropertyEditorClass() != null)
            ed = (PropertyEditor) pd.getPropertyEditorClass().newInstance();
        else
            ed = PropertyEditorManager.findEditor(pd.getPropertyType());
        if (ed == null || !ed.supportsCustomEditor())
            return;
        final PropertyEditor editor = ed;
        editor.setValue(pd.getReadMethod().invoke(bean));
        Component c = editor.getCustomEditor();
        if (c == null)
            return;
        editor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                try {
                    Object old = pd.getReadMethod().invoke(bean);
                    pd.getWriteMethod().invoke(bean, editor.getValue());
                    firePropertyChange(pd.getName(), old, editor.getValue());
                } catch (Exception ex) {
                    showError(ex.toString());
                }
            }
        });
        tabs.addTab(pd.getDisplayName(), c);
    }
}

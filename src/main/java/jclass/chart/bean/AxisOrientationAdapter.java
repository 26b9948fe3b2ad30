package jclass.chart.bean;

import jclass.chart.AxesOrientationEditor;
import jclass.chart.MultiChart;

/**
 * The orientation choice inside AxisOrientationEditor: the eight axes
 * orientations as image buttons (blank pictures, the real ones being
 * absent). A choice the user makes is handed to the editor, which applies
 * it to its wrapper and tells its listeners.
 */
public class AxisOrientationAdapter extends RadioButtonImageEditor {
    protected AxisOrientationEditor editor;

    public AxisOrientationAdapter(AxisOrientationEditor editor) {
        this.editor = editor;
        init(MultiChart.axesOrientationValues.length, MultiChart.axesOrientationStrings,
             MultiChart.axesOrientationValues,
             AxesOrientationEditor.blankImages(MultiChart.axesOrientationValues.length),
             2, 4, "jclass.chart.MultiChart.");
    }

    protected void setSelectedValue(int value, boolean fromSetValue, boolean firePropertyChange) {
        super.setSelectedValue(value, fromSetValue, firePropertyChange);
        if (!fromSetValue && editor != null && editor.wrap != null) {
            editor.setProperty(value);
            editor.support.firePropertyChange("", null, null);
        }
    }
}

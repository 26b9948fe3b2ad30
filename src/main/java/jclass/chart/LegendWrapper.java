/*
 * Carries the legend's anchor and orientation as plain fields. It copies them from a legend, onto
 * a legend, and to and from text by the names in JCLegend's string tables. setPropertyValues goes
 * through the legend's setters, so applying it flags the legend changed.
 */
package jclass.chart;

import java.io.Serializable;

/** The legend's anchor and orientation. */
public class LegendWrapper implements Serializable {
    public int anchor = JCLegend.EAST;
    public int orientation = JCLegend.VERTICAL;

    public void setWrapperValues(JCLegend l) {
        anchor = l.getAnchor();
        orientation = l.getOrientation();
    }

    public void setPropertyValues(JCLegend l) {
        l.setAnchor(anchor);
        l.setOrientation(orientation);
    }

    public LegendWrapper() {
    }

    /** From text: the anchor and orientation by name. */
    public LegendWrapper(String anchor, String orientation) {
        // The field's initial value, East or Vertical, is passed as the fallback for a missing or
        // unknown name.
        this.anchor = WrapperText.toEnum(anchor, JCLegend.anchor_strings, JCLegend.anchor_values, this.anchor);
        this.orientation = WrapperText.toEnum(orientation, JCLegend.orientation_strings, JCLegend.orientation_values, this.orientation);
    }

    public String toString() {
        return WrapperText.args(new String[] { WrapperText.fromEnum(anchor, JCLegend.anchor_strings, JCLegend.anchor_values),
            WrapperText.fromEnum(orientation, JCLegend.orientation_strings, JCLegend.orientation_values) });
    }
}

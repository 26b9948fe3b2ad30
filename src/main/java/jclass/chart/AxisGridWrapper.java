/*
 * Holds each axis's grid settings in arrays sized by the constructor. setWrapperValues copies them
 * from the axes and setPropertyValues writes them back. The text constructor reads them and
 * toString writes them. Double.MAX_VALUE in spacing goes with spacing_isdef to mark a spacing left
 * at its default.
 */
package jclass.chart;

import java.awt.Color;

/** The grid of each axis: shown, colour, spacing (Double.MAX_VALUE or spacing_isdef: at the labels) and width. */
public class AxisGridWrapper extends AxisWrapper {
    /**
     * The width each axis starts with and the one used for unreadable text.
     */
    public int width_def = 1;
    public boolean[] showing;
    public Color[] color;
    public double[] spacing;
    public boolean[] spacing_isdef;
    public int[] width;

    public AxisGridWrapper() {
        this(NUM_AXES);
    }

    public AxisGridWrapper(int n) {
        showing = new boolean[n];
        color = new Color[n];
        spacing = new double[n];
        spacing_isdef = new boolean[n];
        width = new int[n];
        // Each axis starts hidden, with no colour, default spacing and width 1.
        for (int i = 0; i < n; i++) {
            spacing[i] = Double.MAX_VALUE;
            spacing_isdef[i] = true;
            width[i] = width_def;
        }
    }

    public void setWrapperValues(JCAxis[] axes) {
        // Stops at the shorter of the axes and the arrays.
        for (int i = 0; i < n(axes) && i < showing.length; i++) {
            showing[i] = axes[i].getGridIsShowing();
            JCLineStyle ls = axes[i].getGridStyle().getLineStyle();
            color[i] = ls.getColor();
            width[i] = ls.getWidth();
            spacing_isdef[i] = axes[i].getGridSpacingIsDefault();
            // A default spacing is stored as Double.MAX_VALUE, so the sentinel and the flag agree.
            spacing[i] = spacing_isdef[i] ? Double.MAX_VALUE : axes[i].getGridSpacing();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes) && i < showing.length; i++) {
            axes[i].setGridIsShowing(showing[i]);
            JCLineStyle ls = axes[i].getGridStyle().getLineStyle();
            // A null colour keeps the axis's current grid colour.
            if (color[i] != null)
                ls.setColor(color[i]);
            ls.setWidth(width[i]);
            // Either the flag or the sentinel restores the default spacing. Only an explicit value
            // is set on the axis.
            if (spacing_isdef[i] || spacing[i] == Double.MAX_VALUE)
                axes[i].setGridSpacingIsDefault(true);
            else
                axes[i].setGridSpacing(spacing[i]);
        }
    }

    /** From text (see WrapperText): shown, colours, spacings (unset: at the labels), widths. */
    public AxisGridWrapper(String showing, String color, String spacing, String width) {
        this(NUM_AXES);
        String[] s = WrapperText.split(showing, WrapperText.AXIS_IDS), c = WrapperText.split(color, WrapperText.AXIS_IDS);
        String[] p = WrapperText.split(spacing, WrapperText.AXIS_IDS), w = WrapperText.split(width, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            // Unreadable text gives: hidden, no colour, default spacing and width 1.
            this.showing[i] = WrapperText.toBoolean(s[i], false);
            this.color[i] = WrapperText.toColor(c[i], null);
            this.spacing[i] = WrapperText.toDouble(p[i], Double.MAX_VALUE);
            // The flag follows the sentinel, so a spacing that cannot be read counts as default.
            this.spacing_isdef[i] = this.spacing[i] == Double.MAX_VALUE;
            this.width[i] = WrapperText.toInt(w[i], width_def);
        }
    }

    public String toString() {
        String[] c = new String[color.length];
        for (int i = 0; i < c.length; i++)
            c[i] = jclass.util.JCUtilConverter.fromColor(color[i]);
        // The spacings go out together with their default flags.
        return WrapperText.args(new String[] { WrapperText.join(WrapperText.strings(showing), WrapperText.AXIS_IDS),
            WrapperText.join(c, WrapperText.AXIS_IDS), WrapperText.join(WrapperText.strings(spacing, spacing_isdef), WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(width), WrapperText.AXIS_IDS) });
    }
}

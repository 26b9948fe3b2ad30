/*
 * Holds the title of each axis, with its text, font, rotation, placement and placement default
 * flag, and copies it between each axis's JCAxisTitle and a text form. setWrapperValues and
 * setPropertyValues work through axes[i].getTitle(). The String constructor and toString parse and
 * print the argument form. Both constructors fill every text entry with an empty string, so a
 * wrapper never starts with a null title text.
 */
package jclass.chart;

import java.awt.Font;

/** The title of each axis: text, font, rotation and placement (placement_isdef: beside the annotations). */
public class AxisTitleWrapper extends AxisWrapper {
    public String[] text = new String[NUM_AXES];
    public Font[] font = new Font[NUM_AXES];
    public int[] rotation = new int[NUM_AXES];
    public int[] placement = new int[NUM_AXES];
    public boolean[] placement_isdef = new boolean[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            JCAxisTitle t = axes[i].getTitle();
            text[i] = t.getText();
            font[i] = t.getFont();
            rotation[i] = t.getRotation();
            placement[i] = t.getPlacement();
            placement_isdef[i] = t.getPlacementIsDefault();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            JCAxisTitle t = axes[i].getTitle();
            // Text and rotation are always written, so a parsed wrapper with no entries clears the
            // title text and sets rotation 0.
            t.setText(text[i]);
            // A null font keeps the title's current font, so a wrapper without a font entry does
            // not reset it.
            if (font[i] != null)
                t.setFont(font[i]);
            t.setRotation(rotation[i]);
            if (placement_isdef[i])
                t.setPlacementIsDefault(true);
            else
                t.setPlacement(placement[i]);
        }
    }

    public AxisTitleWrapper() {
        for (int i = 0; i < NUM_AXES; i++) {
            // Empty text rather than null for every axis, and the placement is left beside the
            // annotations.
            text[i] = "";
            placement_isdef[i] = true;
        }
    }

    /** From text (see WrapperText): texts, fonts, rotations and placements by name (unset: beside the annotations). */
    public AxisTitleWrapper(String text, String font, String rotation, String placement) {
        this();
        String[] t = WrapperText.split(text, WrapperText.AXIS_IDS), f = WrapperText.split(font, WrapperText.AXIS_IDS);
        String[] r = WrapperText.split(rotation, WrapperText.AXIS_IDS), p = WrapperText.split(placement, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            // Unset text entries become empty strings, so setPropertyValues never passes null from
            // a parsed wrapper.
            this.text[i] = t[i] == null ? "" : t[i];
            this.font[i] = WrapperText.toFont(f[i], null);
            this.rotation[i] = WrapperText.toEnum(r[i], ChartText.rotation_strings, ChartText.rotation_values, 0);
            this.placement_isdef[i] = !WrapperText.set(p[i]);
            // JCAxisTitle.SOUTH is only the fallback value; while placement_isdef is set it is
            // never written to the axis.
            this.placement[i] = WrapperText.toEnum(p[i], JCAxisTitle.anchor_strings, JCAxisTitle.anchor_values, JCAxisTitle.SOUTH);
        }
    }

    public String toString() {
        String[] f = new String[NUM_AXES], r = new String[NUM_AXES], p = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++) {
            f[i] = jclass.util.JCUtilConverter.fromFont(font[i]);
            r[i] = WrapperText.fromEnum(rotation[i], ChartText.rotation_strings, ChartText.rotation_values);
            // Default placements print as unset, so they parse back with placement_isdef set.
            p[i] = placement_isdef[i] ? null : WrapperText.fromEnum(placement[i], JCAxisTitle.anchor_strings, JCAxisTitle.anchor_values);
        }
        return WrapperText.args(new String[] { WrapperText.join(text, WrapperText.AXIS_IDS), WrapperText.join(f, WrapperText.AXIS_IDS),
            WrapperText.join(r, WrapperText.AXIS_IDS), WrapperText.join(p, WrapperText.AXIS_IDS) });
    }
}

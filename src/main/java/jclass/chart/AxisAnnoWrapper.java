/*
 * Holds each axis's annotation method, rotation, font and gap, in arrays indexed by axis.
 * setWrapperValues copies them from the axes and setPropertyValues writes them back. The text
 * constructor reads them through WrapperText, and toString writes them in the same argument order.
 */
package jclass.chart;

import java.awt.Font;

/** The annotation of each axis: method, rotation, font and gap. */
public class AxisAnnoWrapper extends AxisWrapper {
    /**
     * The gap every axis starts with.
     */
    public int gap_def = 3;
    public int[] annometh = new int[NUM_AXES];
    public int[] annorot = new int[NUM_AXES];
    public Font[] font = new Font[NUM_AXES];
    public int[] gap = new int[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            annometh[i] = axes[i].getAnnotationMethod();
            annorot[i] = axes[i].getAnnotationRotation();
            font[i] = axes[i].getFont();
            gap[i] = axes[i].getGap();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            try {
                // If an axis refuses a method, the message goes to standard output and the
                // rotation, font and gap are still set.
                axes[i].setAnnotationMethod(annometh[i]);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            axes[i].setAnnotationRotation(annorot[i]);
            // A null font leaves the axis's own font in place.
            if (font[i] != null)
                axes[i].setFont(font[i]);
            axes[i].setGap(gap[i]);
        }
    }

    public AxisAnnoWrapper() {
        for (int i = 0; i < NUM_AXES; i++)
            gap[i] = gap_def;
    }

    /** From text (see WrapperText): annotation methods and rotations by name, fonts, gaps. */
    public AxisAnnoWrapper(String annometh, String annorot, String font, String gap) {
        // Runs the plain constructor first, so each gap starts at gap_def.
        this();
        String[] m = WrapperText.split(annometh, WrapperText.AXIS_IDS), r = WrapperText.split(annorot, WrapperText.AXIS_IDS);
        String[] f = WrapperText.split(font, WrapperText.AXIS_IDS), g = WrapperText.split(gap, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            // An entry that cannot be read keeps the current value: method 0, rotation 0, gap 3.
            // The font is the exception and becomes null.
            this.annometh[i] = WrapperText.toEnum(m[i], JCAxis.annotationMethod_strings, JCAxis.annotationMethod_values, this.annometh[i]);
            this.annorot[i] = WrapperText.toEnum(r[i], JCAxis.annRotation_strings, JCAxis.annRotation_values, this.annorot[i]);
            this.font[i] = WrapperText.toFont(f[i], null);
            this.gap[i] = WrapperText.toInt(g[i], this.gap[i]);
        }
    }

    public String toString() {
        String[] m = new String[NUM_AXES], r = new String[NUM_AXES], f = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++) {
            m[i] = WrapperText.fromEnum(annometh[i], JCAxis.annotationMethod_strings, JCAxis.annotationMethod_values);
            r[i] = WrapperText.fromEnum(annorot[i], JCAxis.annRotation_strings, JCAxis.annRotation_values);
            f[i] = jclass.util.JCUtilConverter.fromFont(font[i]);
        }
        return WrapperText.args(new String[] { WrapperText.join(m, WrapperText.AXIS_IDS), WrapperText.join(r, WrapperText.AXIS_IDS),
            WrapperText.join(f, WrapperText.AXIS_IDS), WrapperText.join(WrapperText.strings(gap), WrapperText.AXIS_IDS) });
    }
}

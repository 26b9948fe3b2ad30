/*
 * Holds, for each axis, a time base, a time unit, and a time format with a default flag, and moves
 * them between a JCAxis array and a text form. setWrapperValues copies all four from the axes.
 * setPropertyValues always writes the unit, writes the base only when one is held, and requests
 * the unit's default format when the flag is set or no format is held. New wrappers start on
 * JCAxis.SECONDS.
 */
package jclass.chart;

import java.util.Date;

/** The time annotation of each axis: time base, unit and format (timeformat_isdef: the unit's default). */
public class AxisTimeLabelWrapper extends AxisWrapper {
    public Date[] timebase = new Date[NUM_AXES];
    public long[] timeunit = new long[NUM_AXES];
    public String[] timeformat = new String[NUM_AXES];
    public boolean[] timeformat_isdef = new boolean[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            timebase[i] = axes[i].getTimeBase();
            timeunit[i] = axes[i].getTimeUnit();
            timeformat[i] = axes[i].getTimeFormat();
            timeformat_isdef[i] = axes[i].getTimeFormatIsDefault();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            // A null base leaves the axis's current time base unchanged; it is not cleared.
            if (timebase[i] != null)
                axes[i].setTimeBase(timebase[i]);
            axes[i].setTimeUnit(timeunit[i]);
            // A null format is handled like the default flag, so the axis is never given a null
            // format.
            if (timeformat_isdef[i] || timeformat[i] == null)
                axes[i].setTimeFormatIsDefault(true);
            else
                axes[i].setTimeFormat(timeformat[i]);
        }
    }

    public AxisTimeLabelWrapper() {
        for (int i = 0; i < NUM_AXES; i++) {
            timeunit[i] = JCAxis.SECONDS;
            timeformat_isdef[i] = true;
        }
    }

    /** From text (see WrapperText): time bases (yyyy-MM-dd HH:mm:ss), units by name, formats (unset: the unit's). */
    public AxisTimeLabelWrapper(String timebase, String timeunit, String timeformat) {
        this();
        String[] b = WrapperText.split(timebase, WrapperText.AXIS_IDS), u = WrapperText.split(timeunit, WrapperText.AXIS_IDS);
        String[] f = WrapperText.split(timeformat, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            this.timebase[i] = WrapperText.toDate(b[i], null);
            // JCAxis.SECONDS is the fallback unit passed in, matching the no-argument constructor.
            this.timeunit[i] = WrapperText.toEnum(u[i], JCAxis.timeUnit_strings, JCAxis.timeUnit_values, JCAxis.SECONDS);
            this.timeformat_isdef[i] = !WrapperText.set(f[i]);
            // The raw text is kept even when it is unset; timeformat_isdef decides whether it is
            // used.
            this.timeformat[i] = f[i];
        }
    }

    public String toString() {
        String[] b = new String[NUM_AXES], u = new String[NUM_AXES], f = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++) {
            // A base that is null is passed through as it stands, and the constructor reads the
            // result back with a null fallback.
            b[i] = WrapperText.fromDate(timebase[i]);
            u[i] = jclass.util.JCUtilConverter.fromEnum(timeunit[i], JCAxis.timeUnit_strings, JCAxis.timeUnit_values);
            // A default format prints as unset, so the parsed wrapper keeps the unit's default.
            f[i] = timeformat_isdef[i] ? null : timeformat[i];
        }
        return WrapperText.args(new String[] { WrapperText.join(b, WrapperText.AXIS_IDS), WrapperText.join(u, WrapperText.AXIS_IDS), WrapperText.join(f, WrapperText.AXIS_IDS) });
    }
}

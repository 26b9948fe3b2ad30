/*
 * Maps the chart's event triggers to one action per modifier slot and back. setWrapperValues scans
 * the chart's triggers into the five action fields. setPropertyValues replaces all triggers with
 * one per slot whose action is not negative. The string constructor and toString convert the
 * fields to and from action names.
 */
package jclass.chart;

import java.io.Serializable;

/**
 * The action each modifier key starts with the mouse (-1: none), and
 * whether the user may change the chart.
 */
public class TriggerWrapper implements Serializable {
    public int norm_action = -1;
    public int shift_action = -1;
    public int ctrl_action = -1;
    public int alt_action = -1;
    public int meta_action = -1;
    public boolean allow;

    /**
     * Entry k is the EventTrigger modifiers value for slot k of actions(), in the order no key,
     * shift, control, alt, meta; both arrays must keep that order.
     */
    static final int[] modifiers = { 0, 1, 2, 8, 4 };

    int[] actions() {
        return new int[] { norm_action, shift_action, ctrl_action, alt_action, meta_action };
    }

    public void setWrapperValues(MultiChart chart) {
        int[] a = { -1, -1, -1, -1, -1 };
        for (int i = 0; i < chart.getNumTriggers(); i++) {
            EventTrigger t = chart.getTrigger(i);
            // A null trigger and one whose modifiers match no entry are skipped; when two triggers
            // share modifiers, the later one wins.
            for (int k = 0; t != null && k < modifiers.length; k++)
                if (t.modifiers == modifiers[k])
                    a[k] = t.action;
        }
        norm_action = a[0];
        shift_action = a[1];
        ctrl_action = a[2];
        alt_action = a[3];
        meta_action = a[4];
        allow = chart.getAllowUserChanges();
    }

    public void setPropertyValues(MultiChart chart) {
        // Every trigger is removed first, so triggers with other modifiers are lost and the new
        // ones take indexes from 0 up without gaps.
        while (chart.getNumTriggers() > 0)
            chart.removeTrigger(0);
        int[] a = actions();
        for (int k = 0; k < modifiers.length; k++)
            if (a[k] >= 0)
                chart.setTrigger(chart.getNumTriggers(), new EventTrigger(modifiers[k], a[k]));
        chart.setAllowUserChanges(allow);
    }

    public TriggerWrapper() {
    }

    /** From text: the action by name of no key, shift, control, alt and meta (empty: none), and allow. */
    public TriggerWrapper(String norm, String shift, String ctrl, String alt, String meta, boolean allow) {
        // toEnum gives -1 for a null, empty or unknown name, and also accepts a plain number.
        norm_action = WrapperText.toEnum(norm, EventTrigger.trigger_strings, EventTrigger.trigger_values, -1);
        shift_action = WrapperText.toEnum(shift, EventTrigger.trigger_strings, EventTrigger.trigger_values, -1);
        ctrl_action = WrapperText.toEnum(ctrl, EventTrigger.trigger_strings, EventTrigger.trigger_values, -1);
        alt_action = WrapperText.toEnum(alt, EventTrigger.trigger_strings, EventTrigger.trigger_values, -1);
        meta_action = WrapperText.toEnum(meta, EventTrigger.trigger_strings, EventTrigger.trigger_values, -1);
        this.allow = allow;
    }

    public String toString() {
        int[] a = actions();
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < a.length; i++)
            b.append(WrapperText.quote(a[i] < 0 ? "" : WrapperText.fromEnum(a[i], EventTrigger.trigger_strings, EventTrigger.trigger_values))).append(", ");
        return b.append(allow).toString();
    }
}

package jclass.chart;

import java.io.Serializable;

/**
 * Which action a mouse drag or click with some modifier keys starts: a
 * modifier mask (Event SHIFT 1, CTRL 2, META 4, ALT 8) and an action.
 */
public class EventTrigger implements Serializable {
    public static final int ROTATE = 0;
    public static final int ZOOM = 1;
    public static final int TRANSLATE = 2;
    public static final int EDIT = 3;
    public static final int PICK = 4;
    public static final int DEPTH = 5;
    public static final int CUSTOMIZE = 6;

    public static final String[] trigger_strings = { "Rotate", "Zoom", "Translate", "Edit", "Pick", "Depth", "Customize" };
    public static final int[] trigger_values = { ROTATE, ZOOM, TRANSLATE, EDIT, PICK, DEPTH, CUSTOMIZE };

    public int modifiers;
    public int action;

    public EventTrigger() {
    }

    public EventTrigger(int modifiers, int action) {
        this.modifiers = adjustModifier(modifiers);
        this.action = action;
    }

    /** Keeps the modifier keys of an event's modifiers, dropping its mouse buttons. */
    public static int adjustModifier(int modifiers) {
        return modifiers & 0xF;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = adjustModifier(modifiers);
    }

    public void setAction(int action) {
        this.action = action;
    }
}

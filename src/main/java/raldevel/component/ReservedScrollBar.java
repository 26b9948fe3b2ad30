/*
 * Wraps a ScrollBar in a Panel so it can be laid out as one component. It keeps the value before
 * and after each programmatic change. It also re-posts the bar's events as if they came from this
 * panel.
 */
package raldevel.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;

class ReservedScrollBar extends Panel {

    private ScrollBar sb;
    private Component sibling = null;
    /**
     * Both values change only through setValues and setValue; events forwarded from the inner bar
     * leave them untouched.
     */
    private int lastValue_;
    private int currentValue_;

    public ReservedScrollBar(int type, Component sibling) {
        setLayout(new BorderLayout());
        sb = new ScrollBar(type);
        add("Center", sb);

        sb.setVisible(true);

        this.sibling = sibling;
    }

    public void setSibling(Component sibling) {
        this.sibling = sibling;
    }

    public void tail(boolean state) {
        sb.tail(state);
    }

    /**
     * Hiding and showing act on the inner bar, not the panel itself; show also re-runs layout so
     * the panel places its child again.
     */
    public void hide() {
        sb.hide();
    }

    public void show() {
        sb.show();
        layout();
    }

    /**
     * Sizing is taken from the inner bar, so layouts size this panel as they would the bar.
     */
    public Dimension minimumSize() {
        return sb.minimumSize();
    }

    public Dimension preferredSize() {
        return sb.preferredSize();
    }

    public int lastValue() {
        return lastValue_;
    }

    public int currentValue() {
        return currentValue_;
    }

    public void setValues(int value, int visible, int min, int max) {
        // Example: setValue(10) followed by setValue(25) leaves lastValue 10 and currentValue 25.
        lastValue_ = currentValue_;
        currentValue_ = value;
        sb.setValues(value, visible, min, max);
    }

    public void setValue(int value) {
        lastValue_ = currentValue_;
        currentValue_ = value;
        sb.setValue(value);
    }

    public boolean handleEvent(Event evt) {
        // Only events from the inner bar are re-posted, with this panel as target and every other
        // field copied; anything else returns false, so it is not consumed.
        if(evt.target == sb) {
            postEvent(new Event(this, evt.when, evt.id,
                    evt.x, evt.y,
                    evt.key, evt.modifiers,
                    evt.arg));
            return true;
        }
        return false;
    }

    public void setBackgroundColor(Color bg) {
        sb.setBackgroundColor(bg);
    }

    public void setForegroundColor(Color fg) {
        sb.setForegroundColor(fg);
    }

}

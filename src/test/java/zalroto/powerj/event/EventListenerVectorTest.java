/*
 * Checks how Timer hands a tick to its listeners. A listener removing itself or adding another
 * while a tick is being dispatched only changes who is called on the next tick, and a listener
 * that marks the event handled stops delivery to the rest.
 */
package zalroto.powerj.event;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import zalroto.powerj.util.Timer;

public class EventListenerVectorTest {

    /** A listener that removes itself, or adds another, while a tick is dispatched. */
    static class Recorder implements TimerListener {
        final Timer timer;
        final Vector seen;
        final String name;
        TimerListener toAdd;
        boolean removeSelf;

        Recorder(Timer timer, Vector seen, String name) {
            this.timer = timer;
            this.seen = seen;
            this.name = name;
        }

        public void timer(TimerEvent event) {
            // The name is recorded before the listener list changes, so a listener that removes
            // itself is still counted for this tick.
            seen.addElement(name);
            if (removeSelf)
                timer.removeTimerListener(this);
            if (toAdd != null)
                timer.addTimerListener(toAdd);
        }
    }

    @Test
    public void changesDuringDispatchTakeEffectFromTheNextTick() {
        Timer timer = new Timer();
        Vector seen = new Vector();
        Recorder a = new Recorder(timer, seen, "a");
        Recorder b = new Recorder(timer, seen, "b");
        Recorder c = new Recorder(timer, seen, "c");
        a.removeSelf = true;
        b.toAdd = c;
        timer.addTimerListener(a);
        timer.addTimerListener(b);

        // On the first tick a removes itself and b adds c, yet only a and b run.
        timer.handleTimer(new TimerEvent(timer));
        assertEquals(2, seen.size());
        // Only membership is asserted, not the order of calls.
        assertTrue(seen.contains("a") && seen.contains("b"));

        seen.removeAllElements();
        b.toAdd = null;
        // On the second tick a is gone and c, added during the first tick, now runs.
        timer.handleTimer(new TimerEvent(timer));
        assertEquals(2, seen.size());
        assertTrue(seen.contains("b") && seen.contains("c"));
    }

    @Test
    public void aHandledEventStopsTheDispatch() {
        Timer timer = new Timer();
        final Vector seen = new Vector();
        for (int i = 0; i < 3; i++) {
            timer.addTimerListener(new TimerListener() {
                public void timer(TimerEvent event) {
                    seen.addElement(event);
                    event.setHandled(true);
                }
            });
        }
        timer.handleTimer(new TimerEvent(timer));
        // All three listeners mark the event handled, and only the first is ever called.
        assertEquals(1, seen.size());
    }
}

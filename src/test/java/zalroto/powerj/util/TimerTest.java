/*
 * Checks that Timer sends TimerEvents to its listeners at the interval given to start, sends no
 * more after stop, and stops by itself after a given tick count. It also checks that a listener
 * marking one event handled does not keep later ticks from the other listeners. The listeners
 * record each event's time in a shared Vector, which the test polls with waitUntil.
 */
package zalroto.powerj.util;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import zalroto.powerj.event.TimerEvent;
import zalroto.powerj.event.TimerListener;

public class TimerTest {
    static void waitUntil(Vector ticks, int count) throws InterruptedException {
        // Polls at most 200 times 10 ms, about two seconds, and returns early once enough ticks
        // have come. It returns quietly on timeout, so the asserts that follow report the
        // shortfall.
        for (int i = 0; i < 200 && ticks.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void ticksAtItsIntervalStopsAndRestarts() throws Exception {
        Timer timer = new Timer();
        final Vector ticks = new Vector();
        timer.addTimerListener(new TimerListener() {
            public void timer(TimerEvent event) {
                ticks.addElement(Long.valueOf(event.getTime()));
            }
        });

        long started = System.currentTimeMillis();
        assertTrue(timer.start(40));
        waitUntil(ticks, 3);
        assertTrue(timer.getTicking());
        assertTrue(ticks.size() >= 3);
        long last = started;
        for (int i = 0; i < 3; i++) {
            long time = ((Long) ticks.elementAt(i)).longValue();
            // Accepts gaps down to 35 ms against the 40 ms interval; the first gap is measured
            // from just before start.
            assertTrue("tick " + i + " came " + (time - last) + " ms after the one before", time - last >= 35);
            last = time;
        }

        // stopped, it sends no more ticks
        assertTrue(timer.stop());
        assertFalse(timer.getTicking());
        Thread.sleep(60);
        // Ticks arriving during the first 60 ms after stop are not counted; only the next 120 ms
        // must add none.
        int stoppedAt = ticks.size();
        Thread.sleep(120);
        assertEquals(stoppedAt, ticks.size());

        // restarted for two ticks, it sends two and ends
        timer.start(20, 2);
        waitUntil(ticks, stoppedAt + 2);
        // Waits up to 500 ms for the timer to end on its own once its two ticks are sent.
        for (int i = 0; i < 50 && timer.getTicking(); i++) {
            Thread.sleep(10);
        }
        assertFalse(timer.getTicking());
        assertEquals(stoppedAt + 2, ticks.size());
    }

    @Test
    public void aTickHandledOnceStillReachesLaterListenersNextTime() throws Exception {
        Timer timer = new Timer();
        final Vector ticks = new Vector();
        timer.addTimerListener(new TimerListener() {
            public void timer(TimerEvent event) {
                ticks.addElement(Long.valueOf(event.getTime()));
            }
        });
        // the listener added last is called first; it handles the first tick only
        timer.addTimerListener(new TimerListener() {
            boolean first = true;
            public void timer(TimerEvent event) {
                if (first) {
                    event.setHandled(true);
                }
                first = false;
            }
        });
        assertTrue(timer.start(20));
        waitUntil(ticks, 2);
        timer.stop();
        // The listener added last runs first and handles only the first tick. At least two
        // recorded ticks shows that later ticks still reach the earlier listener.
        assertTrue("later listeners got " + ticks.size() + " ticks", ticks.size() >= 2);
    }
}

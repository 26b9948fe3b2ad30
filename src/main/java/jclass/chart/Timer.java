package jclass.chart;

import java.io.Serializable;
import java.util.Vector;

/**
 * A one-shot timer: setTime starts (or restarts) it, and when the time runs
 * out its listeners are told, on the timer's own daemon thread.
 */
public class Timer implements Runnable, Serializable {
    protected int time;
    protected long due;
    protected Vector listeners = new Vector();
    protected transient Thread thread;

    public Timer(int time) {
        this.time = time;
    }

    public void addTimerListener(TimerListener l) {
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    /** Starts the timer to run out after time milliseconds. */
    public synchronized void setTime(int time) {
        this.time = time;
        due = System.currentTimeMillis() + time;
        if (thread == null) {
            thread = new Thread(this, "chart timer");
            thread.setDaemon(true);
            thread.start();
        }
        notifyAll();
    }

    public void run() {
        while (true) {
            synchronized (this) {
                while (true) {
                    if (due == 0) {
                        thread = null;
                        return;
                    }
                    long wait = due - System.currentTimeMillis();
                    if (wait <= 0)
                        break;
                    try {
                        wait(wait);
                    } catch (InterruptedException e) {
                        thread = null;
                        return;
                    }
                }
                due = 0;
            }
            Vector v = (Vector) listeners.clone();
            for (int i = 0; i < v.size(); i++)
                ((TimerListener) v.elementAt(i)).timerExpired(this);
        }
    }
}

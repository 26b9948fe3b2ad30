/*
 * A daemon thread that calls alarm on each registered ScrollBar every delay_ ms (180 by default).
 * Exceptions from alarm are swallowed, so one failing scrollbar does not halt the others.
 */
package raldevel.component;

import java.util.Vector;

class Timer extends Thread {

	static private Vector listeners = new Vector(10);
	static private Timer timer = new Timer();

	static private int delay_ = 180;
	static {
		timer.setDaemon(true);
		timer.start();
	}

	public static void delete(ScrollBar l) {
		listeners.removeElement(l);
	}

	public static void add(ScrollBar l) {
		// Duplicates are ignored, so a scrollbar is alarmed only once per tick.
		if (listeners.indexOf(l) >= 0)
			return;
		listeners.addElement(l);
	}

	public void run(
	) {
		while (true) {
			try {
				Thread.sleep(delay_);
			} catch (InterruptedException ex) {
			}
			// Vector methods lock on the vector itself, so add and delete block until this sweep
			// ends.
			synchronized (listeners) {
				for (int i = 0; i < listeners.size(); i++) {
					try {
						ScrollBar scrollbar = (ScrollBar) listeners.elementAt(i);
						if (scrollbar != null) {
							scrollbar.alarm();
						}
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	public static void delay(
	int delay) {
		// Negative values are ignored and the previous delay is kept.
		if (delay >= 0) {
			delay_ = delay;
		}
	}

	public static int delay(
	) {
		return delay_;
	}
}

/*
 * Runs a daemon thread that sleeps for the interval, then sends one shared TimerEvent to the
 * listeners in order until one marks it handled. This repeats until the tick count runs out, the
 * thread is interrupted, or stop() clears _timerThread. The running thread checks after each sleep
 * that it is still the current _timerThread, which is how stop and restart end old threads.
 * Listener lists are replaced through addListener and removeListener, and dispatch holds the
 * timer's lock.
 */
package zalroto.powerj.util;

import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.TimerEvent;
import zalroto.powerj.event.TimerListener;

/**
 * This class generates a timer event after some delay.
 * Each timer event is sent to all registered TimerListeners.
 */
public class Timer implements Runnable {
  protected Thread           _timerThread;
  protected long             _interval;
  protected int              _count;
  protected boolean          _highPriority;
  protected EventListenerVector  _timerVector = new EventListenerVector();
  /**
   * One event object is reused for every tick, with its handled mark and time reset before each dispatch.
   */
  protected TimerEvent       _event           = null;

  /**
   * Constructs a timing object for ticking events.
   * The default priority is normal for the thread that does the ticking.
   */
  public Timer() {
    _timerThread   = null;
    _event         = new TimerEvent(this);
  }

  /**
   * Adds a TimerListener to receive timing events.
   *
   * @param timerListener  TimerListener to be notified of timer ticks.
   *                       (ie: the listener to be added)
   */
  public synchronized void addTimerListener(TimerListener timerListener) {
    // addListener returns the vector to keep from now on, so the result must be assigned back.
    _timerVector = _timerVector.addListener(timerListener);
  }

  /**
   * Gets the current TimerListener's that listen for timer ticks.
   *
   * @return EventListenerVector of TimerListener's who listen to this timer.
   * @see #removeTimerListener
   */
  public synchronized EventListenerVector getTimerListeners() {
    // Callers get a copy, so changing it does not alter who receives ticks.
    return (EventListenerVector) _timerVector.clone();
  }

  /**
   * Sends a timer event to the listeners, stopping once a listener
   * marks it as handled.
   *
   * @param event      Object for keeping track of the timer ticks.
   */
  public synchronized void handleTimer(TimerEvent event) {
    TimerListener timerListener;
    // The list is held in a local variable; reference and unreference bracket the walk, with
    // finally making sure unreference runs even when a listener throws.
    EventListenerVector vector = _timerVector;

    try {
      vector.reference();
      Enumeration enumeration = vector.elements();
      while (enumeration.hasMoreElements()) {
        timerListener = (TimerListener)enumeration.nextElement();
        timerListener.timer(event);
        // Listeners after the first one that marks the event handled do not see this tick.
        if (event.getHandled()) {
          break;
        }
      }
    }finally{
      vector.unreference();
    }
  }

  /**
   * Removes a timer listener from this object.
   *
   * @param timerListener  TimerListener to remove.
   */
  public synchronized void removeTimerListener(TimerListener timerListener) {
    _timerVector = _timerVector.removeListener(timerListener);
  }

  /**
   * Returns a flag indicating whether or not this timer ticks in a high priority thread.
   *
   * @return true if high priority thread, false otherwise.
   */
  public boolean getHighPriority() {
    return _highPriority;
  }

  /**
   * Sets a flag indicating whether or not this timer ticks in a high priority thread.
   *
   * @param highPriority  true to enable high priority, false for normal priority.
   */
  public synchronized void setHighPriority(boolean highPriority) {
    // The new priority is applied only to a live thread; otherwise it is remembered and used by
    // the next start.
    if (_highPriority != highPriority) {
      _highPriority = highPriority;
      if (_timerThread != null && _timerThread.isAlive()) {
        int priority;
        priority = (_highPriority ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        try {
          // If the priority is refused, the thread keeps its current one.
          _timerThread.setPriority(priority);
        }catch (IllegalArgumentException e) {
          // okay, we can't set it, use the current one
        }
      }
    }
  }

  /**
   * Returns a flag indicating whether or not this timer is currently ticking.
   *
   * @return  true if this tiemr is being called, false otherwise.
   */
  public boolean getTicking() {
    // Returns false right after stop(), even while the old thread is still sleeping before it
    // exits.
    if (_timerThread != null && _timerThread.isAlive()) {
      return true;
    }else{
      return false;
    }
  }

  /**
   * Starts ticking at a specified rate and continues ticking undefinatly until
   * explicitly stopped.
   *
   * @param  interval  The number of milliseconds to tick at.
   * @return           true if the timer started successfully, false otherwise.
   * @see #run
   */
  public boolean start(long interval) {
    return start(interval, 0);
  }

  /**
   * Starts ticking at a specified rate and continues ticking for a maximum number
   * of times until explicitly stopped or the count runs out.
   *
   * @param  interval  The milliseconds between ticks.
   * @param  count     The number of times to tick at. 0 indicates that the timer never expires.
   * @return           true if the timer started successfully, false otherwise.
   * @see #run
   */
  public synchronized boolean start(long interval, int count) {
    // Set even when a thread is already running; it rereads both values after each tick, so they
    // take effect from the next cycle.
    _interval  = interval;
    _count     = count;
    // A thread is created only if none is alive; after stop() the field is null, so a new thread
    // starts and the old one exits when it wakes.
    if (_timerThread == null || !_timerThread.isAlive()) {
      _timerThread  = new Thread(this, "Timer " + toString());
      // As a daemon thread, the timer does not keep the JVM running.
      _timerThread.setDaemon(true);
      if (_highPriority) {
        try {
          _timerThread.setPriority(Thread.MAX_PRIORITY);
        }catch (IllegalArgumentException e) {
          // okay, we can't set it,
          // use the current priority for this thread.
        }
      }
      _timerThread.start();
    }
    return true;
  }

  /**
   * Stops the timer from ticking.
   *
   * @return  true if the timer terminated successfully, false otherwise.
   * @see #start
   */
  public synchronized boolean stop() {
    // The thread is not interrupted; it notices on waking, so no further event is sent, though one
    // sleep may still finish.
    _timerThread = null;

    return true;
  }

  /**
   * The actual work done in a new thread.
   * Each tick generates a TimerEvent sent to all of the listeners.
   * Listeners can be added/removed anytime before the event is dispatched.
   *
   * @see #handleTimer
   */
  public void run() {
    // The first tick comes one full interval after start.
    long timeLeft = _interval;
    long currentTime;

    while (true) {
      try {
        Thread.sleep(timeLeft);
      }catch (InterruptedException e) {
        // An interrupt ends the timer thread.
        break;
      }

      currentTime = System.currentTimeMillis();

      // need to check that we have not been stopped
      synchronized (this) {
        // A stopped or replaced thread finds itself no longer current and exits without
        // dispatching.
        if (_timerThread != Thread.currentThread()) {
          break;
        }
      }

      // notify all the listeners
      _event.setHandled(false);
      _event.setTime(currentTime);

      // handleTimer is itself synchronized, so listener changes wait until this tick's dispatch
      // ends.
      handleTimer(_event);

      synchronized (this) {
        // if there is a limited count,
        // make sure we don't have to stop now.
        if (_count > 0) {
          _count--;
          if (_count == 0) {
            break;
          }
        }
        // Time spent dispatching is taken off the next sleep to keep pace: with an interval of 100
        // and listeners taking 30, it sleeps 70. If they took 150, it sleeps 0 and ticks at once.
        timeLeft = _interval - (System.currentTimeMillis() - currentTime);
        if (timeLeft < 0) { timeLeft = 0; }
      }
    }
  }

}

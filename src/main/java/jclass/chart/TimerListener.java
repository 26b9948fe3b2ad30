package jclass.chart;

/** Told when a Timer runs out. */
public interface TimerListener {
    public void timerExpired(Timer t);
}

package jclass.chart;

/**
 * A part of the chart that records what about it changed: flag 1 means it
 * must be redrawn, 2 that it must be recalculated, higher bits are the
 * part's own.
 */
public interface Changeable {
    public boolean isChanged();
    public boolean isChanged(int flags);
    public void setChanged(boolean changed, int flags);
    /** As setChanged(changed, flags), but passes the change on only if changeChildren. */
    public void setChanged(boolean changed, int flags, boolean changeChildren);
}

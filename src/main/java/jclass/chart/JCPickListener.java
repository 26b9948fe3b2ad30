package jclass.chart;

import java.util.EventListener;

/** Told of the point the user picked. */
public interface JCPickListener extends EventListener {
    public void pick(JCPickEvent e);
}

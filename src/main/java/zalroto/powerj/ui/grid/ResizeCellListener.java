package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * Notifies a class that a cell was resized.
 */
public interface ResizeCellListener extends EventListener
{
  void resizeCellBegin(ResizeCellEvent event);
  void resizeCellEnd(ResizeCellEvent event);
}

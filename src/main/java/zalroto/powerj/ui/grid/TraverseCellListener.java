package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
The TraverseCellListener interface declares one method
   (traverseCell) used by event-driven programs to program behavior
   that occurs just before a cell is being traversed.  This method receives
   the row-column location of the current cell and of the cell to which
  traversal is about to occur.
**/

public interface TraverseCellListener extends EventListener {

  //------------------------------------------------------------------------
  public void traverseCell(TraverseCellEvent event);

}

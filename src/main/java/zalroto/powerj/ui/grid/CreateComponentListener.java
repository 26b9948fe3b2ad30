package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * Listens for components created for the grid's cells.
 */
public interface CreateComponentListener extends EventListener
{
}

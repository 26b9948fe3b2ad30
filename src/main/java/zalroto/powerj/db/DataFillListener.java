package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/**
 * The DataFillListener "listens" for the beginning and end of data filling.
 * <br>
 * @see
 * <a href="DataFillEvent.html">DataFillEvent</a>
 */
public interface DataFillListener extends EventListener
{

/**
  * Called when filling data is about to begin.
  * <P>
  * @param event DataFillEvent
  * <P>
  * @see
  * #dataFillEnd
  **/
  void dataFillBegin(DataFillEvent event);

/**
  * Called when filling data is complete.
  * <P>
  * @param event DataFillEvent
  * <P>
  * @see
  * #dataFillBegin
  **/
  void dataFillEnd(DataFillEvent event);
}

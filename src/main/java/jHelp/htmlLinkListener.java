/*
 * Receives the reference of a link chosen in a page.
 */
package jHelp;

import java.util.EventListener;

public interface htmlLinkListener extends EventListener
{
  void handleLink(htmlLinkEvent e);
}

package jHelp;

import java.util.EventListener;

/**
 * Told when a page cannot be drawn.
 */
public interface htmlJhelpListener extends EventListener
{
  void handleJhelpImageException(Exception e);
}

package jHelp;

/**
 * A Back or Forward control that is not an AWT Component.
 */
public interface htmlNavControl
{
  void setEnabled(boolean b);
}

package jHelp;

import java.awt.image.RGBImageFilter;

/**
 * Inverts the colours of an image (used to highlight found text).
 */
class htmlReverseImageFilter extends RGBImageFilter
{
  public htmlReverseImageFilter()
  {
    canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int rgb)
  {
    return (rgb & 0xff000000) | (~rgb & 0x00ffffff);
  }
}

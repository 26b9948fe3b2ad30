package jHelp;

import java.awt.Color;

/**
 * The colours a page is drawn in when its BODY tag names none.
 */
interface htmlFormatDefaults
{
  Color DEFAULTCOLOR = Color.black;
  Color DEFAULTBACKGROUND = Color.white;
  Color DEFAULTLINK = Color.blue;
}

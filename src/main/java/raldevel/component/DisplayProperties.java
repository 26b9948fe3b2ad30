/*
 * Contract for editor display settings, each as a get and set pair: tab size, fonts for plain text
 * and the keyword, comment, type and constant categories, and colors for those four categories
 * plus background, scrollbar background and foreground, and status. No defaults or checks are
 * defined here.
 */
package raldevel.component;

import java.awt.Color;
import java.awt.Font;

public interface DisplayProperties {
  void setTabSize(int tabSize);
  int getTabSize();

  void setTextFont(Font f);
  Font getTextFont();

  void setKeywordFont(Font f);
  Font getKeywordFont();

  void setCommentFont(Font f);
  Font getCommentFont();

  void setTypeFont(Font f);
  Font getTypeFont();

  void setConstFont(Font f);
  Font getConstFont();

  void setBackgroundColor(Color color);
  Color getBackgroundColor();

  void setScrollbarBackgroundColor(Color color);
  Color getScrollbarBackgroundColor();

  void setScrollbarForegroundColor(Color color);
  Color getScrollbarForegroundColor();

  void setStatusColor(Color color);
  Color getStatusColor();

  void setKeywordColor(Color color);
  Color getKeywordColor();

  void setCommentColor(Color color);
  Color getCommentColor();

  void setTypeColor(Color color);
  Color getTypeColor();

  void setConstColor(Color color);
  Color getConstColor();
}

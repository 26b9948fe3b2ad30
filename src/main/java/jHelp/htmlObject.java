package jHelp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

abstract class htmlObject implements htmlFormatDefaults, htmlTagConstants {
  int width; // actual width of the object
  int height; // actual height of the object
  int baseline; // font baseline
  boolean endCurrentLine; // does object end current line.

  Point xy;

  htmlFormatControl hfc;

  public boolean endsCurrentLine() {
    return endCurrentLine;
  }

  public abstract void draw(Graphics g, int maxX, int start, Vector fragsList);

  public abstract void falseY(Graphics g, int maxX, int start, Vector fragsList);

  public abstract Dimension getDim(Graphics g);

  public abstract void setHeight(int height);

  public abstract int getBaseline();

  public abstract void setBaseline(int baseline);

  public abstract String toString();
}

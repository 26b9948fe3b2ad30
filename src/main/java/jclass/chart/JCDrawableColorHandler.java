package jclass.chart;

import java.awt.Color;

/** Chooses the colour of a point of a series, given the colour of its style. */
public interface JCDrawableColorHandler {
    public Color getColor(ChartDataView view, int series, int point, Color styleColor);
}

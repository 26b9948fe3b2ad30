package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * The look of one part of a MultiChart (the chart, a region or the plot
 * area) as its AppearanceEditor edits it.
 */
public class AppearanceWrapper implements Serializable {
    /** the border width a blank entry in the editor stands for */
    public int bw_def = 1;
    public Color background;
    public Color foreground;
    public boolean showing = true;
    public int bordertype;
    public int borderwidth = 1;
    public boolean axisbounding;
    /** the name of the part, shown by the editor */
    public String prefix = "";
    /** which part it is: MultiChart.OBJ_CHART, OBJ_CHART_REGION, OBJ_PLOT_AREA or OBJ_UNKNOWN */
    public int thisobj = MultiChart.OBJ_UNKNOWN;

    public AppearanceWrapper() {
    }

    /**
     * From text: background and foreground colours (names or "r-g-b"),
     * showing, border type (by name), border width and axis bounding box.
     */
    public AppearanceWrapper(String background, String foreground, boolean showing, String bordertype,
                             int borderwidth, boolean axisbounding) {
        this.background = WrapperText.toColor(background, null);
        this.foreground = WrapperText.toColor(foreground, null);
        this.showing = showing;
        this.bordertype = WrapperText.toEnum(bordertype, ChartRegion.border_strings, ChartRegion.border_values, 0);
        this.borderwidth = borderwidth;
        this.axisbounding = axisbounding;
    }

    public String toString() {
        return WrapperText.quote(jclass.util.JCUtilConverter.fromColor(background)) + ", "
            + WrapperText.quote(jclass.util.JCUtilConverter.fromColor(foreground)) + ", " + showing + ", "
            + WrapperText.quote(WrapperText.fromEnum(bordertype, ChartRegion.border_strings, ChartRegion.border_values))
            + ", " + borderwidth + ", " + axisbounding;
    }
}

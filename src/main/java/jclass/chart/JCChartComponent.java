/*
 * Presents per-part chart settings as flat bean properties: each getter and setter passes through
 * to the data view, chart area, axis, axis title, header, footer or legend it belongs to. dataName
 * keeps the source names given for data views 1 and 2, numbered from 1 while the chart's views
 * count from 0. The view 2 chart-type setter and the source setters make a missing view first. The
 * view 1 chart-type properties and the inversion getter instead expect view 0 to exist. Every axis
 * property addresses x axis 0 or y axis 0 of the chart area.
 */
package jclass.chart;

/**
 * The chart as a bean with flat properties: the data and chart type of
 * its first two data views, the 3D view, the first x and y axes, the
 * header, footer and legend, each set on the part it belongs to.
 */
public class JCChartComponent extends JCChart {
    /**
     * Slot 0 holds the name for data view 1 and slot 1 for data view 2, stored as given; a slot is
     * null until set and reads back as an empty string.
     */
    protected String[] dataName = new String[2];

    public JCChartComponent() {
        super();
    }

    /** The file or URL the data of data view n (1 or 2) was read from. */
    String getDataFile(int n) {
        // n counts from 1, so it maps to slot and view index n - 1; only 1 and 2 fit the array.
        return dataName[n - 1] == null ? "" : dataName[n - 1];
    }

    /** Reads the data of data view n from a file or URL (or takes the text itself); "" clears it. */
    void setDataFile(int n, String name) {
        // Makes the view first if the chart has none at that index, so the source has somewhere to
        // go.
        if (getDataView(n - 1) == null)
            setDataView(n - 1, new ChartDataView());
        ChartDataView v = getDataView(n - 1);
        dataName[n - 1] = name;
        // A null or empty name drops the data source but still keeps the name.
        if (name == null || name.length() == 0) {
            v.setDataSource(null);
            return;
        }
        try {
            // The source is chosen from the text. Text holding ARRAY or GENERAL is parsed as the
            // data itself. A name with ":/" after its first character is read as a URL. Anything
            // else is read as a file, so "data/d.dat" goes to FileDataSource.
            if (name.indexOf("ARRAY") >= 0 || name.indexOf("GENERAL") >= 0)
                v.setDataSource(new StringDataSource(name));
            else if (name.indexOf(":/") > 0)
                v.setDataSource(new URLDataSource(name));
            else
                v.setDataSource(new FileDataSource(name));
        } catch (java.io.IOException e) {
            // A failed read is printed to standard output and leaves the view with no data instead
            // of throwing; the name stays recorded.
            System.out.println("Cannot read " + name + ": " + e.getMessage());
            v.setDataSource(null);
        }
    }

    public String getDataView1() { return getDataFile(1); }
    public void setDataView1(String s) { setDataFile(1, s); }
    public String getDataView2() { return getDataFile(2); }
    public void setDataView2(String s) { setDataFile(2, s); }

    /**
     * Expects data view 0 to exist; unlike view 2, it is not made here.
     */
    public int getDataView1ChartType() { return getDataView(0).getChartType(); }
    public void setDataView1ChartType(int t) { getDataView(0).setChartType(t); }

    public int getDataView2ChartType() {
        // Reports PLOT when there is no second view.
        return getDataView(1) == null ? PLOT : getDataView(1).getChartType();
    }

    public void setDataView2ChartType(int t) {
        // Setting a type makes the second view if it is missing.
        if (getDataView(1) == null)
            setDataView(1, new ChartDataView());
        getDataView(1).setChartType(t);
    }

    /** Whether the x and y axes of every data view trade places. */
    public boolean getDataViewIsInverted() { return getDataView(0).getIsInverted(); }

    public void setDataViewIsInverted(boolean b) {
        // The setter changes every data view, while the getter reads only view 0.
        for (int i = 0; i < getNumData(); i++)
            getDataView(i).setIsInverted(b);
    }

    /**
     * These pass straight through, so the chart area's clamps apply: setDepth(600) leaves the
     * depth at 500, and setRotation(90) leaves 45.
     */
    public boolean getAxisBoundingBox() { return getChartArea().getAxisBoundingBox(); }
    public void setAxisBoundingBox(boolean b) { getChartArea().setAxisBoundingBox(b); }
    public boolean getFastAction() { return getChartArea().getFastAction(); }
    public void setFastAction(boolean b) { getChartArea().setFastAction(b); }
    public int getDepth() { return getChartArea().getDepth(); }
    public void setDepth(int n) { getChartArea().setDepth(n); }
    public int getElevation() { return getChartArea().getElevation(); }
    public void setElevation(int n) { getChartArea().setElevation(n); }
    public int getRotation() { return getChartArea().getRotation(); }
    public void setRotation(int n) { getChartArea().setRotation(n); }

    /**
     * Every X1 property reads or writes x axis 0 of the chart area, which JCChartArea keeps
     * because setAxis removes only higher indexes.
     */
    public boolean getX1AxisIsLogarithmic() { return getChartArea().getXAxis(0).getIsLogarithmic(); }
    public void setX1AxisIsLogarithmic(boolean v) { getChartArea().getXAxis(0).setIsLogarithmic(v); }

    public boolean getX1AxisIsReversed() { return getChartArea().getXAxis(0).getIsReversed(); }
    public void setX1AxisIsReversed(boolean v) { getChartArea().getXAxis(0).setIsReversed(v); }

    public boolean getX1AxisIsShowing() { return getChartArea().getXAxis(0).getIsShowing(); }
    public void setX1AxisIsShowing(boolean v) { getChartArea().getXAxis(0).setIsShowing(v); }

    public int getX1AxisAnnotationRotation() { return getChartArea().getXAxis(0).getAnnotationRotation(); }
    public void setX1AxisAnnotationRotation(int v) { getChartArea().getXAxis(0).setAnnotationRotation(v); }

    public int getX1AxisPlacement() { return getChartArea().getXAxis(0).getPlacement(); }
    /**
     * The value goes to the axis unchanged; it is the axis itself that interprets it.
     */
    public void setX1AxisPlacement(int v) { getChartArea().getXAxis(0).setPlacement(v); }

    public int getX1AxisAnnotationMethod() { return getChartArea().getXAxis(0).getAnnotationMethod(); }
    public void setX1AxisAnnotationMethod(int v) { getChartArea().getXAxis(0).setAnnotationMethod(v); }

    public int getX1AxisPrecision() { return getChartArea().getXAxis(0).getPrecision(); }
    public void setX1AxisPrecision(int v) { getChartArea().getXAxis(0).setPrecision(v); }

    public boolean getX1AxisPrecisionIsDefault() { return getChartArea().getXAxis(0).getPrecisionIsDefault(); }
    public void setX1AxisPrecisionIsDefault(boolean v) { getChartArea().getXAxis(0).setPrecisionIsDefault(v); }

    public double getX1AxisNumSpacing() { return getChartArea().getXAxis(0).getNumSpacing(); }
    public void setX1AxisNumSpacing(double v) { getChartArea().getXAxis(0).setNumSpacing(v); }

    public boolean getX1AxisNumSpacingIsDefault() { return getChartArea().getXAxis(0).getNumSpacingIsDefault(); }
    public void setX1AxisNumSpacingIsDefault(boolean v) { getChartArea().getXAxis(0).setNumSpacingIsDefault(v); }

    public double getX1AxisTickSpacing() { return getChartArea().getXAxis(0).getTickSpacing(); }
    public void setX1AxisTickSpacing(double v) { getChartArea().getXAxis(0).setTickSpacing(v); }

    public boolean getX1AxisTickSpacingIsDefault() { return getChartArea().getXAxis(0).getTickSpacingIsDefault(); }
    public void setX1AxisTickSpacingIsDefault(boolean v) { getChartArea().getXAxis(0).setTickSpacingIsDefault(v); }

    public double getX1AxisGridSpacing() { return getChartArea().getXAxis(0).getGridSpacing(); }
    public void setX1AxisGridSpacing(double v) { getChartArea().getXAxis(0).setGridSpacing(v); }

    public boolean getX1AxisGridSpacingIsDefault() { return getChartArea().getXAxis(0).getGridSpacingIsDefault(); }
    public void setX1AxisGridSpacingIsDefault(boolean v) { getChartArea().getXAxis(0).setGridSpacingIsDefault(v); }

    public boolean getX1AxisGridIsShowing() { return getChartArea().getXAxis(0).getGridIsShowing(); }
    public void setX1AxisGridIsShowing(boolean v) { getChartArea().getXAxis(0).setGridIsShowing(v); }

    public long getX1AxisTimeUnit() { return getChartArea().getXAxis(0).getTimeUnit(); }
    public void setX1AxisTimeUnit(long v) { getChartArea().getXAxis(0).setTimeUnit(v); }

    public String getX1AxisTimeFormat() { return getChartArea().getXAxis(0).getTimeFormat(); }
    public void setX1AxisTimeFormat(String v) { getChartArea().getXAxis(0).setTimeFormat(v); }

    public boolean getX1AxisTimeFormatIsDefault() { return getChartArea().getXAxis(0).getTimeFormatIsDefault(); }
    public void setX1AxisTimeFormatIsDefault(boolean v) { getChartArea().getXAxis(0).setTimeFormatIsDefault(v); }

    /**
     * Min and max each pair with an IsDefault flag. Setting the flag back to true lets the range
     * come from the data again, as JCChartArea.reset does for every axis.
     */
    public double getX1AxisMin() { return getChartArea().getXAxis(0).getMin(); }
    public void setX1AxisMin(double v) { getChartArea().getXAxis(0).setMin(v); }

    public boolean getX1AxisMinIsDefault() { return getChartArea().getXAxis(0).getMinIsDefault(); }
    public void setX1AxisMinIsDefault(boolean v) { getChartArea().getXAxis(0).setMinIsDefault(v); }

    public double getX1AxisMax() { return getChartArea().getXAxis(0).getMax(); }
    public void setX1AxisMax(double v) { getChartArea().getXAxis(0).setMax(v); }

    public boolean getX1AxisMaxIsDefault() { return getChartArea().getXAxis(0).getMaxIsDefault(); }
    public void setX1AxisMaxIsDefault(boolean v) { getChartArea().getXAxis(0).setMaxIsDefault(v); }

    /**
     * While OriginIsDefault is true, each recalc replaces this with the origin the data view
     * proposes.
     */
    public double getX1AxisOrigin() { return getChartArea().getXAxis(0).getOrigin(); }
    public void setX1AxisOrigin(double v) { getChartArea().getXAxis(0).setOrigin(v); }

    public boolean getX1AxisOriginIsDefault() { return getChartArea().getXAxis(0).getOriginIsDefault(); }
    public void setX1AxisOriginIsDefault(boolean v) { getChartArea().getXAxis(0).setOriginIsDefault(v); }

    public int getX1AxisOriginPlacement() { return getChartArea().getXAxis(0).getOriginPlacement(); }
    public void setX1AxisOriginPlacement(int v) { getChartArea().getXAxis(0).setOriginPlacement(v); }

    /**
     * Text and showing are set apart. A title that is hidden, or has empty text, takes no room
     * beside its axis in the layout.
     */
    public String getX1AxisTitleText() { return getChartArea().getXAxis(0).getTitle().getText(); }
    public void setX1AxisTitleText(String v) { getChartArea().getXAxis(0).getTitle().setText(v); }

    public boolean getX1AxisTitleIsShowing() { return getChartArea().getXAxis(0).getTitle().getIsShowing(); }
    public void setX1AxisTitleIsShowing(boolean v) { getChartArea().getXAxis(0).getTitle().setIsShowing(v); }

    /**
     * The Y1 properties mirror the X1 ones, on y axis 0 of the chart area.
     */
    public boolean getY1AxisIsLogarithmic() { return getChartArea().getYAxis(0).getIsLogarithmic(); }
    public void setY1AxisIsLogarithmic(boolean v) { getChartArea().getYAxis(0).setIsLogarithmic(v); }

    public boolean getY1AxisIsReversed() { return getChartArea().getYAxis(0).getIsReversed(); }
    public void setY1AxisIsReversed(boolean v) { getChartArea().getYAxis(0).setIsReversed(v); }

    public boolean getY1AxisIsShowing() { return getChartArea().getYAxis(0).getIsShowing(); }
    public void setY1AxisIsShowing(boolean v) { getChartArea().getYAxis(0).setIsShowing(v); }

    public int getY1AxisAnnotationRotation() { return getChartArea().getYAxis(0).getAnnotationRotation(); }
    public void setY1AxisAnnotationRotation(int v) { getChartArea().getYAxis(0).setAnnotationRotation(v); }

    public int getY1AxisPlacement() { return getChartArea().getYAxis(0).getPlacement(); }
    public void setY1AxisPlacement(int v) { getChartArea().getYAxis(0).setPlacement(v); }

    public int getY1AxisAnnotationMethod() { return getChartArea().getYAxis(0).getAnnotationMethod(); }
    public void setY1AxisAnnotationMethod(int v) { getChartArea().getYAxis(0).setAnnotationMethod(v); }

    public int getY1AxisPrecision() { return getChartArea().getYAxis(0).getPrecision(); }
    public void setY1AxisPrecision(int v) { getChartArea().getYAxis(0).setPrecision(v); }

    public boolean getY1AxisPrecisionIsDefault() { return getChartArea().getYAxis(0).getPrecisionIsDefault(); }
    public void setY1AxisPrecisionIsDefault(boolean v) { getChartArea().getYAxis(0).setPrecisionIsDefault(v); }

    public double getY1AxisNumSpacing() { return getChartArea().getYAxis(0).getNumSpacing(); }
    public void setY1AxisNumSpacing(double v) { getChartArea().getYAxis(0).setNumSpacing(v); }

    public boolean getY1AxisNumSpacingIsDefault() { return getChartArea().getYAxis(0).getNumSpacingIsDefault(); }
    public void setY1AxisNumSpacingIsDefault(boolean v) { getChartArea().getYAxis(0).setNumSpacingIsDefault(v); }

    public double getY1AxisTickSpacing() { return getChartArea().getYAxis(0).getTickSpacing(); }
    public void setY1AxisTickSpacing(double v) { getChartArea().getYAxis(0).setTickSpacing(v); }

    public boolean getY1AxisTickSpacingIsDefault() { return getChartArea().getYAxis(0).getTickSpacingIsDefault(); }
    public void setY1AxisTickSpacingIsDefault(boolean v) { getChartArea().getYAxis(0).setTickSpacingIsDefault(v); }

    public double getY1AxisGridSpacing() { return getChartArea().getYAxis(0).getGridSpacing(); }
    public void setY1AxisGridSpacing(double v) { getChartArea().getYAxis(0).setGridSpacing(v); }

    public boolean getY1AxisGridSpacingIsDefault() { return getChartArea().getYAxis(0).getGridSpacingIsDefault(); }
    public void setY1AxisGridSpacingIsDefault(boolean v) { getChartArea().getYAxis(0).setGridSpacingIsDefault(v); }

    public boolean getY1AxisGridIsShowing() { return getChartArea().getYAxis(0).getGridIsShowing(); }
    public void setY1AxisGridIsShowing(boolean v) { getChartArea().getYAxis(0).setGridIsShowing(v); }

    public long getY1AxisTimeUnit() { return getChartArea().getYAxis(0).getTimeUnit(); }
    public void setY1AxisTimeUnit(long v) { getChartArea().getYAxis(0).setTimeUnit(v); }

    public String getY1AxisTimeFormat() { return getChartArea().getYAxis(0).getTimeFormat(); }
    public void setY1AxisTimeFormat(String v) { getChartArea().getYAxis(0).setTimeFormat(v); }

    public boolean getY1AxisTimeFormatIsDefault() { return getChartArea().getYAxis(0).getTimeFormatIsDefault(); }
    public void setY1AxisTimeFormatIsDefault(boolean v) { getChartArea().getYAxis(0).setTimeFormatIsDefault(v); }

    /**
     * As on the x axis, a min or max set here stays until its IsDefault flag is set true again.
     */
    public double getY1AxisMin() { return getChartArea().getYAxis(0).getMin(); }
    public void setY1AxisMin(double v) { getChartArea().getYAxis(0).setMin(v); }

    public boolean getY1AxisMinIsDefault() { return getChartArea().getYAxis(0).getMinIsDefault(); }
    public void setY1AxisMinIsDefault(boolean v) { getChartArea().getYAxis(0).setMinIsDefault(v); }

    public double getY1AxisMax() { return getChartArea().getYAxis(0).getMax(); }
    public void setY1AxisMax(double v) { getChartArea().getYAxis(0).setMax(v); }

    public boolean getY1AxisMaxIsDefault() { return getChartArea().getYAxis(0).getMaxIsDefault(); }
    public void setY1AxisMaxIsDefault(boolean v) { getChartArea().getYAxis(0).setMaxIsDefault(v); }

    /**
     * A default origin is worked out again on each recalc, as for the x axis.
     */
    public double getY1AxisOrigin() { return getChartArea().getYAxis(0).getOrigin(); }
    public void setY1AxisOrigin(double v) { getChartArea().getYAxis(0).setOrigin(v); }

    public boolean getY1AxisOriginIsDefault() { return getChartArea().getYAxis(0).getOriginIsDefault(); }
    public void setY1AxisOriginIsDefault(boolean v) { getChartArea().getYAxis(0).setOriginIsDefault(v); }

    public int getY1AxisOriginPlacement() { return getChartArea().getYAxis(0).getOriginPlacement(); }
    public void setY1AxisOriginPlacement(int v) { getChartArea().getYAxis(0).setOriginPlacement(v); }

    public String getY1AxisTitleText() { return getChartArea().getYAxis(0).getTitle().getText(); }
    public void setY1AxisTitleText(String v) { getChartArea().getYAxis(0).getTitle().setText(v); }

    public boolean getY1AxisTitleIsShowing() { return getChartArea().getYAxis(0).getTitle().getIsShowing(); }
    public void setY1AxisTitleIsShowing(boolean v) { getChartArea().getYAxis(0).getTitle().setIsShowing(v); }

    /**
     * Header, footer and legend properties go to the chart's own parts unchanged.
     */
    public String getHeaderText() { return getHeader().getText(); }
    public void setHeaderText(String s) { getHeader().setText(s); }
    public boolean getHeaderIsShowing() { return getHeader().getIsShowing(); }
    public void setHeaderIsShowing(boolean b) { getHeader().setIsShowing(b); }
    public String getFooterText() { return getFooter().getText(); }
    public void setFooterText(String s) { getFooter().setText(s); }
    public boolean getFooterIsShowing() { return getFooter().getIsShowing(); }
    public void setFooterIsShowing(boolean b) { getFooter().setIsShowing(b); }
    public boolean getLegendIsShowing() { return getLegend().getIsShowing(); }
    public void setLegendIsShowing(boolean b) { getLegend().setIsShowing(b); }
    /**
     * Anchor and orientation pass through as plain ints, so the legend decides which values it
     * accepts.
     */
    public int getLegendAnchor() { return getLegend().getAnchor(); }
    public void setLegendAnchor(int a) { getLegend().setAnchor(a); }
    public int getLegendOrientation() { return getLegend().getOrientation(); }
    public void setLegendOrientation(int o) { getLegend().setOrientation(o); }
}

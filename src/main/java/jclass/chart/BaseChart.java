/*
 * Exposes a JCChart as flat, bean-style properties that read and write data view 0, the first X
 * and Y axes, the header, the footer and the legend. Most setters pass the value to the matching
 * chart-area, axis, header or legend object and catch any exception, printing its message instead
 * of throwing. Properties made of several parts are decoded before they are applied: axis
 * orientation is a sum of flags, and the 3D view and axis min/max are comma-separated strings. A
 * Swing TableModel can be attached as the data source of data view 0 through a
 * ChartSwingDataSource wrapper, and this chart listens to that wrapper.
 */
package jclass.chart;

import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

import jclass.util.JCStringTokenizer;

/**
* A BaseChart component provides a component
* capable of displaying data as a 2D series of
* data points.
*/

public class BaseChart extends JCChart {
	/**
	 * Each orientation code is a sum: 4 if data view 0 is inverted, plus 2 if the first Y axis is
	 * reversed, plus 1 if the first X axis is reversed. getAxisOrientation and setAxisOrientation
	 * compute and decode the code this way.
	 */
	public static final int ORIENT_X_NORMAL_Y_NORMAL = 0;
	public static final int ORIENT_X_REVERSED_Y_NORMAL = 1;
	public static final int ORIENT_X_NORMAL_Y_REVERSED = 2;
	public static final int ORIENT_X_REVERSED_Y_REVERSED = 3;
	public static final int ORIENT_INVERTED_X_NORMAL_Y_NORMAL = 4;
	public static final int ORIENT_INVERTED_X_REVERSED_Y_NORMAL = 5;
	public static final int ORIENT_INVERTED_X_NORMAL_Y_REVERSED = 6;
	public static final int ORIENT_INVERTED_X_REVERSED_Y_REVERSED = 7;

	/**
	 * Paired index for index with axesOrientationStrings. The order interleaves each plain code
	 * with its inverted counterpart (0,4,1,5,2,6,3,7) rather than following numeric order.
	 */
	public static final int [] axesOrientationValues = {ORIENT_X_NORMAL_Y_NORMAL,
												ORIENT_INVERTED_X_NORMAL_Y_NORMAL,
												ORIENT_X_REVERSED_Y_NORMAL,
												ORIENT_INVERTED_X_REVERSED_Y_NORMAL,
												ORIENT_X_NORMAL_Y_REVERSED,
												ORIENT_INVERTED_X_NORMAL_Y_REVERSED,
												ORIENT_X_REVERSED_Y_REVERSED,
												ORIENT_INVERTED_X_REVERSED_Y_REVERSED};
	/**
	 * Holds the name of the code at the same index in axesOrientationValues, so both arrays must
	 * be edited together to keep names and values matched.
	 */
	public static final String[] axesOrientationStrings = {"ORIENT_X_NORMAL_Y_NORMAL",
												"ORIENT_INVERTED_X_NORMAL_Y_NORMAL",
												"ORIENT_X_REVERSED_Y_NORMAL",
												"ORIENT_INVERTED_X_REVERSED_Y_NORMAL",
												"ORIENT_X_NORMAL_Y_REVERSED",
												"ORIENT_INVERTED_X_NORMAL_Y_REVERSED",
												"ORIENT_X_REVERSED_Y_REVERSED",
												"ORIENT_INVERTED_X_REVERSED_Y_REVERSED"};

	public static final int ROTATE_NONE = 0;
	public static final int ROTATE_90 = 1;
	public static final int ROTATE_270 = 3;

	public static final int AUTOMATIC = 0;
	public static final int ORIGIN = 5;
	public static final int MIN = 1;
	public static final int MAX = 2;
	public static final int VALUE_ANCHORED = 4;

	public static final int VALUE = 0;
	public static final int VALUE_LABELS = 1;
	public static final int TIME_LABELS = 2;
	public static final int POINT_LABELS = 3;

	public static final int SECONDS = 0;
	public static final int MINUTES = 1;
	public static final int HOURS = 2;
	public static final int DAYS = 3;
	public static final int WEEKS = 4;
	public static final int MONTHS = 5;
	public static final int YEARS = 6;
	/**
	 * Lists the time-unit codes in ascending order, so each code equals its own index in this
	 * array.
	 */
	static final int[] timeUnit_intvalues = {SECONDS,MINUTES,HOURS,DAYS,WEEKS,MONTHS,YEARS};

	/**
	 * Each compass anchor adds a vertical part (NORTH 16, SOUTH 32) to a horizontal part (EAST 1,
	 * WEST 2), so NORTHEAST is 16+1=17 and SOUTHWEST is 32+2=34.
	 */
	public static final int NORTHEAST = 17;
	public static final int NORTH = 16;
	public static final int NORTHWEST = 18;
	public static final int EAST = 1;
	public static final int WEST = 2;
	public static final int SOUTHEAST = 33;
	public static final int SOUTH = 32;
	public static final int SOUTHWEST = 34;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

    /**
     * Both fields are set by setSwingDataModel. dataSource is the wrapper this chart is registered
     * with, and it is replaced each time a new model is set.
     */
    public TableModel tableModel;
    public ChartDataSupport dataSource;

    public Insets getMargins() {
        return margins;
    }

    public void setMargins(Insets m) {
        // Stores the caller's Insets reference without copying it, then marks the chart as
        // changed.
        margins = m;
        setChanged(true,4);
    }

    public int getChartType() {
        // Reads the type of data view 0 only.
        return getDataView(0).getChartType();
    }

    public void setChartType(int ct) {
        try {
            getDataView(0).setChartType(ct);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public int getAxisOrientation() {
        // Builds the code from three flags. For example, an inverted view whose Y axis alone is
        // reversed gives 4+2=6, which is ORIENT_INVERTED_X_NORMAL_Y_REVERSED.
        int value = 0;
        if(getDataView(0).getIsInverted()) {
            value += 4;
        }
        if(getChartArea().getXAxis()[0].getIsReversed()) {
            value += 1;
        }
        if(getChartArea().getYAxis()[0].getIsReversed()) {
            value += 2;
        }
        return value;
    }

    public void setAxisOrientation(int orient) {
        // Decodes the code by taking off 4 and then 2. For orient 7, it sets inverted (3 left),
        // then sets Y reversed (1 left), then reverses X because the remainder is non-zero. For
        // orient 2, it clears inverted, sets Y reversed and leaves 0, so X is not reversed.
        try {
            int inv = 0;
            boolean ib = getIsBatched();
            // Batching stays on while the three flags change, and the earlier batching state is
            // restored afterwards.
            setIsBatched(true);
            if(orient > 3) {
                getDataView(0).setIsInverted(true);
                orient -= 4;
            } else {
                getDataView(0).setIsInverted(false);
            }
            if(orient > 1) {
                getChartArea().getYAxis()[0].setIsReversed(true);
                orient -= 2;
            } else {
                getChartArea().getYAxis()[0].setIsReversed(false);
            }
            // After 4 and 2 are taken off, any non-zero remainder reverses the X axis and zero
            // clears it.
            getChartArea().getXAxis()[0].setIsReversed((orient == 0) ? false : true);
            setIsBatched(ib);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getView3D() {
        JCChartArea node = getChartArea();
        // Produces depth, elevation and rotation in that order, for example "10,20,30", which is
        // the format setView3D parses.
        return ""+node.getDepth()+","+node.getElevation()+","+node.getRotation();
    }

    /**
     * Reads up to three comma-separated integers, in the order depth, elevation, rotation. A
     * missing token sets its field to 0, so "15" sets depth 15 and sets elevation and rotation to
     * 0.
     */
    public void setView3D(String view3d) {
        boolean ib = getIsBatched();
        try {
            int value = 0;
            setIsBatched(true);
            JCChartArea node = getChartArea();
            StringTokenizer t = new StringTokenizer(view3d,",");
            for(int i=0; i < 3; i++) {
                value = 0;
                if(t.hasMoreTokens()) {
                    // A token that is not an integer throws NumberFormatException, which the outer
                    // catch handles. Fields set before that token keep their new values, and later
                    // fields are left as they were.
                    value = Integer.parseInt(t.nextToken());
                }
                switch(i) {
                case 0:
                    node.setDepth(value);
                    break;
                case 1:
                    node.setElevation(value);
                    break;
                case 2:
                    node.setRotation(value);
                    break;
                }
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        } finally {
            // Runs even when parsing fails, so the caller's batching state is always restored.
            setIsBatched(ib);
        }
    }

    public boolean getXAxisIsLogarithmic() {
        return getChartArea().getXAxis()[0].getIsLogarithmic();
    }

    public void setXAxisIsLogarithmic(boolean is) {
        try {
            getChartArea().getXAxis()[0].setIsLogarithmic(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public boolean getXAxisIsShowing() {
        return getChartArea().getXAxis()[0].getIsShowing();
    }

    public void setXAxisIsShowing(boolean is) {
        try {
            getChartArea().getXAxis()[0].setIsShowing(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public int getXAxisAnnotationMethod() {
        return getChartArea().getXAxis()[0].getAnnotationMethod();
    }

    public void setXAxisAnnotationMethod(int method) {
        try {
            getChartArea().getXAxis()[0].setAnnotationMethod(method);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getXAxisNumSpacing() {
        // Returns an empty string when the default-spacing flag is set. setXAxisNumSpacing maps
        // empty text back to that flag, so the two methods round-trip.
        if(getChartArea().getXAxis()[0].getNumSpacingIsDefault()) {
            return "";
        } else {
            return String.valueOf(getChartArea().getXAxis()[0].getNumSpacing());
        }
    }

    /**
     * Null, empty or all-blank text turns on the default-spacing flag. Otherwise the trimmed text
     * is parsed as a double. Unparsable text fails inside Double.valueOf before the setter is
     * reached, so the axis is left unchanged and only the message is printed.
     */
    public void setXAxisNumSpacing(String numSpacing) {
        try {
            JCAxis axis = getChartArea().getXAxis()[0];
            numSpacing = (numSpacing == null) ? null : (numSpacing.trim());
            if(numSpacing == null || numSpacing.length() == 0) {
                axis.setNumSpacingIsDefault(true);
            } else {
                axis.setNumSpacing(Double.valueOf(numSpacing));
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public boolean getXAxisGridIsShowing() {
        return getChartArea().getXAxis()[0].getGridIsShowing();
    }

    public void setXAxisGridIsShowing(boolean is) {
        try {
            getChartArea().getXAxis()[0].setGridIsShowing(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getXAxisMinMax() {
        // Joins the two strings around a comma, so a default minimum with a maximum of 100.0 reads
        // ",100.0".
        return ""+getXAxisMin()+","+getXAxisMax();
    }

    /**
     * Takes two comma-delimited tokens and passes each one to setXAxisMin and setXAxisMax, which
     * treat null or empty text as a return to the default flag. Batching is on while both are
     * applied.
     */
    public void setXAxisMinMax(String minMax) {
        try {
            boolean ib = getIsBatched();
            setIsBatched(true);
            JCStringTokenizer t = new JCStringTokenizer(minMax);
            String min = t.nextToken(',');
            String max = t.nextToken(',');
            setXAxisMin(min);
            setXAxisMax(max);
            setIsBatched(ib);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getXAxisMin() {
        // Returns an empty string when the axis minimum is on its default, matching the empty
        // input that setXAxisMin accepts.
        if(getChartArea().getXAxis()[0].getMinIsDefault()) {
            return "";
        } else {
            return String.valueOf(getChartArea().getXAxis()[0].getMin());
        }
    }

    /**
     * Trimmed empty or null text restores the default minimum. Any other text must parse as a
     * double, or the axis is left unchanged.
     */
    public void setXAxisMin(String min) {
        try {
            JCAxis axis = (JCAxis)getChartArea().getXAxis()[0];
            min = (min == null) ? null : (min.trim());
            if(min == null || min.length() == 0) {
                axis.setMinIsDefault(true);
            } else {
                axis.setMin(Double.valueOf(min));
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getXAxisMax() {
        // Returns an empty string when the axis maximum is on its default, matching the empty
        // input that setXAxisMax accepts.
        if(getChartArea().getXAxis()[0].getMaxIsDefault()) {
            return "";
        } else {
            return String.valueOf(getChartArea().getXAxis()[0].getMax());
        }
    }

    /**
     * Same rules as setXAxisMin, applied to the maximum.
     */
    public void setXAxisMax(String max) {
        try {
            JCAxis axis = getChartArea().getXAxis()[0];
            max = (max == null) ? null : (max.trim());
            if(max == null || max.length() == 0) {
                axis.setMaxIsDefault(true);
            } else {
                axis.setMax(Double.valueOf(max));
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getXAxisTitleText() {
        String title = null;
        title = getChartArea().getXAxis()[0].getTitle().getText();
        // Turns a null title into an empty string so callers never receive null.
        if(title == null) {
            title = new String("");
        }
        return title;
    }

    public void setXAxisTitleText(String te) {
        try {
            getChartArea().getXAxis()[0].getTitle().setText(te, true);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * The Y-axis accessors from here to setYAxisTitleText follow the same rules as the X-axis ones
     * above, applied to getYAxis()[0].
     */
    public boolean getYAxisIsLogarithmic() {
        return getChartArea().getYAxis()[0].getIsLogarithmic();
    }

    public void setYAxisIsLogarithmic(boolean is) {
        try {
            getChartArea().getYAxis()[0].setIsLogarithmic(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public boolean getYAxisIsShowing() {
        return getChartArea().getYAxis()[0].getIsShowing();
    }

    public void setYAxisIsShowing(boolean is) {
        try {
            getChartArea().getYAxis()[0].setIsShowing(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public int getYAxisAnnotationMethod() {
        return getChartArea().getYAxis()[0].getAnnotationMethod();
    }

    public void setYAxisAnnotationMethod(int method) {
        try {
            getChartArea().getYAxis()[0].setAnnotationMethod(method);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getYAxisNumSpacing() {
        if(getChartArea().getYAxis()[0].getNumSpacingIsDefault()) {
            return "";
        } else {
            return String.valueOf(getChartArea().getYAxis()[0].getNumSpacing());
        }
    }

    public void setYAxisNumSpacing(String numSpacing) {
        try {
            JCAxis axis = getChartArea().getYAxis()[0];
            numSpacing = (numSpacing == null) ? null : (numSpacing.trim());
            if(numSpacing == null || numSpacing.length() == 0) {
                axis.setNumSpacingIsDefault(true);
            } else {
                axis.setNumSpacing(Double.valueOf(numSpacing));
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public boolean getYAxisGridIsShowing() {
        return getChartArea().getYAxis()[0].getGridIsShowing();
    }

    public void setYAxisGridIsShowing(boolean is) {
        try {
            getChartArea().getYAxis()[0].setGridIsShowing(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getYAxisMinMax() {
        return ""+getYAxisMin()+","+getYAxisMax();
    }

    /**
     * Splits the text into min and max and applies each through setYAxisMin and setYAxisMax while
     * batching is on. Empty parts restore the defaults.
     */
    public void setYAxisMinMax(String minMax) {
        try {
            boolean ib = getIsBatched();
            setIsBatched(true);
            JCStringTokenizer t = new JCStringTokenizer(minMax);
            String min = t.nextToken(',');
            String max = t.nextToken(',');
            setYAxisMin(min);
            setYAxisMax(max);
            setIsBatched(ib);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getYAxisMin() {
        if(getChartArea().getYAxis()[0].getMinIsDefault()) {
            return "";
        } else {
            return String.valueOf(getChartArea().getYAxis()[0].getMin());
        }
    }

    /**
     * Trimmed empty or null text restores the default minimum. Otherwise the value is parsed as a
     * double.
     */
    public void setYAxisMin(String min) {
        try {
            JCAxis axis = (JCAxis)(getChartArea().getYAxis()[0]);
            min = (min == null) ? null : (min.trim());
            if(min == null || min.length() == 0) {
                axis.setMinIsDefault(true);
            } else {
                axis.setMin(Double.valueOf(min));
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getYAxisMax() {
        if(getChartArea().getYAxis()[0].getMaxIsDefault()) {
            return "";
        } else {
            return String.valueOf(getChartArea().getYAxis()[0].getMax());
        }
    }

    /**
     * Trimmed empty or null text restores the default maximum. Otherwise the value is parsed as a
     * double.
     */
    public void setYAxisMax(String max) {
        try {
            JCAxis axis = (JCAxis)(getChartArea().getYAxis()[0]);
            max = (max == null) ? null : (max.trim());
            if(max == null || max.length() == 0) {
                axis.setMaxIsDefault(true);
            } else {
                axis.setMax(Double.valueOf(max));
            }
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getYAxisTitleText() {
        String title = null;
        title = getChartArea().getYAxis()[0].getTitle().getText();
        // Turns a null title into an empty string.
        if(title == null) {
            title = new String("");
        }
        return title;
    }

    public void setYAxisTitleText(String te) {
        try {
            getChartArea().getYAxis()[0].getTitle().setText(te, true);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }


    public String getHeaderText() {
        String title = null;
        title = getHeader().getText();
        // Turns null header text into an empty string.
        if(title == null) {
            title = new String("");
        }
        return title;
    }

    public void setHeaderText(String te) {
        try {
            // Visibility follows the text: null or empty text hides the header and anything else
            // shows it. A string of spaces has a non-zero length, so it keeps the header showing.
            // The text itself is stored either way, null included.
            if(te == null || te.length() == 0) {
                getHeader().setIsShowing(false);
            } else {
                getHeader().setIsShowing(true);
            }
            getHeader().setText(te);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public String getFooterText() {
        String title = null;
        title = getFooter().getText();
        // Turns null footer text into an empty string.
        if(title == null) {
            title = new String("");
        }
        return title;
    }

    public void setFooterText(String te) {
        try {
            // Uses the same rule as the header: null or empty text hides the footer and any other
            // text shows it.
            if(te == null || te.length() == 0) {
                getFooter().setIsShowing(false);
            } else {
                getFooter().setIsShowing(true);
            }
            getFooter().setText(te);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public boolean getLegendIsShowing() {
        return getLegend().getIsShowing();
    }

    public void setLegendIsShowing(boolean is) {
        try {
            getLegend().setIsShowing(is);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public int getLegendAnchor() {
        return getLegend().getAnchor();
    }

    public void setLegendAnchor(int anchor) {
        try {
            getLegend().setAnchor(anchor);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public int getLegendOrientation() {
        return getLegend().getOrientation();
    }

    public void setLegendOrientation(int orientation) {
        try {
            getLegend().setOrientation(orientation);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
    * Uses whatever is passed as the swing TableModel
    * as the data source of the first data view.
    */
    public void setSwingDataModel(TableModel m) {
        tableModel = m;
        // Unregisters this chart from the previous wrapper before building a new one, so events
        // from a replaced model no longer reach the chart.
        if(dataSource != null) {
            dataSource.removeChartDataListener(this);
        }
        // The wrapper registers itself with the model, so a null model throws NullPointerException
        // at this point, after tableModel has already been assigned.
        dataSource = new ChartSwingDataSource(tableModel);
        getDataView(0).setDataSource((Chartable)dataSource);
        // Registers this chart after the wrapper has become data view 0's source.
        dataSource.addChartDataListener(this);
    }

    public TableModel getSwingDataModel() {
        return tableModel;
    }

}

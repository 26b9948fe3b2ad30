/*
 * Extends the base chart so an editor can view and change many of its settings as groups, through
 * wrapper objects covering two data views, four axes, the legend, header, footer, chart area, plot
 * area and triggers. Each getter builds a new wrapper and fills it from the live objects. Each
 * setter turns batching on, copies the wrapper back, then restores the earlier batching state.
 * Axes are handled by position in axisArray (x1, y1, x2, y2, the same order as AXIS_RADIO_IDS), so
 * links between axes and data views travel as indices, with -1 meaning no axis. Data strings are
 * turned into URL, file or literal sources by setData, while Swing table models can replace a
 * view's source directly.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

/**
 * The multiple interface view of the chart data objects.
 *
 * @see JCAxis
 * @see ChartDataView
 * @see TitleWrapper
 *
 */
public 
class MultiChart
    extends    JCChart 
{

    // ----------------------------------------------------------------------
    // Axis descriptions
    // ----------------------------------------------------------------------

    /**
     * Radio button names for displaying JCAxis properties.
     */
    public final static String[] AXIS_RADIO_NAMES = {
        JCChartBundle.string("jclass.chart.Key259") + " 1", 
        JCChartBundle.string("jclass.chart.Key260") + " 1", 
        JCChartBundle.string("jclass.chart.Key259") + " 2", 
        JCChartBundle.string("jclass.chart.Key260") + " 2"};

    /**
     * Radio button ids for displaying JCAxis properties.
     */
    public final static String[] AXIS_RADIO_IDS = {
        "x1", "y1", "x2", "y2"};

    /**
     * Title for JCAxis radio buttons group.
     */
    public final static String AXIS_RADIO_TITLE = 
          JCChartBundle.string("jclass.chart.Key288");

    // ----------------------------------------------------------------------
    // Data source descriptions
    // ----------------------------------------------------------------------

    /**
     * Radio button names for displaying ChartDataViews.
     */
    public final static String[] DATA_RADIO_NAMES = {
        JCChartBundle.string("jclass.chart.Key287") + " 1",
        JCChartBundle.string("jclass.chart.Key287") + " 2"};

    /**
     * Radio button ids for displaying ChartDataViews.
     */
    public final static String[] DATA_RADIO_IDS = {
        "data1",
        "data2"};


    /**
     * Title for ChartDataViews radio buttons group.
     */
    public final static String DATA_RADIO_TITLE = 
          JCChartBundle.string("jclass.chart.Key289");


    // ----------------------------------------------------------------------
    // Axes Orientation descriptions
    // ----------------------------------------------------------------------

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_X_NORMAL_Y_NORMAL = 0;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_X_REVERSED_Y_NORMAL = 1;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_X_NORMAL_Y_REVERSED = 2;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_X_REVERSED_Y_REVERSED = 3;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_INVERTED_X_NORMAL_Y_NORMAL = 4;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_INVERTED_X_REVERSED_Y_NORMAL = 5;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_INVERTED_X_NORMAL_Y_REVERSED = 6;

    /**
     * Data Model orientation.
     */
    public static final int ORIENT_INVERTED_X_REVERSED_Y_REVERSED = 7;

    /**
     * Data Model orientation values.
     */
    public static final int[] axesOrientationValues = 
        { ORIENT_X_NORMAL_Y_NORMAL,
          ORIENT_INVERTED_X_NORMAL_Y_NORMAL, 
          ORIENT_X_REVERSED_Y_NORMAL, 
          ORIENT_INVERTED_X_REVERSED_Y_NORMAL, 
          ORIENT_X_NORMAL_Y_REVERSED, 
          ORIENT_INVERTED_X_NORMAL_Y_REVERSED, 
          ORIENT_X_REVERSED_Y_REVERSED, 
          ORIENT_INVERTED_X_REVERSED_Y_REVERSED
        };

    /**
     * Data Model orientation string descriptions.
     */
    public static final String[] axesOrientationStrings = { 
        "ORIENT_X_NORMAL_Y_NORMAL", 
        "ORIENT_INVERTED_X_NORMAL_Y_NORMAL", 
        "ORIENT_X_REVERSED_Y_NORMAL", 
        "ORIENT_INVERTED_X_REVERSED_Y_NORMAL", 
        "ORIENT_X_NORMAL_Y_REVERSED", 
        "ORIENT_INVERTED_X_NORMAL_Y_REVERSED", 
        "ORIENT_X_REVERSED_Y_REVERSED", 
        "ORIENT_INVERTED_X_REVERSED_Y_REVERSED"
        };

    // ----------------------------------------------------------------------
    // Objects
    // ----------------------------------------------------------------------

    /**
     * Unknown object type.
     */
    public static final int OBJ_UNKNOWN = -1;

    /**
     * A general chart region object.
     */
    public static final int OBJ_CHART_REGION = 0;

    /**
     * A plot area object.
     */
    public static final int OBJ_PLOT_AREA = 1;

    /**
     * The chart object.
     */
    public static final int OBJ_CHART = 2;

    //
    // Internals
    //
    JCAxis[]       axisArray;
    /**
     * Captured once in the constructor from getDataView(); the data wrappers, data-chart wrappers
     * and misc wrappers all read and write through this array.
     */
    ChartDataView[] dataViewArray;
    /**
     * The raw source string last passed to setData for each of the two views, kept so it can be
     * handed back unchanged in the data-source wrapper.
     */
    String[]       data;

    /**
     * Default constructor.
     */
    public 
    MultiChart() 
    {
        // The base chart must exist first, because the steps below use its chart area, data views
        // and axes.
        super();
        // Both extra strings start empty so that getDataSource never copies a null into its
        // wrapper.
        dataOther[0] = "";

        dataOther[1] = "";

        // Must be allocated before the two setData calls below, because setData ends by storing
        // the string in data[dataNum].
        data = new String[2];
        // Seeds each view with a string from VectorDataSource, passed through the same source
        // chooser as any user-supplied string.
        setData(new VectorDataSource().buildDataSourceString(), 0);

        setData(new VectorDataSource().buildDataSourceString(), 1);

        // A second X/Y axis pair is created hidden and not editable and installed at index 1 of
        // the chart area, so that all four axis slots exist for the wrappers.
        JCAxis axis0 = new JCAxis();
        axis0.setIsShowing(false);
        axis0.setIsEditable(false);
        JCAxis axis1 = new JCAxis();
        axis1.setIsVertical(true);
        axis1.setIsShowing(false);
        axis1.setIsEditable(false);
        getChartArea().setXAxis(1, axis0);
        getChartArea().setYAxis(1, axis1);
        // The order fixes the meaning of every axis index used in this class: 0 and 1 are the
        // chart area's first X and Y axes, and 2 and 3 are the pair just created.
        axisArray = new JCAxis[4];
        axisArray[0] = getChartArea().getXAxis(0);
        axisArray[1] = getChartArea().getYAxis(0);
        axisArray[2] = axis0;
        axisArray[3] = axis1;
        // Installs event triggers in slots 0 through 4. Slot 3 uses 8, not 3, as its first
        // argument.
        setTrigger(0, new EventTrigger(0, -1));
        setTrigger(1, new EventTrigger(1, -1));
        setTrigger(2, new EventTrigger(2, -1));
        setTrigger(3, new EventTrigger(8, -1));
        setTrigger(4, new EventTrigger(4, -1));
        // Taken only after both views exist, because setData above creates any view that is
        // missing.
        dataViewArray = getDataView();
        // Binds the second view to the primary axes, so by default both views share indices 0 and
        // 1.
        dataViewArray[1].setXAxis(axisArray[0]);
        dataViewArray[1].setYAxis(axisArray[1]);
        dataViewArray[0].setChartType(9);
        axisArray[0].setAnnotationMethod(0);
        
    }
    
    /**
     * Extra per-view strings that travel through the data-source wrapper and are stored back. No
     * other code in this class reads them.
     */
    String  dataOther[] = new String[2];

    /**
     * The TableModel holding the first data series in this DataView.
     */
    public TableModel tableModel;

    /**
     * The TableModel holding the second data series in this DataView.
     */
    public TableModel tableModel2;

    /**
     * The java Swing data model supporting this first data series in this DataView.
     */
    public ChartDataSupport dataSource;
    /**
     * The java Swing data model supporting this second data series in this DataView.
     */
    public ChartDataSupport dataSource2;

    /**
     * Get the wrapper containing all the DataSource properties.
     */
    public MultiDataSourceWrapper
    getDataSource() 
    {
        // Builds a new snapshot on every call, so changing the returned wrapper has no effect
        // until it is passed to setDataSource.
        MultiDataSourceWrapper xc = new MultiDataSourceWrapper();
        xc.setWrapperValues(dataViewArray);
        xc.data[0] = getData(0);
        xc.data[1] = getData(1);
        xc.data_other[0] = dataOther[0];
        xc.data_other[1] = dataOther[1];
        return xc;
    }

    /**
     * Set the wrapper containing all the DataSource properties.
     */
    public void 
    setDataSource(MultiDataSourceWrapper xc) 
    {
        // Any exception is printed and swallowed, so a caller gets no sign that some views were
        // not updated.
        try{ 
        boolean set = false;
 
        set = getIsBatched();
        setIsBatched(true);
        for(int i=0; i<xc.data.length; i++) {
            // Each string goes through setData, which chooses the kind of source, so a wrapper can
            // mix URL, file and literal entries.
            setData(xc.data[i], i);
        }
        dataOther[0] = xc.data_other[0];
        dataOther[1] = xc.data_other[1];
        setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    String 
    getData(int dataNum) 
    {
        // A view whose string was never stored reports "" rather than null, and that empty string
        // is saved so later calls return it directly.
        if(data[dataNum]==null) {
            data[dataNum] = new String("");
        }
        return data[dataNum];
    }

    void
    setData(String value, int dataNum) 
    {
        // Creates the view when it is missing, so a data string can be applied to a slot that has
        // no view yet.
        if(getDataView(dataNum)==null) {
            setDataView(dataNum, new ChartDataView());
        }
        // A null or empty string clears the view's source, leaving the view with no data.
        if (value == null || value.equals("")) {  
            getDataView(dataNum).setDataSource(null);
        }
        else {
            // Any string that contains "http" anywhere is treated as a URL. For example,
            // "logs/http.dat" also goes down this branch and never reaches the file attempt.
            if (value.indexOf("http")!=-1) {
                try {
                    // If the URL source cannot be built, the view is left with no source; the
                    // string is not tried as a file or as literal data.
                    getDataView(dataNum).setDataSource(new URLDataSource(value));
                } catch (Exception e) {
                    getDataView(dataNum).setDataSource(null);
                }
            } else {
                try {
                    // Non-URL strings are tried as a file path first. Only when that throws is the
                    // same text parsed as literal data.
                    getDataView(dataNum).setDataSource(new FileDataSource(value));
                } catch (Exception e) {
                    // try to treat this as literal string data
                    try {
                        getDataView(dataNum).setDataSource(new StringDataSource(value));
                    } catch (Exception ee) {
                        getDataView(dataNum).setDataSource(null);
                    }
                }
            }
        }
        // Stored even when every source attempt failed, so getData returns what was requested, not
        // what was actually loaded.
        data[dataNum] = value;
    }


    /**
     * Get the wrapper containing the DataView chart properties.
     */
    public MultiDataChartWrapper
    getDataChart() 
    {
        // Besides the shared view properties, each view's X and Y axes are recorded as positions
        // in axisArray.
        MultiDataChartWrapper sc = new MultiDataChartWrapper();
        sc.setWrapperValues(dataViewArray);

        for(int i=0; i<dataViewArray.length; i++) {
            // An axis that is not one of the four in axisArray, including a missing one, is
            // reported as -1.
            sc.xaxis[i] = findAxisIndex(dataViewArray[i].getXAxis()); 
            sc.yaxis[i] = findAxisIndex(dataViewArray[i].getYAxis()); 
        }
        return sc;
    }

    /**
     * Set the wrapper containing the DataView chart properties.
     */
    public void 
    setDataChart(MultiDataChartWrapper sc) 
    {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);
            // Scalar view properties are applied before the axis bindings. An index outside 0 to 3
            // throws inside the loop and is caught below, leaving the views processed so far
            // rebound.
            sc.setPropertyValues(dataViewArray);
            for(int i=0; i<dataViewArray.length; i++) {
                // -1 detaches the view from any X axis; any other value selects that entry of
                // axisArray.
                if(sc.xaxis[i]==-1)
                    dataViewArray[i].setXAxis(null);
                else
                    dataViewArray[i].setXAxis(axisArray[sc.xaxis[i]]);
                if(sc.yaxis[i]==-1)
                    dataViewArray[i].setYAxis(null);
                else
                    dataViewArray[i].setYAxis(axisArray[sc.yaxis[i]]);
            }
            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper for getting/setting multiple DataView 
     * properties from the multiple interface.
     */
    public MultiDataMiscWrapper
    getDataMisc()
    {
        // Only the shared view properties are copied here; no axis indices are involved.
        MultiDataMiscWrapper dmw = new MultiDataMiscWrapper();
        dmw.setWrapperValues(dataViewArray);

        return dmw;
    }

    /**
     * Set the wrapper for getting/setting multiple DataView 
     * properties from the multiple interface.
     */
    public void
    setDataMisc(MultiDataMiscWrapper dmw) 
    {
        try{
            boolean set = false;
            set = getIsBatched();

            setIsBatched(true);
            // The wrapper writes straight into the views held in dataViewArray.
            dmw.setPropertyValues(dataViewArray);
            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * get the margins of the chart.
     */
    public Insets
    getMargins() 
    {
        // Returns the inherited margins object itself, so changes made by the caller alter the
        // chart's insets without going through setMargins.
        return margins;
    }

    /**
     * Set the margins of the chart.
     */
    public void
    setMargins(Insets newIm) 
    {
        margins = newIm;
        // Replacing the field alone does not flag the chart as changed, so this call is what
        // records the new insets.
        setChanged(true, 4);
    }

    /**
     * Get string describing view3D properties:  depth,elevation,rotation.  
     */
    public String
    getView3D() 
    {
        JCChartArea ca = getChartArea();
        // Produces three comma-separated integers in the fixed order depth, elevation, rotation;
        // for example depth 10, elevation 20, rotation 30 give "10,20,30".
        String s = ca.getDepth()+","+ca.getElevation()+","+ca.getRotation();
        return s;
    }

    /**
     * Set string describing view3D properties:  depth,elevation,rotation.  
     */
    public void
    setView3D(String s) 
    {
        boolean set = false;
        set = getIsBatched();
        try{
            setIsBatched(true);
            JCChartArea ca = getChartArea();
            // Only commas separate tokens, so spaces around a number reach parseInt and make it
            // throw.
            StringTokenizer st = new StringTokenizer(s, ",");
            for(int i=0; i<3; i++) {
                // A missing token counts as 0. For example, "15" sets depth 15, elevation 0 and
                // rotation 0, and tokens after the third are ignored.
                int n = 0;
                if (st.hasMoreTokens()) {
                    // A non-numeric token throws, leaving the values set before it applied and the
                    // later ones unchanged. The finally block still restores batching.
                    n = Integer.parseInt(st.nextToken());
                }
                switch(i) {
                case 0: 
                    ca.setDepth(n);
                    break;
                case 1: 
                    ca.setElevation(n);
                    break;
                case 2:
                    ca.setRotation(n);
                    break;
                }
            }
        }catch(Exception e){ e.printStackTrace();}
        finally{ setIsBatched(set); }
    }

    /**
     * Get the wrapper containing all the JCAxis misc properties 
     * of all axes.
     */
    public AxisMiscWrapper 
    getAxisMisc() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisMiscWrapper xc = new AxisMiscWrapper();
        xc.setWrapperValues(axisArray);
        return xc;
    }

    /**
     * Set the wrapper containing all the JCAxis misc properties 
     * of all axes.
     */
    public void 
    setAxisMisc(AxisMiscWrapper xc) 
    {
        try{
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);
            xc.setPropertyValues(axisArray);
            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper for the scale properties of all the axes.
     */
    public AxisScaleWrapper getAxisScale() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisScaleWrapper scale = new AxisScaleWrapper();
        scale.setWrapperValues(axisArray);

        return scale;
    }

    /**
     * Set the wrapper for the scale properties of all the axes.
     */
    public
    void 
    setAxisScale(AxisScaleWrapper scale) 
    {
        try {
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);
            scale.setPropertyValues(axisArray);
            setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
        // Reloads the caller's wrapper from the axes after applying, even when applying failed, so
        // the wrapper ends up holding the values the axes actually report.
        scale.setWrapperValues(axisArray);

    }

    /**
     * Get an object containing the values for all of the axes
     * annotation properties.
     */
    public AxisAnnoWrapper 
    getAxisAnnotations() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisAnnoWrapper xa = new AxisAnnoWrapper();
        xa.setWrapperValues(axisArray);

        return xa;
    }

    /**
     * Set the values of the specified object with those from the
     * axes annotation properties.
     */
    public void 
    setAxisAnnotations(AxisAnnoWrapper xa) 
    {
        try{
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);
            xa.setPropertyValues(axisArray);

            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper that contains all the annotation TimeLabel
     * information.
     */
    public AxisTimeLabelWrapper 
    getAxisTimeLabels() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisTimeLabelWrapper atw = new AxisTimeLabelWrapper();
        if (atw == null) {
            atw = new AxisTimeLabelWrapper();
        }
        atw.setWrapperValues(axisArray);

        return atw;
    }

    /**
     * Set the AxisTimeLabels from the specified wrapper.
     */
    public void 
    setAxisTimeLabels(AxisTimeLabelWrapper atw) 
    {
        try{
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);
        
            atw.setPropertyValues(axisArray);
            setIsBatched(set);
    
        }catch(Exception e){ e.printStackTrace();}
        // Reloads the caller's wrapper from the axes, as setAxisScale does, so it reflects the
        // stored state rather than the values requested.
        atw.setWrapperValues(axisArray);

    }

    /**
     * Get the wrapper that contains all the value label annotation information.
     */
    public AxisValueLabelWrapper 
    getAxisValueLabels() 
    {

        // Covers all four axes at once, in axisArray order.
        AxisValueLabelWrapper awl = new AxisValueLabelWrapper();
        awl.setWrapperValues(axisArray);

        return awl;
    }

    /**
     * Set all the value axis label annotation properties.
     */
    public void 
    setAxisValueLabels(AxisValueLabelWrapper awl) 
    {
        try{
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);

            awl.setPropertyValues(axisArray);

            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper that contains all the point label annotation information.
     */
    public AxisPointLabelWrapper 
    getAxisPointLabels() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisPointLabelWrapper pwl = new AxisPointLabelWrapper();

        pwl.setWrapperValues(axisArray);

        return pwl;
    }

    /**
     * Set all the point axis label annotation properties.
     */
    public void 
    setAxisPointLabels(AxisPointLabelWrapper pwl) 
    {   
        try{
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);

           pwl.setPropertyValues(axisArray);

            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper that contains the axis title.
     */
    public AxisTitleWrapper 
    getAxisTitle() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisTitleWrapper atw = new AxisTitleWrapper();
        atw.setWrapperValues(axisArray);

        return atw;
    }

    /**
     * Set the wrapper for the axis title, called from the multiple
     * interface.
     */
    public void 
    setAxisTitle(AxisTitleWrapper atw) {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);
            atw.setPropertyValues(axisArray);
            setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}     
    }
   
    /**
     * Get all the JCAxisGrid properties for all the axes.
     */
    public AxisGridWrapper 
    getAxisGrid() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisGridWrapper xg = new AxisGridWrapper();

        xg.setWrapperValues(axisArray);

        return xg;
    }

    /**
     * Set all the JCAxisGrid properties for all the axes.
     */
    public void 
    setAxisGrid(AxisGridWrapper xg) 
    {
        try{
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);
            xg.setPropertyValues(axisArray);

            setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
        // Reloads the caller's wrapper with the grid values the axes now hold.
        xg.setWrapperValues(axisArray);
    }

    /**
     * Get the wrapper for the axes origin.
     */
    public AxisOriginWrapper 
    getAxisOrigin() 
    {
        // Covers all four axes at once, in axisArray order.
        AxisOriginWrapper ow = new AxisOriginWrapper();
        ow.setWrapperValues(axisArray);

        return ow;
    }

    /**
     * Set the wrapper for axes origin.
     */
    public void
    setAxisOrigin(AxisOriginWrapper ow) 
    {
        try{
        boolean set = false;
        set = getIsBatched();
        setIsBatched(true);
        ow.setPropertyValues(axisArray);
        setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
        // Reloads the caller's wrapper with the origin values the axes now hold.
        ow.setWrapperValues(axisArray);
    }

    /**
     * Get the wrapper for the placement of all the axes
     */
    public AxisPlacementWrapper 
    getAxisPlacement() 
    {
        // Scalar placement properties are filled first, then each axis's placement axis is
        // recorded as an index, with -1 when it is not one of the four.
        AxisPlacementWrapper pw = new AxisPlacementWrapper();
        pw.setWrapperValues(axisArray);
        
        for(int i=0; i<axisArray.length; i++) {
            pw.paxis[i] = findAxisIndex(axisArray[i].getPlacementAxis());
        }
        return pw;
    }
    
    /**
     * Set the wrapper for the placement of all the axes
     */
    public void 
    setAxisPlacement(AxisPlacementWrapper pw) 
    {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);
            // Scalar properties are applied before the placement links, so every link is still set
            // even if a scalar value is rejected.
            pw.setPropertyValues(axisArray);

            for(int i=0; i<axisArray.length; i++) {
                // For example, a request that axis 0 be placed against axis 2 is applied only if
                // the two differ in getIsVertical. Otherwise the wrapper entry is rewritten to the
                // current placement, so the caller sees what actually took effect.
                if(pw.paxis[i]==-1)
                    axisArray[i].setPlacementAxis(null);
                else if(axisArray[i].getIsVertical() != axisArray[pw.paxis[i]].getIsVertical()) 
                    axisArray[i].setPlacementAxis(axisArray[pw.paxis[i]]);
                else {
                    // An axis may only be placed against an axis of the
                    // other orientation; keep the current placement.
                    pw.paxis[i] = findAxisIndex(axisArray[i].getPlacementAxis());
                }
            }
            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}

    }
    
    /** 
     * Given an axis, find its index in the axisArray[] array.
     */
    private int
    findAxisIndex(JCAxis axis) 
    {
        // Uses identity comparison, so only the exact axis objects held in axisArray match. Any
        // other axis yields -1, the value the setters read as "no axis".
        int index = -1;

        for (int i=0; i<axisArray.length; i++) {
            if (axis == axisArray[i]) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Get the axis relationship for all the axes.
     */
    public AxisRelationshipWrapper 
    getAxisRelationship() 
    {
        // Each axis's formula originator is stored as an index, with -1 when the originator is not
        // one of the four axes.
        AxisRelationshipWrapper rw = new AxisRelationshipWrapper();
        rw.setWrapperValues(axisArray);
        for(int i=0; i<axisArray.length; i++) {
            rw.raxis[i] = findAxisIndex(axisArray[i].getFormula().getOriginator());
        }
        return rw;
    }

    /**
     * Set the axis relationship.
     */
    public void 
    setAxisRelationship(AxisRelationshipWrapper rw) 
    {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);
            rw.setPropertyValues(axisArray);
            for(int i=0; i<axisArray.length; i++) {
                // An index of -1, or an axis naming itself, clears the originator. This keeps an
                // axis from being derived from itself.
                if(rw.raxis[i]==-1 || rw.raxis[i]== i)
                    axisArray[i].getFormula().setOriginator(null);
                else
                    axisArray[i].getFormula().setOriginator(axisArray[rw.raxis[i]]);
            }
            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the orientation of all the axes.
     */
    public AxisOrientationWrapper 
    getAxisOrientation() 
    {
        // Each axis gets a code from 0 to 7 plus the index of its partner axis as reported by
        // AxisInfoWrapper, with -1 when the partner is not in axisArray.
        AxisOrientationWrapper aow = new AxisOrientationWrapper(axisArray.length);
        for (int i=0; i<axisArray.length; i++) {
            AxisInfoWrapper aiw = new AxisInfoWrapper();
            aiw.getAxisInformation(axisArray[i]);
            aow.orientation[i] = getActualAxisOrientation(axisArray[i], aiw);
            aow.other_axis_index[i] = -1;
            for(int j=0; j<axisArray.length; j++) {
                if(axisArray[j] == aiw.axis_other_axis) {
                    aow.other_axis_index[i] = j;
                }
            }
        }
        // -1 tells setAxisOrientation to apply every entry.
        aow.trigger_index = -1;

        return aow;
    }

    /**
     * Set the axis orientation for all the axes.
     */
    public void 
    setAxisOrientation(AxisOrientationWrapper aow) 
    {
        try {
            boolean set = false;
            set = getIsBatched();
            setIsBatched(true);

            for(int i=0; i<axisArray.length; i++) {
                // Setting one axis's orientation also writes its partner axis and its data view.
                // When trigger_index names a single axis, only that entry is applied; with -1,
                // entries later in the array overwrite what earlier ones set for shared partners
                // and views.
                if(aow.trigger_index<0 || aow.trigger_index==i) {
                    AxisInfoWrapper aiw = new AxisInfoWrapper();
                    aiw.getAxisInformation(axisArray[i]);
                    setActualAxisOrientation(axisArray[i], aiw, aow.orientation[i]);
                }
            }

            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    private int
    getActualAxisOrientation(JCAxis axis, AxisInfoWrapper aiw) 
    {
        ChartDataView cdv = aiw.axis_cdv;
        JCAxis other_axis = aiw.axis_other_axis;
        boolean xory = aiw.axis_xory;

        // The code is built from three flags: 4 when the data view is inverted, +1 when the X axis
        // is reversed and +2 when the Y axis is reversed. For example, an inverted view with only
        // X reversed gives 4 + 1 = 5, which is ORIENT_INVERTED_X_REVERSED_Y_NORMAL.
        int ret = 0;
        if (cdv!=null && cdv.getIsInverted()) {
            ret = ORIENT_INVERTED_X_NORMAL_Y_NORMAL;
        } 
        // xory true means the given axis plays the X role and the partner the Y role; false swaps
        // them.
        JCAxis xaxis = (xory) ? axis : other_axis;
        if (xaxis!=null && xaxis.getIsReversed()) {
            ret++;
        }
        JCAxis yaxis = (!xory) ? axis : other_axis;
        if (yaxis!=null && yaxis.getIsReversed()) {
            ret += 2;
        }

        return ret;
    }

    private void
    setActualAxisOrientation(JCAxis axis, AxisInfoWrapper aiw, int orientation) 
    {
        ChartDataView cdv = aiw.axis_cdv;
        JCAxis other_axis = aiw.axis_other_axis;
        boolean xory = aiw.axis_xory;
        // Decodes the same flags that getActualAxisOrientation encodes. For example, 6 gives
        // inverted (n becomes 2), then Y reversed (n becomes 0), then X not reversed.
        int n = orientation;

        // inverted == 4
        if (n > 3) {
            // Without a data view the inversion flag is dropped, but the 4 is still removed so the
            // reversal flags decode correctly.
            if (cdv!=null) {
                cdv.setIsInverted(true);
            }
            n -= 4;
        } else if (cdv!=null) {
            cdv.setIsInverted(false);
        }
        // yreversed == 2
        if(n > 1) {
            // The Y-role axis is the given axis when xory is false, otherwise the partner. With no
            // partner, only the given axis's own flag can be set.
            if (!xory) {
                axis.setIsReversed(true);
            } else if (other_axis!=null) {
                other_axis.setIsReversed(true);
            }
            n -= 2;
        } else {
            if (!xory) {
                axis.setIsReversed(false);
            } else if (other_axis!=null) {
                other_axis.setIsReversed(false);
            }
        }
        // xreversed == 1
        if (xory) {
            // After the two subtractions n is 0 or 1, so only the X-reversed flag remains to
            // apply.
            axis.setIsReversed((n == 0) ? false : true);
        } else if (other_axis!=null) {
            other_axis.setIsReversed((n == 0) ? false : true);
        }

    }

    /**
     * @undocumented
     */
    public LegendWrapper 
    getLegendLayout() 
    {
        // Wraps the chart's legend layout properties in a new wrapper.
        LegendWrapper lw = new LegendWrapper();

        lw.setWrapperValues(getLegend());

        return lw;
    }
    
    /**
     * @undocumented
     */
    public void
    setLegendLayout(LegendWrapper lw) 
    {
        try{
        boolean set = false;

        set = getIsBatched();
        setIsBatched(true);

            // Applies the layout values to the chart's current legend.
            lw.setPropertyValues(getLegend());

        setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
    }

    /**
     * @undocumented
     */
    public AppearanceWrapper 
    getLegendAppearance() 
    {
        AppearanceWrapper aw = new AppearanceWrapper();

        // The shared helper fills colours, visibility and border settings, and the prefix then
        // labels the wrapper as the legend's.
        getAppearance(getLegend(), aw);
        aw.prefix = JCChartBundle.string("jclass.chart.Key290");

        return aw;
    }
    
    /**
     * @undocumented
     */
    public void 
    setLegendAppearance(AppearanceWrapper aw) 
    {
        try {
        boolean set = false;

        set = getIsBatched();
        setIsBatched(true);

            setAppearance(getLegend(), aw);

            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper for Footer Appearance properties.
     */
    public AppearanceWrapper 
    getFooterAppearance() 
    {
        AppearanceWrapper aw = new AppearanceWrapper();

        // Same pattern as the legend, with a footer-specific prefix.
        getAppearance(getFooter(), aw);
        aw.prefix = JCChartBundle.string("jclass.chart.Key291");

        return aw;
    }

    /**
     * Set the wrapper for Footer Appearance properties.
     */
    public void 
    setFooterAppearance(AppearanceWrapper aw) 
    {
        try {
        boolean set = false;
        set = getIsBatched();
        setIsBatched(true);

        setAppearance(getFooter(), aw);

        setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper for Header Appearance properties.
     */
    public AppearanceWrapper 
    getHeaderAppearance() 
    {
        AppearanceWrapper aw = new AppearanceWrapper();

        // Same pattern as the legend, with a header-specific prefix.
        getAppearance(getHeader(), aw);
        aw.prefix = JCChartBundle.string("jclass.chart.Key292");

        return aw;
    }
    
    /**
     * Set the wrapper for Header Appearance properties.
     */
    public void 
    setHeaderAppearance(AppearanceWrapper aw) 
    {
        try {
        boolean set = false;

        set = getIsBatched();
        setIsBatched(true);

            setAppearance(getHeader(), aw);
        
            setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }


    /**
     * Get the wrapper for ChartArea appearance properties.
     */
    public AppearanceWrapper 
    getChartAreaAppearance() 
    {
        AppearanceWrapper aw = new AppearanceWrapper();

        // The chart area goes through the same helper as the legend, header and footer.
        getAppearance(getChartArea(), aw);
        aw.prefix = JCChartBundle.string("jclass.chart.Key293");

        return aw;
    }

    /**
     * Set the wrapper for ChartArea appearance properties.
     */
    public void
    setChartAreaAppearance(AppearanceWrapper aw) 
    {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);

            setAppearance(getChartArea(), aw);

            setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper for Chart appearance properties.
     */
    public AppearanceWrapper 
    getChartAppearance() 
    {
        AppearanceWrapper aw = new AppearanceWrapper();

        // Passing the chart itself selects the chart branch of getAppearance, which does not read
        // visibility.
        getAppearance(this, aw);
        aw.prefix = JCChartBundle.string("jclass.chart.Key294");

        return aw;
    }

    /**
     * Set the wrapper for Chart appearance properties.
     */
    public void 
    setChartAppearance(AppearanceWrapper aw) 
    {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);

            setAppearance(this, aw);

            setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
    }

    /**
     * Get the wrapper for PlotArea appearance properties.
     */
    public AppearanceWrapper 
    getPlotAreaAppearance() 
    {
        AppearanceWrapper aw = new AppearanceWrapper();

        // The plot area branch reports fixed visibility and border values and reads the axis
        // bounding box from its parent.
        getAppearance(getChartArea().getPlotArea(), aw);
        aw.prefix = JCChartBundle.string("jclass.chart.Key295");

        return aw;
    }

    /**
     * Set the wrapper for PlotArea appearance properties.
     */
    public void 
    setPlotAreaAppearance(AppearanceWrapper aw) 
    {
        try {
            boolean set = false;

            set = getIsBatched();
            setIsBatched(true);

            setAppearance(getChartArea().getPlotArea(), aw);

            setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
    }


    private void
    getAppearance(Object obj, AppearanceWrapper aw) 
    {
        // Branches are tested in order, and the first matching type decides which fields are read
        // and which object code is recorded in thisobj.
        if (obj instanceof ChartRegion) {
            ChartRegion cr = (ChartRegion)obj;
            aw.background = cr.getBackground();
            aw.foreground = cr.getForeground();
            aw.showing = cr.getIsShowing();
            aw.bordertype = cr.getBorderType();
            aw.borderwidth = cr.getBorderWidth();
            aw.axisbounding = false;
            aw.thisobj = OBJ_CHART_REGION;
        } else if (obj instanceof JCChart) {
            // Visibility is not read here, so aw.showing keeps whatever value the wrapper already
            // held.
            JCChart c = (JCChart)obj;
            aw.background = c.getBackground();
            aw.foreground = c.getForeground();
            aw.bordertype = c.getBorderType();
            aw.borderwidth = c.getBorderWidth();
            aw.axisbounding = false;
            aw.thisobj = OBJ_CHART;
        } else if (obj instanceof PlotArea) {
            PlotArea pa = (PlotArea)obj;
            aw.background = pa.getBackground();
            aw.foreground = pa.getForeground();
            // A plot area always reports as showing with no border, and its axis bounding box
            // comes from its parent, which the cast requires to be a JCChartArea.
            aw.showing = true;
            aw.bordertype = 0;
            aw.borderwidth = 0;
            aw.axisbounding = ((JCChartArea)pa.getParent()).getAxisBoundingBox();
            aw.thisobj = OBJ_PLOT_AREA;
        } else {
            // Any unrecognised object gets fixed defaults of white background, black foreground,
            // showing, no border and OBJ_UNKNOWN.
            aw.background = Color.white;
            aw.foreground = Color.black;
            aw.showing = true;
            aw.bordertype = 0;
            aw.borderwidth = 0;
            aw.axisbounding = false;
            aw.thisobj = OBJ_UNKNOWN;
        }
    }

    
    private void
    setAppearance(Object obj, AppearanceWrapper aw) 
    {
        // Mirrors getAppearance branch by branch. An object of no matching type is left alone and
        // thisobj is not changed.
        if (obj instanceof ChartRegion) {
            ChartRegion cr = (ChartRegion)obj;
            cr.setBackground(aw.background);
            cr.setForeground(aw.foreground);
            cr.setIsShowing(aw.showing);
            cr.setBorderType(aw.bordertype);
            cr.setBorderWidth(aw.borderwidth);

            aw.thisobj = OBJ_CHART_REGION;
        } else if (obj instanceof JCChart) {
            JCChart c = (JCChart)obj;
            c.setBackground(aw.background);
            c.setForeground(aw.foreground);
            c.setBorderType(aw.bordertype);
            c.setBorderWidth(aw.borderwidth);

            aw.thisobj = OBJ_CHART;
        } else if (obj instanceof PlotArea) {
            // Only the colours and the parent's axis bounding box are applied; the wrapper's
            // showing and border fields are ignored for a plot area.
            PlotArea pa = (PlotArea)obj;
            pa.setBackground(aw.background);
            pa.setForeground(aw.foreground);
            ((JCChartArea)pa.getParent()).setAxisBoundingBox(aw.axisbounding);
            aw.thisobj = OBJ_PLOT_AREA;
        } 
    }


    /**
     * @undocumented
     */
    public TitleWrapper 
    getHeaderText() 
    {
        // The prefix uses the same bundle key as the header appearance wrapper.
        TitleWrapper tw = new TitleWrapper();
        tw.setWrapperValues(getHeader());
        tw.prefix = JCChartBundle.string("jclass.chart.Key292");

        return tw;
    }

    /**
     * @undocumented
     */
    public void 
    setHeaderText(TitleWrapper tw) 
    {
        try {
        boolean set = false;

        set = getIsBatched();
        setIsBatched(true);

            tw.setPropertyValues(getHeader());

        setIsBatched(set);
        } catch(Exception e){ e.printStackTrace();}
    }

    /**
     * @undocumented
     */
    public TitleWrapper
    getFooterText()
    {
        // The prefix uses the same bundle key as the footer appearance wrapper.
        TitleWrapper tw = new TitleWrapper();
        tw.setWrapperValues(getFooter());
        tw.prefix = JCChartBundle.string("jclass.chart.Key291");

        return tw;
    }

    /**
     * @undocumented
     */
    public void
    setFooterText(TitleWrapper tw) 
    {
        try { 
        boolean set = false;

        set = getIsBatched();
        setIsBatched(true);

            tw.setPropertyValues(getFooter());

        setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * @undocumented
     */
    public TriggerWrapper
    getTriggerList()
    {
        TriggerWrapper tw = new TriggerWrapper();

        // Reads the trigger settings from the chart itself rather than from a sub-object.
        tw.setWrapperValues(this);

        return tw;
    }

    /**
     * @undocumented
     */
    public void
    setTriggerList(TriggerWrapper tw)
    {
        try {
        boolean set = false;

        set = getIsBatched();
        setIsBatched(true);

            tw.setPropertyValues(this);
        
        setIsBatched(set);
        }catch(Exception e){ e.printStackTrace();}
    }

    /**
     * @undocumented
     */
    public void
    setSwingDataModel1(TableModel tModel1) 
    {
        // The table is kept only so getSwingDataModel1 can return it; the chart reads data through
        // the adapter built below.
        tableModel = tModel1;
        // Detaches the chart from the previous adapter before replacing it, so the old source
        // stops notifying this chart.
        if(dataSource != null) {
            dataSource.removeChartDataListener(this);
        }
        dataSource = new ChartSwingDataSource(tModel1);
        ChartDataView ch = getDataView(0);
        // Replaces whatever source setData installed on the first view. data[0] is left unchanged,
        // so getData(0) no longer describes what the view shows.
        ch.setDataSource((Chartable)dataSource);
        // Registers the chart so that changes reported by the new adapter reach it.
        dataSource.addChartDataListener(this);
    }
    
    /**
     * @undocumented
     */
    public TableModel 
    getSwingDataModel1() 
    {
        return tableModel;
    }

    /**
     * @undocumented
     */
    public void 
    setSwingDataModel2(TableModel tModel2) 
    {
        // Same sequence as setSwingDataModel1, but for the second view and its own adapter and
        // table fields.
        tableModel2 = tModel2;
        if(dataSource2 != null) {
            dataSource2.removeChartDataListener(this);
        }
        dataSource2 = new ChartSwingDataSource(tModel2);
        ChartDataView ch = getDataView(1);
        // Replaces the second view's source; data[1] keeps its old string.
        ch.setDataSource((Chartable)dataSource2);
        dataSource2.addChartDataListener(this);
    }
    
    /**
     * @undocumented
     */
    public TableModel
    getSwingDataModel2() 
    {
        return tableModel2;
    }
    
}

package jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

public class JCAxis
            extends ChartRegion
            implements Serializable, HTMLHandler
{

  // Pixels between the axis ticks and the annotations.
  int gap = 3;

  //------------------------------------------------------------------------
  // INTERNAL
  //------------------------------------------------------------------------
  protected JCAxisTitle title;  

  protected DerivedDouble min      = new DerivedDouble(0, true);
  protected DerivedDouble max      = new DerivedDouble(0, true);
  protected DerivedDouble origin   = new DerivedDouble(0, true);


  protected DerivedInt originPlacement = new DerivedInt(0, true);


  protected DerivedInt placement = new DerivedInt(0, true);

  protected JCChartStyle   gridStyle;
  protected DerivedDouble  gridSpacing     = new DerivedDouble(0, true);
  protected boolean        gridIsShowing   = false;
  protected JCAxisFormula  formula;
  protected boolean        isEditable      = true;
  protected boolean        isLogarithmic   = false;
  protected boolean        isReversed      = false;

  protected boolean isVertical      = false;  // Controls orientation
  // rotate
  protected int annotationRotation;

  //------------------------------------------------------------------------
  // ANCHORED AXIS
  //------------------------------------------------------------------------
  // These variables are meaningful when placement is
  // VALUE_ANCHORED or ORIGIN, in which case the axis line is put at
  // the corresponding location in relation to the
  // reference axis.
  protected JCAxis   placementAxis;
  protected double   placementLocation;

  protected JCLabelGenerator  labelGenerator;

  private boolean    axisDrawn = false;  

  int savedXAxisAnnotationMethod;

  protected long  timeUnit = SECONDS; 
  protected Date timeBase;
  protected DerivedString   timeFormat       = new DerivedString("", true); //save  
  protected DerivedString   timeFormat11     = new DerivedString("", true); //save
  protected Polygon sideplane;

  //------------------------------------------------------------------------
  // ANNOTATION
  //------------------------------------------------------------------------

  protected int tickLength = 4;

  JCChartArea chartArea;

  double step = 1.0;


  private static int axisNum;
  private boolean hasBar = false;
  // the plane that is going to be painted on botton or on back only 
  boolean frontPlane = true;

  //------------------------------------------------------------------------
  // CONSTANTS & PUBLIC MEMBERS
  //------------------------------------------------------------------------
  public static final long SECONDS = 1000; // units in milliseconds
  public static final long MINUTES = SECONDS * 60;
  public static final long HOURS = MINUTES * 60;
  public static final long DAYS = HOURS * 24;
  public static final long WEEKS = DAYS * 7;
  public static final long MONTHS = DAYS * 31;
  public static final long YEARS = DAYS * 365;

  DerivedInt precision = new DerivedInt(1, true);
  static final int MAX_PRECISION = 6;
  DerivedDouble numSpacing = new DerivedDouble(0, true);
  int logIncrement = 1;
  DerivedDouble tickSpacing = new DerivedDouble(0, true);

  // placement and origin placement
  public static final int AUTOMATIC = 0;
  public static final int MIN = 1;
  public static final int MAX = 2;
  public static final int ZERO = 3;
  public static final int VALUE_ANCHORED = 4;
  public static final int ORIGIN = 5;

  // annotation methods
  public static final int VALUE = 0;
  public static final int VALUE_LABELS = 1;
  public static final int TIME_LABELS = 2;
  public static final int POINT_LABELS = 3;
  int annotationMethod = VALUE;

  // annotation rotations
  public static final int ROTATE_NONE = 0;
  public static final int ROTATE_90 = 1;
  public static final int ROTATE_180 = 2;
  public static final int ROTATE_270 = 3;

  public static final String[] placement_strings = {"Automatic", "Origin", "Min", "Max", "Value_Anchored"};
  public static final int[] placement_values = {AUTOMATIC, ORIGIN, MIN, MAX, VALUE_ANCHORED};
  public static final String[] annRotation_strings = {"None", "90", "180", "270"};
  public static final int[] annRotation_values = {ROTATE_NONE, ROTATE_90, ROTATE_180, ROTATE_270};
  public static final String[] annotationMethod_strings = {"Value", "Value_Labels", "Time_Labels", "Point_Labels"};
  public static final int[] annotationMethod_values = {VALUE, VALUE_LABELS, TIME_LABELS, POINT_LABELS};
  public static final String[] timeUnit_strings = {"Seconds", "Minutes", "Hours", "Days", "Weeks", "Months", "Years"};
  public static final long[] timeUnit_values = {SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS};
  public static final String[] originPlacement_strings = {"Automatic", "Zero", "Min", "Max"};
  public static final int[] originPlacement_values = {AUTOMATIC, ZERO, MIN, MAX};

  transient int chartType;
  transient boolean isPrimary;
  transient JCAxis otherAxis;

  protected AnnotationHandler annoHandler = new AnnotationHandler(this);

  static final int TROUGH_TOP = 1;
  static final int TROUGH_BOTTOM = 2;
  static final int TROUGH_LEFT = 1;
  static final int TROUGH_RIGHT = 2;

  private void init()
      {
      setTitle(new JCAxisTitle());
      setName(JCChartBundle.string("jclass.chart.Key6" ) + " " + (++axisNum));
      }


  public JCAxis(JCChartArea chartArea, boolean vertical, int annotationMethod)
         {
         isVertical = vertical;
         this.annotationMethod = annotationMethod;
         this.chartArea = chartArea;
         init();
         }

    /** Create a new, default, JCAxis.
     */
    public JCAxis() {
        init();
    }
    ////////////////////////////ChartRegion///////////////////////////////////////////////////
	/**
	Sets the Chart and ChartArea JChartRegion parent for 
	this chart region.  setParent() sets the parent of the 
	child JCAxisTitle object as well.
    @param parent The JCChart parent of this class.
	*/
	public void setParent(JCChart parent)
    {
        if (this.parent==parent)
            return;
        super.setParent(parent);
        if(parent != null)
            chartArea = parent.chartArea;

        setParentRegion(chartArea);
        if (title != null)
        {
            title.setParentAxis(this);
            title.setParent(parent);
            title.setParentRegion(chartArea);
        }
        if (this.annoHandler != null)
        {
            this.annoHandler.setValueLabelParent(parent);
        }
    }

    public boolean getGridIsShowing()
    {
        return this.gridIsShowing;
    }

    /**  Turn display of grid on and off. The default is false. */
    public void setGridIsShowing(boolean gridIsShowing)
    {
        if(gridIsShowing == this.gridIsShowing)
            return;

        this.gridIsShowing = gridIsShowing;
        setChanged(true, 1);
    }



    /** Returns the grid line spacing in data co-ordinates.
     *  The setGridSpacingIsDefault method controls whether gridSpacing is set
     *  manually or not.
     */
  public double getGridSpacing()
    {
      return this.gridSpacing.value;
    }
  /**
     *  Use this property to specify the grid line spacing.
     *  The setGridSpacingIsDefault method controls whether gridSpacing is set
     *  manually or not.
     */
  public void setGridSpacing(double spacing)
    {
    synchronized(this) {
      gridSpacing.value = spacing;
      gridSpacing.isDefault = false;
    }
    setChanged(true, 1);
    }



    /** Controls whether or not the grid line spacing is set manually or not.
     *  When gridSpacingIsDefault is false the spacing to use for the grid lines is set
     *  manually using the gridSpacing property.
     *  When gridSpacingIsDefault is true the grid lines are drawn at the axis labels.
     */
    public void setGridSpacingIsDefault(boolean isDefault)
    {
        synchronized(this) {
          if(gridSpacing.isDefault == isDefault)
              return;
        
          gridSpacing.isDefault = isDefault;
        }
        if(isDefault)
          setChanged(true, 2);
        else
          setChanged(true, 1);
    }


    /**
     *  Property that controls whether or not the grid line spacing is set manually or not.
     *  When gridSpacingIsDefault is false the spacing to use for the grid lines is determined
     *  manually using the gridSpacing property.
     *  When gridSpacingIsDefault is true the grid lines are drawn at the axis labels.
     */
    public boolean getGridSpacingIsDefault()
    {
        return this.gridSpacing.isDefault;
    }


    /** Property that specifies style of the grid lines.
     *  If no style has been set, a default one in the axis
     *  foreground color is created.
     */
  public JCChartStyle getGridStyle()
    {
    if(gridStyle == null)
      {
      gridStyle = new JCChartStyle();
      gridStyle.setLineStyle(new JCLineStyle(1,
                                             getForeground(),
                                             1));
      gridStyle.addParent(this);
      }

    return gridStyle;
    }

    /** Sets style of the grid lines.
     */
  public void setGridStyle(JCChartStyle gridStyle)
    {
    synchronized(this) {
      if(gridStyle == this.gridStyle)
          return;
    
    
      this.gridStyle = gridStyle;
    }
    setChanged(true, 1);
    }

  /**
     *  Specifies whether the axis is logarithmic or not.
     *  This can be useful in situations where data values vary by
     *  large amounts.
     */
    public void setIsLogarithmic(boolean isLog)
    {
        synchronized(this) {
            if(isLogarithmic == isLog)
                return;
      
            isLogarithmic = isLog;
            axisHandler=null; // recreate
        }
        setChanged(true, 2);
    }

    /** Returns true if axis is logarithmic otherwise false. */
    public boolean getIsLogarithmic()
    {
        return isLogarithmic;
    }
 

  /**
   *  Sets whether the axis can be edited by the user.
   *  The default is true.
   */
  public void setIsEditable(boolean isEditable) 
      { 
      synchronized(this) {
        this.isEditable = isEditable; 
      }
      }

    /** Returns true if axis is editable by the GUI otherwise false. */
  public boolean  getIsEditable()
      {
        return isEditable;
      }


  /** Use this property to specify the smallest axis label value.
     *  The default value of min is zero.
     *  The setMinIsDefault method controls whether min is determined
     *  automatically or not.
     */
  public void setMin(double min)
    {
    synchronized(this) {
      this.min.value = min;
      this.min.isDefault = false;
    }
    setChanged(true, 2);
    }


    public double getMin()
    {
    return min.value;
    }

    /** Sets whether min is determined automatically or not.
     *  When minIsDefault is false the minimum value for the axis is determined
     *  manually using the min property.
     *  When minIsDefault is true JClass Chart automatically calculates the minimum value
     *  of the axis.
     */
  public void setMinIsDefault(boolean isDefault)
    {
    synchronized(this) {
      if(min.isDefault == isDefault)
          return;
    
      min.isDefault = isDefault;
    }
    setChanged(true, 2);
    }

    /** Controls whether or not the minimum axis value is set manually.
    */
    public boolean getMinIsDefault()
    {
         return min.isDefault;
    }

    /**
    *  Use this property to specify the largest axis label value.
    *  The setMaxIsDefault method controls whether max is determined
    *  automatically or not.
    */
    public void setMax(double max)
    {
    synchronized(this) {
      this.max.value     = max;
      this.max.isDefault = false;
    }
    setChanged(true, 2);
    }

    public double getMax()
    {
        return max.value;
    }


    /** Controls whether maximum value of the axis is determined
     *  automatically or not.
     *  When maxIsDefault is false the maximum value of the axis is determined
     *  manually using the max property.
     *  When maxIsDefault is true JClass Chart automatically calculates the maximum value
     *  of the axis.
     */

  public void setMaxIsDefault(boolean isDefault)
    {
    synchronized(this) {
      if(max.isDefault == isDefault)
          return;
    
      max.isDefault = isDefault;
    }
    setChanged(true, 2);
    }

    /**
     *  Controls whether the largest axis label value is determined
    *  automatically or not.
    *  When maxIsDefault is false the maximum value of the axis is determined
    *  manually using the max property.
    *  When maxIsDefault is true JClass Chart automatically calculates the maximum value
    *  of the axis.
    */
    public boolean getMaxIsDefault()
    {
        return max.isDefault;
    }

    /** Use this property to specify the origin of the axis.
     *  The default value of origin is 0.0.
     *  The setOriginIsDefault method controls whether origin is determined
     *  automatically or not.
     */
    public void setOrigin(double origin)
        {
        synchronized(this) {
          this.origin.value = origin;
          this.origin.isDefault = false;
        }
        setChanged(true, 2);
        }

    public double getOrigin()
        {
        return(this.origin.value); 
        }



  /** Controls whether the origin of the axis is determined
   *  automatically or not.
   *  When originIsDefault is false the origin of the axis is determined
   *  manually using the origin property.
   *  When originIsDefault is true JClass Chart automatically calculates the origin 
   *  of the axis.
   */

    public void setOriginIsDefault(boolean isDefault)
        {
        synchronized(this) {
          if(origin.isDefault == isDefault)
            return;

          origin.isDefault = isDefault;
        }
        setChanged(true, 2);
        }

    /**
     * Returns the isDefault property for the origin of the axis.
     * The setOriginIsDefault method controls whether origin is determined
     * automatically or not.
    */
    public boolean getOriginIsDefault()
        {
        return origin.isDefault;
        }





    /** Use this property to control where the origin of the axis is placed.
     *
     *  @param originPlacement AUTOMATIC (default), ZERO, MIN or MAX.
     *
     *  The setOriginPlacementIsDefault method controls whether originPlacement is determined
     *  automatically or not.
     */
  public void setOriginPlacement(int originPlacement)
    {
    synchronized(this) {
        if(this.originPlacement.value == originPlacement)
          return;

          switch(originPlacement)
            {
            case AUTOMATIC:
            case ZERO:
            case MIN:
            case MAX:
              this.originPlacement.value = originPlacement;
              this.originPlacement.isDefault = false;
              break;
        
            default:
              throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key63" ));
            }
    }
    setChanged(true, 2);
    }
  /** Returns the origin placement of the axis. If the originPlacementIsDefault method
     *  returns true the originPlacement property is determined automatically. 
     *  See setOriginPlacement for more details about the placement property.
     */
  public int getOriginPlacement()
    {
    return originPlacement.value;
    }

  /** Determines whether originPlacement is set manually or automatically.
   *  Setting it to true resets originPlacement to AUTOMATIC.
   */
  public void setOriginPlacementIsDefault(boolean isDefault)
    {
    synchronized(this) {
        if(originPlacement.isDefault == isDefault)
          return;
    
        originPlacement.isDefault = isDefault;
        if(isDefault)
          originPlacement.value = AUTOMATIC;
    }
    setChanged(true, 2);
    }

  /** Returns the isDefault property for the origin placement of the axis. 
     *  If originPlacementIsDefault is true the originPlacement property is determined
     *  automatically.
     */
  public boolean getOriginPlacementIsDefault()
    {
    return originPlacement.isDefault;
    }


    /** Property that specifies a title for the axis.
     *  To give a title for the axis,
     *  set the text and format properties of the object returned by
     *  getTitle().
     */
  public JCAxisTitle getTitle()
    { 
    if(title == null)
      {
      title = new JCAxisTitle();
      title.setParentAxis(this);
      title.setParent(parent);
    
      title.setParentRegion(chartArea);
      }
    return title;
    }

  /**  Sets title for the axis.
     */
  public void setTitle(JCAxisTitle title)
    {
        synchronized(this) {
          if(title == null)
              return;
  
          this.title = title;
          title.setParentAxis(this);
          title.setParent(parent);
          title.setParentRegion(chartArea);
        }
      setChanged(true, 2);
    }
    /**  Sets whether or not the axis is reversed.
     */
  public void setIsReversed(boolean reversed)
    {
      synchronized(this) {
        this.isReversed = reversed;
      }
      setChanged(true, 2);
    }

  /** Returns true if the axis is reversed, otherwise false.
    */
  public boolean getIsReversed()
      {
      return isReversed;
      }


  //////////////////////////////////////////////////////////

  /** Returns the formula attached to the axis, creating it if necessary.
     *  This allows for derived axes to be plotted.
     */
  public JCAxisFormula getFormula()
            {
      if(formula == null)
        {
        formula = new JCAxisFormula(this);
        }
      return formula;
          }

    /** Property that specifies the rotation of the annotation text.
     *  The default is ROTATE_NONE.
     */
    public void setAnnotationRotation(int annotationRotation)
    {
        synchronized(this) {
          if(annotationRotation == this.annotationRotation)
            return;

            switch(annotationRotation)
              {
              case ROTATE_NONE:
              case ROTATE_90:
              case ROTATE_180:
              case ROTATE_270:
                this.annotationRotation = annotationRotation;
                break;
          
              default:
                throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key51" ));
              }
        }
      setChanged(true, 2);
    }

    /** Returns the rotation of the annotations.
     */
    public int  getAnnotationRotation()
        {
        return annotationRotation;
        }


    /** Use this property to specify the location of the axis. The
     *  allowable values are:
     *  <ul>
     *  <li>AUTOMATIC / ORIGIN: The axis location corresponds to the origin.
     *  <li>MIN: The axis location corresponds to the axis minimum.
     *  <li>MAX: The axis location corresponds to the axis maximum.
     *  <li>VALUE_ANCHORED: The axis is anchored at a specific data value on a specific axis. The axis is set via setPlacementAxis while the data value is set via setPlacementLocation.
     *  </ul>
     *  The default is AUTOMATIC.
     *  The setPlacementIsDefault method controls whether placement is determined
     *  automatically or not.
     *  @param placement how the axis is placed relative to others
     */
  public void setPlacement(int placement)
    {
    synchronized(this) {
        if(this.placement.value == placement)
          return;

          switch(placement)
            {
            case AUTOMATIC:
            case MIN:
            case MAX:
            case VALUE_ANCHORED:
            case ORIGIN:
              this.placement.value = placement;
              this.placement.isDefault = false;
              break;
        
            default:
              throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key64" ));
            }
      }
    setChanged(true, 2);
    }
  /** Ties the placement of the axis to the origin of another axis.
     */
  public void setPlacement(JCAxis placementAxis)
    {
      synchronized(this) {
        this.placementAxis = placementAxis;
      }
    setPlacement(ORIGIN);
    setChanged(true, 2);
    }


    /** Anchors the axis on the indicated axis at the indicated location in
    data coordinates.
    */
  public void setPlacement(JCAxis placementAxis, double placementLocation)
    {
      synchronized(this) {
        this.placementAxis = placementAxis;
        this.placementLocation = placementLocation;
      }
    setPlacement(VALUE_ANCHORED);
    setChanged(true, 2);
    }

    /** Returns how the axis is placed. If the isDefault method
     *  returns true the placement property is determined automatically.
     *  See setPlacement for more details about the placement property.
     */
  public int getPlacement()
    {
        return placement.value;
    }

    /** Determines whether placement is set manually or automatically.
     *  Setting it to true resets placement to AUTOMATIC.
     */
  public void setPlacementIsDefault(boolean isDefault)
    {
    synchronized(this) {
        if(placement.isDefault == isDefault)
            return;

        placement.isDefault = isDefault;
        if(isDefault)
              placement.value = AUTOMATIC;
      }
    setChanged(true, 2);
    }

  
    /** Returns the isDefault property for the placement of the axis. 
     *  If placementIsDefault is true the placement property is determined
     *  automatically.
     */
    public boolean getPlacementIsDefault()
    {
    return placement.isDefault;
    }

    /** When placement is VALUE_ANCHORED or ORIGIN, this is the JCAxis on which the axis is anchored.
     */
    public void setPlacementAxis(JCAxis placementAxis)
    {
        synchronized(this) {
          this.placementAxis = placementAxis;
        }
      setChanged(true, 2);
    }
    /** When placement is VALUE_ANCHORED or ORIGIN, this is the JCAxis on which the axis is anchored.
    */
    public JCAxis getPlacementAxis()
    {
    return placementAxis;
    }

    /** When placement is VALUE_ANCHORED, this is the value on the placement axis where the axis is anchored.
    */
    public void setPlacementLocation(double placementLocation)
         {
         synchronized(this) {
           this.placementLocation = placementLocation;
         }
         setChanged(true, 2);
         }

    /**
    * When placement is VALUE_ANCHORED, this is the value on the placement axis where the axis is anchored.
    */
    public double getPlacementLocation() { return(placementLocation);}

    /** Use this property to control the annotation method used to
     *  identify data values on the axis.
     *  The allowable values for AnnotationMethod are:
     * <ul>
     * <li>VALUE Annotations appear at computed data values.
     * <li>VALUE_LABELS Annotations appear at specific data values.
     * <li>TIME_LABELS Annotations appear at date values along the axis.
     * <li>POINT_LABELS Annotations appear at data points. Only valid on X axes.
     * </ul>
     * The default annotation method is VALUE.
     */
  public void setAnnotationMethod(int annotationMethod)
    {
    synchronized(this) {
        if(annotationMethod == this.annotationMethod)
          {
          savedXAxisAnnotationMethod = this.annotationMethod;
          return;
          }

      switch(annotationMethod)
              {
        case VALUE:
        case VALUE_LABELS:
        case TIME_LABELS:
          break;
        case POINT_LABELS:
               if(chartArea != null && !chartArea.isXAxis(this) )
                 throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key119" ));
          break;
        default:
          throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key50" ));
              }
  
        this.annotationMethod = annotationMethod;
        savedXAxisAnnotationMethod = this.annotationMethod;
	    }
    setChanged(true, 2);
    }

    /** Returns the annotation method used to identify data values on
     *  the axis. See setAnnotationMethod for more details.
     */
  public int getAnnotationMethod()
    {
    return annotationMethod;
    }


    /** Property that specifies the precision of the axis labels.
     *  Precision refers to the number of digits after the decimal point.
     */
   public void setPrecision(int precision)
    {
    synchronized(this) {
        this.precision.value = precision;
        this.precision.isDefault= false;
    }
    setChanged(true, 2);
    }
    /** Returns the precision of the axis labels. See setPrecision for more details about precision values.
    */
    public int getPrecision()
    {
    return precision.value;
    }

    /** Controls whether the precision of the axis labels
     *  is determined automatically or not.
     */
    public void setPrecisionIsDefault(boolean isDefault)
    {
    synchronized(this) {
        precision.isDefault = isDefault;
    }
    setChanged(true, 2);
    }

    /** Returns true if the precision is determined automatically, otherwise false. */
    public boolean getPrecisionIsDefault()
    {
    return precision.isDefault;
    }



    /** Property that specifies the number spacing of the axis labels.
     *  The setNumSpacingIsDefault method controls whether numSpacing is set
     *  manually or not.
     */
  public void setNumSpacing(double numSpacing)
    {
      synchronized(this) {
        this.numSpacing.value      = numSpacing;
        this.numSpacing.isDefault  = false;
      }
    setChanged(true, 2);
    }

    /** Returns the number spacing for labeling the axis. See setNumSpacing for more information about the numSpacing property.
    */
    public double getNumSpacing()
    {
    return numSpacing.value;
    }

    public void setNumSpacingIsDefault(boolean isDefault)
    {
        synchronized(this) {
          this.numSpacing.isDefault = isDefault;
        }
      setChanged(true, 2);
    }
    /** Returns true if the number spacing is determined automatically, otherwise false. */
    public boolean getNumSpacingIsDefault() 
    {
    return numSpacing.isDefault;
    }


    /**
     *  Property that specifies the spacing in data co-ordinates of the minor axis
     *  ticks.
     */

    public double getTickSpacing()
    {
    return tickSpacing.value;
    }

    /**  Sets spacing in data co-ordinates of the minor axis ticks.
     */
  public void setTickSpacing(double spacing)
    {
    synchronized(this) {
        tickSpacing.value = spacing;
        tickSpacing.isDefault = false; 
    }
    setChanged(true, 2);
    }




    /** Controls whether or not the tick spacing is set manually or not.
     *  When tickSpacingIsDefault is false the spacing to use for the ticks is determined
     *  manually using the tickSpacing property.
     *  When tickSpacingIsDefault is true JClass Chart automatically calculates the tick
     *  spacing.
     */
  public void setTickSpacingIsDefault(boolean isDefault)
        {
        synchronized(this) {
          tickSpacing.isDefault = isDefault;
        }
        setChanged(true, 2);
        }


    /**
     * A boolean property that controls whether the tick spacing is set manually or not.
     * When tickSpacingIsDefault is true the tick spacing is calculated automatically.
     */
    public boolean getTickSpacingIsDefault()
    {
        return tickSpacing.isDefault;
    }

    /** Property with which you can set user-defined labels on the axis.
     */
         public void setLabelGenerator(JCLabelGenerator labelGenerator)
         {
         synchronized(this) {
           if(this.labelGenerator == labelGenerator)
               return;
         
           this.labelGenerator = labelGenerator;
           numberLocalization = false;
         }
         setChanged(true, 2);
         }

    /** Returns the user-defined label generator of the axis.*/
    public JCLabelGenerator getLabelGenerator()
    {
    return(labelGenerator);
    }


    /** Use this property in conjunction with the timeFormat property to
         *  control the formatting of annotations on a time axis.
     *  The method argument should be one of the time constants defined in the JCAxis
     *  class: SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS or YEARS.
     */

    public void  setTimeUnit(long timeUnit)
    {
    synchronized(this) {
        if(this.timeUnit == timeUnit)
            return;
        if(timeUnit!=SECONDS && timeUnit!=MINUTES && timeUnit!=HOURS && timeUnit!=DAYS && timeUnit!=WEEKS &&  timeUnit!=MONTHS && timeUnit!=YEARS)
            throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key66" ));                
    
        this.timeUnit = timeUnit;
        
    }
    setChanged(true, 2);
    }


    public long getTimeUnit()
    {
    return timeUnit;
    }


    /** Property that specifies the reference start date of the axis.
     *  The default is the system date at the time the time base is
     *  first accessed.
     */
  public void setTimeBase(Date timeBase)
    {
        if(timeBase==null)
            return;
        synchronized(this){
            if(this.timeBase!= null && this.timeBase.equals(timeBase))
                return;
            this.timeBase = timeBase;
        }
        setChanged(true, 2);
    }

  public Date getTimeBase()
        {
        if(timeBase == null)
          timeBase = new Date();
        return timeBase;
        }

  public String timeBaseToString(boolean useFormat11)
    {
     if(useFormat11)
         return(annoHandler.getDateFormatter().timeLabel(getTimeFormat11(),getTimeBase() ));
    else
        return(annoHandler.getDateFormatter().timeLabel(getTimeBase() ));

    }

  /** Use this property to control the formatting of annotations on a time axis.
  */
  public void setTimeFormat11(String timeFormat)
        {
        synchronized(this) {
          if(timeFormat11.value != null && timeFormat11.value.equals(timeFormat))
                                 return;
          
          timeFormat11.value      = timeFormat;
          timeFormat11.isDefault      = false;
        }
        setChanged(true, 2);
        }

  public String getTimeFormat11(){ return timeFormat11.value;}


  /** Use this property to control the formatting of annotations on a time axis.
       * The format is also converted to the new pattern form.
    */
    public void setTimeFormat(String timeFormat)
    {
    synchronized(this) {
        if(this.timeFormat.value!=null && this.timeFormat.value.equals(timeFormat) ) 
                return;
         
    
        this.timeFormat.value      = timeFormat;
        this.timeFormat.isDefault  = false;
    
        timeFormat11.value           = JCChartDateFormat.oldFormat2NewPattern(this.timeFormat.value);
        timeFormat11.isDefault = false;
    }
    setChanged(true, 2);
    }
    /** Returns the formatting of time annotations on a time axis. See setTimeFormat for more information.
    */
    public String getTimeFormat()
    {
        return timeFormat.value;
    }

    public void setTimeFormatIsDefault(boolean defaultFormat)
    {
        synchronized(this) {
          if(timeFormat.isDefault==defaultFormat)
                return;
      
          timeFormat.isDefault   = defaultFormat;
          timeFormat11.isDefault = defaultFormat;
        }
        setChanged(true, 2);
    }
    
    public boolean getTimeFormatIsDefault(){ return(timeFormat.isDefault);}

    public void setTimeFormat11IsDefault(boolean defaultFormat)
    {
        synchronized(this) {
          if(timeFormat11.isDefault==defaultFormat) 
            return;
        
          timeFormat11.isDefault = defaultFormat;
        }
          setChanged(true, 2);
    }

    public boolean getTimeFormat11IsDefault()
    {
    return(timeFormat11.isDefault);
    }



  /** Property that specifies the orientation of the axis.
         */
  public void setIsVertical(boolean isVertical) 
  { 
  synchronized(this) {
      if(this.isVertical == isVertical)
          return;
  
      this.isVertical = isVertical;
    }
    setChanged(true, 2);
  }

    /** Returns true if the axis is vertical, otherwise false.
     */
  public boolean  getIsVertical() 
  { 
    return isVertical; 
  }


  /** Use this property to set the gap between the end of the axis ticks and the
     * ensuing axis annotation labels.
     *
     */
    public void setGap(int gap)
    {
    synchronized(this) {
        if (this.gap == gap)
            return;
        this.gap = gap;
    }
    setChanged(true, 2);
    }

    /** Returns the gap between the end of the axis ticks and
     *  the ensuing axis annotation labels
     */
    public int getGap()
    {
    return this.gap;
    }
  //------------------------------------------------------------------------
  // PACKAGE INTERFACE
  //------------------------------------------------------------------------


    /** Returns the user-defined value labels, or null if there are none.
     * @see #addValueLabel
     * @see JCValueLabel
     */
  public JCValueLabel[] getValueLabels()
    {
      if(annoHandler.userValueLabels == null ||        annoHandler.userValueLabels.size() == 0)
          return null;

      JCValueLabel[] res = new JCValueLabel[annoHandler.userValueLabels.size()];
      for(int i=0; i<res.length; ++i)
          res[i] = (JCValueLabel)annoHandler.userValueLabels.elementAt(i);

      return res;
    }

    /** Returns the user-defined value label at the given value, or null.
     */
  public JCValueLabel getValueLabel(double t)
    {
    JCValueLabel res = null;
    for (int i=0; i < annoHandler.userValueLabels.size (); i++)
        {
        JCValueLabel l = (JCValueLabel)annoHandler.userValueLabels.elementAt(i);
        if(t == l.value)
            {
            res = l;
            break;
            }
        }

    return res;
    }

  public JCValueLabel getGeneratedValueLabel(double t)
    {
    JCValueLabel res = null;
    for (int i=0; i < annoHandler.valueLabels.size(); i++)
        {
        JCValueLabel l = (JCValueLabel)annoHandler.valueLabels.elementAt(i);
        if(t == l.value)
            {
            res = l;
            break;
            }
        }
    return res;
    }

    /**  Adds a user-defined value label, keeping the labels sorted by value.
     *  A label with the same value as an existing one replaces it.
     */  
    public void addValueLabel(JCValueLabel l)
    {
    int replace = -1;
    int insert = -1;
    for (int i=0; i < annoHandler.userValueLabels.size(); i++)
        {
        JCValueLabel labelAtIndex = (JCValueLabel)annoHandler.userValueLabels.elementAt(i);
        if( labelAtIndex.value > l.value && insert < 0)
            {
            insert = i;
            break;
            }
        else if( labelAtIndex.value == l.value )
            {
            replace = i;
            break;
            }
        }
    if(replace >= 0)
        annoHandler.userValueLabels.setElementAt(l , replace);
    else
        if(insert >= 0)
            annoHandler.userValueLabels.insertElementAt(l , insert);
        else
            annoHandler.userValueLabels.addElement(l);

    l.setParent(this);
    setChanged(true, 2);
    }

  public int toPixel(double v)
    { return(getAxisHandler().toPixel(v)); }

  public int toPixel(double v, boolean reverse)
  {
    if(frontPlane && !reverse )
        return toPixel(v) + (isVertical ?  chartArea.deltaY : parent.chartArea.deltaX);
    else
        if(!frontPlane && reverse)
        return  toPixel(v) - (isVertical ?  chartArea.deltaY : parent.chartArea.deltaX) ;
        else
        return  toPixel(v);
    }

  public double toData(int p)
    { return(getAxisHandler().toData(p)); }

  public double toData(int p, boolean reverse) 
  {
    if(frontPlane && !reverse)
            return  toData((p -  (isVertical ? chartArea.deltaY : parent.chartArea.deltaX)));
    else
        if(!frontPlane && reverse)
             return  toData(p  + (isVertical ? chartArea.deltaY : parent.chartArea.deltaX));
        else
             return  toData(p);
  }

  //------------------------------------------------------------------------
  // DEMI-PUBLIC ACCESSORS
  //------------------------------------------------------------------------

  /**  Returns the generated value labels, or null if there are none.
         * @see #getValueLabels
         */
  public JCValueLabel[] getGeneratedValueLabels()
        {
      if (annoHandler.valueLabels == null ||
      annoHandler.valueLabels.size() == 0)
    return null;
      JCValueLabel[] res = new JCValueLabel[annoHandler.valueLabels.size()];
      for(int i=0; i<res.length; ++i)
    res[i] = (JCValueLabel)annoHandler.valueLabels.elementAt(i);

      return(res);
        }

    /** Returns user-defined labels by index.
    */
  public JCValueLabel getValueLabels(int index)
    {
    if (annoHandler.userValueLabels == null ||
        annoHandler.userValueLabels.size() == 0)
        return null;
  
    JCValueLabel res = null;
    try {
        res = (JCValueLabel)annoHandler.userValueLabels.elementAt(index);
        }
    catch (Exception e) {}

    return res;
    }

  public JCValueLabel getGeneratedValueLabels(int index)
    {
    if (annoHandler.valueLabels == null ||
         annoHandler.valueLabels.size() == 0)
         return null;
    JCValueLabel res = null;
    try {
      res = (JCValueLabel)annoHandler.valueLabels.elementAt(index);
    } catch (Exception e) {}

     return res;
    }

    /** Sets user-defined labels on the axis.
    */
  public void setValueLabels(JCValueLabel[] labels)
    {
    annoHandler.userValueLabels = new JCVector();   
    if(labels == null)
      return;
  
    for(int i=0; i<labels.length; ++i)
        {
        if (labels[i] != null)
            labels[i].setParent(this);
        annoHandler.userValueLabels.setElementAt(i, labels[i]);
        }
  
    annoHandler.sortValueLabels();
    setChanged(true, 2);
    }

  public void setValueLabels(int index, JCValueLabel l)
      {
          synchronized(this){
              if (annoHandler.userValueLabels == null)
                  annoHandler.userValueLabels = new JCVector();   
      
              if (index < 0 || index > annoHandler.userValueLabels.size())
                  throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key80" ));
      
              if (l != null)
                  l.setParent(this);
      
              if (index < annoHandler.userValueLabels.size()) 
    		  annoHandler.userValueLabels.setElementAt(l, index);
              else
                  annoHandler.userValueLabels.insertElementAt(l, index);
      
          }
          setChanged(true, 2);
      }



    /** Sets the locale used for time annotations.
     */
    public void setTimeAnnotationLocale(Locale locale)
    {
        if(annotationMethod == TIME_LABELS )
            {
            annoHandler.getDateFormatter().setLocale(locale);
            setChanged(true, 1);
            }
        }

    //------------------------------------------------------------------------
    // OBJECT FORMATTING
    //------------------------------------------------------------------------

    /** Returns the name of the chart axis.
    */
  public String  toString() 
    {
    String theName = getName();
    return (theName == null) ? JCChartBundle.string("jclass.chart.Key141" ) +
        (isVertical ? JCChartBundle.string("jclass.chart.Key147" ) : JCChartBundle.string("jclass.chart.Key44" )) + " " +
        JCChartBundle.string("jclass.chart.Key6" ) : theName;
    }   

  /////////////////////ChartRegion//////////////////////////////////
  public void draw(Graphics g)
    {
      if(!isShowing)
          return;
  
      if(g == null) return;

  
      axisDrawn = false;
      if(isVertical)
            axisDrawn = drawVertical(g);
      else
            axisDrawn = drawHorizontal(g);
    }




  void drawAnnotationsAndTitle(Graphics g)
    {
    if(!isShowing)
        return;
    Graphics client = clipToExtents(g);


    if(axisDrawn)
    	{
    	annoHandler.draw(client);                                 
    	if(title != null)
    	   	title.draw(client);
        }
    client.dispose();
    
    }


  public void reshape(int x, int y, int width, int height)
    {
        if(getLeft() == x && getTop() == y &&
           getWidth() == width && getHeight() == height)
            return;

        super.reshape(x, y, width, height);
        setChanged(true, 2, false);
        calcTransformation();
    }

    public void recalc()
        { setChanged(false, 0, false); }


    public double dateToValue(Date t)
    {
        getTimeBase(); // adjust time base to now if necessary
        double value =  annoHandler.timeToData(t, timeUnit);
        return(value);
    }
    public Date  valueToDate(double v)
        {
        getTimeBase(); // adjust time base to now if necessary
    
        Date d = annoHandler.dataToTime(v,timeUnit );
        return(d);
        }


    
    void preDrawCalc()
        { 
        if(!isShowing)
            return;

        if(!isBar() || !is3D())
            return;

        int[] xpe = new int[5];
        int[] ype =  new int[5];
        if( isVertical )
            {
            xpe[0] = xpe[1] = linePosition();
            ype[0] = getTop() + getHeight() ;
            ype[1] = getTop();
            xpe[3] = xpe[2] = xpe[1] + chartArea.deltaX;
            ype[2] = ype[1] + chartArea.deltaY;
            ype[3] = ype[0] + chartArea.deltaY;
            }
        else
            {
            xpe[0] = getLeft() + getWidth();
            xpe[1] = getLeft();
            ype[0] = ype[1] = linePosition();
            xpe[2] = xpe[1] + chartArea.deltaX;
            ype[2] = ype[3]  = ype[1] + chartArea.deltaY;
            xpe[3] = xpe[0] + chartArea.deltaX;
            }
        xpe[4] = xpe[0];
        ype[4] = ype[0];

        sideplane = new Polygon();       
        for(int i = 0; i < 5; i++)
            sideplane.addPoint(xpe[i], ype[i]);
        }



    void preDraw(Graphics g, boolean shadow, boolean shadow2)
        { 
        if(!isShowing)
            return;

        if(!isBar() || !is3D())
            return;

        JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1); 

        Polygon p;
        boolean rightY =  isPrimary && isVertical || !isPrimary && !isVertical;
        if(shadow)
            {
            if (!isVertical && chartArea.deltaY > 0 || isVertical && chartArea.deltaX > 0)
                   fs.fillPolygonShadow(g, sideplane);
            else
                   fs.fillPolygonHighlight(g, sideplane);
            }
        else
            {
             int  linePosition = otherAxis.linePosition();
                 if(shadow2)
                     {
                        p = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
                    if( isVertical )
                            {
                            p.ypoints[1] = linePosition;
                            p.ypoints[2] = linePosition + chartArea.deltaY;
                            }
                    else
                            {
                            p.xpoints[0] = linePosition;
                            p.xpoints[4] = linePosition;
                            p.xpoints[3] = linePosition + chartArea.deltaX;
                            }
       
            if (!isVertical && chartArea.deltaY > 0 || isVertical && chartArea.deltaX > 0)
                   fs.fillPolygonShadow(g, p);
            else
                   fs.fillPolygonHighlight(g, p);

                     }
                 else
                     {
                         p = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
                        if( isVertical )
                                {
                                p.ypoints[0] = linePosition;
                                p.ypoints[4] = linePosition;
                                p.ypoints[3] = linePosition + chartArea.deltaY;
                                }
                        else
                                {
                          p.xpoints[1] = linePosition;
                          p.xpoints[2] = linePosition + chartArea.deltaX;
                                }
          
                if (!isVertical && chartArea.deltaY > 0 || isVertical && chartArea.deltaX > 0)
                       fs.fillPolygonShadow(g, p);
                else
                       fs.fillPolygonHighlight(g, p);
                     
                     }
            }
        }


    void preDrawOutlineTrough(Graphics g)
        {
        if(!isShowing)
            return;
        if(!isBar() || !is3D())
            return;
 
        JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1); 
        fs.drawOutlinePolygon(g, sideplane, getForeground());
        }
    
    void postDrawOutlineTrough(Graphics g, int insideSide)
        {
          if(!isShowing)
            return;
        if(!isBar() || !is3D())
            return;
        JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1); 

        boolean rightY =  isPrimary && isVertical || !isPrimary && !isVertical;        
        if(  rightY &&  !isReversed && (insideSide & TROUGH_RIGHT) != 0   || 
               rightY &&   isReversed && (insideSide & TROUGH_LEFT) != 0  ||
               !rightY && !isReversed && (insideSide & TROUGH_LEFT) != 0 ||
               !rightY &&  isReversed && (insideSide & TROUGH_RIGHT) != 0)
            fs.drawOutlineLine(g, sideplane, 1, 2, getForeground());
        if(  rightY &&  !isReversed && (insideSide & TROUGH_LEFT) != 0   || 
               rightY &&   isReversed && (insideSide & TROUGH_RIGHT) != 0  ||
               !rightY && !isReversed && (insideSide & TROUGH_RIGHT) != 0 ||
               !rightY &&  isReversed && (insideSide & TROUGH_LEFT) != 0)
            fs.drawOutlineLine(g, sideplane, 3, 4, getForeground());
        }
  
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// axis params ////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
        
    MinMax dataLimits;
    void clearLimits()
        {
            dataLimits = null;
        }

    void setLimits(MinMax m)
        {
            if(dataLimits == null)
                dataLimits = new MinMax();
            dataLimits.union(m);
            if(dataLimits.min > dataLimits.max)
                dataLimits = null;
            
        }



        void setInitialSize()
            {
            if(isVertical)
                reshape(0, 0, 30, chartArea.size().height);
            else
                reshape(0,chartArea.size().height -  30, chartArea.size().width, 30);
            }

         void calcAxisParams(boolean uSt)
                 {
                 setInitialSize();

                 chartType = -1;

                 JCAxis xa = this;
  
                 boolean npa = formula != null && formula.getOriginator() != null;
         if(npa  )
                      xa =   formula.getOriginator()    ;
                 hasBar = false;

                 boolean hasSeries = false;
                 for(int i = 0; i < ((JCChart)getParent()).data.size(); i++)
                     {
                     ChartDataView cdv =  (ChartDataView)((JCChart)getParent()).data.elementAt(i);
                     if(cdv.xaxis == xa   )
                         {
                         int lChartType = cdv.getChartType();
                         if(!hasSeries )
                             {
                             chartType = lChartType;
                             isPrimary = !npa;
                             otherAxis = cdv.yaxis;
                          hasSeries = true; 
                        }
                         if(lChartType == 9 || lChartType == 10  )
                             hasBar = true;
                         }
                     if(cdv.yaxis == xa )
                  {
                         int lChartType = cdv.getChartType();
                         if(!hasSeries )
                             {
                          chartType = lChartType;
                             isPrimary = false;
                                  otherAxis = cdv.xaxis;
                          hasSeries = true;  
                            }
                         if(lChartType == 9 || lChartType == 10  )
                             hasBar = true;
                         } 
                 }
                     if(!hasBar && is3D())
                             frontPlane = false;
                     else
                     frontPlane = true;
         getAxisHandler().calcParams();
                 recalc();
             }


     void checkAnnotations()
         {
          if(!isShowing)
             return;
             annoHandler.checkAnnotations();
         }

     void calcAnchors()
             {
             if(!isShowing)
                     return;
             annoHandler.calcAnchor();
             if(title.isShowing)
                     {
                     title.recalc(true);
                     title.fixPlacement(this);
                     }
             }


    void calcAnnotationExtents()
             {
        annoHandler.calcAnnotationExtents();
            }

     protected boolean isRightSide()
             {
         boolean rev = false;
             JCAxis oa = otherAxis;
             if  (  oa != null  )
                  { // primary axis not known when axis first created
                  rev =  oa.isReversed;
                  }
         
             if(isVertical &&
                (annoHandler.realPlacement == MAX && !rev  ||
                annoHandler.realPlacement == MIN &&  rev  ))
                     return true;
             else
                     return false;
             }
     protected boolean isLeftSide()        
             {
         boolean rev = false;
             JCAxis oa = otherAxis;
             if  (  oa != null  )
                  { // primary axis not known when axis first created
                  rev =  oa.isReversed;
                  }

             if(isVertical &&
                (annoHandler.realPlacement == MIN && !rev ||
                annoHandler.realPlacement == MAX &&  rev ))
                     return true;
             else
                     return false;
            }
    protected boolean isBottomSide()
            {
         boolean rev = false;
             JCAxis oa = otherAxis;
             if  (  oa != null  )
                  { // primary axis not known when axis first created
                  rev =  oa.isReversed;
                  }
        
            if(!isVertical &&
               (annoHandler.realPlacement == MIN && !rev ||
                annoHandler.realPlacement == MAX &&  rev ))
                    return true;
            else
                    return false;
            }
    protected boolean isTopSide()        
            {
         boolean rev = false;
             JCAxis oa = otherAxis;
             if  (  oa != null  )
                  { // primary axis not known when axis first created
                  rev =  oa.isReversed;
                  }

            if(!isVertical &&
               (annoHandler.realPlacement == MAX && !rev ||
                annoHandler.realPlacement == MIN &&  rev ))
                    return true;
             else
                    return false;
             }


    void adjustForOrthoExtent()
         {
     if(!isShowing)
         return;

     if(annoHandler.realPlacement == MIN || annoHandler.realPlacement == MAX)
         return;

     if(placementAxis ==  null )
         return;

     Rectangle  pR = chartArea.plotRect;
     Rectangle  cR = chartArea.chartAreaRect;

     if(isVertical)
             {
             int originPixel ;
         if(annoHandler.realPlacement == VALUE_ANCHORED  )
             originPixel = placementAxis.toPixel(placementLocation);
         else
             originPixel = placementAxis.toPixel(placementAxis.origin.value);

         if(originPixel < placementAxis.getLeft() || originPixel > placementAxis.getLeft() + placementAxis.getWidth()  )
                 return;

         if(originPixel < annoHandler.extents.ortho)
                 { // the axis starts inside the chart area, but the plot area starts later
                 if(chartArea.getPlotArea().getLeftIsDefault()) 
                         { // the plot area might already have been adjusted,
                         // so we work with deltas and not with hard numbers
                                         int delta = (annoHandler.extents.ortho - originPixel);
                         pR.width = pR.width - delta;
                         pR.x = pR.x + delta;
                         }
                        resize(annoHandler.extents.ortho, getHeight());
                 }
         else if(cR.width - originPixel < annoHandler.extents.ortho)
                 {
             if(chartArea.getPlotArea().getRightIsDefault()) // if Right is not default the plot area keeps its size
                         {
                                         int delta = (annoHandler.extents.ortho - (cR.width - originPixel));
                         pR.width = pR.width - delta;
                         }
                        resize(annoHandler.extents.ortho, getHeight());
                 }
             }
     else
             {
             int originPixel ;
         if(annoHandler.realPlacement == VALUE_ANCHORED  )
             originPixel = placementAxis.toPixel(placementLocation);
         else
             originPixel = placementAxis.toPixel(placementAxis.origin.value);

         if(originPixel < placementAxis.getTop() || originPixel > placementAxis.getTop() + placementAxis.getHeight()  )
                 return;
             
             if(cR.height - originPixel < annoHandler.extents.ortho)
                 { // the axis starts inside the chart area, but the plot area starts later
                 if(chartArea.getPlotArea().getBottomIsDefault()) 
                         { // the plot area might already have been adjusted,
                         // so we work with deltas and not with hard numbers
                                         int delta = (annoHandler.extents.ortho - (cR.height - originPixel));
                     pR.height = pR.height - delta;
                         }
             resize(getWidth(), annoHandler.extents.ortho);
                 }
         else if(originPixel < annoHandler.extents.ortho)
                 {
             if(chartArea.getPlotArea().getTopIsDefault()) // if Top is not default the plot area keeps its size
                         {
                                 int delta = (annoHandler.extents.ortho - originPixel );
                 pR.height = pR.height - delta;
                 pR.y = pR.y + delta;
                         }
                resize(getWidth(), annoHandler.extents.ortho);
                 }
             }
         }

  
  // here placement ignored, used solely to place real axis somewhere relative to plot 
    void layoutAxis(boolean shadow)
             {
             int sposx = Math.max(-chartArea.deltaX, 0);
             int sposy = Math.max(-chartArea.deltaY, 0);
             int dx = chartArea.deltaX;
             int dy = chartArea.deltaY;
             int pshadow = shadow ? 1 : 0;                          
             if(isVertical)
                     { // placement is important only for 3D!!
                 if(!is3D())
                 {
                    reshape(getLeft(), chartArea.plotRect.y, getWidth(), chartArea.plotRect.height);        
                    return;
                 }
                 else  if(isBar())
                         {
                         if(getLeft() < chartArea.plotRect.x)
                                 reshape(getLeft() + sposx*pshadow, chartArea.plotRect.y + sposy, getWidth(), chartArea.plotRect.height -JCChartUtil.abs( dy));
                         else
                                 {
                                 int poss = Math.max(chartArea.deltaX, 0);
                                 reshape(getLeft() - poss * pshadow, chartArea.plotRect.y + sposy, getWidth(), chartArea.plotRect.height -JCChartUtil.abs( dy));
                                 }
                  }
                 else
                  {
                  int pos = Math.max(chartArea.deltaY, 0);
                  if(getLeft() <= chartArea.plotRect.x)
                                 {
                                 int poss = Math.max(chartArea.deltaX, 0);
                                 reshape(chartArea.plotRect.x + poss*pshadow - getWidth(), chartArea.plotRect.y + pos, getWidth(), chartArea.plotRect.height - JCChartUtil.abs(dy));
                                 }
                          else
                                 {
                                 reshape(chartArea.plotRect.x + chartArea.plotRect.width -  sposx*pshadow, chartArea.plotRect.y + pos, getWidth(), chartArea.plotRect.height - JCChartUtil.abs(dy)); 
                                 }
                  }
             }
             else
                     {
                 if(!is3D())
                     {
                     reshape(chartArea.plotRect.x, getTop(),chartArea.plotRect.width, getHeight());    
                     return;
                     } 

                 if(isBar())
                     {
                     if(getTop() <= chartArea.plotRect.y)
                                 reshape(chartArea.plotRect.x + sposx, getTop() + sposy*pshadow, chartArea.plotRect.width - JCChartUtil.abs(dx), getHeight());
                             else
                                 {
                                 int poss = Math.max(chartArea.deltaY, 0);
                                 reshape(chartArea.plotRect.x + sposx, getTop() - poss*pshadow, chartArea.plotRect.width -JCChartUtil.abs( dx), getHeight());
                                 }
             }
                 else
                     {
             int posx = Math.max(chartArea.deltaX, 0);
             if(getTop() <= chartArea.plotRect.y)
                         {
             int pos = Math.max(chartArea.deltaY, 0);
                                 reshape(chartArea.plotRect.x + posx, chartArea.plotRect.y +  pos*pshadow - getHeight(), chartArea.plotRect.width - JCChartUtil.abs(dx) ,getHeight());
                                 }
                            else
                                 {
                              reshape(chartArea.plotRect.x + posx, chartArea.plotRect.y + chartArea.plotRect.height - sposy*pshadow, chartArea.plotRect.width - JCChartUtil.abs(dx), getHeight());
                                 }
                     }
             }
             }

    
  

  void layoutOrigin()
             {
        if(annoHandler.realPlacement != ORIGIN && annoHandler.realPlacement != VALUE_ANCHORED )
                return;
        if(placementAxis ==  null )
             placementAxis = otherAxis;
       if(placementAxis ==  null )
                return;
  
        double v ;
        if(annoHandler.realPlacement == VALUE_ANCHORED  )
            v = placementLocation;
        else v =   placementAxis.origin.value; 
        int pixel = placementAxis.toPixel(v);
  
                 if(isVertical)
                         {
                       if(annoHandler.anchor == 1)
                               move(pixel,getTop());
                       else
                               move(pixel - getWidth(), getTop());
                         }
                 else
                         {   
                       if(annoHandler.anchor == 16)
                               move(getLeft(),pixel - getHeight());
                       else
                               move(getLeft(),pixel);
                         }
        }

     void layoutAnnotations()
             {
         if(!isShowing)
             return;
             annoHandler.layout();   
             if(title != null)
                     title.layout();
             }




         int pixelLength()
             {
             return isVertical ? getHeight() : getWidth();
        }


         //here topmost is zero
         int pixelStart()
             {
             return isVertical ?  -getTop(): getLeft();
             }




     void  calcTransformation()
         { getAxisHandler().calcTransformation(); }


     
         int linePosition()
         {
          int position ;
         if(isVertical)
             {
             if(annoHandler.anchor == 2)
                 position = getLeft() + getWidth();
             else if(annoHandler.anchor == 1)
                 position = getLeft();
             else
                     position = getLeft() + getWidth()/2;
      
             }
         else
             {
             if(annoHandler.anchor == 16)
                 position = getTop() + getHeight();
             else if(annoHandler.anchor == 32)
                 position = getTop();
             else
                 position = getTop() + getHeight()/2;
             }
         return position; 
         }

  
     void makeAnnotations()
         {
        annoHandler.makeAnnotations();
         }

    private transient AxisHandler axisHandler;
    AxisHandler getAxisHandler()
        {
        if(axisHandler==null)
            axisHandler = AxisHandler.makeAxisHandler(this);
        return axisHandler;
        }

     Extents getExtents()
         { return annoHandler.extents; }

     JCVector getAnnotations()
         { return annoHandler.valueLabels; }

     
     int getAdjustedRealPlacement()
                // when the other axis is reversed, MIN maps to MAX and every other placement to MIN
                 {
         if(otherAxis != null && otherAxis.isReversed)
                   return  annoHandler.realPlacement == MIN ? MAX : MIN;
         return annoHandler.realPlacement;
             }



     /** Returns the data value at which the axis is placed, or Double.MAX_VALUE if unknown. */
     double getRealPlacementLocation()
             {
             double rpl = Double.MAX_VALUE;
             switch(annoHandler.realPlacement)
                 {
            case VALUE_ANCHORED:
                    rpl = getPlacementLocation();
                    break;
                case MAX:
                    rpl = otherAxis != null ? otherAxis.getMax() : Double.MAX_VALUE;// won't be seen anyway
                    break;
                case ORIGIN:
                    rpl = otherAxis != null ? otherAxis.getOrigin() : Double.MAX_VALUE;// won't be seen anyway
                    break;
                case MIN:
                    rpl = otherAxis != null ? otherAxis.getMin() : Double.MAX_VALUE;// won't be seen anyway
                    break;
          }
            return rpl;
             }

         int getAnnotationAnchor()
             {
             return annoHandler.anchor;
          }


     double firstInc(double inc)
             { 
                // returns min if inc == 0.
         double firstInc = min.value;
         if(inc == 0.)
         return firstInc; //can't do much
                                          
         firstInc = JCChartUtil.precCorrect(precision.value, firstInc);

         int startIncs = (int )Math.ceil((min.value - firstInc )/ inc);
         if(startIncs < 0)
         {
                // something wrong
             return firstInc;
         }
         else
             {
             double nextInc = JCChartUtil.precCorrect(precision.value, firstInc + inc*(double )startIncs);
             
             if(nextInc > max.value)
                 return firstInc;
             return nextInc;
             }
             }

     // can return ~ 0 
     double range()
         {
         return  getAxisHandler().range();
         }
     
     void translate(double amount)
         {
         getAxisHandler().translate(amount);
         setChanged(true, 2, false);
         }
                 
     protected boolean isBar()
        {
      return hasBar;
        }

     private boolean is3D()
        { 
            if(chartArea != null && chartArea.draw3D)
                return true;
            else
                return false;
        }

    private double dataLength()
        {
        return max.value - min.value;
        }
    
 
    //------------------------------------------------------------------------
    // GRID
    //------------------------------------------------------------------------

    void drawGrid(Graphics g)
    {
        if(gridIsShowing == false)
            return;

        if(gridSpacing.isDefault)
            drawGridLinesAtLabels(g, false, Double.MAX_VALUE, Double.MAX_VALUE);
        else
            drawLinearGridLines(g, false, Double.MAX_VALUE, Double.MAX_VALUE);
  }

    
    void drawGridInTrough(Graphics g, double stridx, double endplx)
        {
        if(gridIsShowing == false)
            return;
  
        if(gridSpacing.isDefault)
            drawGridLinesAtLabels(g, true, stridx, endplx);
        else
            drawLinearGridLines(g, true, stridx, endplx);
  }
 

    protected double[] getGridLineList()
    {     
    if(gridIsShowing == false)
            return null;
  
        if(gridSpacing.isDefault)
            return getGridLinesAtLabelsList();
        else
            return getLinearGridLinesList();
    
    }






    private void drawGridLine(Graphics g, JCLineStyle gls, double v)
        {
        int pixel = toPixel(v);
        Rectangle pRect = chartArea.plotRect;
        int defX = chartArea.deltaX;
        int defY = chartArea.deltaY;
        if(isVertical )
            if(!is3D() )
                        {
                        gls.draw(g,pRect.x, pixel, pRect.x + pRect.width, pixel);
                        }
            else
                {
             if(!frontPlane)
                 defY = 0;
                if(defX <0 )
                    gls.draw(g,pRect.x, pixel + defY, pRect.x + pRect.width + defX, pixel + defY);
                else
                    gls.draw(g,pRect.x + defX, pixel + defY, pRect.x + pRect.width , pixel + defY);
                }
        else
            if(!is3D() )
                        {
                        gls.draw(g,pixel, pRect.y, pixel, pRect.y + pRect.height);
                        }
            else
                {
             if(!frontPlane)
                 defX = 0;
                if(defY < 0)
                    gls.draw(g, pixel + defX, pRect.y,  pixel + defX, pRect.y + pRect.height + defY);
                else        
                    gls.draw(g, pixel + defX, pRect.y + defY,  pixel + defX, pRect.y + pRect.height);
                }
        }


    protected void drawGridLineInTrough(Graphics g, JCLineStyle gls, double v)
        {
        int pixel = toPixel(v);
        int defX = chartArea.deltaX;
        int defY = chartArea.deltaY;
        if(isVertical )
            if(is3D() && isBar() )
                {                   
                int lineposition = linePosition();
                gls.draw(g, lineposition, pixel, lineposition + defX, pixel + defY);
                }
            else
                {
                }
        else
            if(is3D() && isBar() )
                {
                int lineposition = linePosition();  
                gls.draw(g, pixel, lineposition, pixel + defX, lineposition + defY);
                }
            else
                {
                }
        }

    private void drawLinearGridLines(Graphics g, boolean trough, double stridx, double endix)
        {
        double spatio = gridSpacing.value;   
        int spatiom  =  pixelLength();
        double amount = dataLength();   
        double deviatio = spatio/2.;
        if(deviatio < 0.) deviatio = - deviatio;
     
        // grid lines closer than two pixels are not drawn
        if(spatio*spatiom/amount + .5 < 2.)
            {
            
            if(spatio <= 0.)
                {
                setGridIsShowing(false);
                setGridSpacingIsDefault(true);
                }
            else
                ErrorDialog.raise(JCChartBundle.string("jclass.chart.Key123" ));
            return;
            }
        JCLineStyle gls = getGridStyle().getLineStyle();

        double index = firstInc(spatio);

        while(index < max.value + deviatio)
              {
             if(trough)
                    {
                    if(stridx == Double.MAX_VALUE || index >= stridx && index <= endix)
                        drawGridLineInTrough(g, gls, index);
                    }
              else
                    drawGridLine(g, gls, index);
              
              index += spatio;
              }
    }

  // use this for printing 2D
    private double[] getLinearGridLinesList()
        {
        double spatio = gridSpacing.value;   
        int spatiom  =  pixelLength();
        double amount = dataLength();   
        double deviatio = spatio/2.;
        if(deviatio < 0.) deviatio = - deviatio;
  
        // grid lines closer than two pixels are not drawn
        if(spatio*spatiom/amount + .5 < 2.)
            {
        
            if(spatio <= 0.)
                {
                setGridIsShowing(false);
                setGridSpacingIsDefault(true);
                }
            else
                ErrorDialog.raise(JCChartBundle.string("jclass.chart.Key123" ));
            return(null);
            }
        getGridStyle().getLineStyle();

        double index = firstInc(spatio);

         int step = (int)Math.ceil((max.value + deviatio - min.value)/spatio); 
         double[] reslist = new double[step];
        step = 0;
  
        while(index < max.value + deviatio)
              { 
              reslist[step++] = index;
              index += spatio;
              }

        return(reslist);
        }



    private void  drawGridLinesAtLabels(Graphics g, boolean trough, double stridx, double endix)
        {
        JCLineStyle gls = getGridStyle().getLineStyle();
            for (int i=0; i < annoHandler.valueLabels.size(); i++)
            {
                JCValueLabel l = (JCValueLabel)annoHandler.valueLabels.elementAt(i);
                if(l.getChartText().isShowing)
                if(trough)
                    {
                    if(stridx == Double.MAX_VALUE || l.value >= stridx && l.value <= endix)
                    drawGridLineInTrough(g, gls, l.value);
                    }
                else
                    drawGridLine(g, gls, l.value);
            }
        }


    private double[] getGridLinesAtLabelsList()
        {
        double[] reslist = new double[annoHandler.valueLabels.size()] ;
    
        int goodannscount = 0;
            for (int i=0; i < annoHandler.valueLabels.size(); i++)
            {
                JCValueLabel l = (JCValueLabel)annoHandler.valueLabels.elementAt(i);
                if(l.getChartText().isShowing)
                    {
                    reslist[ goodannscount++] = l.value;
                    }
            
            }
  
            for (int i=goodannscount; i < annoHandler.valueLabels.size(); i++)
                reslist[i] = Double.MAX_VALUE; // means not available

        return(reslist);
        }



    //========================draw themselves
    private boolean drawVertical(Graphics g)
            {
            int h = getHeight();       
            int t = getTop();
            int lp = linePosition();
    
            if((annoHandler.realPlacement == VALUE_ANCHORED || annoHandler.realPlacement == ORIGIN) &&
                   ( lp > chartArea.plotRect.x + chartArea.plotRect.width || lp < chartArea.plotRect.x) )
                           return false;
    

                if(g.getColor() != getForeground())
                    {
                    g.setColor(getForeground());
                    }
    
                g.drawLine(lp, t, lp, t + h );      
            getAxisHandler().drawTicks(g);
           return true;
        }


    private boolean drawHorizontal(Graphics g)
           {
               int w = getWidth();
               int l = getLeft();
               int lp = linePosition();
    
            if((annoHandler.realPlacement == VALUE_ANCHORED || annoHandler.realPlacement == ORIGIN) &&
                   ( lp > chartArea.plotRect.y + chartArea.plotRect.height || lp < chartArea.plotRect.y) )
                           return false;
    
                if(g.getColor() != getForeground())
                    {
                     g.setColor(getForeground());
                     }

                g.drawLine(l, lp, l + w, lp);
               
            getAxisHandler().drawTicks(g);   

            return true;
          }



    private Graphics clipToExtents(Graphics g)
        {
        Graphics cg = g.create();
        Extents ex =  getExtents();

        if(isVertical)
              {               
                cg.clipRect(0, Math.max(0, getTop() - ex.minor),  chartArea.getDrawingArea().width + 1, 
                              Math.min(chartArea.getDrawingArea().height, getHeight() + ex.major + ex.minor) + 1);  
              }
      else  
              {
                cg.clipRect( Math.max(0, getLeft() - ex.minor), 0, 
                              Math.min(chartArea.getDrawingArea().width, getWidth() + ex.major + ex.minor) + 1,
                              chartArea.getDrawingArea().height + 1 );  
              }

        return cg;
        }

    //---------------------------------------------------------------------------
    // COLORS AND FONT
    //---------------------------------------------------------------------------

    /** Gets the foreground color for this region. */
    public Color getForeground()
        {
      if(foreground == null)
    	{
    	if(chartArea == null)
    	  {
    	  if(parent == null)
    		return null;
    	  return parent.getForeground();
    	  }
    	return chartArea.getForeground();
    	}
        return foreground;
        }

    /** Gets the background color for this region. */
    public Color getBackground()
        {
      if(chartArea == null)
    	{
    	if(parent == null)
    	   return null;
    	return parent.getBackground();
    	}
    
        return chartArea.getBackground();
        }

    /** Gets the font for this region. */
    public Font getFont()
        {
      if(font == null)
    	{
    	if(chartArea == null)
    	  {
    	  if(parent == null)
    		 return null;
    	  return parent.getFont();
    	  }
    	return chartArea.getFont();
    	}
        return font;
        }

    //---------------------------------------------------------------------------
    // HTMLHandler interface
    //---------------------------------------------------------------------------
    /**
     *  Writes the axis parameters.
     *
     *  This is the counterpart to loadParams.
     */
    public void saveParams(String prefix, HTMLSaveDriver htmlDriver)
    {

      boolean isVertical  =  prefix.indexOf("yaxis") >=0;
      JCAxis xFactoryAxis = new JCAxis();
      super.saveParams(prefix, htmlDriver);
      htmlDriver.writeParam(prefix + ".isLogarithmic", xFactoryAxis.getIsLogarithmic(), getIsLogarithmic() );
        htmlDriver.writeParam( prefix + ".annotationRotation", JCUtilConverter.fromEnum(xFactoryAxis.getAnnotationRotation(), annRotation_strings, annRotation_values), JCUtilConverter.fromEnum(getAnnotationRotation(), annRotation_strings, annRotation_values));  
        htmlDriver.writeParam( prefix + ".annotationMethod",  JCUtilConverter.fromEnum(xFactoryAxis.getAnnotationMethod(), annotationMethod_strings, annotationMethod_values),  JCUtilConverter.fromEnum(getAnnotationMethod(), annotationMethod_strings, annotationMethod_values));
        htmlDriver.writeParam( prefix + ".placement",  JCUtilConverter.fromEnum(xFactoryAxis.getPlacement(), placement_strings, placement_values),  JCUtilConverter.fromEnum(getPlacement(), placement_strings, placement_values));
      htmlDriver.writeParam( prefix + ".placementAxis",  xFactoryAxis.getPlacementAxis(),  getPlacementAxis());  
      htmlDriver.writeParam( prefix + ".isReversed", xFactoryAxis.getIsReversed(), getIsReversed());  
      htmlDriver.writeParam( prefix + ".placementLocation", xFactoryAxis.getPlacementLocation(), getPlacementLocation());
        htmlDriver.writeParam(prefix + ".gap", xFactoryAxis.getGap(), getGap()); 
      htmlDriver.writeParam( prefix + ".isVertical", isVertical, getIsVertical());
        if(annotationMethod==TIME_LABELS)
            htmlDriver.writeParam( prefix + ".timeBase", timeBase);
        htmlDriver.writeParam( prefix + ".timeUnit", 
                                 JCUtilConverter.fromEnum(xFactoryAxis.getTimeUnit(), timeUnit_strings, timeUnit_values),  
                                 JCUtilConverter.fromEnum( getTimeUnit(), timeUnit_strings, timeUnit_values) ); 

        if(!timeFormat.isDefault)
            htmlDriver.writeParam( prefix + ".timeFormat", timeFormat.value);
        if(!timeFormat11.isDefault)
            htmlDriver.writeParam( prefix + ".timeFormat11", timeFormat11.value);

        if(!min.isDefault)
            htmlDriver.writeParam( prefix + ".min", min.value);
        if(!max.isDefault)
            htmlDriver.writeParam( prefix + ".max", max.value);
        if(!precision.isDefault)
            htmlDriver.writeParam( prefix + ".precision", precision.value);
        if(!tickSpacing.isDefault)
            htmlDriver.writeParam( prefix + ".tickSpacing", tickSpacing.value);
        if(!numSpacing.isDefault)
            htmlDriver.writeParam( prefix + ".numSpacing", numSpacing.value);

        if(!origin.isDefault)
            htmlDriver.writeParam( prefix + ".origin", origin.value);
        if(!originPlacement.isDefault)
            htmlDriver.writeParam( prefix + ".originPlacement", JCUtilConverter.fromEnum(originPlacement.value, originPlacement_strings, originPlacement_values) );

        htmlDriver.writeParam(prefix + ".gridIsShowing", xFactoryAxis.getGridIsShowing(), getGridIsShowing());
        if(!gridSpacing.isDefault)
            htmlDriver.writeParam( prefix + ".gridSpacing", gridSpacing.value);
        if(gridStyle!= null)
            {
             JCLineStyle gls = gridStyle.getLineStyle();      
             htmlDriver.writeParam(prefix + ".gridColor", gls.getColor());
        }               

        String valueLabelsString = ""; // value labels are always written as "value; text" pairs
        Vector vls = annoHandler.userValueLabels; 
      for (int i=0; i < vls.size(); i++)
            {
            JCValueLabel l = (JCValueLabel)vls.elementAt(i);
            valueLabelsString += l.getValue() + "; " + l.getText();
            if(i + 1 != vls.size())
                valueLabelsString += "; ";
            }
        htmlDriver.writeParam( prefix + ".valueLabels", valueLabelsString);
      
        htmlDriver.writeParam( prefix + ".isEditable", xFactoryAxis.getIsEditable(), getIsEditable());    

        getTitle().saveParams(prefix + ".title", htmlDriver);
        getFormula().saveParams(prefix + ".formula", htmlDriver);
    }


    public void loadParams(String prefix, JCChart nd)
    { 
        String tmp;
        super.loadParams(prefix, nd);
        setIsVertical(nd.getConverter().toBoolean(nd.getParam(prefix + ".isVertical"), getIsVertical()));
        setIsLogarithmic(nd.getConverter().toBoolean(nd.getParam(prefix + ".isLogarithmic"), getIsLogarithmic()));
        setAnnotationRotation(nd.getConverter().toEnum(nd.getParam(prefix + ".annotationRotation"), prefix + " annotation rotation", annRotation_strings, annRotation_values, getAnnotationRotation() ));
        setAnnotationMethod(nd.getConverter().toEnum(nd.getParam(prefix + ".annotationMethod"), prefix + " annotation method", annotationMethod_strings, annotationMethod_values, getAnnotationMethod() ));
        setPlacement(nd.getConverter().toEnum(nd.getParam(prefix + ".placement"), prefix + " placement", placement_strings, placement_values, getPlacement() ));
        setPlacementAxis(new JCChartConverter().toAxis(nd,nd.getParam(prefix + ".placementAxis"), getPlacementAxis()));
        setIsReversed(nd.getConverter().toBoolean(nd.getParam(prefix + ".isReversed"), getIsReversed()));
        setPlacementLocation(nd.getConverter().toDouble(nd.getParam(prefix + ".placementLocation"), getPlacementLocation()));
        setGap(nd.getConverter().toInt(nd.getParam(prefix + ".gap"), getGap()));


        setTimeBase(nd.getConverter().toDate(nd.getParam(prefix +".timeBase"), getTimeBase()));    
        setTimeUnit(nd.getConverter().toEnum(nd.getParam(prefix + ".timeUnit"), prefix + " time unit", timeUnit_strings, timeUnit_values, getTimeUnit() ));

        if((tmp=nd.getParam(prefix +".timeFormat")) != null)
           setTimeFormat(tmp);
        if((tmp=nd.getParam(prefix +".timeFormat11")) != null)
            setTimeFormat11(tmp);

        if((tmp=nd.getParam(prefix +".min")) != null)
           setMin(nd.getConverter().toDouble(tmp,getMin()));
        if((tmp=nd.getParam(prefix +".max")) != null)
           setMax(nd.getConverter().toDouble(tmp,getMax()));
        if((tmp=nd.getParam(prefix +".precision")) != null)
           setPrecision(nd.getConverter().toInt(tmp,getPrecision()));
        if((tmp=nd.getParam(prefix +".tickSpacing")) != null)
           setTickSpacing(nd.getConverter().toDouble(tmp,getTickSpacing()));
        if((tmp=nd.getParam(prefix +".numSpacing")) != null)
           setNumSpacing(nd.getConverter().toDouble(tmp,getNumSpacing()));
        if((tmp=nd.getParam(prefix +".origin")) != null)
           setOrigin(nd.getConverter().toDouble(tmp,getOrigin()));
        setOriginPlacement(nd.getConverter().toEnum(nd.getParam(prefix + ".originPlacement"), prefix + " origin placement", originPlacement_strings, originPlacement_values, getOriginPlacement() ));
        setGridIsShowing(nd.getConverter().toBoolean(nd.getParam(prefix + ".gridIsShowing"), getGridIsShowing()));
        if((tmp=nd.getParam(prefix +".gridSpacing")) != null)
           setGridSpacing(nd.getConverter().toDouble(tmp, getGridSpacing()));

        JCLineStyle gls = getGridStyle().getLineStyle();
        gls.setColor(nd.getConverter().toColor(nd.getParam(prefix + ".gridColor"), gls.getColor()));   

        if((tmp = nd.getParam(prefix +".valueLabels")) != null)
            {
            String[] vals =  JCUtilConverter.toStringList(tmp, ';');
            for(int i=0; i + 1 < vals.length; i+=2)
                 addValueLabel(new JCValueLabel(nd.getConverter().toDouble(vals[i] , 0.),vals[i+1].trim())  );
            }
        isEditable  = nd.getConverter().toBoolean(nd.getParam(prefix + ".isEditable"), isEditable);
        getTitle().loadParams(prefix + ".title", nd);
        getFormula().loadParams(prefix + ".formula", nd);
    }

  } // JCAxis

/*
 * Bean info for JCChartComponent, describing a flat set of chart properties: data sets, axes, 3D
 * view, header, footer and legend. The constructor passes the names table to GeneralBeanInfo.
 * getBeanDescriptor pairs the component class with the customizer from jclass.chart.customizer
 * rather than its swing subpackage. getIcon serves the same two icon images as the JCChart bean
 * info.
 */
package jclass.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public
  class JCChartComponentBeanInfo  extends GeneralBeanInfo
{
  /**
   * Each row gives a property name, then an editor class name or an empty string when none is
   * named, then a short description. Editor classes appear only on settings chosen from a fixed
   * set, such as chart type, placement, annotation rotation and method, time unit, origin
   * placement, legend anchor and orientation. Many settings come in pairs of a value and an
   * IsDefault flag, e.g. x1AxisMin with x1AxisMinIsDefault. The x1Axis and y1Axis groups list the
   * same properties in the same order.
   */
  static final String[][] names = {
       { "about", "", "About JClass Chart" },
       { "isBatched", "", "Accumulated chart updates" },
       { "allowUserChanges", "", 
               "Allow run-time changes" },
       { "foreground", "", "Foreground color" },
       { "background", "", "Background color" },
       { "font", "", "Chart text font" },
       { "topMargin", "", "Top margin size" },
       { "leftMargin", "", "Left margin size" },
       { "rightMargin", "", "Right margin size" },
       { "bottomMargin", "", "Bottom margin size" },
                
       { "dataView1", "", "File or URL for first data set" },
       { "dataView1ChartType", "jclass.chart.ChartTypeEditor",
               "Chart type for first data set" },
       { "dataView2", "", "File or URL for second data set" },
       { "dataView2ChartType", "jclass.chart.ChartTypeEditor",
               "Chart type for second data set" },
       { "dataViewIsInverted", "", 
               "Invert x and y axes" },
                
       { "axisBoundingBox", "", "Close axes into box" },
       { "fastAction", "", "Don't display axes annotation/grids" },
           
       { "depth", "", "Depth of 3D effect" },
       { "elevation", "", "Elevation of 3D effect" },
       { "rotation", "", "Rotation of 3D effect" },

       { "version", "", "JClass Chart Version Number" },
                
       { "x1AxisIsLogarithmic", "", 
               "Logarithmic/linear x-axis" },
       { "x1AxisIsReversed", "", "Reverse x-axis" },
       { "x1AxisIsShowing", "", "Show/hide x-axis" },
       { "x1AxisAnnotationRotation", "jclass.chart.AnnotationRotationEditor", 
               "Rotation of x-axis labels" },
       { "x1AxisPlacement", "jclass.chart.PlacementEditor", 
               "Set placement method of x-axis" },
       { "x1AxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor",  
               "x-axis labelling technique" },
       { "x1AxisPrecision", "", "Numeric precision of x-axis labels" },
       { "x1AxisPrecisionIsDefault", "", 
               "Automatic precision calculation" },
       { "x1AxisNumSpacing", "", 
               "x-axis number interval" },
       { "x1AxisNumSpacingIsDefault", "", 
               "Automatic interval calculation" },
       { "x1AxisTickSpacing", "", 
               "x-axis tick-marking interval" },
       { "x1AxisTickSpacingIsDefault", "", 
               "Automatic tick-interval calculation" },
       { "x1AxisGridSpacing", "", 
               "x-axis grid line spacing" },
       { "x1AxisGridSpacingIsDefault", "", 
               "Automatic x-axis grid spacing" },
       { "x1AxisGridIsShowing", "", 
               "Show/hide x-axis grid" },
       { "x1AxisTimeUnit", "jclass.chart.CompTimeUnitEditor",
               "Time unit for x-axis time labels" },
       { "x1AxisTimeFormat", "", 
               "x-axis time label format" },
       { "x1AxisTimeFormatIsDefault", "", 
               "Automatic time label formatting" },
       { "x1AxisMin", "", "x-axis minimum value" },
       { "x1AxisMinIsDefault", "", 
               "Automatic minimum-value calculation" },
       { "x1AxisMax", "", "x-axis maximum value" },
       { "x1AxisMaxIsDefault", "", 
               "Automatic maximum-value calculation" },
       { "x1AxisOrigin", "", "x-axis origin placement" },
       { "x1AxisOriginIsDefault", "", 
               "Automatic origin placement" },
       { "x1AxisOriginPlacement", "jclass.chart.OriginPlacementEditor",
               "x-axis origin placement" },
       { "x1AxisTitleText", "", "x-axis title" },
       { "x1AxisTitleIsShowing", "", 
               "Show/hide x-axis title" },
                
       { "y1AxisIsLogarithmic", "", 
               "Logarithmic/linear y-axis" },
       { "y1AxisIsReversed", "", "Reverse y-axis" },
       { "y1AxisIsShowing", "", "Show/hide y-axis" },
       { "y1AxisAnnotationRotation", "jclass.chart.AnnotationRotationEditor", 
               "y-axis label rotation" },
       { "y1AxisPlacement", "jclass.chart.PlacementEditor", 
               "Placement editor" },
       { "y1AxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor", 
               "y-axis labelling technique" },
       { "y1AxisPrecision", "", "Numeric precision of y-axis labels" },
       { "y1AxisPrecisionIsDefault", "", 
               "Automatic y-axis precision calculation" },
       { "y1AxisNumSpacing", "", 
               "y-axis number interval" },
       { "y1AxisNumSpacingIsDefault", "", 
               "Automatic y-axis number interval calculation" },
       { "y1AxisTickSpacing", "", 
               "y-axis tick-marking interval" },
       { "y1AxisTickSpacingIsDefault", "", 
               "Automatic tick-marking interval" },
       { "y1AxisGridSpacing", "", 
               "y-axis grid line spacing" },
       { "y1AxisGridSpacingIsDefault", "", 
               "Automatic grid line spacing" },
       { "y1AxisGridIsShowing", "", 
               "Show/hide y-axis grid" },
       { "y1AxisTimeUnit", "jclass.chart.CompTimeUnitEditor", 
               "y-axis time unit editor" },
       { "y1AxisTimeFormat", "", 
               "y-axis time label format" },
       { "y1AxisTimeFormatIsDefault", "", 
               "Automatic time label formatting" },
       { "y1AxisMin", "", "y-axis minimum value" },
       { "y1AxisMinIsDefault", "", 
               "Automatic minimum value calculation" },
       { "y1AxisMax", "", "y-axis maximum value" },
       { "y1AxisMaxIsDefault", "", 
               "Automatic maximum value calculation" },
       { "y1AxisOrigin", "", "y-axis origin placement" },
       { "y1AxisOriginIsDefault", "", 
               "Automatic origin placement" },
       { "y1AxisOriginPlacement", "jclass.chart.OriginPlacementEditor", 
               "Origin placement editor" },
       { "y1AxisTitleText", "", "y-axis title" },
       { "y1AxisTitleIsShowing", "", 
               "Show/hide y-axis title" },
                
       { "headerText", "", "Add header text" },
       { "headerIsShowing", "", 
               "Show/hide header" },
       { "footerText", "", "Add footer text" },
       { "footerIsShowing", "", 
               "Show/hide footer" },
                
       { "legendIsShowing", "", 
               "Show/hide legend" },
       { "legendAnchor", "jclass.chart.AnchorEditor", 
               "Position of legend" },
       { "legendOrientation", "jclass.chart.OrientationEditor", 
               "Legend layout" }

       };
                
        static final String[][] events = {
                                { "chart", "JCChartListener",
                                        "addChartListener",
                                        "removeChartListener" },
        };


        
        static final String[][] listeners = { { "changeChart", "paintChart" }};
        
        /**
         * beanClass and customizerClass are class literals, so both classes must be on the compile
         * path. getBeanDescriptor reads them, and they must agree with the class name given to the
         * constructor.
         */
        private static final Class  beanClass = JCChartComponent.class;
        private static final Class  customizerClass =
                jclass.chart.customizer.JCChartCustomizer.class;
        
        public JCChartComponentBeanInfo ()  {
                // The class name string must name the same class as beanClass; null is passed for
                // the two remaining arguments.
                super ( "jclass.chart.JCChartComponent", names, null, null );
                useSuperBeanInfo = false;
        }
        
        public BeanDescriptor getBeanDescriptor () {
                // A new descriptor is built on each call.
                return new BeanDescriptor ( beanClass, customizerClass );
        }
        /**
         * 16x16 requests, color or mono, get JCChartIcon16.gif and 32x32 requests get
         * JCChartIcon32.gif; any other kind returns null.
         */
        public Image getIcon( int iconType ) {
                if (iconType == BeanInfo.ICON_COLOR_16x16 ||
                    iconType == BeanInfo.ICON_MONO_16x16) 
                        return loadImage("JCChartIcon16.gif");
                else if (iconType == BeanInfo.ICON_COLOR_32x32 ||
                         iconType == BeanInfo.ICON_MONO_32x32) 
                        return loadImage("JCChartIcon32.gif");
                else 
                        return null;
        }
}

/*
 * Describes the jclass.chart.SimpleChart bean to bean tools. Its property table covers colours,
 * data, chart type, the x and y axes, titles and the legend. The table goes to GeneralBeanInfo
 * with the class name. The descriptor uses a class object resolved once during class
 * initialization through classForName, and icons are picked by requested size.
 */
package jclass.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class SimpleChartBeanInfo extends GeneralBeanInfo {

	/**
	 * Rows are {property name, editor class name, description}, where an empty editor entry names
	 * no editor class. Rows are grouped by topic: general appearance, data, x axis, y axis,
	 * titles, then legend.
	 */
	static final String[][] names = 
	{
		{"foreground",  "", "Foreground color"},
		{"background",  "", "Background color"},
		{"font",  "", "Font"},
		{"margins", "jclass.beans.InsetsEditor", "Margin around entire chart"},
        {"data", "jclass.chart.DataSourceEditor", "Load/enter data into chart"},
        {"chartType", "jclass.chart.ChartTypeEditor", "Chart type"},
        {"swingDataModel",  "", "Swing TableModel for data"},
        {"axisOrientation", "jclass.chart.AxesOrientationEditor", "X-Y axis orientation"},
        {"view3D", "jclass.chart.View3DEditor", "Specify 3D viewpoint"},
        {"version", "jclass.chart.AboutEditor", "Information about JClass Chart"},
        {"xAxisIsLogarithmic",  "", "Linear/logarithmic x axis"},
        {"xAxisIsShowing",  "", "Determine whether x axis is visible"},
        {"xAxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor", "Labelling technique for x axis"},
        {"xAxisNumSpacing",  "", "Label increment for x axis"},
        {"xAxisGridIsShowing",  "", "Show/hide x axis grid"},
        {"xAxisMinMax",  "", "Specify x axis start and end points"},
        {"xAxisTitleText",  "", "Specify x axis title"},
        {"yAxisIsLogarithmic",  "", "Linear/logarithmic y axis"},
        {"yAxisIsShowing",  "", "Determine whether y axis is visible"},
        {"yAxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor", "Labelling technique for y axis"},
        {"yAxisNumSpacing",  "", "Label increment for y axis"},
        {"yAxisGridIsShowing",  "", "Show/hide y axis grid"},
        {"yAxisMinMax",  "", "Specify y axis start and end points"},
        {"yAxisTitleText",  "", "Specify y axis title"},
        {"headerText",  "", "Title of chart"},
        {"footerText",  "", "Text to place below chart"},
        {"legendIsShowing",  "", "Show/hide graph legend"},
        {"legendAnchor", "jclass.chart.AnchorEditor", "Position of legend"},
        {"legendOrientation", "jclass.chart.OrientationEditor", "Controls legend layout"}
    };

	static final String[][] events = 
    {
		{"chart", "JCChartListener", "addChartListener", "removeChartListener"}
    };

	static final String[][] listeners = 
    {
        {"changeChart", "paintChart"}
    };

	/**
	 * simpleChartClass is still null while this class initializes, so jclass.chart.SimpleChart is
	 * always loaded here, and the result is cached in both fields.
	 */
	private static final Class beanClass = 
		(SimpleChartBeanInfo.simpleChartClass != null) ? 
			SimpleChartBeanInfo.simpleChartClass : (simpleChartClass = classForName("jclass.chart.SimpleChart"));
	private static final Class customizerClass = 
		null;

	public SimpleChartBeanInfo() {
		// useSuperBeanInfo is assigned after super returns, so this value wins over any value set
		// during superclass construction.
		super("jclass.chart.SimpleChart", names, null, null);
		useSuperBeanInfo = false;
	}

	@Override
    public BeanDescriptor getBeanDescriptor() {
		// The descriptor is given the bean class and no customizer class.
		return new BeanDescriptor(beanClass, null);
	}

	@Override
    public Image getIcon(int iconKind) {
		// Colour and monochrome requests share an image per size; other kinds get null.
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16)
			return loadImage("SimpleChart16.gif");
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
			return loadImage("SimpleChart32.gif");
		return null;
	}

    /**
     * Filled when beanClass initializes.
     */
    static Class simpleChartClass;
    /**
     * Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError with the
     * same message, so the static initializer can call it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

}

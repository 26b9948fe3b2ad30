/*
 * Describes the jclass.chart.MultiChart bean to bean tools. The constructor hands GeneralBeanInfo
 * a table of property names, editor class names and descriptions. The bean descriptor is built
 * from a class object that is loaded once while this class initializes, and getIcon picks an image
 * by requested size. classForName turns a missing class into an unchecked error so the lookup can
 * run inside a static field initializer.
 */
package jclass.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class MultiChartBeanInfo extends GeneralBeanInfo {

	/**
	 * Each row is {property name, editor class name, description}, and an empty middle entry names
	 * no editor class. Rows are kept in alphabetical order by property name.
	 */
	static final String[][] names = 
	{
		{"axisAnnotations", "jclass.chart.bean.AxisAnnoEditor", "Axis annotation specifications"},
		{"axisGrid", "jclass.chart.bean.AxisGridEditor", "Axis grid line values"},
		{"axisMisc", "jclass.chart.bean.AxisMiscEditor", "Miscellaneous axis info"},
		{"axisOrientation", "jclass.chart.bean.AxisOrientationEditor", "Axis orientation information"},
		{"axisOrigin", "jclass.chart.bean.AxisOriginEditor", "Axis origin values"},
		{"axisPlacement", "jclass.chart.bean.AxisPlacementEditor", "Axis placement values"},		
		{"axisPointLabels", "jclass.chart.bean.AxisPointLabelEditor", "Axis point label annotations"},
		{"axisRelationship", "jclass.chart.bean.AxisRelationshipEditor", "Axis relationships"},
		{"axisScale", "jclass.chart.bean.AxisScaleEditor", "Axis scale information"},
		{"axisTimeLabels", "jclass.chart.bean.AxisTimeLabelEditor", "Axis time label annotations"},
		{"axisTitle", "jclass.chart.bean.AxisTitleEditor", "Axis title values"},
		{"axisValueLabels", "jclass.chart.bean.AxisValueLabelEditor", "Axis value label annotations"},
		{"chartAppearance", "jclass.chart.bean.AppearanceEditor", "Chart appearance"},
		{"chartAreaAppearance", "jclass.chart.bean.AppearanceEditor", "ChartArea appearance"},
		{"dataChart", "jclass.chart.bean.MultiDataChartEditor", "Chart type and axis specifications for DataView"},
		{"dataMisc", "jclass.chart.bean.MultiDataMiscEditor", "Miscellaneous Data properties"},
		{"dataSource", "jclass.chart.bean.MultiDataSourceEditor", "Data Source"},			

		{"font", "", "Font"},
		{"footerAppearance", "jclass.chart.bean.AppearanceEditor", "Footer appearance"},
		{"footerText", "jclass.chart.bean.TitleEditor", "Footer text"},
		{"headerAppearance", "jclass.chart.bean.AppearanceEditor", "Header appearance"},
		{"headerText", "jclass.chart.bean.TitleEditor", "Header text"},
		{"legendAppearance", "jclass.chart.bean.AppearanceEditor", "Legend appearance Properties"},
		{"legendLayout", "jclass.chart.bean.LegendEditor", "Layout of legend"},
		{"margins", "jclass.beans.InsetsEditor", "Margin around entire chart"},
		{"plotAreaAppearance", "jclass.chart.bean.AppearanceEditor", "PlotArea appearance"},
		{"swingDataModel1", "", "Swing TableModel for first data view"},
		{"swingDataModel2", "", "Swing TableModel for second data view"},
		{"triggerList", "jclass.chart.bean.TriggerEditor", "Event trigger list"},
		{"version", "jclass.chart.AboutEditor", "Information about JClass Chart"},
		{"view3D", "jclass.chart.View3DEditor", "Specify 3D viewpoint"}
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
	 * While this class initializes, multiChartClass has not been assigned yet (it is declared
	 * later and has no initializer), so this always loads jclass.chart.MultiChart by name. The
	 * result is stored in multiChartClass as well as here.
	 */
	private static final Class beanClass = 
		(MultiChartBeanInfo.multiChartClass != null) ? 
			MultiChartBeanInfo.multiChartClass : (multiChartClass = classForName("jclass.chart.MultiChart"));
	private static final Class customizerClass = 
		null;

	public MultiChartBeanInfo() {
		// The bean class is passed by name together with the property table. useSuperBeanInfo is
		// set after the super call, so this value replaces anything the superclass constructor
		// left in it.
		super("jclass.chart.MultiChart", names, null, null);
		useSuperBeanInfo = false;
	}

	@Override
    public BeanDescriptor getBeanDescriptor() {
		// Only the bean class is given; the descriptor names no customizer class.
		return new BeanDescriptor(beanClass, null);
	}

	@Override
    public Image getIcon(int iconKind) {
		// Colour and monochrome requests of the same size share one image. Any other icon kind
		// returns null, which BeanInfo treats as no icon available.
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16)
			return loadImage("MultiChart16.gif");
		if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
			return loadImage("MultiChart32.gif");
		return null;
	}

    /**
     * Cache for the bean class, filled as a side effect of initializing beanClass.
     */
    static Class multiChartClass;
    /**
     * Class.forName's checked ClassNotFoundException is rethrown as NoClassDefFoundError with the
     * same message. Because that is unchecked, the call can sit in beanClass's static initializer.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

}

/*
 * Bean info for JCChart. It hands a fixed table of property names to GeneralBeanInfo, names the
 * Swing chart customizer in the bean descriptor, and picks an icon image by requested size.
 */
package jclass.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public
	class JCChartBeanInfo  extends GeneralBeanInfo
	{
	/**
	 * One row per exposed property; every row here leaves its second column empty.
	 */
	static final String[][] names = {
				{ "about", "" },
				{ "isBatched", "" },
				{ "allowUserChanges", "" },
				{ "foreground", "" },
				{ "background", "" },
				{ "font", "" },
				{ "topMargin", "" },
				{ "leftMargin", "" },
				{ "rightMargin", "" },
				{ "bottomMargin", "" },
				{ "version", "" }
				
	};
	
	static final String[][] events = {
				{ "chart", "JCChartListener",
					"addChartListener", "removeChartListener" },
				};
	
	static final String[][] listeners = { { "changeChart", "paintChart" }};
	
	private static final Class	beanClass = JCChart.class;
	/**
	 * A class literal, so the Swing customizer class must be present at compile time.
	 */
	private static final Class	customizerClass =
		jclass.chart.customizer.swing.JCChartCustomizer.class;
	
	public JCChartBeanInfo ()  {
		super ( "jclass.chart.JCChart", names, null, null );
		useSuperBeanInfo = false;
	}
	
	public BeanDescriptor getBeanDescriptor () {
		return new BeanDescriptor ( beanClass, customizerClass );
	}
	
	/**
	 * Color and monochrome requests of the same size share one image, and any other icon kind gets
	 * null.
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

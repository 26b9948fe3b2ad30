package jclass.chart.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

import jclass.chart.AxisPointLabelWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* This class provides change/update list of axis point labels
* JCChartBean or JCChartBeanPanel instances.
* New bean properties should be added in at the end of this
* class.
*/
public class AxisPointLabelEditor extends RadioEditor implements TextListener
{
        AxisPointLabelWrapper  wrap;
	protected TextArea	pointlabels_ta;
	String	editString;
	public final static String explanation = JCChartBundle.string("jclass.chart.Key227");

	public AxisPointLabelEditor ()
	{
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

	protected void init()
	{
		super.init();
		radioB[1].setEnabled(false);
		radioB[3].setEnabled(false);
	}

	protected Panel makePropertyPanel()
	{
		Panel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key228"));
		panel.setLayout(new GridLayout(1,1));

		// text area starts out with the explanation
		 pointlabels_ta = new TextArea(explanation);
		 panel.add(pointlabels_ta);
		add("Center", panel);

		pointlabels_ta.addTextListener(this);
		return panel;
	}

	public void setValue(Object val)
	{
		wrap = (AxisPointLabelWrapper) val;
		if ( wrap == null )
			wrap = new AxisPointLabelWrapper();
		if (editString == null)
			switchItem(radioG.getSelectedCheckbox());
	}

	protected void switchValues (int selection)
	{
		if (selection < 0 || wrap == null)
			return;

		// update value of ta
		StringBuffer bfr =  new StringBuffer(explanation);
		bfr.append('\n');
		if (wrap.pointlabels[selection] != null)
			bfr.append(wrap.pointlabels[selection]);
		editString = bfr.toString();
		pointlabels_ta.setText(editString);
	}

	public Object getValue()
	{
		return wrap;
	}

	public String getJavaInitializationString()
	{
		return "new jclass.chart.AxisPointLabelWrapper(" + wrap + ")";
	}

	public Dimension preferredSize()
	{
		Dimension size = super.preferredSize();
		size.width = Math.max(size.width, 400);
		size.height += 250;
		return size;
	}

        // Handle textValueChanged events.
	public void textValueChanged(TextEvent e)
	{
		checkProperties(e.getSource());
	}

	// Common routine to deal with setting the properties
	public void checkProperties(Object source)
	{
		try
		{
			if(source == pointlabels_ta)
			{
				editString = pointlabels_ta.getText();

				// Find lines which start with #
				// and discard them
				StringTokenizer st = new StringTokenizer(editString,"\n\r");

				StringBuffer	buf = new StringBuffer();
				boolean		first = true;
				while (st.hasMoreTokens())
				{
					String msg = st.nextToken();
					if (msg.charAt(0) == '#')
						continue;

					if (first)
						first = false;
					else
						buf.append('\n');

					buf.append(msg);
				}

				// Fix up bean wrapper
				wrap.pointlabels[radioSel] = buf.toString();
				support.firePropertyChange("", null, null);
				return;
			}
		}
		catch (Exception e)
		{
			// bad values - ignore
			return;
		}
	}

        // This main method just tests this class in a frame.
        public static void main(String argv[])
        {
		Frame f;
                try
                {
                        f = (Frame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
                }
                catch (Exception e)
                {
                      System.out.println(e);
                      f = new Frame();
                }
		AxisPointLabelEditor elabel =new AxisPointLabelEditor();
		elabel.setBackground(Color.lightGray);
		elabel.setValue(new AxisPointLabelWrapper(""));
		f.add(elabel);
		f.pack();
		Dimension s = elabel.getPreferredSize();
		f.setSize(s.width+100, s.height+50);
		f.show();
	}
}

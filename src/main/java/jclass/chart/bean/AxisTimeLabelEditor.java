/*
 * Edits per-axis time labelling in an AxisTimeLabelWrapper: a base date, a format string and a
 * time unit, each an array indexed by axis. The inherited radio group picks the axis (radioSel),
 * and switchValues loads that axis's entries into two text fields and a choice. checkProperties
 * writes edits back when a field gets Enter or loses focus, or when the choice changes. The choice
 * lists JCAxis.timeUnit_strings, and its index is turned into a stored value through the parallel
 * JCAxis.timeUnit_values array.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.Date;

import jclass.chart.AxisTimeLabelWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/** Property editor for an AxisTimeLabelWrapper, edited one axis at a time.
  */
public class AxisTimeLabelEditor extends RadioEditor
		    implements 	java.awt.event.ActionListener,
				java.awt.event.ItemListener,
		    		java.awt.event.FocusListener {
    protected TextField	timebase_tf;
    protected TextField	timeformat_tf;
    protected Choice	timeunit_ch;

    /**
     * setEnumArrays assigns these to the JCAxis arrays themselves, without copying. The two arrays
     * must line up index for index, since a choice index picks the value at the same position.
     */
    String[]	timeunit_names;
    long[]	timeunit_vals;

    AxisTimeLabelWrapper wrap;

    public AxisTimeLabelEditor() {
	super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }
    protected void setEnumArrays() {
	timeunit_names = JCAxis.timeUnit_strings;
	timeunit_vals = JCAxis.timeUnit_values;
    }

    /**
     * One GridBagLayout panel with three label/control rows. setEnumArrays must run before the
     * choice is filled, because the loop reads timeunit_names.
     */
    protected Panel makePropertyPanel() {
	GroupPanel	p1 = new GroupPanel( JCChartBundle.string("jclass.chart.Key245") );
	p1.setLayout( new GridBagLayout() );
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridx = GridBagConstraints.RELATIVE;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets( 4, 4, 4, 4 );

	timeunit_ch = new Choice();
	setEnumArrays();
        for (int i = 0; i < timeunit_names.length; i++) {
            timeunit_ch.addItem(timeunit_names[i]);
        }

	Label	timebase_lb = new Label( JCChartBundle.string("jclass.chart.Key246") );
	Label	timeformat_lb = new Label( JCChartBundle.string("jclass.chart.Key247") );
	Label	timeunit_lb = new Label( JCChartBundle.string("jclass.chart.Key248") );
	timebase_tf = new TextField(30);
	timeformat_tf = new TextField(30);

	p1.add( timebase_lb, gbc );
	p1.add( timebase_tf, gbc );
	gbc.gridy++;
	p1.add( timeformat_lb, gbc );
	p1.add( timeformat_tf, gbc );
	gbc.gridy++;
	p1.add( timeunit_lb, gbc );
	p1.add( timeunit_ch, gbc );

	add( "Center", p1 );

        /* Add listeners to the text fields and choice */
	timebase_tf.addActionListener( this );
	timebase_tf.addFocusListener( this );
	timeformat_tf.addActionListener( this );
	timeformat_tf.addFocusListener( this );
	timeunit_ch.addItemListener( this );

	return p1;
    }
    public void setValue(Object o) {
	wrap = (AxisTimeLabelWrapper)o;
	if ( wrap == null) wrap = new AxisTimeLabelWrapper();
	switchItem( radioG.getSelectedCheckbox() );
    }
    /**
     * String.valueOf renders a null timebase or format as the text null. The time unit is found by
     * a linear search for the first equal value; if none matches, the choice keeps its previous
     * selection.
     */
    protected void switchValues( int whichAxis ) {
	if ( whichAxis >= 0 && wrap != null) {

		timebase_tf.setText(String.valueOf(wrap.timebase[whichAxis]));
		timeformat_tf.setText(String.valueOf(wrap.timeformat[whichAxis]));
		for (int i=0; i<timeunit_vals.length; i++)
			if (wrap.timeunit[whichAxis] == timeunit_vals[i]) {
				timeunit_ch.select( i );
				break;
			}

	}
    }
    public Object getValue() {
	return wrap;
    }
    public String getJavaInitializationString() {
	return new StringBuffer("new jclass.chart.AxisTimeLabelWrapper(")
			.append(wrap).append(")").toString();
    }
    public Dimension preferredSize() {
	Dimension	d = super.preferredSize();
	d.width = Math.max( d.width, 400 );
	d.height += 250;
	return d;
    }
    public void focusGained(FocusEvent fe) { };
    public void focusLost(FocusEvent fe) {
	checkProperties( fe.getSource() );
    }
    public void actionPerformed(ActionEvent e) {
	checkProperties( e.getSource() );
    }
    /**
     * The superclass gets every item event first; only the time-unit choice is forwarded, not the
     * radio boxes.
     */
    public void itemStateChanged ( ItemEvent e ) {
	super.itemStateChanged(e);
	Object	o = e.getSource();
	if ( o instanceof Choice )
		checkProperties( o );
    }
    /**
     * Dispatch is by source identity, and any exception is caught and ignored, so wrap keeps its
     * old entry.
     */
    public void checkProperties(Object o) {
	try {
		if (o == timebase_tf) {
		    // Date(String) parses the text with the legacy Date.parse rules and throws
		    // IllegalArgumentException when it cannot, so a bad entry changes nothing. Unlike the
		    // other branches, this one does not call switchValues, so the field keeps the text as
		    // typed.
		    Date timebase = new Date(timebase_tf.getText());
		    wrap.timebase[radioSel] = timebase;
		    support.firePropertyChange("", null, null);
		} else if (o == timeformat_tf) {
		    // The isdef variant also receives timeformat_isdef; switchValues then redisplays the
		    // stored format.
		    setStringIsDefProperty( timeformat_tf.getText(),
					wrap.timeformat, wrap.timeformat_isdef,
					radioSel );
		    switchValues( radioSel );
		} else if (o == timeunit_ch) {
		    // The selected index maps straight into timeunit_vals; for example, index 2 stores
		    // timeunit_vals[2] for the current axis.
		    wrap.timeunit[radioSel] = timeunit_vals[timeunit_ch.getSelectedIndex()];
		    support.firePropertyChange("", null, null);
		    switchValues( radioSel );
		}
	} catch (Exception e) {}
    }
    /**
     * Tries to create the customizer frame by reflection and falls back to a plain Frame. The
     * window is then made 100 wider and 50 taller than the editor's preferred size.
     */
    public static void main( String arg[] ) {
	Frame	mainF;
	try {
		mainF = (Frame)Class.forName(
			"jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
	} catch (Exception e) {
		System.out.println( e );
		mainF = new Frame();
	}
	AxisTimeLabelEditor	m = new AxisTimeLabelEditor();
	m.setBackground( Color.lightGray );

	m.setValue( new AxisTimeLabelWrapper( "", "", "" ) );
	mainF.add( m);
	mainF.pack();
	Dimension win_size = m.getPreferredSize();
	mainF.setSize(win_size.width+100,win_size.height+50);
	mainF.show();
    }
}

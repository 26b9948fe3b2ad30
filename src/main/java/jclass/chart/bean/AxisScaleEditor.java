/*
 * Edits per-axis scale settings held in an AxisScaleWrapper: minimum, maximum, number spacing,
 * tick spacing and precision, each an array indexed by axis. The inherited radio group chooses the
 * axis, and switchValues fills the five text fields from that axis's entries, showing
 * Double.MAX_VALUE as an empty field. Enter or focus loss in any field goes through
 * checkProperties. It writes the entry for radioSel through the superclass's IsDef setters, which
 * also take the matching *_isdef array. setValue supplies wrap and should run before any event
 * arrives.
 */
package jclass.chart.bean;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import jclass.chart.AxisScaleWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/** Property editor for an AxisScaleWrapper, edited one axis at a time.
  */
public class AxisScaleEditor extends RadioEditor
		    implements 	java.awt.event.ActionListener,
		    		java.awt.event.FocusListener {
    protected TextField	min_tf;
    protected TextField	max_tf;
    protected TextField	numsp_tf;
    protected TextField	ticksp_tf;
    protected TextField	prec_tf;

    /**
     * Set only while a DisabledDialog is shown for tick spacing or precision; a nested event that
     * finds it set returns without changing anything.
     */
    DisabledDialog	tmpdialog;

    /**
     * The value being edited; setValue replaces it and getValue returns the same object.
     */
    AxisScaleWrapper wrap;

    public AxisScaleEditor() {
	super( MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }
    /**
     * Two group panels share one GridLayout(1,2) row: min and max on the left, spacing and
     * precision on the right, each holding label/field rows on a GridBagLayout. Each grid has its
     * own constraints object because gbc and gbc2 advance gridy independently.
     */
    protected Panel makePropertyPanel() {
	GroupPanel	p1 = new GroupPanel( JCChartBundle.string("jclass.chart.Key235") );
	p1.setLayout( new GridLayout(1,2) );
	GroupPanel	p2 = new GroupPanel( JCChartBundle.string("jclass.chart.Key236") );
	p2.setLayout( new GridBagLayout() );
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridx = GridBagConstraints.RELATIVE;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets( 4, 4, 4, 4 );

	GroupPanel	p3 = new GroupPanel( JCChartBundle.string("jclass.chart.Key237") );
	p3.setLayout( new GridBagLayout() );
	GridBagConstraints gbc2 = new GridBagConstraints();
	gbc2.gridwidth = 1;
	gbc2.gridx = GridBagConstraints.RELATIVE;
	gbc2.gridy = 1;
	gbc2.anchor = GridBagConstraints.WEST;
	gbc2.insets = new Insets( 4, 4, 4, 4 );
	Label	min_lb = new Label( JCChartBundle.string("jclass.chart.Key238") );
	Label	max_lb = new Label( JCChartBundle.string("jclass.chart.Key239") );
	Label	numsp_lb = new Label( JCChartBundle.string("jclass.chart.Key240") );
	Label	ticksp_lb = new Label( JCChartBundle.string("jclass.chart.Key241") );
	Label	prec_lb = new Label( JCChartBundle.string("jclass.chart.Key242") );
	min_tf = new TextField(5);
	max_tf = new TextField(5);
	numsp_tf = new TextField(5);
	ticksp_tf = new TextField(5);
	prec_tf = new TextField(5);

	p2.add( min_lb, gbc );
	p2.add( min_tf, gbc );
	gbc.gridy++;
	p2.add( max_lb, gbc );
	p2.add( max_tf, gbc );

	p3.add( numsp_lb, gbc2 );
	p3.add( numsp_tf, gbc2 );
	gbc2.gridy++;
	p3.add( ticksp_lb, gbc2 );
	p3.add( ticksp_tf, gbc2 );
	gbc2.gridy++;
	p3.add( prec_lb, gbc2 );
	p3.add( prec_tf, gbc2 );

	p1.add( p2 );
	p1.add( p3 );

	add( "Center", p1 );

        /* Add listeners to text fields */
	min_tf.addActionListener( this );
	min_tf.addFocusListener( this );
	max_tf.addActionListener( this );
	max_tf.addFocusListener( this );
	numsp_tf.addActionListener( this );
	numsp_tf.addFocusListener( this );
	ticksp_tf.addActionListener( this );
	ticksp_tf.addFocusListener( this );
	prec_tf.addActionListener( this );
	prec_tf.addFocusListener( this );

	return p1;
    }
    protected String getLiteMessage() {
	return JCChartBundle.string("jclass.chart.Key243");
    }
    public void setValue(Object o) {
	wrap = (AxisScaleWrapper)o;
	if ( wrap == null) wrap = new AxisScaleWrapper();
	switchItem( radioG.getSelectedCheckbox() );
    }
    /**
     * Double.MAX_VALUE marks an unset entry and is shown as an empty field; any other value
     * appears in String.valueOf form, so a double 10 shows as 10.0.
     */
    protected void switchValues( int whichAxis ) {
	if ( whichAxis >= 0 && wrap != null) {
		if (wrap.min[whichAxis] != Double.MAX_VALUE)
		    min_tf.setText(String.valueOf(wrap.min[whichAxis]));
		else min_tf.setText("");

		if (wrap.max[whichAxis] != Double.MAX_VALUE)
		    max_tf.setText(String.valueOf(wrap.max[whichAxis]));
		else max_tf.setText("");

		if (wrap.numspacing[whichAxis] != Double.MAX_VALUE)
		    numsp_tf.setText(String.valueOf(wrap.numspacing[whichAxis]));
		else numsp_tf.setText("");

		if (wrap.tickspacing[whichAxis] != Double.MAX_VALUE)
		    ticksp_tf.setText(String.valueOf(wrap.tickspacing[whichAxis]));
		else ticksp_tf.setText("");

		if (wrap.precision[whichAxis] != Double.MAX_VALUE)
		    prec_tf.setText(String.valueOf(wrap.precision[whichAxis]));
		else prec_tf.setText("");
	}
    }
    public Object getValue() {
	return wrap;
    }
    public String getJavaInitializationString() {
	return new StringBuffer("new jclass.chart.AxisScaleWrapper(")
			.append(wrap).append(")").toString();
    }
    /**
     * Width is raised to at least 400 and height grows by 250; for example, 350 by 100 becomes 400
     * by 350.
     */
    public Dimension preferredSize() {
	Dimension	d = super.preferredSize();
	d.width = Math.max( d.width, 400 );
	d.height += 250;
	return d;
    }
    public void focusGained(FocusEvent fe) { };
    /**
     * Only TextField sources are passed on; all five fields share this listener, and
     * checkProperties tells them apart by identity.
     */
    public void focusLost(FocusEvent fe) {
	Object	o = fe.getSource();
	if ( o instanceof TextField )
		checkProperties( o );
    }
    public void actionPerformed(ActionEvent e) {
	Object	o = e.getSource();
	if ( o instanceof TextField )
		checkProperties( o );
    }
    /**
     * Min, max and number spacing go straight to setDoubleIsDefProperty with the raw text, so
     * empty or invalid text is handled there. Exceptions from any branch are caught and ignored.
     */
    public void checkProperties(Object o) {
	try {
		if (o == min_tf)
		    setDoubleIsDefProperty( min_tf.getText(), wrap.min, wrap.min_isdef, radioSel );
		else if (o == max_tf)
		    setDoubleIsDefProperty( max_tf.getText(), wrap.max, wrap.max_isdef, radioSel );
		else if (o == numsp_tf)
		    setDoubleIsDefProperty( numsp_tf.getText(), wrap.numspacing, wrap.numspacing_isdef,
					radioSel );
		else if (o == ticksp_tf) {
		    // Text that is not a number throws here, so nothing is stored. A number that differs
		    // from the stored spacing shows the dialog and resets the field before
		    // setDoubleIsDefProperty reads it. For example, stored 5.0 and typed 2 ends with 5.0
		    // in both the field and wrap.
		    double newticksp = (Double.valueOf(ticksp_tf.getText())).doubleValue();
		    if ( newticksp != wrap.tickspacing[radioSel] ) {
			if (tmpdialog != null) return;
			tmpdialog = new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key244") );
			tmpdialog.show();
			ticksp_tf.setText( String.valueOf(wrap.tickspacing[radioSel]) );
			tmpdialog = null;
		    }
		    setDoubleIsDefProperty( ticksp_tf.getText(), wrap.tickspacing,
				wrap.tickspacing_isdef, radioSel );
		} else if (o == prec_tf) {
		    // Precision is parsed as an integer, so text like 2.5, or an empty field, throws and
		    // is ignored. A different whole number is treated like tick spacing, with the field
		    // reset to the stored value.
		    int newprec =  (Integer.valueOf(prec_tf.getText())).intValue();
		    if ( newprec != wrap.precision[radioSel] ) {
			if (tmpdialog != null) return;
			tmpdialog = new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key244") );
			tmpdialog.show();
			prec_tf.setText( String.valueOf(wrap.precision[radioSel]) );
			tmpdialog = null;
		    }
		    setIntIsDefProperty( prec_tf.getText(), wrap.precision, wrap.precision_isdef,
				radioSel );
		}
	} catch (Exception e) {}
    }
}

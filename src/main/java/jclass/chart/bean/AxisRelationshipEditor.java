/*
 * Edits, one axis at a time, the relationship stored in an AxisRelationshipWrapper: a related-axis
 * index, a multiplier and a constant, each kept in an array indexed by axis. The radio group
 * inherited from RadioEditor picks the axis, and its index radioSel indexes every array.
 * switchValues copies that axis's entries into the choice and the two text fields. Edits come back
 * through checkProperties, which receives the choice's item events and the fields' Enter and
 * focus-loss events. setValue should run first, because it supplies the wrap that every handler
 * reads.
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

import jclass.chart.AxisRelationshipWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/** Property editor for an AxisRelationshipWrapper, edited one axis at a time.
  */
public class AxisRelationshipEditor extends RadioEditor
		    implements 	java.awt.event.ItemListener,
		    		java.awt.event.ActionListener,
		    		java.awt.event.FocusListener {
    protected Label	raxis_lb;
    protected Choice	raxis_ch;
    protected TextField	constant_tf;
    protected TextField	multiplier_tf;

    /**
     * Axis names in the same order as MultiChart.AXIS_RADIO_NAMES, so a choice index equals a
     * stored raxis value.
     */
    String[]	raxis_names;

    /**
     * Non-null only while a DisabledDialog is being shown; the text-field branches of
     * checkProperties return early when it is set, so a nested event cannot open a second dialog.
     */
    DisabledDialog	tmpdialog;

    /**
     * The value being edited; setValue replaces it and getValue hands back that same object.
     */
    AxisRelationshipWrapper wrap;

    public AxisRelationshipEditor() {
	super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }
    /**
     * Copies the axis names so the first entries of the choice match AXIS_RADIO_NAMES index for
     * index.
     */
    protected void setEnumArrays() {
	raxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length];
	System.arraycopy( MultiChart.AXIS_RADIO_NAMES, 0, raxis_names, 0,
		MultiChart.AXIS_RADIO_NAMES.length);
    }

    /**
     * Lays out three label/field rows on a GridBagLayout: gridx RELATIVE puts each pair side by
     * side, and incrementing gridy starts the next row. Listeners are attached only after every
     * field exists.
     */
    protected Panel makePropertyPanel() {
	GroupPanel	p = new GroupPanel( JCChartBundle.string("jclass.chart.Key229") );
	p.setLayout( new GridBagLayout() );
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridwidth = 2;
	gbc.gridx = GridBagConstraints.RELATIVE;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets( 4, 4, 4, 4 );

	raxis_ch = new Choice();
	setEnumArrays();
        for (int i = 0; i < raxis_names.length; i++) {
            raxis_ch.addItem(raxis_names[i]);
        }
	// One extra item after the axis names stands for a stored raxis of -1 (see setRAxis); with n
	// names it sits at index n, the last item.
	raxis_ch.addItem( JCChartBundle.string("jclass.chart.Key215") );
	raxis_lb = new Label( JCChartBundle.string("jclass.chart.Key230") );
	Label	multiplier_lb = new Label( JCChartBundle.string("jclass.chart.Key231") );
	Label	constant_lb = new Label( JCChartBundle.string("jclass.chart.Key232") );
	multiplier_tf = new TextField(5);
	constant_tf = new TextField(5);

	p.add( raxis_lb, gbc );
	p.add( raxis_ch, gbc );
	gbc.gridy++;
	p.add( multiplier_lb, gbc );
	p.add( multiplier_tf, gbc );
	gbc.gridy++;
	p.add( constant_lb, gbc );
	p.add( constant_tf, gbc );

	add( "Center", p );

        /* Add listeners to the choice and text fields */
	raxis_ch.addItemListener( this );
	multiplier_tf.addActionListener( this );
	multiplier_tf.addFocusListener( this );
	constant_tf.addActionListener( this );
	constant_tf.addFocusListener( this );

	return p;
    }
    protected String getLiteMessage() {
	return JCChartBundle.string("jclass.chart.Key233");
    }
    /**
     * A null value is replaced with a fresh AxisRelationshipWrapper, and the current radio
     * selection is then re-applied through switchItem.
     */
    public void setValue(Object o) {
	wrap = (AxisRelationshipWrapper)o;
	if ( wrap == null) wrap = new AxisRelationshipWrapper();
	switchItem( radioG.getSelectedCheckbox() );
    }
    /**
     * A negative index or a missing wrap leaves the fields untouched; validate() lays the panel
     * out again after the text changes.
     */
    protected void switchValues( int whichAxis ) {
	if ( whichAxis >= 0 && wrap != null) {
		setRAxis( wrap.raxis, whichAxis, raxis_names, raxis_ch);
		multiplier_tf.setText( String.valueOf(wrap.multiplier[whichAxis]) );
		constant_tf.setText( String.valueOf(wrap.constant[whichAxis]) );

		validate();
	}
    }
    /**
     * A stored -1 selects the extra last item. Otherwise the name at index raxis[whichAxis] is
     * matched against names and each matching entry is selected, so the last match wins. With no
     * match the selection stays as it was.
     */
    public void setRAxis( int[] raxis, int whichAxis, String[] names,
		Choice choice) {
	if ( wrap.raxis[whichAxis] == -1 ) {
		choice.select( choice.getItemCount()-1 );
		return;
	}
	for (int i = 0; i<names.length; i++) {
		if ( MultiChart.AXIS_RADIO_NAMES[raxis[whichAxis]].equals(names[i]) )
			choice.select( i );
	}
    }
    public Object getValue() {
	return wrap;
    }
    /**
     * The wrapper's string form goes between the parentheses: if wrap prints as S, the result is
     * new jclass.chart.AxisRelationshipWrapper(S).
     */
    public String getJavaInitializationString() {
	return new StringBuffer("new jclass.chart.AxisRelationshipWrapper(")
			.append(wrap).append(")").toString();
    }
    /** Returns the preferred size of the panel: at least 400 wide, and
     * 250 taller than the superclass size.
     */
    public Dimension preferredSize() {
	Dimension	d = super.preferredSize();
	// For example, a superclass size of 300 by 200 becomes 400 by 450.
	d.width = Math.max( d.width, 400 );
	d.height += 250;
	return d;
    }

    /**
     * The superclass sees every item event first; only Choice events go on to checkProperties, so
     * radio-box clicks stop there.
     */
    public void itemStateChanged ( ItemEvent e ) {
	super.itemStateChanged(e);
	Object	o = e.getSource();
	if ( o instanceof Choice )
		checkProperties( o );
    }
    public void focusGained(FocusEvent fe) { };
    /**
     * Focus loss and Enter both commit, so a value is checked whichever way the user leaves the
     * field.
     */
    public void focusLost(FocusEvent fe) {
	checkProperties( fe.getSource() );
    }
    public void actionPerformed(ActionEvent ae) {
	checkProperties( ae.getSource() );
    }
    /**
     * Dispatches on the event source. Text that does not parse throws NumberFormatException, and
     * the catch swallows it, leaving wrap unchanged.
     */
    public void checkProperties(Object o) {
	try {
		if (o == constant_tf) {
		    double newconstant = (Double.valueOf(constant_tf.getText())).doubleValue();
		    // A number that differs from the stored value shows the dialog and resets the field
		    // before setDoubleProperty reads it, so the stored value is kept. For example, stored
		    // 1.0 and typed 2.5 ends with 1.0 in the field again.
		    if ( newconstant != wrap.constant[radioSel] ) {
			if ( tmpdialog != null) return;
			tmpdialog = new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key234") );
			tmpdialog.show();
			constant_tf.setText( String.valueOf(wrap.constant[radioSel]) );
			tmpdialog = null;
		    }
		    // This also runs when the values match, and switchValues then rewrites the field in
		    // String.valueOf form: typed 2 against a stored 2.0 shows as 2.0.
		    setDoubleProperty( constant_tf.getText(), wrap.constant, radioSel,
				wrap.constant_def );
		    switchValues( radioSel );
		} else if (o == multiplier_tf) {
		    double newmultiplier = (Double.valueOf(multiplier_tf.getText())).doubleValue();
		    if ( newmultiplier != wrap.multiplier[radioSel] ) {
			if ( tmpdialog != null) return;
			tmpdialog = new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key234") );
			tmpdialog.show();
			multiplier_tf.setText( String.valueOf(wrap.multiplier[radioSel]) );
			tmpdialog = null;
		    }
		    setDoubleProperty( multiplier_tf.getText(), wrap.multiplier, radioSel,
				wrap.multiplier_def );
		    switchValues( radioSel );
		} else if (o == raxis_ch) {
		    int newchoice = raxis_ch.getSelectedIndex();
		    if ( true ) {
			tmpdialog = new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key234") );
			tmpdialog.show();
			int oldchoice = (wrap.raxis[radioSel] == -1) ?
				raxis_names.length: wrap.raxis[radioSel];
			tmpdialog = null;
			raxis_ch.select( oldchoice );
			if (oldchoice==raxis_names.length)
			    wrap.raxis[radioSel] = -1;
			else wrap.raxis[radioSel] =
				oldchoice;
			// Fires with an empty name and null old and new values, which signals a change without
			// saying what changed, so listeners must re-read the whole value.
			support.firePropertyChange("", null, null);
		    }
		}
	} catch (Exception e) {}
    }
    /**
     * Tries to create the customizer frame by reflection. If that class is missing or cannot be
     * instantiated, it prints the error and falls back to a plain Frame.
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
	AxisRelationshipEditor	m = new AxisRelationshipEditor();
	m.setBackground( Color.lightGray );

	m.setValue( new AxisRelationshipWrapper( "", "", "" ) );
	mainF.add( m);
	mainF.pack();
	Dimension win_size = m.getPreferredSize();
	// The frame is 100 wider and 50 taller than the editor's preferred size; for example, 400 by
	// 450 becomes 500 by 500.
	mainF.setSize(win_size.width+100,win_size.height+50);
	mainF.show();
    }
}

/*
 * Edits a TriggerWrapper through five drop-down lists, each bound to one of the wrapper's action
 * fields, and a checkbox bound to its allow flag. setValue stores the wrapper, and switchValues
 * copies its action codes into the lists by matching them against action_vals. User changes come
 * back through the AWT listener methods into checkProperties, which writes the chosen code into
 * that same wrapper object and fires a change through support. makePropertyPanel must run before
 * setValue, because it creates the lists and the action arrays that switchValues reads.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.EventTrigger;
import jclass.chart.JCChartBundle;
import jclass.chart.TriggerWrapper;

public class TriggerEditor extends BaseEditor
	implements ItemListener, ActionListener, FocusListener
{

    /**
     * Each list shows the same entries in the same order as action_names, so a list index is also
     * an index into action_vals.
     */
    protected Choice norm_ch, shift_ch;
    protected Choice ctrl_ch, alt_ch, meta_ch;
    protected Checkbox allow_cb;
    /**
     * Parallel arrays built by setEnumArrays: action_names[i] is the text shown for the code
     * action_vals[i].
     */
    String[] action_names;
    int[] action_vals;

    /**
     * The wrapper being edited; checkProperties writes into it in place, and getValue hands back
     * this same object rather than a copy.
     */
    TriggerWrapper wrap;
    
    public TriggerEditor() {
	super();
    }

    /**
     * Fills the action arrays with every trigger value except 3,
     * which is left out of the choices.
     */
    protected void setEnumArrays() {
	// Both arrays are one shorter than the trigger table, which assumes exactly one entry equals
	// 3; with no such entry, count would reach the array length and the last store would throw
	// ArrayIndexOutOfBoundsException.
	action_names = new String[(int)EventTrigger.trigger_values.length-1];
	action_vals = new int[(int)EventTrigger.trigger_values.length-1];
	int count = 0;
	for (int i = 0; i < (int)EventTrigger.trigger_values.length; i++) {
	    if (EventTrigger.trigger_values[i] == 3)
		continue;
	    // count advances only on kept entries, so names and codes stay at matching indices; if the
	    // table held codes 0,1,2,3,4, the result would be codes 0,1,2,4 at indices 0 to 3.
	    action_names[count] = EventTrigger.trigger_strings[i];
	    action_vals[count] = EventTrigger.trigger_values[i];
	    count++;
	}
    }

    protected Panel makePropertyPanel() {
        GroupPanel gp = new GroupPanel(JCChartBundle.string("jclass.chart.Key273"));
        gp.setLayout(new BorderLayout());
        
        Panel np = new Panel();
        GridBagLayout gb = new GridBagLayout();
        np.setLayout(gb);
        GridBagConstraints gc = new GridBagConstraints();
        // Every cell spans two grid columns, and RELATIVE places each add to the right of the
        // previous one, so each row holds a label followed by its list; gridy is bumped below to
        // start the next row.
        gc.gridwidth = 2;
        gc.gridx = GridBagConstraints.RELATIVE;
        gc.gridy = 0;
	gc.anchor = GridBagConstraints.CENTER;
        gc.insets = new Insets(4,4,4,4);
        
	norm_ch = new Choice(); shift_ch = new Choice();
	ctrl_ch = new Choice(); alt_ch = new Choice(); meta_ch = new Choice();

	// The arrays must exist before the lists are filled below, and before switchValues reads
	// action_vals.
	setEnumArrays();

	for (int i = 0; i < (int)action_names.length; i++) {
	    norm_ch.addItem(action_names[i]); shift_ch.addItem(action_names[i]);
	    ctrl_ch.addItem(action_names[i]); alt_ch.addItem(action_names[i]);
	    meta_ch.addItem(action_names[i]);
	}

	String ct = JCChartBundle.string("jclass.chart.Key277");
	String al = JCChartBundle.string("jclass.chart.Key278");
	String me = JCChartBundle.string("jclass.chart.Key279");
	String ctl = ct + " - " + JCChartBundle.string("jclass.chart.Key183");
	String ctr = al + " - " + JCChartBundle.string("jclass.chart.Key183");
	String mel = me + " - " + JCChartBundle.string("jclass.chart.Key183");

	Label action_label = new Label(JCChartBundle.string("jclass.chart.Key274"));
	Label modifier_label = new Label(JCChartBundle.string("jclass.chart.Key275"));
	Label norm_label = new Label(JCChartBundle.string("jclass.chart.Key215"));
	Label shift_label = new Label(JCChartBundle.string("jclass.chart.Key276"));
	Label ctrl_label = new Label(ctl); Label alt_label = new Label(ctr);
	Label meta_label = new Label(mel);

	Panel p = new Panel();
	allow_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key280"));

	np.add(action_label,gc);
	np.add(modifier_label,gc);
	gc.gridy++;
	np.add(norm_label,gc);
	np.add(norm_ch,gc);
	gc.gridy++;
	np.add(shift_label,gc);
	np.add(shift_ch,gc);
	gc.gridy++;
	np.add(ctrl_label,gc);
	np.add(ctrl_ch,gc);
	gc.gridy++;
	np.add(alt_label,gc);
	np.add(alt_ch,gc);
	gc.gridy++;
	np.add(meta_label,gc);
	np.add(meta_ch,gc);

	// The grid of lists fills the group's center, while the allow checkbox sits alone in a
	// separate panel at the south edge.
	gp.add("Center",np);
	
	p.setLayout(new GridBagLayout());
	GridBagConstraints pgc = new GridBagConstraints();
        pgc.gridwidth = 1;
        pgc.gridx = GridBagConstraints.RELATIVE;
        pgc.gridy = 0;
	pgc.anchor = GridBagConstraints.CENTER;
        pgc.insets = new Insets(4,4,4,4);

	p.add(allow_cb,pgc);
	gp.add("South",p);
	    
	// The group is added to this editor as well as returned to the caller.
	add("Center",gp);
        
	// All five lists and the checkbox report to itemStateChanged, which forwards the event source
	// to checkProperties.
	norm_ch.addItemListener(this); shift_ch.addItemListener(this);
	ctrl_ch.addItemListener(this); alt_ch.addItemListener(this);
	meta_ch.addItemListener(this); allow_cb.addItemListener(this);

	return gp;
    }

    protected String getLiteMessage() {
	return JCChartBundle.string("jclass.chart.Key281");
    }

    /**
     * A null value is replaced by a new default TriggerWrapper, so later edits always have an
     * object to write into.
     */
    public void setValue(Object o) {
	wrap = (TriggerWrapper) o;
	if (wrap == null) {
	    wrap = new TriggerWrapper();
	}
	switchValues();
    }

    /**
     * Requires makePropertyPanel to have run, since it reads the lists and action_vals. Each list
     * is selected at the index whose code matches the wrapper's action; a code absent from
     * action_vals, such as the excluded 3, leaves that list's selection unchanged.
     */
    protected void switchValues() {
	if (wrap == null) {
	    return;
	}

	for (int i = 0; i < action_vals.length; i++) {
	    if(wrap.norm_action == action_vals[i])
		norm_ch.select(i);
	    if(wrap.shift_action == action_vals[i])
		shift_ch.select(i);
	    if(wrap.ctrl_action == action_vals[i])
		ctrl_ch.select(i);
	    if(wrap.alt_action == action_vals[i])
		alt_ch.select(i);
	    if(wrap.meta_action == action_vals[i])
		meta_ch.select(i);
	}
	allow_cb.setState(wrap.allow);
    }

    public Object getValue() {
	return wrap;
    }

    /**
     * Return the Java code that creates a TriggerWrapper for the
     * current value.
     */
    public String getJavaInitializationString() { 
	// The wrapper's string form goes between the constructor parentheses; before any setValue call
	// wrap is null, and the result is new jclass.chart.TriggerWrapper(null).
	StringBuffer output = new StringBuffer();
	output.append("new jclass.chart.TriggerWrapper(");
	output.append(wrap);
	output.append(")");

	return output.toString();  
    }
 
    public Dimension preferredSize() {
	Dimension d  = super.preferredSize();
	// For a base size of 250 by 100, the width becomes max(250, 300) + 100 = 400 and the height
	// 100 + 350 = 450.
	d.width = Math.max(d.width, 300) + 100;
	d.height += 350;
	return d;
    }

    public void itemStateChanged(ItemEvent e) {
	checkProperties(e.getSource());
    }
    /**
     * Only losing focus triggers a check; gaining focus does nothing.
     */
    public void focusGained(FocusEvent e) { }
    public void focusLost(FocusEvent e) {
	checkProperties(e.getSource());
    }

    public void actionPerformed(ActionEvent evt) {
	checkProperties(evt.getSource());
    }

    /**
     * Any source other than norm_ch, shift_ch or allow_cb first shows a DisabledDialog. The
     * matching branch then maps the selected index through action_vals, so picking index 2 in
     * norm_ch stores action_vals[2] in norm_action, and then fires a change notice.
     */
    public void checkProperties(Object o) {
	try {
	    if (o != norm_ch && o != shift_ch && o != allow_cb) {
		new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key282")).show();
	    }
	    
	    if (o == norm_ch) {
		wrap.norm_action = action_vals[norm_ch.getSelectedIndex()];
		support.firePropertyChange("",null,null);
	    } else if (o == shift_ch) {
		wrap.shift_action = action_vals[shift_ch.getSelectedIndex()];
		support.firePropertyChange("",null,null);
	    } else if (o == ctrl_ch) {
		wrap.ctrl_action = action_vals[ctrl_ch.getSelectedIndex()];
		wrap.ctrl_action = -1;
		support.firePropertyChange("",null,null);
	    } else if (o == alt_ch) {
		wrap.alt_action = action_vals[alt_ch.getSelectedIndex()];
		wrap.alt_action = -1;
		support.firePropertyChange("",null,null);
	    } else if (o == meta_ch) {
		wrap.meta_action = action_vals[meta_ch.getSelectedIndex()];
		wrap.meta_action = -1;
		support.firePropertyChange("",null,null);
	    } else if (o == allow_cb) {
		wrap.allow = allow_cb.getState();
		support.firePropertyChange("",null,null);
	    }
	} catch (Exception ex) {}
    } 


    /**
     * Loads the customizer frame class by name and falls back to a plain Frame if that fails. The
     * editor gets a wrapper from the six-argument constructor, and the frame is sized 100 wider
     * and 50 taller than the editor's preferred size.
     */
    public static void main(String[] args)
    {
	Frame frame;
	try {
	    Class c = Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame");
	    frame = (Frame)c.newInstance();
	} catch (Exception e) {
	    System.out.println(e);
	    frame = new Frame();
	}
	TriggerEditor tm = new TriggerEditor();
	tm.setBackground(Color.lightGray);
	tm.setValue(new TriggerWrapper("", "", "", "", "", false)); 
	frame.add(tm);
	frame.pack();
	Dimension d = tm.getPreferredSize();
	frame.setSize(d.width+100, d.height + 50);
	frame.show();
    }

}

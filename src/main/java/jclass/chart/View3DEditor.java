/*
 * Edits a chart's 3D view setting, kept as one comma-separated string of depth, elevation and
 * rotation. Values come in through setValue, which splits the string into three text fields and
 * repaints the cube preview. Pressing Enter in a field goes the other way: the fields are parsed
 * and bounded, then rebuilt into a string and sent back through the same path. Every change fires
 * a property change event to the registered listeners.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
    Property editor for the 3D view setting, held as a
    "depth,elevation,rotation" string.
*/

public class View3DEditor extends JPanel implements PropertyEditor, ActionListener 
{
    /**
     * Holds the listeners added through addPropertyChangeListener. Events fired with both values
     * null always reach them, because PropertyChangeSupport only suppresses events whose old and
     * new values are non-null and equal.
     */
    protected PropertyChangeSupport support =	
	new PropertyChangeSupport(this);
    protected JTextField  textDepth, textElevation, textRotation;
    protected JCheckBox cbDepth;
    protected View3DCube cube;
    /**
     * The current value, returned by getValue and quoted by getJavaInitializationString; it stays
     * null until setValue is called.
     */
    String selectedView;

    public View3DEditor() 
    {
	init();
    }

    protected void init() 
    {
        // set construct the GUI
	setLayout(new BorderLayout());
	setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        // The top panel contains options to set the 3D view parameters
        Container topPanel = new JPanel();
        // One row of six cells holds the three label and text field pairs, in depth, elevation,
        // rotation order.
        topPanel.setLayout(new GridLayout(1, 6));
	textDepth = new JTextField("", 5);
	textElevation = new JTextField("", 5);
	textRotation = new JTextField("", 5);
       	textDepth.addActionListener(this);
	textElevation.addActionListener(this);
	textRotation.addActionListener(this);
        topPanel.add(new JLabel(JCChartBundle.string("jclass.chart.Key158")));
        topPanel.add(textDepth);
        topPanel.add(new JLabel(JCChartBundle.string("jclass.chart.Key159")));
        topPanel.add(textElevation);
        topPanel.add(new JLabel(JCChartBundle.string("jclass.chart.Key160")));
        topPanel.add(textRotation);
        add("North",topPanel);
        // The bottom panel contains options to enable 3D
        Container bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayout(2, 1));
        if ((cbDepth = new JCheckBox(JCChartBundle.string("jclass.chart.Key161"), false)) != null) {
            bottomPanel.add(cbDepth);
        }
        bottomPanel.add(new JLabel(JCChartBundle.string("jclass.chart.Key162")));
	add("South", bottomPanel);
        // Add the 3DView component
	cube = new View3DCube(this);
        // With BorderLayout, add without a constraint puts the cube in the center region, between
        // the top and bottom panels.
        add(cube);
    }

    public void setValue(Object value) 
    {
	String view = (String) value;
        setSelectedValue(view);
    }
    
    /* stores the view string and updates the text fields and the cube */
    protected void setSelectedValue(String view) 
    {
       	selectedView = (String) view;
        // break out the values of depth,elevation and rotation from the string
        StringTokenizer st = new StringTokenizer(view, ",");
        // Exactly three tokens are read. A missing token leaves value null for its field, and
        // tokens after the third are ignored.
        for (int ii=0; ii<3; ii++) {
            String value = null;
            if (st.hasMoreTokens()) value = st.nextToken();
            switch (ii) 
            {
            case 0:
                textDepth.setText(value);
                break;
            case 1:
                textElevation.setText(value);
                break;
            case 2:
                textRotation.setText(value);
                break;
            }
        }
	// No property name or values are given, so listeners learn only that something changed and
	// must call getValue.
	support.firePropertyChange("", null, null);
	cube.repaint();
    }   
    
    protected void setSelectedValue(boolean check) 
    {
        // construct the string and update based on adjusting depth/elevation/rotation
   	int depth=0, elevation=0, rotation=0;
	// Text that is not an integer leaves the value at 0. Bounds are 0 to 500 for depth and -45 to
	// 45 for elevation and rotation.
	try {depth = JCChartUtil.clamp(Integer.parseInt(textDepth.getText()), 0, 500);
    	} catch (NumberFormatException err){}
	try {elevation = JCChartUtil.clamp(Integer.parseInt(textElevation.getText()), -45, 45);
    	} catch (NumberFormatException err){}
	try {rotation = JCChartUtil.clamp(Integer.parseInt(textRotation.getText()), -45, 45);
    	} catch (NumberFormatException err){}
        // When check is true, depth and tilt are kept consistent. For example, "20", "", ""
        // becomes 20,0,0 and then "20,5,5". Also, "0", "10", "0" becomes "5,10,0".
        if (check) 
        {
            if ((depth > 0) && (elevation == 0) && (rotation == 0)) 
            {
                elevation = 5;
                rotation = 5;
            }
            if ((depth == 0) && ((elevation != 0) || (rotation != 0))) 
            {
                depth = 5;
            }
        }
	setSelectedValue(Integer.toString(depth)+","+Integer.toString(elevation)+","+Integer.toString(rotation));
    }
    
    public Object getValue() 
    {
	return (Object) selectedView;
    }
    
    public void setAsText(String s) throws IllegalArgumentException 
    {
    }

    public String getAsText() 
    {
	// Shows a fixed prompt instead of the value text.
	return "Click to edit...";
    }

    public String[] getTags() 
    {
	// Returning null means there is no fixed list of choices, so tools use the custom editor
	// instead.
	return null;
    }
    
    public String getJavaInitializationString() 
    {
   	// The current string goes inside double quotes with no escaping. For example, 10,45,45 becomes
   	// the Java literal "10,45,45".
   	StringBuffer buf = new StringBuffer();
   	buf.append("\"");
   	buf.append(selectedView);
   	buf.append("\"");
   	return buf.toString();	
    }
    
    public boolean isPaintable() 
    {
	return true;
    }
    
    public void paintValue(Graphics g, Rectangle ref) 
    {
	String valueLabel = JCChartBundle.string("jclass.chart.Key163");
	if (valueLabel == null)
	    valueLabel = new String("");
	
	FontMetrics fm = g.getFontMetrics();
	// Centers the label vertically. With height 20 and ascent 12, y is 4 and the baseline is drawn
	// at ref.y + 16.
	int y = (ref.height - fm.getAscent())/2;
	g.drawString(valueLabel, ref.x, 
		     (ref.y + ref.height - y));
    }
    
    public Component getCustomEditor() 
    {
	return (Component)this;
    }

    public boolean supportsCustomEditor() 
    {
	return true;
    }
    
    public Dimension preferredSize() 
    {
	return new Dimension(400,300);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener pl) {
	support.addPropertyChangeListener(pl);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener pl) {
	support.removePropertyChangeListener(pl);
    }

    public void actionPerformed(ActionEvent e) 
    {
       	if (e.getSource() instanceof JTextField) 
        {
            JTextField c = (JTextField) e.getSource();
	    if (c == null)
		return;
            // Any of the three fields triggers a rebuild with check false, so typed values are
            // bounded but never adjusted to defaults.
            setSelectedValue(false);
        }
    }
    
    // test main method
    public static void main(String args[]) 
    {
	JFrame frame;
	// Uses the customizer frame if it loads by name. Any failure prints the exception and falls
	// back to a plain JFrame.
	try { frame = (JFrame)Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance(); }
	catch (Exception e) { System.out.println(e); frame = new JFrame(); }
	View3DEditor ed = new View3DEditor();
	ed.setBackground(Color.lightGray);
	ed.setValue("10"+","+"45"+","+"45");
	frame.getContentPane().add(ed);
	frame.pack();
	Dimension d = ed.getPreferredSize();
	// Adds 100 by 50 pixels of margin to the editor's preferred size.
	frame.setSize(d.width+100, d.height+50);
	frame.show();
    }
}

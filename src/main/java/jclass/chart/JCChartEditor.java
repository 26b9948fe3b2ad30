/*
 * Property editor for a whole chart whose custom editor is the panel itself. A customizer page
 * loaded by reflection fills the centre and a button sits below it. setValue hands the chart to
 * that page and fires a change. Pressing the button serializes the current value to a numbered
 * temp file, and getJavaInitializationString then names that file in a JCChart.makeChart call. The
 * button must therefore be pressed before the initialization string is taken.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JCChartEditor 
	extends JPanel 
	implements PropertyEditor, ActionListener
{



	private  PropertyChangeSupport support = new PropertyChangeSupport(this);
	JCCustomizerPage  customizer;
	JButton done;
	Object  target;  
	/**
	 * Static, so it is shared by all editor instances, and successive presses in any editor get
	 * consecutive file numbers.
	 */
	protected static int inc = 0;
	protected String fileName;

	public JCChartEditor() {

		final BorderLayout border = new BorderLayout();
		setLayout( border );

		// If the page class is missing or fails in init, customizer stays null and the panel shows
		// only the button.
		try {
			JCCustomizerPage page = 
				(JCCustomizerPage)Class.forName("jclass.chart.customizer.swing" +
				                            ".ChartCustomizer").newInstance();
			page.init();
			customizer = page;
		} catch( Exception e ) { 
			customizer = null;
		}
		if (customizer != null)
			add( customizer, BorderLayout.CENTER );
		done = new JButton(JCChartBundle.string("jclass.chart.Key175"));
		add( done, BorderLayout.SOUTH );
		done.addActionListener( this );
		
	}


	public Dimension preferredSize() {
		return new Dimension(500, 350);
	}

	public void actionPerformed( ActionEvent e ) {
		try {
			// The name is assigned only after the write succeeds, so a failed write keeps the
			// previous name. Numbers
			// wrap after 1000 presses: the first press writes temp0.ser, and the 1001st press,
			// with inc at 1000, reuses temp0.ser.
			String name = "temp" + 
				(inc++ % 1000) + ".ser";
			FileOutputStream  o = new FileOutputStream( name );
			try {
				ObjectOutputStream s = new ObjectOutputStream(o);
				s.writeObject( target );
				s.close();
			} finally {
				o.close();
			}
			fileName = name;
		} catch (Exception t) {
			return;
		}
	}

	/**
	 * There is no text form: any text is rejected, and getAsText returns null.
	 */
	public void setAsText (String  text) throws IllegalArgumentException {
		throw new IllegalArgumentException( text );
	}
	public String getAsText () {
		return null;
	}
	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	public String getJavaInitializationString() {
		// Uses whatever file name the last button press assigned.
		return "jclass.chart.JCChart.makeChart(\"" + fileName + "\")";
	}
	
	public String [] getTags() {
		return null;
	}
	
	public Component  getCustomEditor() {
		return this;
	}
	
	public boolean supportsCustomEditor() {
		return true;
	}
	
	/**
	 * Pushes the new value into the customizer page before notifying listeners with the old and
	 * new values.
	 */
	public void setValue (Object target) {
		Object old = this.target;
		this.target = target;
		if( customizer != null )
			customizer.setObject( this.target );
		support.firePropertyChange("", old, this.target);
	}
	
	public Object getValue() {
		return target;
	}
	
	public boolean isPaintable () {
		return true;
	}
	
	public void paintValue( Graphics g, Rectangle box ) {
	}
	
	
	
	public static void main( String args[] ) {
		JFrame f = null;
		
		try {
			f = (JFrame)Class.forName("jclass.chart.customizer.swing." +
			                          "JCustomizerCustomFrame").newInstance();
		} catch( Exception e ) {
			System.out.println(e);
			f = new JFrame();
		}
		JCChartEditor test = new JCChartEditor();
		test.setBackground(Color.lightGray);
		test.setValue( new JCChart() );
		f.getContentPane().add( test );
		f.pack();
		f.show();
	}
}

/*
 * Edits a chart data source given as a string, which either names a file or carries an inline
 * ARRAY block. setValue picks the mode and stores the string in target. The custom editor panel
 * then lets the user switch modes and edit the text. Every edit or switch writes back into target
 * and isFile and fires a property change with an empty name. getJavaInitializationString turns the
 * current target into a quoted Java literal, either flattening ARRAY text or doubling backslashes
 * in a file name.
 */
package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * PropertyEditor for customizing file locations such as data set
 * locations, the name of the serialized file to create, etc.
 */
public class DataSourceEditor implements PropertyEditor {
    /** Property Change Support */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    /** Whether the target names a file rather than an inline ARRAY source */
    private boolean isFile = false;
    /**
     * The edited data source string. setValue, the text accessors and the listeners of every panel
     * built by getCustomEditor all share it, and it stays null until setValue or setAsText runs.
     */
    protected String target;
    
    /** Constructor */
    public DataSourceEditor() {
    }
    
    /** PropertyEditor setValue method.  An empty or null value is replaced
        by the source string of a default VectorDataSource object; otherwise
        the value is treated as a file unless it contains "ARRAY".
        @param obj Object to edit. */
    public void setValue(Object obj) {
        // This branch selects array mode, so the editor shows the default text in the text area.
        if(obj == null || obj.equals("")) {
            target = new VectorDataSource().buildDataSourceString();
            isFile = false;
        } else {
            // A value that is not a String fails here with a ClassCastException.
            target = (String) obj;
            // The test is case-sensitive and matches anywhere in the string. "data.txt" and
            // "array.dat" both select file mode, while "ARRAY 2 3" selects array mode.
            if(target.indexOf("ARRAY") < 0) {
               isFile = true;
            } else {
               isFile = false;
            }
        }
    }
    
    /** Implement the PropertyEditor method returning the value of this data 
        source.  
        @return Object */
    public Object getValue() {
        return target;
    }
    
    /** This editor is paintable.  
        @return boolean */
    public boolean isPaintable() { 
        return true; 
    }
    
    /** Paint public method. 
        @param g Graphics object used to display paint information. 
        @param r Rectangle defining the current bounding rectangle. */
    public void paintValue(Graphics g, Rectangle r) {
        g.setClip(r);
    }
    
    /** Returns data source value as a String. 
        @return String that is the contents of the target. */
    public String getAsText() {
        return target;
    }
    
    /** Set the target using the text.
        @param str String data source.  */
    public void setAsText(String str) { 
        // The mode follows the text by setValue's rule; no property change is fired.
        target = str;
        isFile = str.indexOf("ARRAY") < 0;
    }
    
    /** No tag for this editor.  
        @return String[] */
    public String[] getTags() {
        return null;
    }
    
    /** Returns custom editor.
        @return Component */
    public Component getCustomEditor() {
        // Each call builds a new, independent panel, but all of them write into the same target
        // and isFile fields through their listeners.
        JPanel main = new JPanel();
        JPanel buttons = new JPanel();
        JPanel field = new JPanel();
        JScrollPane pane = new JScrollPane();
        
        // In file mode the text area starts with the default array source rather than the file
        // name, so switching to array mode offers editable sample data. In array mode it shows
        // target itself.
        final JTextArea textArea = new JTextArea((isFile)?
                   (new VectorDataSource().buildDataSourceString()):target);
        
        // The group lets only one of the two check boxes be selected at a time, so only one mode
        // is active.
        ButtonGroup group = new ButtonGroup();
        
        JCheckBox fileButton = new JCheckBox(JCChartBundle.string
                                             ("jclass.chart.Key171"), isFile);
        JCheckBox arrayButton = new JCheckBox(JCChartBundle.string
                                             ("jclass.chart.Key172"), !isFile);
        
        // The file field is 30 columns wide and starts empty in array mode.
        final JTextField fileField = new JTextField((isFile)?target:"", 30);
        group.add(fileButton);
        group.add(arrayButton);
        
        // Layout...
        main.setLayout(new BorderLayout());
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        field.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        
        buttons.add(arrayButton);
        buttons.add(fileButton);
        
        field.add(new JLabel(JCChartBundle.string("jclass.chart.Key173")+":"));
        field.add(fileField);
        
        // Only the control for the starting mode is enabled; the item listeners below swap these
        // flags when the mode changes.
        textArea.setEnabled(!isFile);
        fileField.setEnabled(isFile);
        textArea.setSize(300, 150);
        
        // The scroll pane takes the text area's preferred viewport size as its own preferred size
        // before the area is added as its view.
        pane.setPreferredSize(new Dimension(textArea.
                                            getPreferredScrollableViewportSize()
                                            ));
        pane.getViewport().add(textArea);
        
        // Caret events arrive on every caret move as well as on every edit, so target is re-read
        // and a change is fired even when the text is unchanged. The null old value makes
        // PropertyChangeSupport fire every time.
        textArea.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent ce) {
                target = textArea.getText();
                if(support != null) {
                    support.firePropertyChange("", null, getValue());
                }
            }
        });
        
        // Same write-back as the text area, but for the file name.
        fileField.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent ce) {
                target = fileField.getText();
                if(support != null) {
                    support.firePropertyChange("", null, getValue());
                }
            }
        });
        
        // Runs on every item event of this box without looking at whether it was selected or
        // deselected. It enables the file field, disables the text area, marks file mode and takes
        // target from the field.
        fileButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                fileField.setEnabled(true);
                textArea.setEnabled(false);
                isFile = true;
                target = fileField.getText();
                if(support != null) {
                    support.firePropertyChange("", null, getValue());
                }            
            }
        });
        
        // Mirror of the file handler: it enables the text area, marks array mode and takes target
        // from the text area.
        arrayButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                fileField.setEnabled(false);
                textArea.setEnabled(true);
                isFile = false;
                target = textArea.getText();
                if(support != null) {
                    support.firePropertyChange("", null, getValue());
                }
            }
        });
        
        
        main.add(buttons, BorderLayout.NORTH);
        main.add(pane, BorderLayout.CENTER);
        main.add(field, BorderLayout.SOUTH);
        
        return main;
    }
    
    
    /**
     * Stand-alone test harness. It tries to create the customizer frame class by reflection; if
     * that fails, it prints the exception and falls back to a plain JFrame.
     */
    public static void main(String args[]) {
        JFrame f = null;
        try {
            f = (JFrame) Class.forName("jclass.chart.customizer.swing." +
                                       "JCustomizerCustomFrame").newInstance();
        } catch(Exception e) {
            System.out.println(e);
            f = new JFrame();
        }
        DataSourceEditor test = new DataSourceEditor();
        // A null value loads the default VectorDataSource string, so the panel opens in array mode
        // with sample data.
        test.setValue(null);
        f.getContentPane().add(test.getCustomEditor());
        f.pack();
        f.show();
    }
    
    public boolean supportsCustomEditor() { 
        return true; 
    }
    
    /**
     * Builds a quoted Java string literal from target, with rules that depend on the current mode.
     */
    public String getJavaInitializationString() {
        StringBuffer buf = new StringBuffer();
        
        if(!isFile) {
            // Delimiters come back as tokens, so newlines and spaces can be told apart from words.
            // Newlines become \n escapes and spaces are kept, so "x\nARRAY 2 3"
            // gives the quoted text ARRAY 2 3.
            StringTokenizer st = new StringTokenizer(target, "\n ", true);
            boolean inArray = false;
            
            while(st.hasMoreElements()) {
                String temp = st.nextToken();
                
                // The match must be a whole token, so ARRAY only starts the copy when it stands
                // between spaces or newlines. Every token before it is skipped.
                if(temp.compareTo("ARRAY") == 0) {
                    inArray = true;
                }
                
                if(inArray) {
                    if(temp.compareTo("\n") != 0) {
                        buf.append(temp);
                    } else {
                        buf.append("\\n");
                    }
                }
            }
        } else {
            // Returning backslashes as their own tokens lets each one be seen and written twice,
            // so C:\data\a.dat becomes C:\\data\\a.dat inside the quotes.
            StringTokenizer st = new StringTokenizer(target, "\\", true);
            
            while(st.hasMoreElements()) {
                String temp = st.nextToken();
                
                // Double each backslash so it survives as a Java string literal.
                if(temp.compareTo("\\") == 0) {
                    buf.append(temp);
                }
                buf.append(temp);
            }
        }
        return "\"" + buf + "\"";
    }
    
    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        support.addPropertyChangeListener(pcl);
    }
    
    /**
     * Removes a PropertyChangeListener from the listener list.
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        support.removePropertyChangeListener(pcl);
    }
}

/*
 * A Swing customizer panel that edits a DataBindingMetaData object in place. It offers text fields
 * for the start and end row, a check box for taking all rows, a multi-select list of series
 * columns and a list of point-label columns. Each edit is written straight into the shared
 * metadata object and then announced as a property change whose new value is that same object and
 * whose old value is null. Widgets are built only when the constructor gets non-null metadata, so
 * setObject assumes init has already run. selectStrings turns stored column names back into list
 * selections.
 */
package jclass.chart.db;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jclass.chart.JCChartBundle;

public class DataBindingMetaDataComponent extends JPanel
                                          implements Customizer, Serializable{

	/**
	 * Because every event passes null as the old value, PropertyChangeSupport never suppresses it
	 * as unchanged, so listeners are told about every edit, even one that stores the same value
	 * again.
	 */
	private PropertyChangeSupport listeners;

        /**
         * Every listener writes into whichever instance this field holds at the time, so replacing
         * it in setObject sends all later edits to the new object.
         */
        public DataBindingMetaData dbMetaData;

        private JTextField startPoint;
        private JTextField endPoint;
        private JCheckBox allRows;
        private JList seriesColumns;
        private JList pointLabelsColumns;

    public DataBindingMetaDataComponent (DataBindingMetaData dbMetaData) {

        super();
        // Created before init runs, because the listeners installed there fire through it.
        listeners = new PropertyChangeSupport (this);

        // Remember the DataBindingMetaData instance for later.
        this.dbMetaData = dbMetaData;
        // With null metadata nothing is built and all widget fields stay null.
        if (this.dbMetaData != null) {
            init();
        }
    }

    private void init() {

	GridBagConstraints	gbc;
        GridBagLayout           lt;
	gbc = new GridBagConstraints ();
	lt = new GridBagLayout ();

	setLayout (lt);

	gbc.anchor = GridBagConstraints.CENTER;
	// REMAINDER makes every component given these constraints end its row, so each field, the
	// check box and each sub-panel sits on a line of its own.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;

        // Create the labelled border
        JPanel dbRowsPanel = new JPanel();
        dbRowsPanel.setBorder(BorderFactory.createTitledBorder(JCChartBundle.string("jclass.chart.Key180")));
        // The same GridBagLayout instance serves both this panel and dbRowsPanel; it keeps
        // constraints per component, so one setConstraints call works in whichever container holds
        // that component.
        dbRowsPanel.setLayout(lt);

        // Create upper part of the panel ... that reflects the rows of the table.
        JLabel startPointLabel = new JLabel(JCChartBundle.string("jclass.chart.Key176")+":");
        // Labels get no explicit constraints, so they take the defaults and sit to the left of the
        // field that closes their row.
        dbRowsPanel.add(startPointLabel);
        startPoint = new JTextField(Integer.toString(dbMetaData.getStartPoint()),5);
        // Caret events come on every keystroke and caret move, so the text is parsed and pushed
        // each time: typing "12" stores 1 and then 12. Text that is not a number, such as "" or
        // "-", throws NumberFormatException and is ignored, leaving the last valid value in the
        // metadata.
        startPoint.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent evt) {

                String s = startPoint.getText();
		try {
        		dbMetaData.setStartPoint(new Integer(s));
		        listeners.firePropertyChange("Start Point", null,
                                     dbMetaData);
		} catch (NumberFormatException e) {
                    // Do nothing.
                }
        }
        });
        lt.setConstraints(startPoint,gbc);
        dbRowsPanel.add(startPoint);
        JLabel endPointLabel = new JLabel(JCChartBundle.string("jclass.chart.Key177")+":");
        dbRowsPanel.add(endPointLabel);
        endPoint = new JTextField(Integer.toString(dbMetaData.getEndPoint()),5);
        // Same parse-and-notify rule as the start field, for the end row.
        endPoint.addCaretListener(new CaretListener() {
        public void caretUpdate(CaretEvent evt) {

                String s = endPoint.getText();
		try {
        		dbMetaData.setEndPoint(new Integer(s));
		        listeners.firePropertyChange("End Point", null,
                                     dbMetaData);
		} catch (NumberFormatException e) {
                    // Do nothing.
                }
        }
        });

       // Handle whether we want all the rows or a subset.
        allRows = new JCheckBox(JCChartBundle.string("jclass.chart.Key298"),dbMetaData.getAllRows());
        // The initial enabled state mirrors the stored all-rows flag, since the item listener only
        // reacts to later changes.
        startPoint.setEnabled(!allRows.isSelected());
        endPoint.setEnabled(!allRows.isSelected());
        allRows.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                // Bail if there's no source.
                if (evt.getSource() == null) {
                    return;
                }
                // The range fields are disabled while the box is checked and enabled again when it
                // is cleared; the flag is stored and announced in the same handler.
                startPoint.setEnabled(!(evt.getStateChange() == evt.SELECTED));
                endPoint.setEnabled(!(evt.getStateChange() == evt.SELECTED));

        		dbMetaData.setAllRows((evt.getStateChange() == evt.SELECTED));
                // Fire a selection change event to the chart.
                listeners.firePropertyChange("All Rows", null,
                                              dbMetaData);
            }
        });
        lt.setConstraints(endPoint,gbc);
        dbRowsPanel.add(endPoint);
        // dbRowsPanel gets the shared constraints in the outer panel, so the row controls form the
        // top row and the column lists go below.
        lt.setConstraints(dbRowsPanel, gbc);
        lt.setConstraints(allRows,gbc);
        dbRowsPanel.add(allRows);
        add(dbRowsPanel);

        // Use a flow layout to force the lists side by side.
        JPanel dbColsPanel = new JPanel();
        dbColsPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));

        // Create a list of all the numeric (series) columns.
        seriesColumns = new JList();
        // setListData installs a new model of its own, so this empty DefaultListModel stays in
        // place only when no potential columns are available.
        seriesColumns.setModel(new DefaultListModel());
        // Several series columns can be picked at once, including non-adjacent ones.
        seriesColumns.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        if (dbMetaData.getPotentialSeriesColumns() != null) {
            seriesColumns.setListData(dbMetaData.getPotentialSeriesColumns());
            if (dbMetaData.getSeriesColumns() != null) {
                // The stored selection is restored before the listener is attached, so this setup
                // neither writes back into the metadata nor fires an event.
                selectStrings(seriesColumns, dbMetaData.getSeriesColumns());
            }
        }
        seriesColumns.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent lse) {
                // Bail if there's no source.
                if (lse.getSource() == null) {
                    return;
                }
            	// Only events from the list's DefaultListSelectionModel are handled; events from
            	// any other source are ignored.
            	if(lse.getSource() instanceof DefaultListSelectionModel)
		{
                    // Get the current selections from the list.
        	    int len = seriesColumns.getSelectedValues().length;
                    String[] items = new String[len];
	            for (int i = 0; i < len; i++) {
    	                items[i] = (String)seriesColumns.getSelectedValues()[i];
                    }
        		dbMetaData.setSeriesColumns(items);
                // Fire a selection change event to the chart.
	        listeners.firePropertyChange("Series Columns", null,
                                     dbMetaData);
	    }
        }
        });

        // Use a BorderLayout to make the list fill the panel.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(JCChartBundle.string("jclass.chart.Key181")));

        // Pad the panel with an empty label so the title (which can sometimes be long) fits.
        panel.add(new JScrollPane(seriesColumns),BorderLayout.CENTER);
        String empty;
        // The pad is the title length plus 30 spaces. A 20-character title gives a 50-space label,
        // which widens the panel's preferred size so the titled border has room for its text.
        empty = buildEmptyString(JCChartBundle.string("jclass.chart.Key181").length() + 30);
        panel.add(new JLabel(empty),BorderLayout.SOUTH);
        dbColsPanel.add(panel);

        // Create a list of all the non-numeric columns.
        pointLabelsColumns = new JList();
        // No selection mode is set here, but only the first selected value is stored below.
        pointLabelsColumns.setModel(new DefaultListModel());
        if (dbMetaData.getPotentialPointLabelsColumns() != null) {
            pointLabelsColumns.setListData(dbMetaData.getPotentialPointLabelsColumns());
            if (dbMetaData.getPointLabelsColumn() != null) {
                // The single stored name is wrapped in an array so the shared selectStrings can be
                // reused.
                selectStrings(pointLabelsColumns, new String[] {dbMetaData.getPointLabelsColumn()});
            }
        }
        pointLabelsColumns.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	public void valueChanged(ListSelectionEvent lse) {
                // Bail if there's no source.
                if (lse.getSource() == null) {
                    return;
                }
            	if(lse.getSource() instanceof DefaultListSelectionModel)
		{
        	    // getSelectedValue returns null when the selection is cleared, and that null is
        	    // passed straight to the metadata.
        	    String item = (String)pointLabelsColumns.getSelectedValue();
        		dbMetaData.setPointLabelsColumn(item);
                // Fire a selection change event to the chart.
	        listeners.firePropertyChange("Point Columns", null,
                                     dbMetaData);
	    }
        }
        });

        // Use a BorderLayout to make the list fill the panel.
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(JCChartBundle.string("jclass.chart.Key182")));

        // Pad the panel with an empty label so the title (which can sometimes be long) fits.
        panel.add(new JScrollPane(pointLabelsColumns),BorderLayout.CENTER);
        empty = buildEmptyString(JCChartBundle.string("jclass.chart.Key182").length() + 30);
        panel.add(new JLabel(empty),BorderLayout.SOUTH);
        dbColsPanel.add(panel);


        lt.setConstraints(dbColsPanel, gbc);
        add(dbColsPanel);
    }

    public void setObject(Object dbMetaData) {

        // setListData() replaces the list models, so clear the lists with fresh models.
        if (dbMetaData == null) {
            // A null object only clears both lists; the text fields and the current dbMetaData are
            // left as they were.
            seriesColumns.setModel(new DefaultListModel());
            pointLabelsColumns.setModel(new DefaultListModel());
            return;
        }

        this.dbMetaData = (DataBindingMetaData)dbMetaData;
        String[] storedSeriesColumns = this.dbMetaData.getSeriesColumns();
        String storedPointLabelsColumn = this.dbMetaData.getPointLabelsColumn();
        allRows.setSelected(this.dbMetaData.getAllRows());

        startPoint.setText(String.valueOf(this.dbMetaData.getStartPoint()));
        endPoint.setText(String.valueOf(this.dbMetaData.getEndPoint()));

        // A fresh model is set before the new column names are loaded, then the stored selections
        // are restored by name.
        seriesColumns.setModel(new DefaultListModel());
        if (this.dbMetaData.getPotentialSeriesColumns() != null) {
            seriesColumns.setListData(this.dbMetaData.getPotentialSeriesColumns());
        }
        // No null check is needed here, because selectStrings returns at once on a null array.
        selectStrings(seriesColumns, storedSeriesColumns);

        pointLabelsColumns.setModel(new DefaultListModel());
        if (this.dbMetaData.getPotentialPointLabelsColumns() != null) {
            pointLabelsColumns.setListData(this.dbMetaData.getPotentialPointLabelsColumns());
        }
        if (storedPointLabelsColumn != null) {
            selectStrings(pointLabelsColumns, new String[] {storedPointLabelsColumn});
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
    	listeners.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	listeners.removePropertyChangeListener(l);
    }
    /**
     * For each wanted name, the list is scanned for the first element whose text matches exactly,
     * and that index is recorded; names not found are skipped. Example: list [A, B, C] and names
     * [C, A, X] give indices [2, 0], so rows 0 and 2 end up selected. setSelectedIndices replaces
     * any earlier selection.
     */
    private void selectStrings(JList l, String[] str) {

        if (str == null) {
            return;
        }

    	// Get the number of elements in the list
        int num = l.getModel().getSize();
    	// Collect the element numbers of those to be selected
    	Vector elems = new Vector();
    	for (int i=0; i<str.length; i++)
    	{
            for (int j=0; j < num; j++) {
            	if (((String)l.getModel().getElementAt(j)).compareTo(str[i]) == 0)
            	{
                    elems.addElement(new Integer(j));
                    break;
                }
            }
        }

        // Use the indices list to select all the elements
        int[] indices = new int[elems.size()];
        for (int k = 0; k < indices.length; k++) {
            indices[k] = ((Integer)elems.elementAt(k)).intValue();
        }

    	l.setSelectedIndices(indices);
    }

    /**
     * Builds a run of len spaces by repeated concatenation; zero or a negative len gives an empty
     * string.
     */
    private String buildEmptyString(int len) {

        String str = new String();
        for (int i = 0; i < len; i++) {
            str = str + " ";
        }

        return str;
    }
    /**
     * Stores the end point typed in the text field and notifies the
     * registered PropertyChangeListeners; invalid numbers are ignored.
     */
    private void fireEndPoint() {

        String s = endPoint.getText();
		try {
        		dbMetaData.setEndPoint(new Integer(s));
		        listeners.firePropertyChange("End Point", null,
                                     dbMetaData);
		} catch (NumberFormatException e) {
                    // Do nothing.
                }
    }
    /**
     * Stores the start point typed in the text field and notifies the
     * registered PropertyChangeListeners; invalid numbers are ignored.
     */
    private void fireStartPoint() {

         // Same steps as the start field's caret listener: parse, store, fire "Start Point", or
         // silently keep the old value.
         String s = startPoint.getText();
		try {
        		dbMetaData.setStartPoint(new Integer(s));
		        listeners.firePropertyChange("Start Point", null,
                                     dbMetaData);
		} catch (NumberFormatException e) {
                  // Do nothing.
                }

    }

}

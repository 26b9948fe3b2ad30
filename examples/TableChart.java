/*
 * Connects a JDBCDataBindableObject, then builds on it a DataBindingMetaData that proposes series
 * and point-label columns and a DataBoundSource that feeds the chart. The metadata panel edits the
 * DataBindingMetaData, and its property-change listener copies every choice into the source;
 * Refresh fires a DBUpdateEvent from the database object. Closing the window, or the optional
 * timer, disposes the Frame and then disconnects.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.db.DataBindingMetaData;
import jclass.chart.db.DataBindingMetaDataComponent;
import jclass.chart.db.DataBoundSource;
import jclass.chart.db.JDBCDataBindableObject;

/**
 * Opens a Frame with a chart of a table: its numeric columns are the series, its first character
 * or date column the point labels. The panel on the right chooses the rows and columns; Refresh
 * sends a DBUpdateEvent, so the chart reads the table again.
 * Arguments: JDBC-URL USER PASSWORD TABLE [MILLISECONDS] (with MILLISECONDS it closes after them).
 */
public class TableChart
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 4) {
			System.err.println("usage: TableChart JDBC-URL USER PASSWORD TABLE [MILLISECONDS]");
			System.exit(2);
		}
		final JDBCDataBindableObject db = new JDBCDataBindableObject();
		// A failed connect exits with status 1 without printing anything.
		if (!db.connect(db.getDefaultDriver(), args[0], args[1], args[2])) {
			System.exit(1);
		}
		db.getColumnsNames(args[3]);
		final DataBindingMetaData meta = new DataBindingMetaData(db);
		final DataBoundSource source = new DataBoundSource(db);
		source.setTable(args[3]);
		// When no series columns are proposed (null), the source keeps its own series setting.
		if (meta.getPotentialSeriesColumns() != null) {
			meta.setSeriesColumns(meta.getPotentialSeriesColumns());
			source.setSeriesColumns(meta.getSeriesColumns());
		}
		if (meta.getPotentialPointLabelsColumns() != null) {
			// Only the first proposed label column is used.
			meta.setPointLabelsColumn(meta.getPotentialPointLabelsColumns()[0]);
			source.setPointLabelsColumn(meta.getPointLabelsColumn());
		}

		JCChart chart = new JCChart();
		chart.getDataView(0).setDataSource(source);
		chart.getHeader().setText(args[3]);
		// The X axis shows point labels only when a label column was chosen; otherwise it keeps
		// its default annotation.
		if (meta.getPointLabelsColumn() != null)
			chart.getChartArea().getXAxis(0).setAnnotationMethod(JCAxis.POINT_LABELS);
		DataBindingMetaDataComponent panel = new DataBindingMetaDataComponent(meta);
		panel.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Series columns are copied only when not null, while the label column, start and
				// end points and the all-rows flag are copied on every change, null included.
				if (meta.getSeriesColumns() != null)
					source.setSeriesColumns(meta.getSeriesColumns());
				source.setPointLabelsColumn(meta.getPointLabelsColumn());
				source.setStartPoint(meta.getStartPoint());
				source.setEndPoint(meta.getEndPoint());
				source.setAllRows(meta.getAllRows());
			}
		});
		Button refresh = new Button("Refresh");
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				db.fireDBUpdateEvent(db);
			}
		});

		final Frame frame = new Frame("Table chart");
		frame.add("Center", chart);
		frame.add("East", panel);
		frame.add("South", refresh);
		frame.setSize(900, 420);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
				db.disconnect();
			}
		});
		frame.setVisible(true);
		if (args.length > 4) {
			// MILLISECONDS must parse as an int, or main ends with a NumberFormatException.
			Thread.sleep(Integer.parseInt(args[4]));
			frame.dispose();
			db.disconnect();
		}
	}
}

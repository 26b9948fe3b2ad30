import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.chart.ChartDataView;
import jclass.chart.EventTrigger;
import jclass.chart.JCChart;
import jclass.chart.JCPickEvent;
import jclass.chart.JCPickListener;
import jclass.chart.VectorDataSource;

/**
 * Opens a Frame with a chart of the named type (plot, scatter, hilo, hloc, candle, area, bar,
 * stackbar, pie, stackarea) over four series, to be worked with the mouse: a drag zooms,
 * Shift-drag moves, Ctrl-drag turns a bar chart in 3D, Ctrl+Shift-drag changes its depth,
 * Alt-drag edits a point, a Meta (right) click picks one and prints it; the keys r reset,
 * c cancel and a show the about box; the pointer resting on a point shows its label.
 * Arguments: TYPE [MILLISECONDS] (with MILLISECONDS it closes after them).
 */
public class ChartTypes
{
	static final String[] names = { "plot", "scatter", "", "", "", "hilo", "hloc", "candle", "area", "bar", "stackbar", "pie", "stackarea" };

	public static void main(String[] args) throws Exception
	{
		int type = args.length > 0 ? java.util.Arrays.asList(names).indexOf(args[0]) : JCChart.BAR;
		if (type < 0 || names[type].length() == 0) {
			System.err.println("usage: ChartTypes plot|scatter|hilo|hloc|candle|area|bar|stackbar|pie|stackarea [MILLISECONDS]");
			System.exit(2);
		}
		VectorDataSource data = new VectorDataSource();
		data.setName("Quarters");
		data.setData(new double[][] { { 1, 2, 3, 4 }, { 50, 60, 55, 70 }, { 10, 20, 15, 30 }, { 40, 50, 20, 35 }, { 20, 30, 45, 60 } });
		data.setPointLabels(new String[] { "Q1", "Q2", "Q3", "Q4" });
		data.setSeriesLabels(new String[] { "North", "South", "East", "West" });
		final JCChart chart = new JCChart();
		chart.setAllowUserChanges(true);
		ChartDataView view = chart.getDataView(0);
		view.setDataSource(data);
		view.setChartType(type);
		view.getPieChartFormat().setThresholdValue(15);
		view.setAutoLabel(true);
		chart.getHeader().setText(args.length > 0 ? args[0] : "bar");
		chart.getChartArea().setDepth(20);
		chart.setTrigger(0, new EventTrigger(0, EventTrigger.ZOOM));
		chart.setTrigger(1, new EventTrigger(Event.SHIFT_MASK, EventTrigger.TRANSLATE));
		chart.setTrigger(2, new EventTrigger(Event.CTRL_MASK, EventTrigger.ROTATE));
		chart.setTrigger(3, new EventTrigger(Event.CTRL_MASK | Event.SHIFT_MASK, EventTrigger.DEPTH));
		chart.setTrigger(4, new EventTrigger(Event.ALT_MASK, EventTrigger.EDIT));
		chart.setTrigger(5, new EventTrigger(Event.META_MASK, EventTrigger.PICK));
		chart.addPickListener(new JCPickListener() {
			public void pick(JCPickEvent e) {
				System.out.println("picked " + e.getPickResult());
			}
		});
		final Frame frame = new Frame("ChartTypes");
		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(600, 400);
		frame.setVisible(true);
		if (args.length > 1) {
			Thread.sleep(Long.parseLong(args[1]));
			System.exit(0);
		}
	}
}

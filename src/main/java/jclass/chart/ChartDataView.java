package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jclass.util.JCString;
import jclass.util.JCVector;

/**
 * This class encapsulates many of the components of charting.
 * It includes the data to be charted, formatting information, and the axes
 * to use.
 **/
public class ChartDataView implements Observer, Changeable, Serializable, HTMLHandler {
	//
	// Instance Variables
	//
	protected JCVector series = new JCVector();
	public static final int PICK_FOCUS_LOCAL = -1;
	public static final int PICK_FOCUS_XY = 0;
	public static final int PICK_FOCUS_X = 1;
	public static final int PICK_FOCUS_Y = 2;
	private double[] xvalues;	/* x values */
	boolean isBatched = false;
	boolean fastUpdate = false;
	boolean bufferPlotData = true;
	double holeValue = Double.MAX_VALUE;
	int chartType = 0;
	String name;
	JCString realName;
	int drawingOrder = -1;
	// Whether the data is drawn in front of the plot or behind it.
	boolean drawFrontPlane = true;
	Chartable dataSource;
	DataInterpretation dataInterpretation;
	int datatype = 0;
	JCAxis xaxis, yaxis;
	JCVector pointLabels = new JCVector();
	// Formatters
	JCAreaChartFormat areaChartFormat;
	JCBarChartFormat barChartFormat;
	JCPieChartFormat pieChartFormat;
	JCHiloChartFormat hiloChartFormat;
	JCHLOCChartFormat HLOCChartFormat;
	JCCandleChartFormat CandleChartFormat;
	// transient data
	private transient Object transientData;
	boolean isInverted = false;
	int pickFocus = PICK_FOCUS_XY;
	boolean isShowingInLegend = true;
	private JCVector styles = new JCVector();
	// Automatic Labelling
	boolean autoLabel = false;
	JCChartLabel autoLabelList[][];
	// General Properties.
	Color outlineColor;
	JCDrawableColorHandler colorHandler;		// to calculate colors for drawables.
	boolean isShowing = true;
	boolean changed = true;
	int changedFlag = 0;
	boolean allowPick = true;
	JCChart chart;	// may be null
	MinMax xLimits, yLimits;	// may be null

	public static final String[] chartType_strings = {
		"PLOT",
		"SCATTER_PLOT",
		"AREA",
		"STACKING_AREA",
		"BAR",
		"STACKING_BAR",
		"PIE",
		"HILO",
		"HILO_OPEN_CLOSE",
		"CANDLE",
	};
	public static final int[] chartType_values = {
		0,
		1,
		8,
		12,
		9,
		10,
		11,
		5,
		6,
		7,
	};

	/**
	 * used for default name generation
	 */
	static int dataViewNum = 0;

	ChartDataView(JCChart chart) {
		setChartType(0);
		setParent(chart);
		name = JCChartBundle.string("jclass.chart.Key26") + (++dataViewNum);
	}

	public ChartDataView() {
		setChartType(0);
		name = JCChartBundle.string("jclass.chart.Key26") + (++dataViewNum);
	}

	/** Set the parent chart of this ChartDataView component.
	 */
	public void setParent(JCChart c) {
		chart = c;
		if (chart != null && chart.chartArea != null) {
			if ((xaxis == null) || !chart.chartArea.xaxes.contains(xaxis)) {
				xaxis = chart.chartArea.getXAxis(0);
			}
			if ((yaxis == null) || !chart.chartArea.yaxes.contains(yaxis)) {
				yaxis = chart.chartArea.getYAxis(0);
			}
		}
		setChanged(true, 2, false);
	}

	/** Get the chart container that this chart is in, if any. */
	public JCChart getParent() {
		return chart;
	}

	void draw(Graphics g) {
	}

	/**
	 * Edits a point of the given series in the data source.
	 * Returns false if the data source cannot be edited.
	 */
	boolean editPoint(ChartDataViewSeries series, int xValue, double yValue) {
		if (dataSource == null) {
			return true;
		}
		if (!(dataSource instanceof EditableChartable)) {
			return false;
		}
		int index = -1;
		// look up the index of the series
		index = this.series.indexOf(series);
		if (index == -1) {
			throw new RuntimeException(JCChartBundle.string("jclass.chart.Key8"));
		}
		return dataInterpretation.editPoint(index, xValue, yValue);
	}

	//
	// Observer interface
	//
	public void update(Observable o, Object arg) {
		if (arg == null) {
			return;
		}

		// only data model updates are handled
		if (!(arg instanceof ChartDataModelUpdate)) {
			return;
		}
		ChartDataModelUpdate cdmu = (ChartDataModelUpdate) arg;
		switch (cdmu.message) {
		case 0:
			dataInterpretation.changeValue(cdmu.row, cdmu.column);
			break;
		case 1:
			dataInterpretation.addValue(cdmu.row, cdmu.column);
			break;
		case 2:
			dataInterpretation.removeValue(cdmu.row, cdmu.column);
			break;
		case 3:
			dataInterpretation.changeRow(cdmu.row, cdmu.column);
			break;
		case 4:
			dataInterpretation.addRow(cdmu.row, cdmu.column);
			break;
		case 5:
			dataInterpretation.removeRow(cdmu.row, cdmu.column);
			break;
		case 6:
			dataInterpretation.changeColumn(cdmu.row, cdmu.column);
			break;
		case 7:
			dataInterpretation.addColumn(cdmu.row, cdmu.column);
			break;
		case 8:
			dataInterpretation.removeColumn(cdmu.row, cdmu.column);
			break;
		case 9:
			dataInterpretation.changePointLabel(cdmu.row, cdmu.column);
			break;
		case 10:
			dataInterpretation.changeSeriesName(cdmu.row, cdmu.column);
			break;
		case 11:
			dataInterpretation.changeSeriesLabel(cdmu.row, cdmu.column);
			break;
		case 12:
			// speedup for appends with plot, scatter plot and area types
			dataInterpretation.appendColumns(0, cdmu.column, cdmu.row);

			int t = getChartType();
			if (fastUpdate && chart.getPeer() != null &&
				(t == 0 || t == 1 || t == 8) && checkNewPoints(cdmu.row)) {
				boolean success = false;
				ChartDraw cd = chart.chartArea.getDrawable(this);
				if (cd != null) {
					synchronized (chart.chartArea.getRegionLock()) {
						Graphics g = null;
						Graphics g_offGraphics = null;
						try {
							cd.recalc(cdmu.column, cdmu.column + cdmu.row - 1);
							g = chart.chartArea.getGraphics();
							Rectangle r;
							// translate to chartarea origin
							r = chart.getDrawingArea();
							g.translate(r.x, r.y);
							// translate to the origin
							r = chart.chartArea.getDrawingArea();
							g.translate(r.x, r.y);
							g_offGraphics = chart.chartArea.clipForDrawing(g);
							chart.repaint();
							success = true;
						}
						catch (Exception e) {
							// do nothing
						}
						if (g != null) {
							g.dispose();
						}
						if (g_offGraphics != null) {
							g_offGraphics.dispose();
						}
					}
					if (success) {
						Enumeration chartListeners = chart.listeners.elements();
						while (chartListeners.hasMoreElements()) {
							JCChartListener listener = (JCChartListener) chartListeners.nextElement();
							listener.paintChart(chart);
						}
					}
				}
				if (success) {
					return;
				}
			}
			break;
		case 13:
			setChartType(cdmu.row);
			break;
		case 14:
		case 21:
			setChanged(true, 34, false);
			boolean batching = getIsBatched();
			setIsBatched(true);
			dataInterpretation.reset(cdmu.row, cdmu.column);	// row and column used to offset
			setIsBatched(batching);
			return; // setIsBatched already propagated the change
		case 15:
			setDataSource(dataSource, false);
			return; // setDataSource already propagated the change
		case 16:
			setChanged(true, 34, false);
			dataInterpretation.loadData(dataSource);
			return;
		case 17:
			dataInterpretation.changePointLabels();
			break;
		case 18:
			dataInterpretation.changeSeriesNames();
			break;
		case 19:
			dataInterpretation.changeSeriesLabels();
			break;
		case 20:
			dataInterpretation.changeName();
			break;
		case 22:
			setDataSource(null);
			break;
		default:
			break;
		}
		setChanged(true, 34);
	}
	//--------------------------------------------------------------------------//

	/**
	 * Passes an update message to this data view.
	 */
	public void update(Object arg) {
		update(null, arg);
	}
	//--------------------------------------------------------------------------//

	/**
	 * check update data on whether it can be drawn incrementally
	 */
	public boolean checkNewPoints(int newRows) {
		for (int i = 0; i < series.size(); i++) {
			ChartDataViewSeries cdvs = getSeries(i);
			int curpt = cdvs.maxIndex();
			for (int j = curpt - newRows + 1; j <= curpt; j++) {
				double xVal = cdvs.getX(j);
				if (xVal != holeValue &&
					((xaxis.getMaxIsDefault() && xVal > xaxis.getMax()) ||
					(xaxis.getMinIsDefault() && xVal < xaxis.getMin()))) {
					return false;
				}
				double yVal = cdvs.getY(j);
				if (yVal != holeValue &&
					((yaxis.getMaxIsDefault() && yVal > yaxis.getMax()) ||
					(yaxis.getMinIsDefault() && yVal < yaxis.getMin()))) {
					return false;
				}
			}
		}
		return true;
	}

	//
	// Ancilliary methods
	//
	/**
	 * The "hole value" is the value used as the canonical "hole" in the point array, i.e.
	 * it should be used where point values are undefined.
	 */
	public double getHoleValue() {
		return holeValue;
	}

	/**
	 * @see #getHoleValue
	 */
	public void setHoleValue(double hv) {
		synchronized (this) {
			holeValue = hv;
		}
		setChanged(true, 130);
	}

	public boolean getIsBatched() {
		return isBatched;
	}

	public void setIsBatched(boolean b) {
		synchronized (this) {
			if (isBatched == b) {
				return;
			}
			isBatched = b;
		}
		if (!isBatched) {
			propagateChange();
		}
	}

	public boolean getFastUpdate() {
		return fastUpdate;
	}

	public void setFastUpdate(boolean b) {
		synchronized (this) {
			if (fastUpdate != b) {
				fastUpdate = b;
			}
		}
	}

	public boolean getBufferPlotData() {
		return bufferPlotData;
	}

	public void setBufferPlotData(boolean b) {
		synchronized (this) {
			if (bufferPlotData != b) {
				bufferPlotData = b;
			}
		}
	}

	public int getChartType() {
		return chartType;
	}

	public void setChartType(int c) {
		synchronized (this) {
			if (chartType == c) {
				return;
			}
			if (xaxis != null) {
				xaxis.annotationMethod = xaxis.savedXAxisAnnotationMethod;
			}
			switch (c) {
			case 0:
			case 1:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				// undo axis settings of the previous chart type
				switch (chartType) {
				case 9:
				case 10:
					if (xaxis != null) {
						xaxis.setChanged(true, 2, false);
					}
					break;
				case 11:
					if (yaxis != null) {
						yaxis.isShowing = true;
						yaxis.setChanged(true, 2, false);
					}
					if (xaxis != null) {
						xaxis.isShowing = true;
						xaxis.setChanged(true, 2, false);
					}
					break;
				default:
					break;
				}
				chartType = c;
				if (chartType == 11 && pieChartFormat == null) {
					pieChartFormat = new JCPieChartFormat(this);
				}
				if ((chartType == 8 || chartType == 12) && areaChartFormat == null) {
					areaChartFormat = new JCAreaChartFormat(this);
				}
				if ((chartType == 9 || chartType == 10) && barChartFormat == null) {
					barChartFormat = new JCBarChartFormat(this);
				}
				if (chartType == 5 && hiloChartFormat == null) {
					hiloChartFormat = new JCHiloChartFormat(this);
				}
				if (chartType == 6 && HLOCChartFormat == null) {
					HLOCChartFormat = new JCHLOCChartFormat(this);
				}
				if (chartType == 7 && CandleChartFormat == null) {
					CandleChartFormat = new JCCandleChartFormat(this);
				}
				switch (chartType) {
				case 0:
				case 1:
				case 5:
				case 6:
				case 7:
					if ((yaxis != null) && (xaxis != null)) {
						boolean reveal = false;
						if ((yaxis.getOriginPlacementIsDefault()) && (yaxis.originPlacement.value != 0)) {
							yaxis.originPlacement.value = 0;
							reveal = true;
						}
						if ((yaxis.getPlacementIsDefault()) && (yaxis.placement.value != 0)) {
							yaxis.placement.value = 0;
							reveal = true;
						}
						if (reveal) {
							yaxis.setChanged(true, 2, false);
						}
						if ((xaxis.getPlacementIsDefault()) && (xaxis.placement.value != 0)) {
							xaxis.placement.value = 0;
							xaxis.setChanged(true, 2, false);
						}
					}
					break;
				case 8:
				case 12:
					if ((yaxis != null) && (xaxis != null)) {
						boolean reveal = false;
						if (yaxis.getPlacementIsDefault()) {
							yaxis.placement.value = 1;
							reveal = true;
						}
						if (yaxis.getOriginPlacementIsDefault()) {
							yaxis.originPlacement.value = 3;
							reveal = true;
						}
						if (reveal) {
							yaxis.setChanged(true, 2, false);
						}
						if (xaxis.getPlacementIsDefault()) {
							xaxis.placement.value = 5;
						}
						xaxis.placementAxis = yaxis;
						xaxis.setChanged(true, 2, false);
					}
					break;
				case 9:
				case 10:
					if ((yaxis != null) && (xaxis != null)) {
						xaxis.savedXAxisAnnotationMethod = xaxis.annotationMethod;
						xaxis.placementAxis = yaxis;
						boolean posLabels = true;
						if (chart != null) {
							for (int i = 0; i < chart.chartArea.xaxes.size(); i++) {
								JCAxis ax = (JCAxis) chart.chartArea.getXAxis(i);
								if (ax.annotationMethod != 0) {
									posLabels = false;
									break;
								}
							}
						}
						if (posLabels) {
							xaxis.annotationMethod = 3;
						}
						if (xaxis.getPlacementIsDefault()) {
							xaxis.placement.value = 5;
						}
						xaxis.setChanged(true, 2, false);
						boolean reveal = false;
						if (yaxis.getPlacementIsDefault()) {
							yaxis.placement.value = 1;
							reveal = true;
						}
						if (yaxis.getOriginPlacementIsDefault()) {
							yaxis.originPlacement.value = 3;
							reveal = true;
						}
						if (reveal) {
							yaxis.setChanged(true, 2, false);
						}
					}
					break;
				case 11:
					if (yaxis != null) {
						yaxis.isShowing = false;
						yaxis.setChanged(true, 2, false);
					}
					if (xaxis != null) {
						xaxis.isShowing = false;
						xaxis.setChanged(true, 2, false);
					}
					break;
				default:
					break;
				}
				break;
			case 2:
			case 3:
			case 4:
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key21"));
			default: throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key55"));
			}
		}

		if (chart != null) {
			chart.chartArea.removeDrawable(this);
		}
		setChanged(true, 34);
	}

	public String getName() {
		return name;
	}

	/**
	 * A "real" name for parsing
	 */
	JCString getRealName() {
		return realName;
	}

	public void setName(String s) {
		synchronized (this) {
			if ((name != null) && name.equals(s)) {
				return;
			}
			if (s != null) {
				name = s;
			}
			if (name == null) {
				realName = null;
			}
			else if (chart != null) {
				realName = JCString.parse(chart, name);
			}
			else {
				realName = JCString.parse(null, name);
			}
		}
		setChanged(true, 33);
	}

	public int getDrawingOrder() {
		return drawingOrder;
	}

	public void setDrawingOrder(int d) {
		synchronized (this) {
			if (d < 0 || (chart != null && d >= ((JCChart) chart).data.size())) {
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key30"));
			}
			drawingOrder = d;
		}
		setChanged(true, 17);
	}

	public boolean getDrawFrontPlane() {
		return drawFrontPlane;
	}

	/**
	 * Sets whether the data is drawn in front of the plot.
	 * @param draw true to draw in front, false to draw behind.
	 */
	public void setDrawFrontPlane(boolean draw) {
		synchronized (this) {
			drawFrontPlane = draw;
		}
		setChanged(true, 1);
	}

	public Chartable getDataSource() {
		return dataSource;
	}

	public void setDataSource(Chartable src) {
		setDataSource(src, true);
	}

	/** @param refresh when true, then reset point labels, series data, name given data source **/
	void setDataSource(Chartable src, boolean refresh) {
		boolean batching = false;
		synchronized (this) {
			dataSource = src;
			if (dataSource == null) {
				dataInterpretation = null;
				series = new JCVector();
				autoLabelList = null;
				setX(null);
				setChanged(true, 162);
				return;
			}
			batching = getIsBatched();
			this.setIsBatched(true);
			dataInterpretation = DataInterpretation.getData(this, dataSource);
			datatype = dataSource.getDataInterpretation();

			if (refresh) {
				String[] pls;
				pls = dataSource.getPointLabels();
				if (pls != null) {
					pointLabels = new JCVector();
					for (int i = 0; i < pls.length; i++) {
						pointLabels.addElement(pls[i]);
					}
				}
				for (int i = 0; i < series.size(); i++) {
					ChartDataViewSeries cdvs = (ChartDataViewSeries) (series.elementAt(i));
					cdvs.setName(dataSource.getSeriesName(i));
					cdvs.setLabel(dataSource.getSeriesLabel(i));
				}
				setName(dataSource.getName());
				if (dataSource instanceof Observable) {
					((Observable) dataSource).addObserver(this);
				}
				if (dataSource instanceof ChartData && chart != null) {
					((ChartData) dataSource).addChartDataListener(chart);
				}
				// Only keep the dataSource if it will be used with a model.
				if (!(this.dataSource instanceof EditableChartable) &&
					!(this.dataSource instanceof Observable) &&
					!(this.dataSource instanceof ChartData)) {
					this.dataSource = null;
				}
			}
		}
		generateAutoLabels();

		setChanged(true, 162, false);
		this.setIsBatched(batching);
	}

	public String getPointLabel(int n) {
		if ((n < 0) || (n >= pointLabels.size())) {
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key65"));
		}
		return (String) pointLabels.elementAt(n);
	}

	public void setPointLabel(int n, String s) {
		synchronized (this) {
			if ((n < 0) || (n >= pointLabels.size())) {
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key65"));
			}
			pointLabels.setElementAt(n, s);
		}
		setChanged(true, 130);
	}

	public String[] getPointLabels() {
		if (pointLabels == null || pointLabels.size() == 0) {
			return null;
		}
		String[] tpl = new String[pointLabels.size()];
		for (int i = 0; i < tpl.length; i++) {
			tpl[i] = (String) pointLabels.elementAt(i);
		}
		return tpl;
	}

	public int getNumPointLabels() {
		return pointLabels.size();
	}

	/**
	 * @param pl A String array of point labels ... copied so changes won't propagate
	 */
	public void setPointLabels(String[] pl) {
		synchronized (this) {
			pointLabels = new JCVector(pl);
		}
		setChanged(true, 130);
	}

	public JCChartLabel[][] getAutoLabelList() {
		return autoLabelList;
	}

	public ChartDataViewSeries[] getSeries() {
		ChartDataViewSeries[] s = new ChartDataViewSeries[series.size()];
		for (int i = 0; i < series.size(); i++) {
			s[i] = (ChartDataViewSeries) series.elementAt(i);
		}
		return s;
	}

	public ChartDataViewSeries getSeries(int i) {
		if ((i < 0) || (i >= series.size())) {
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key58"));
		}
		return (ChartDataViewSeries) series.elementAt(i);
	}

	public void setSeries(ChartDataViewSeries[] s) {
		this.removeAutoLabels();
		synchronized (this) {
			series = new JCVector(s);
		}
		generateAutoLabels();

		// set styles
		if (chart != null) {
			if (chartType == 11) {
				getPieChartFormat().getOtherStyle();
			}
			for (int i = 0; i < series.size(); i++) {
				getChartStyle(i);
			}
		}
		setChanged(true, 162);
	}

	public void setSeries(int i, ChartDataViewSeries s) {
		synchronized (this) {
			if ((i < 0) || (i >= series.size())) {
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key58"));
			}
			series.setElementAt(i, s);
			for (int k = 0; k <= s.maxIndex(); k++) {
				setAutoLabelText(i, k);
			}
		}
		setChanged(true, 162);
	}

	/**
	 * add series to this chart
	 * @param drawOrder the drawingOrder of the new series
	 */
	public ChartDataViewSeries addSeries(int drawOrder) {
		if (drawOrder < 0) {
			drawOrder = 0;
		}
		if (drawOrder > series.size()) {
			drawOrder = series.size();
		}

		ChartDataViewSeries newSeries = new ChartDataViewSeries();
		newSeries.init(null, null, this);
		newSeries.setDrawingOrder(drawOrder);
		series.insertElementAt(newSeries, drawOrder);
		addAutoLabels(drawOrder, -1);
		setChanged(true, 2);

		return newSeries;
	}

	/**
	 * add series to the end of this chart
	 * @param series the series to add
	 */
	public void addSeries(ChartDataViewSeries series) {
		synchronized (this) {
			series.setDrawingOrder(this.series.size());
			this.series.addElement(series);
			addAutoLabels(this.series.size() - 1, -1);
		}
		setChanged(true, 2);
	}

	/**
	 * @param i index of series to be removed
	 */
	public void removeSeries(int i) {
		synchronized (this) {
			if ((i < 0) || (i >= series.size())) {
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key57"));
			}
			series.removeElementAt(i);
		}
		removeAutoLabels(i, -1);
		setChanged(true, 2);
	}

	// Finds the index of the series with the given name.
	public int getSeriesIndex(String seriesName) {
		try {
			for (int i = 0; i < series.size(); i++) {
				if (seriesName.equals(((ChartDataViewSeries) series.elementAt(i)).getName())) {
					return i;
				}
			}
		}
		catch (Exception e) {
			return -1;
		}
		return -1;
	}

	public int getSeriesIndex(ChartDataViewSeries series) {
		return this.series.indexOf(series);
	}

	/**
	 * returns default PieChartFormat if no other format is set.
	 */
	public JCPieChartFormat getPieChartFormat() {
		if (pieChartFormat == null) {
			pieChartFormat = new JCPieChartFormat(this);
		}
		return pieChartFormat;
	}

	public JCAreaChartFormat getAreaChartFormat() {
		if (areaChartFormat == null) {
			areaChartFormat = new JCAreaChartFormat(this);
		}
		return areaChartFormat;
	}

	public JCBarChartFormat getBarChartFormat() {
		if (barChartFormat == null) {
			barChartFormat = new JCBarChartFormat(this);
		}
		return barChartFormat;
	}

	public JCHiloChartFormat getHiloChartFormat() {
		if (hiloChartFormat == null) {
			hiloChartFormat = new JCHiloChartFormat(this);
		}
		return hiloChartFormat;
	}

	public JCHLOCChartFormat getHLOCChartFormat() {
		if (HLOCChartFormat == null) {
			HLOCChartFormat = new JCHLOCChartFormat(this);
		}
		return HLOCChartFormat;
	}

	public JCCandleChartFormat getCandleChartFormat() {
		if (CandleChartFormat == null) {
			CandleChartFormat = new JCCandleChartFormat(this);
		}
		return CandleChartFormat;
	}

	public JCAxis getXAxis() {
		return xaxis;
	}

	public void setXAxis(JCAxis ax) {
		synchronized (this) {
			xaxis = ax;
		}
		setChanged(true, 130);
	}

	public JCAxis getYAxis() {
		return yaxis;
	}

	public void setYAxis(JCAxis ax) {
		synchronized (this) {
			yaxis = ax;
		}
		setChanged(true, 130);
	}

	/**
	 * Maps from screen coordinates to data coordinates.
	 * @param x The x coordinate on the screen.
	 * @param y The y coordinate on the screen.
	 * @return coordinates in the data coordinate system corresponding to the
	 * screen coordinates.
	 */
	public JCDataCoord map(int x, int y) {
		Rectangle r = chart.chartArea.getDrawingArea();
		Rectangle rcr = chart.getDrawingArea();
		r = new Rectangle(r.x + rcr.x, r.y + rcr.y, r.width, r.height);
		int effX = x - r.x;
		int effY = y - r.y;
		JCDataCoord retP = new JCDataCoord(holeValue, holeValue);
		if (xaxis != null) {
			retP.x = xaxis.isVertical ? xaxis.toData(effY) : xaxis.toData(effX);
		}
		if (yaxis != null) {
			retP.y = yaxis.isVertical ? yaxis.toData(effY) : yaxis.toData(effX);
		}
		return retP;
	}

	/**
	 * returns screen coordinates from data coordinates.
	 */
	public Point unmap(double x, double y) {
		Rectangle r = chart.chartArea.getDrawingArea();
		Rectangle rcr = chart.getDrawingArea();
		r = new Rectangle(r.x + rcr.x, r.y + rcr.y, r.width, r.height);
		Point retP = new Point(r.x, r.y);
		if (xaxis != null) {
			if (xaxis.isVertical) {
				retP.y += xaxis.toPixel(x);
			}
			else {
				retP.x += xaxis.toPixel(x);
			}
		}
		if (yaxis != null) {
			if (yaxis.isVertical) {
				retP.y += yaxis.toPixel(y);
			}
			else {
				retP.x += yaxis.toPixel(y);
			}
		}
		return retP;
	}

	/**
	 * Maps from screen coordinates to data coordinates.
	 * @param x The x coordinate on the screen.
	 * @param y The y coordinate on the screen.
	 * @return coordinates in the data coordinate system corresponding to the
	 * screen coordinates.
	 */
	public JCDataCoord coordToDataCoord(int x, int y) {
		return map(x, y);
	}

	/**
	 * returns screen coordinates from data coordinates.
	 */
	public Point dataCoordToCoord(double x, double y) {
		return unmap(x, y);
	}

	/**
	 * returns screen coordinate corresponding to a data index for the plot.
	 * @param index data index of the point and series.
	 * @return translated screen coordinate from given data index
	 */
	public Point dataIndexToCoord(JCDataIndex index) {
		return ((JCChart) chart).unpick(this, index.point, index.seriesIndex);
	}

	/**
	 * returns data index corresponding to the drawing for a coordinate.
	 * @return translated data index from given screen coordinate.
	 */
	public JCDataIndex coordToDataIndex(int x, int y, int stackingPreference) {
		Rectangle p = chart.getDrawingArea();
		return (JCDataIndex) chart.chartArea.pick(new Point(x - p.x, y - p.y), this, stackingPreference);
	}

	/** Returns if the chart type is a 3D chart type.
	 */
	public boolean is3DChartType() {
		if (chartType == 9 || chartType == 10) {
			return true;
		}
		return false;
	}

	/**
	 * Finds the number of series in the dataview.
	 */
	public int getNumSeries() {
		if (series == null) {
			return 0;
		}
		else {
			return series.size();
		}
	}

	// Converts a Vector of values to a double array; unknown values become holes.
	double[] toDoubleArray(Vector v) {
		if ((v == null) || (v.size() <= 0)) {
			return null;
		}
		else {
			double[] d = new double[v.size()];
			for (int i = 0; i < d.length; i++) {
				Object o = v.elementAt(i);
				if (o == null) {
					d[i] = holeValue;
				}
				else if (o instanceof Number) {
					d[i] = ((Number) o).doubleValue();
				}
				else if (o instanceof String) {
					d[i] = Double.valueOf((String) o).doubleValue();
				}
				else {
					d[i] = holeValue;
				}
			}
			return d;
		}
	}

	//
	// Object
	//
	public String toString() {
		String s = getName();
		if (s == null) {
			return JCChartBundle.string("jclass.chart.Key142");
		}
		else {
			return s;
		}
	}

	//
	// Calculated values
	//
	void calcXMinMax(MinMax data) {
		double origStep = xaxis.step;
		xaxis.step = java.lang.Double.MAX_VALUE;
		for (int i = 0; i < series.size(); i++) {
			ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
			if (s.isIncluded) {
				s.getXMinMax(data);
				s.calcStep(xaxis);
			}
		}
		if (xaxis.step == java.lang.Double.MAX_VALUE) {
			xaxis.step = origStep;
		}
	}

	void calcYMinMax(MinMax data) {
		for (int i = 0; i < series.size(); i++) {
			ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
			if (s.isIncluded) {
				s.getYMinMax(data);
			}
		}
	}

	/**
	 * Get y-min and y-max from the per-point totals of the included series.
	 */
	private void calcYMinMaxOfTotals(MinMax data) {
		// find the points' start and end index
		Point pt = this.getFirstLast();
		if (pt == null) {
			return;
		}
		int numSeries = series.size();
		MinMax totalMinMax = new MinMax();
		for (int i = pt.x; i <= pt.y; i++) {
			// individual min and max for a given point
			MinMax minMax = new MinMax(0.0, 0.0);
			for (int j = 0; j < numSeries; j++) {
				ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(j);
				if (s.isIncluded) {
					double yValue = s.getY(i);
					if (yValue == holeValue) {
						continue;
					}
					if (yValue >= 0.0) {
						minMax.max += yValue;
					}
					else {
						minMax.min += yValue;
					}
				}
			}
			// pick-out the min and max ever found.
			totalMinMax.union(minMax);
		}
		data.union(totalMinMax);
	}

	/**
	 *  Determine min-max pair that would be used for the axes.
	 */
	void getDataBounds(MinMax xData, MinMax yData) {
		boolean isAreaChart = (chartType == 2);
		boolean isStackChart = ((chartType == 3) ||
					(chartType == 4));
		boolean anyAreaChart = isAreaChart || isStackChart;
		boolean isOHLC = ((chartType == 6) || (chartType == 7));
		if ((xData.min == Double.MAX_VALUE) && (xData.max == -Double.MAX_VALUE)) {
			calcXMinMax(xData);
		}
		if ((yData.min == Double.MAX_VALUE) && (yData.max == -Double.MAX_VALUE)) {
			calcYMinMax(yData);
		}
		// Need to set up the bounds in case it is a holevalue bound.
		if ((xData.min == Double.MAX_VALUE) && (xData.max == -Double.MAX_VALUE)) {
			xData.min = -Double.MAX_VALUE;
			xData.max = Double.MAX_VALUE;
		}
		if ((yData.min == Double.MAX_VALUE) && (yData.max == -Double.MAX_VALUE)) {
			yData.min = -Double.MAX_VALUE;
			yData.max = Double.MAX_VALUE;
		}
		if (isOHLC) {
			// widen the x bounds by one tick on each side
			double tickSpacing = JCChartUtil.abs(xaxis.getTickSpacing());
			xData.min -= tickSpacing;
			xData.max += tickSpacing;
		}
		if ((!xaxis.min.isDefault && xaxis.min.value > xData.min) || anyAreaChart) {
			// reset the bounds only if specified min if higher than actual one or we are dealing with area charts
			xData.min = xaxis.min.value;
		}
		if ((!xaxis.max.isDefault && xaxis.max.value < xData.max) || anyAreaChart) {
			// reset the bounds only if specified max is lower than actual one or we are dealing with area charts
			xData.max = xaxis.max.value;
		}
		if ((!yaxis.min.isDefault && yaxis.min.value > yData.min) || anyAreaChart) {
			// reset the bounds only if specified min if higher than actual one or we are dealing with area charts
			yData.min = yaxis.min.value;
		}
		if (isAreaChart && (yData.min < 0)) {
			if (JCChartUtil.abs(yData.min) > yData.max) {
				yData.max = JCChartUtil.abs(yData.min);
			}
			yData.min = 0;
		}
		if ((!yaxis.max.isDefault && yaxis.max.value < yData.max) || anyAreaChart) {
			// reset the bounds only if specified max is lower than actual one or we are dealing with area charts
			yData.max = yaxis.max.value;
		}
	}

	/**
	 * Determines the pair of values at which to position the origin
	 *  on the respective axes which are aligned with the  min-max bounds
	 */
	DoubleCoord getOrigin(MinMax xData, MinMax yData, boolean isFinal) {
		DoubleCoord origin = new DoubleCoord(xData.min, yData.min);
		if (!isFinal) {
			return origin;
		}
		int angleUnit = (((JCChart) chart).getChartArea()).angleUnit;
		// Axis origin
		if (xaxis.origin.isDefault) {
			if ((chartType == 2) || (chartType == 3) || (chartType == 4)) {
				switch (angleUnit) {
				case 1:
					origin.x = 90.0;
					break;
				case 2:
					origin.x = Math.PI / 2;
					break;
				case 3:
					origin.x = 100.0;
					break;
				}
			}
			else {
				switch (xaxis.originPlacement.value) {
				case 0:
					if ((xData.min <= 0) && (xData.max >= 0)) {
						origin.x = 0;
					}
					else {
						origin.x = xData.min;
					}
					break;
				case 1:
					origin.x = xData.min;
					break;
				case 2:
					origin.x = xData.max;
					break;
				case 3:
					origin.x = 0;
					break;
				}
			}
		}
		else {
			origin.x = JCChartUtil.boundAngle(angleUnit, xaxis.origin.value);
		}
		if ((chartType == 10) || (chartType == 12)) {
			// stacking charts start from zero
			if (yaxis.isLogarithmic) {
				origin.y = JCChartUtil.max(yData.min, 0.0);
			}
			else {
				origin.y = 0.0;
			}
		}
		else if ((chartType == 2) || (chartType == 3) || (chartType == 4)) {
			if (yaxis.isReversed) {
				origin.y = yData.min;
			}
			else {
				origin.y = yData.max;
			}
		}
		else if (yaxis.origin.isDefault) {
			switch (yaxis.originPlacement.value) {
			case 0:
				if ((chartType == 9 || chartType == 8) && !(yaxis.isLogarithmic)) {
					origin.y = 0;
				}
				else {
					if ((yData.min <= 0) && (yData.max >= 0)) {
						origin.y = 0;
					}
					else {
						origin.y = yData.min;
					}
				}
				break;
			case 1:
				origin.y = yData.min;
				break;
			case 2:
				origin.y = yData.max;
				break;
			case 3:
				origin.y = 0;
				break;
			}
		}
		else {
			origin.y = yaxis.origin.value;
		}
		return origin;
	}

	//
	// Limits for calculated values
	//
	void clearLimits() {
		if (xaxis != null) {
			xaxis.clearLimits();
		}
		if (yaxis != null) {
			yaxis.clearLimits();
		}
		xLimits = null;
		yLimits = null;
	}

	void calcLimits() {
		if (xaxis != null) {
			xLimits = new MinMax();
			calcXMinMax(xLimits);
			xaxis.setLimits(xLimits);
		}
		if (yaxis != null) {
			yLimits = new MinMax();
			boolean settingAsPercent = false;
			// check if this chart has percents.
			switch (chartType) {
			case 10: settingAsPercent = barChartFormat.get100Percent(); break;
			case 12: settingAsPercent = areaChartFormat.get100Percent(); break;
			default: break;
			}
			if (chartType == 10 || chartType == 12) {
				// get the y-axis limits as a sum of totals.
				calcYMinMaxOfTotals(yLimits);
				if (settingAsPercent) {
					// if negative yLimits values are present, set them to -100.
					// else to zero.
					if (yLimits.min < 0) {
						yLimits.min = -100;
					}
					else {
						yLimits.min = 0;
					}
					// if positive yLimits values are present, set them to +100.
					// else to zero.
					if (yLimits.max > 0) {
						yLimits.max = 100;
					}
					else {
						yLimits.max = 0;
					}
				}
			}
			else {
				// regular calculations for min and max of y-axis.
				calcYMinMax(yLimits);
			}
			yaxis.setLimits(yLimits);
		}
	}

	public MinMax getXLimits() {
		return xLimits;
	}

	public MinMax getYLimits() {
		return yLimits;
	}

	void getDataBoundValues(MinMax xData, MinMax yData) {
		if (xLimits != null) {
			xData.reset(xLimits);
		}
		if (yLimits != null) {
			yData.reset(yLimits);
		}
	}

	//
	// Change management
	//
	public boolean isChanged() {
		return getChanged();
	}

	public boolean isChanged(int flag) {
		return getChanged(flag);
	}

	public boolean getChanged() {
		return changed;
	}

	public boolean getChanged(int flag) {
		if ((changedFlag & flag) != flag) {
			return false;
		}
		return true;
	}

	public void setChanged(boolean b, int flag) {
		synchronized (this) {
			changed = b;
			if (!changed) {
				changedFlag = flag;
				return;
			}
			changedFlag |= flag;
		}
		markAsChanged(flag);
		propagateChange();
	}

	private void propagateChange() {
		synchronized (this) {
			if (!changed) {
				return;
			}
			if (getIsBatched()) {
				return;
			}
			if (chart == null) {
				return;
			}
			if (chart.getIsBatched()) {
				return;
			}
		}
		chart.update();
		setChanged(false, 0);
	}

	private void markAsChanged(int flag) {
		int axChange = 0;
		if ((flag & 0x80) > 0) {
			axChange |= 2;
		}
		else if ((flag & 0x40) > 0) {
			axChange |= 1;
		}
		if (axChange != 0) {
			if (xaxis != null) {
				xaxis.setChanged(true, axChange, false);
			}
			if (yaxis != null) {
				yaxis.setChanged(true, axChange, false);
			}
		}
		if (chart != null) {
			if (chart.chartArea != null) {
				chart.chartArea.setChanged(true, flag & 3, false);
			}
		}
		int legChange = 0;
		if ((flag & 0x20) > 0) {
			legChange |= 2;
		}
		else if ((flag & 0x10) > 0) {
			legChange |= 1;
		}
		if (legChange != 0) {
			if (chart != null) {
				if (chart.legend != null) {
					chart.legend.setChanged(true, legChange, false);
				}
			}
		}
	}

	public void setChanged(boolean b, int flag, boolean override) {
		if ((changed == b) && ((changedFlag & flag) == flag)) {
			return;
		}
		if (override) {
			setChanged(b, flag);
			return;
		}
		changed = b;
		if (changed) {
			changedFlag |= flag;
			markAsChanged(flag);
			return;
		}
		changedFlag = flag;
	}

	public Point getFirstLast() {
		if (series == null) {
			return null;
		}
		int first = -1;
		int last = Integer.MAX_VALUE;
		int maxPoint = Integer.MAX_VALUE;
		for (int k = 0; k < series.size(); k++) {
			ChartDataViewSeries cdvs = (ChartDataViewSeries) series.elementAt(k);
			if (cdvs.isShowing) {
				if (first < cdvs.getFirstPoint()) {
					first = cdvs.getFirstPoint();
				}
				if (last > cdvs.getLastPoint()) {
					last = cdvs.getLastPoint();
				}
				int tp = cdvs.maxIndex();
				if (maxPoint > tp) {
					maxPoint = tp;
				}
			}
		}
		if (maxPoint == Integer.MAX_VALUE) {
			return null;
		}
		if (first > maxPoint) {
			return null;
		}
		if (last > maxPoint) {
			last = maxPoint;
		}
		if (first > last) {
			return null;
		}
		return new Point(first, last);
	}

	public int getVisibleDataSeries() {
		// Utility method to get the number of visible data series.
		int count = 0;
		for (int i = 0; i < series.size(); i++) {
			ChartDataViewSeries cdvs = (ChartDataViewSeries) series.elementAt(i);
			if (cdvs.isShowing) {
				count++;
			}
		}
		return count;
	}

	public void calcTransientData() {
		boolean isPie = false;
		synchronized (this) {
			isPie = (getChartType() == 11);
		}
		if (isPie) {
			ChartDraw cd = chart.chartArea.getDrawable(this);
			if (cd != null) {
				cd.calcTransientData();
			}
		}
	}

	public void setIsInverted(boolean b) {
		int flags;
		synchronized (this) {
			if (isInverted == b) {
				return;
			}
			isInverted = b;
			if (xaxis != null) {
				xaxis.isVertical = b;
			}
			if (yaxis != null) {
				yaxis.isVertical = !b;
			}
			flags = 130;
			if ((chartType == 5) || (chartType == 6) || (chartType == 7)) {
				flags |= 0x20;
			}
		}
		setChanged(true, flags);
	}

	public boolean getIsInverted() {
		return isInverted;
	}

	public void setPickFocus(int kf) {
		synchronized (this) {
			pickFocus = kf;
		}
	}

	public int getPickFocus() {
		return pickFocus;
	}

	public boolean getIsShowingInLegend() {
		return isShowingInLegend;
	}

	public void setIsShowingInLegend(boolean b) {
		synchronized (this) {
			if (b == isShowingInLegend) {
				return;
			}
			isShowingInLegend = b;
		}
		setChanged(true, 32);
	}

	public boolean getAutoLabel() {
		return autoLabel;
	}

	public void setAutoLabel(boolean b) {
		synchronized (this) {
			if (autoLabel == b) {
				return;
			}
			autoLabel = b;
		}
		if (autoLabel) {
			generateAutoLabels();
		}
		else {
			removeAutoLabels();
		}
		setChanged(true, 2);
	}

	public Color getOutlineColor() {
		if (outlineColor == null) {
			if (chart != null) {
				if (chart.chartArea != null) {
					return chart.chartArea.getForeground();
				}
			}
			return null;
		}
		return outlineColor;
	}

	public void setOutlineColor(Color c) {
		synchronized (this) {
			if (outlineColor == c) {
				return;
			}
			outlineColor = c;
		}
		setChanged(true, 2);
	}

	public void setChartStyle(int n, JCChartStyle s) {
		synchronized (this) {
			if (n < 0 || n > styles.size()) {
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key60"));
			}
			s.addParent(this);
			if (n < styles.size()) {
				styles.setElementAt(s, n);
			}
			else {
				styles.insertElementAt(s, n);
			}
		}
		setChanged(true, 33);
	}

	public JCChartStyle getChartStyle(int i) {
		if (i < 0) {
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key13"));
		}
		synchronized (this) {
			if (i >= styles.size()) {
				while (i >= styles.size()) {
					styles.addElement(null);
				}
			}
			JCChartStyle cs[] = new JCChartStyle[1];
			cs[0] = (JCChartStyle) styles.elementAt(i);
			if (cs[0] == null) {
				cs[0] = new JCChartStyle();
				cs[0] = cs[0].makeDefault(chart, this);
				styles.setElementAt(cs[0], i);
			}
			return cs[0];
		}
	}

	public JCChartStyle[] getChartStyle() {
		if (styles == null || styles.size() == 0) {
			return null;
		}
		JCChartStyle[] cs = new JCChartStyle[styles.size()];
		for (int i = 0; i < cs.length; i++) {
			cs[i] = (JCChartStyle) styles.elementAt(i);
		}
		return cs;
	}

	public void setChartStyle(JCChartStyle[] cs) {
		synchronized (this) {
			styles = new JCVector();
			if (cs == null) {
				return;
			}
			for (int i = 0; i < cs.length; i++) {
				cs[i].addParent(this);
				styles.setElementAt(i, cs[i]);
			}
		}
		setChanged(true, 33);
	}

	/**
	 * Sets the handler used to calculate colors for drawables.
	 * @param handler the color handler.
	 */
	public void setColorHandler(JCDrawableColorHandler handler) {
		if (colorHandler == handler) {
			return;
		}
		colorHandler = handler;
		setChanged(true, 33);
	}

	/**
	 * Gets the handler used to calculate colors for drawables.
	 * @return the color handler.
	 */
	public JCDrawableColorHandler getColorHandler() {
		return colorHandler;
	}

	public double[] getXArrayCopy() {
		if (xvalues == null) {
			return null;
		}
		double[] xcopy = new double[xvalues.length];
		System.arraycopy(xvalues, 0, xcopy, 0, xvalues.length);
		return xcopy;
	}

	double[] getX() {
		return xvalues;
	}

	void setX(double[] x) {
		xvalues = x;
	}

	//
	// Serialization
	//
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			in.defaultReadObject();
			// re-register as observer of an observable data source
			if (dataSource != null && (dataSource instanceof Observable)) {
				((Observable) dataSource).addObserver(this);
			}
			if (dataSource instanceof ChartData && chart != null) {
				((ChartData) dataSource).addChartDataListener(chart);
			}
		}
		catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
	}

	Object getTransientData() {
		return transientData;
	}

	void setTransientData(Object d) {
		transientData = d;
		// notify the legend
		if (chart != null && chart.legend != null)
		{
			chart.legend.setChanged(true, 2, false);
		}
	}

	/**
	 * Returns the number of series needed to express one data item for this chart type.
	**/
	int getNumSeriesPerData() {
		int s = 1;
		switch (chartType) {
		case 5:
			s = 2;
			break;
		case 6:
			s = 4;
			break;
		case 7:
			s = 4;
			break;
		default:
			break;
		}
		return s;
	}

	// Automatic Labelling

	void generateAutoLabels() {
		if (!autoLabel) {
			return;
		}
		JCChartLabel[][] old = autoLabelList;
		int seriesSize = series.size();
		autoLabelList = new JCChartLabel[seriesSize][];
		for (int i = 0; i < seriesSize; i++) {
			int pointSize;
			ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
			pointSize = s.maxIndex() + 1;
			if ((s.getX() == null) || (s.getY() == null)) {
				pointSize = 0;
			}
			autoLabelList[i] = new JCChartLabel[pointSize];
			for (int k = 0; k < pointSize; k++) {
				if ((old != null) && (i < old.length) && (old[i] != null) && (k < old[i].length)) {
					chart.deleteChartLabel(old[i][k]);
				}
				autoLabelList[i][k] = createAutoLabel(createAutoLabelText(i, k), s, k);
				chart.appendChartLabel(autoLabelList[i][k]);
			}
		}
	}

	JCChartLabel createAutoLabel(String text, ChartDataViewSeries s, int p) {
		JCChartLabel l = new JCChartLabel(text, false);
		l.setDataIndex(new JCDataIndex(p, s));
		l.setAttachMethod(3);
		l.setAnchor(10);
		l.setBorderType(4);
		l.setBorderWidth(1);
		l.setDataView(this);
		l.setInsets(new Insets(0, 0, 0, 0));
		l.setOffset(new Point(0, -1));
		l.setDwellDelay(500);
		l.setIsDwellLabel(true);

		return l;
	}

	String createAutoLabelText(int seriesIndex, int pointIndex) {
		ChartDataViewSeries s = getSeries(seriesIndex);
		StringBuffer text = new StringBuffer();
		switch (getChartType()) {
		case 0:
		case 1:
			text.append(" (");
			text.append(s.getX(pointIndex));
			text.append(",");
			text.append(s.getY(pointIndex));
			text.append(") ");
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			text.append(" ");
			text.append(s.getY(pointIndex));
			text.append(" ");
			break;
		default:
			text.append(" ");
			break;
		}
		return text.toString();
	}

	/**
	 * Sets the label of a auto-labelled point. This function should be called when the Y-value
	 * of a point in a dataview has changed.
	 * @param seriesIndex the series number of the point that was changed.
	 * @param pointIndex the point number of the point that was changed
	 */
	void setAutoLabelText(int seriesIndex, int pointIndex) {
		if (!autoLabel) {
			return;
		}
		if (autoLabelList[seriesIndex][pointIndex] != null) {
			autoLabelList[seriesIndex][pointIndex].setText(createAutoLabelText(seriesIndex, pointIndex));
		}
	}

	/**
	 * Adds auto-labelled point(s) after a point or series has been added to the data view.
	 * If pointIndex is -1, then a series has been added and the series specified by
	 * the parameter will have its points labelled.
	 * @param seriesIndex The index of the series that has been added/relabelled
	 * @param pointIndex The index of the point that has been added
	 */
	void addAutoLabels(int seriesIndex, int pointIndex) {
		if (!autoLabel || autoLabelList == null) {
			return;
		}
		if ((seriesIndex != -1) && (pointIndex == -1)) {
			// seriesIndex represents the series which was inserted
			// Recalculate autoLabelList to reflect new array
			int i = seriesIndex;
			int ns = series.size();
			JCChartLabel[][] old = autoLabelList;
			autoLabelList = new JCChartLabel[ns][];
			System.arraycopy(old, 0, autoLabelList, 0, i);

			// If the series was added at the end, there is no index update
			if (old.length > i) {
				System.arraycopy(old, i, autoLabelList, i + 1, ns - i - 1);
			}

			// Load new series
			ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
			int pointSize = s.maxIndex() + 1;
			autoLabelList[i] = new JCChartLabel[pointSize];
			for (int k = 0; k < pointSize; k++) {
				autoLabelList[i][k] = createAutoLabel(createAutoLabelText(i, k), s, k);
				chart.appendChartLabel(autoLabelList[i][k]);
			}
		}
		else if (pointIndex != -1) {
			// pointIndex represents the point which was inserted
			// Recalculate autoLabelList to reflect new array
			int k = pointIndex;
			int index, last = series.size(), first = 0;
			if (seriesIndex != -1) {
				last = seriesIndex + 1;
				first = seriesIndex;
			}
			for (index = first; index < last; index++) {
				ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(index);
				int newLength = autoLabelList[index].length + 1;
				JCChartLabel[] old = autoLabelList[index];
				autoLabelList[index] = new JCChartLabel[newLength];
				if (k != 0) {
					System.arraycopy(old, 0, autoLabelList[index], 0, k);
				}
				if (k != newLength - 1) {
					System.arraycopy(old, k, autoLabelList[index], k + 1, newLength - k - 1);
				}
				autoLabelList[index][k] = createAutoLabel(createAutoLabelText(index, k), s, k);
				chart.appendChartLabel(autoLabelList[index][k]);
			}
		}
	}

	/**
	 * Deletes auto-labelled point(s) after a point or series has been removed from the data view.
	 * @param seriesIndex The index of the series that has been removed.
	 * @param pointIndex The index of the point that has been removed
	 */
	void removeAutoLabels(int seriesIndex, int pointIndex) {
		if (!autoLabel || autoLabelList == null) {
			return;
		}
		if ((seriesIndex != -1) && (pointIndex == -1)) {
			// seriesIndex represents the series which was removed
			// Recalculate autoLabelList to reflect new array
			int i = seriesIndex;
			int ns = series.size();
			int ps = autoLabelList[i].length;
			for (int k = 0; k < ps; k++) {
				chart.deleteChartLabel(autoLabelList[i][k]);
			}
			JCChartLabel[][] old = autoLabelList;
			autoLabelList = new JCChartLabel[ns][];
			System.arraycopy(old, 0, autoLabelList, 0, i);
			if (old.length > i) {
				System.arraycopy(old, i + 1, autoLabelList, i, ns - i);
			}
		}
		else if (pointIndex != -1) {
			// pointIndex represents the point which was removed
			// Recalculate autoLabelList to reflect new array
			int k = pointIndex;
			int index, last = series.size(), first = 0;
			if (seriesIndex != -1) {
				last = seriesIndex + 1;
				first = seriesIndex;
			}
			for (index = first; index < last; index++) {
				ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(index);
				int length = autoLabelList[index].length;
				chart.deleteChartLabel(autoLabelList[index][k]);
				JCChartLabel[] old = autoLabelList[index];
				autoLabelList[index] = new JCChartLabel[length - 1];
				System.arraycopy(old, 0, autoLabelList[index], 0, k);
				System.arraycopy(old, k + 1, autoLabelList[index], k, length - k - 1);
			}
		}
	}

	/**
	 * Deletes ALL auto-labelled points in this chart
	 */
	void removeAutoLabels() {
		JCChartLabel l[][];
		int i;
		synchronized (this) {
			if (autoLabelList == null) {
				return;
			}
			l = autoLabelList;
			autoLabelList = null;
			i = 0;
		}
		for (; i < l.length; i++) {
			if (l[i] != null) {
				for (int k = 0; k < l[i].length; k++) {
					chart.deleteChartLabel(l[i][k]);
				}
			}
		}
	}

	public void setIsShowing(boolean b) {
		if (isShowing == b) {
			return;
		}
		setIsShowingInLegend(b);
		isShowing = b;
		setChanged(true, 2);
	}

	public boolean getIsShowing() {
		return isShowing;
	}
	// Save and load functionality

	/**
	 * output all of the values of datasheet into specified output stream
	 * using the format that can be read back using ChartData reading layer.
	 * @param stream OutputStream to write out the datasheet
	 */
	public void outputData(OutputStream stream) {
		String data_str = new ChartDataViewHTMLSave(this).getDataString();
		if (data_str != null) {
			try {
				DataOutputStream ds = new DataOutputStream(stream);
				ds.writeBytes(data_str);
				ds.flush();
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void saveParams(String filename, HTMLSaveDriver saveDriver) {
		new ChartDataViewHTMLSave(this).save(filename, saveDriver);
	}

	public void loadParams(String filename, JCChart chart) {
		new ChartDataViewHTMLLoad(this).load(filename, chart);
	}

	//
	// Serialization
	//
	private void writeObject(ObjectOutputStream out) throws IOException {
		boolean agridchanged = changed;
		changed = true;
		int agridcf = changedFlag;
		changedFlag = 2;
		out.defaultWriteObject();
		changed = agridchanged;
		changedFlag = agridcf;
	}
}

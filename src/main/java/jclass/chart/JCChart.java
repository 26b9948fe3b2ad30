/*
 * An AWT chart component that owns a header, a footer, a legend, a chart area, a list of data
 * views and a list of free chart labels. Property setters call setChanged with chart-level flags,
 * which are passed to the legend and chart area and then trigger either update (invalidate and
 * validate) or repaint, unless batching defers the work. Validation reaches performLayout, which
 * recalculates the regions, places them and reshapes them; paintComponent then draws them. Mouse
 * and key input is matched against event triggers to zoom, translate, pick or open a customizer,
 * and pointer movement drives dwell labels, a timer and link cursors. Settings can also be loaded
 * from applet parameters.
 */
package jclass.chart;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.base.BaseComponent;
import jclass.base.TransientComponent;
import jclass.beans.AboutDialog;
import jclass.util.JCConverter;
import jclass.util.JCEnvironment;
import jclass.util.JCFile;
import jclass.util.JCRectList;
import jclass.util.JCRectUtil;
import jclass.util.JCString;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
 * Acts as its own key, mouse, timer and data-source listener, so input events, dwell timer expiry
 * and data changes all come back into this instance.
 */
public class JCChart extends TransientComponent
		implements Changeable, Serializable, KeyListener, MouseListener, MouseMotionListener, TimerListener, ChartDataListener {
	/**
	 * The plotting region; setDataView, removeDataView and the mouse actions work through it.
	 */
	protected JCChartArea chartArea;
	protected JCLegend legend;
	protected JCTitle header;
	protected JCTitle footer;
	/**
	 * Free chart labels, drawn after every other region and tested first in locateChartRegion, so
	 * a label covering the chart area takes the hit.
	 */
	protected JCVector labels = new JCVector();
	/**
	 * ChartDataView list; reorderDataViews makes each view's position its drawingOrder.
	 */
	protected JCVector data = new JCVector();
	/**
	 * Only the labels that report getIsDwellLabel; removeFromDwellLabels sets this back to null
	 * once it is empty, so readers must test for null.
	 */
	protected JCVector dwellLabels;
	/**
	 * The dwell label waiting for the timer; timerExpired shows it only if the pointer still picks
	 * its data index.
	 */
	protected JCChartLabel currentDwellLabel;
	/**
	 * The object returned by getInsets, with all four sides set to 1 in init; insets() hands back
	 * this same object.
	 */
	protected Insets margins;
	/**
	 * EventTriggers searched in order by findMatchingTrigger; the first one whose modifiers match
	 * wins.
	 */
	protected JCVector triggers = new JCVector();
	protected JCVector listeners = new JCVector();
	protected JCVector pickListeners = new JCVector();
	/**
	 * While true, setChanged only invalidates and skips update and repaint.
	 */
	private boolean isBatched = false;
	private boolean doubleBuffer = true;
	private boolean allowUserChanges = false;
	/**
	 * Pointer position of the last dwell check, reused by timerExpired to pick again.
	 */
	private int dwellPointerX;
	private int dwellPointerY;
	private Timer timer;
	public static final int NONE = -1;
	public static final int PLOT = 0;
	public static final int SCATTER_PLOT = 1;
	public static final int POLAR = 2;
	public static final int RADAR = 3;
	public static final int FILLED_RADAR = 4;
	public static final int HILO = 5;
	public static final int HILO_OPEN_CLOSE = 6;
	public static final int CANDLE = 7;
	public static final int AREA = 8;
	public static final int BAR = 9;
	public static final int STACKING_BAR = 10;
	public static final int PIE = 11;
	public static final int STACKING_AREA = 12;
	public static final String ENCODE_GIF = "jclass.chart.EncodeGif";
	public static final String ENCODE_PNG = "jclass.chart.EncodePng";
	protected Hashtable dataviewHashtable;
	protected Hashtable indexHashtable;
	protected String customizerName = "jclass.chart.customizer.swing.ChartCustomizer";
	/**
	 * Parallel arrays passed to the converter's toEnum, so a parameter text such as "Shift" maps
	 * to the value at the same index.
	 */
	public static final String[] eventMod_strings = { "None", "Ctrl", "Shift", "Alt", "Meta" };
	public static final int[] eventMod_values = { EventTrigger.adjustModifier(0), EventTrigger.adjustModifier(2), EventTrigger.adjustModifier(1), EventTrigger.adjustModifier(8), EventTrigger.adjustModifier(4) };
	/**
	 * Action names paired by index with the codes that mouseDown tests: 3 is Edit, 4 is Pick, 6 is
	 * Customize.
	 */
	public static final String[] eventAction_strings = { "Rotate", "Zoom", "Translate", "Edit", "Pick", "Depth", "Customize" };
	public static final int[] eventAction_values = { 0, 1, 2, 3, 4, 5, 6 };
	/**
	 * Counters for default series styling; resetDefaults sets them to 0, except symbolShapeIndex,
	 * which starts at 1.
	 */
	protected int lineColorIndex;
	protected int symbolColorIndex;
	protected int fillColorIndex;
	protected int symbolShapeIndex;
	/**
	 * Cached preferred size; -1 marks it as not yet computed.
	 */
	private Dimension prefSize = new Dimension(-1, -1);
	/**
	 * Client size used by the last full layout; a change in width or height forces a new full
	 * layout.
	 */
	private Dimension curSize = new Dimension(-1, -1);
	/**
	 * Gap in pixels that preferredSize adds between regions.
	 */
	private int offset = 5;
	/**
	 * Key codes compared with the typed key character in keyDown to call reset and cancel.
	 */
	protected int resetKey = 114;
	protected int cancelKey = 99;
	/**
	 * Chart-level changed flag; while it is true, setChanged(true, ...) returns early, so new
	 * flags do not reach the children until recalc or paintComponent clears it.
	 */
	private boolean changed = false;
	/**
	 * Link target under the pointer, set by checkURL during mouseMove; while it is non-null,
	 * mouseDown does nothing and mouseUp tries to open it.
	 */
	private String url;
	/**
	 * Static, so ticking the about dialog's checkbox stops the dialog for every chart in the VM.
	 */
	private static boolean noMoreDialogs;
	/**
	 * Created on first use by launchPropertyPage and then reused.
	 */
	transient JCCustomizerPage customizer;
	/**
	 * Last pointer position seen by mouseMove, used to skip repeated moves to the same point.
	 */
	int lastx;
	int lasty;
	/**
	 * Converter shared by every chart, created on first call to getConverter.
	 */
	private static JCConverter conv = null;
	private JCChartHTMLSave save;

	/**
	 * The children must exist before addDataView(0), because setDataView clears drawables on the
	 * chart area and setChanged passes flags to the legend and chart area. enableEvents uses the
	 * AWT mouse and mouse-motion event masks.
	 */
	private void init() {
		this.highlight = 0;
		this.margins = getInsets();
		this.margins.top = 1;
		this.margins.left = 1;
		this.margins.bottom = 1;
		this.margins.right = 1;
		this.header = new JCTitle();
		this.header.setParent(this);
		this.chartArea = new JCChartArea();
		this.chartArea.setParent(this);
		this.footer = new JCTitle();
		this.footer.setParent(this);
		this.legend = new JCGridLegend();
		this.legend.setParent(this);
		resetDefaults();
		addDataView(0);
		setBorderWidth(0);
		enableEvents(16L);
		enableEvents(32L);
	}

	public void processMouseEvent(MouseEvent event) {
		super.processMouseEvent(event);
	}

	/**
	 * Converts a new-style event into a legacy Event shifted by the source component's location
	 * and passes the click count, then hands it to mouseDown.
	 */
	public void mousePressed(MouseEvent event) {
		Event e = new Event(this, event.getWhen(), event.getID(), event.getX() + event.getComponent().location().x, event.getY() + event.getComponent().location().y, 0, event.getModifiers());
		e.clickCount = event.getClickCount();
		mouseDown(e, e.x, e.y);
	}

	public void mouseClicked(MouseEvent event) {
	}

	/**
	 * Same conversion as mousePressed; it ends any action running in the chart area through
	 * mouseUp.
	 */
	public void mouseReleased(MouseEvent event) {
		Event e = new Event(this, event.getWhen(), event.getID(), event.getX() + event.getComponent().location().x, event.getY() + event.getComponent().location().y, 0, event.getModifiers());
		e.clickCount = event.getClickCount();
		mouseUp(e, e.x, e.y);
	}

	public void mouseEntered(MouseEvent event) {
	}

	/**
	 * Passes on to mouseExit so dwell labels are hidden when the pointer leaves.
	 */
	public void mouseExited(MouseEvent event) {
		Event e = new Event(this, event.getWhen(), event.getID(), event.getX() + event.getComponent().location().x, event.getY() + event.getComponent().location().y, 0, event.getModifiers());
		mouseExit(e, e.x, e.y);
	}

	/**
	 * Feeds mouseDrag, which updates an action that mouseDown started.
	 */
	public void mouseDragged(MouseEvent event) {
		Event e = new Event(this, event.getWhen(), event.getID(), event.getX() + event.getComponent().location().x, event.getY() + event.getComponent().location().y, 0, event.getModifiers());
		mouseDrag(e, e.x, e.y);
	}

	/**
	 * Feeds mouseMove, which drives dwell labels, help text and link cursors.
	 */
	public void mouseMoved(MouseEvent event) {
		Event e = new Event(this, event.getWhen(), event.getID(), event.getX() + event.getComponent().location().x, event.getY() + event.getComponent().location().y, 0, event.getModifiers());
		e.clickCount = event.getClickCount();
		mouseMove(e, e.x, e.y);
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
		// The legacy Event carries the component location as its point; only the key character
		// matters to keyDown.
		keyDown(new Event(this, event.getWhen(), event.getID(), event.getComponent().location().x, event.getComponent().location().y, 0, event.getModifiers()), event.getKeyChar());
	}

	public void keyReleased(KeyEvent event) {
	}

	/**
	 * Does nothing unless user changes are allowed. The customizer class named by
	 * getCustomizerName is loaded by reflection and initialised once, with the wait cursor shown
	 * meanwhile. If loading fails, the field stays null so the next call tries again, and an error
	 * dialog is raised.
	 */
	protected void launchPropertyPage(Point where) {
		if (!this.allowUserChanges) {
			return;
		}
		if (this.customizer == null) {
			setCursor(3);
			try {
				JCCustomizerPage temp = (JCCustomizerPage) Class.forName(getCustomizerName()).newInstance();
				temp.init();
				this.customizer = temp;
			} catch (Exception e) {
				e.printStackTrace(System.out);
				this.customizer = null;
				ErrorDialog.raise(this, JCChartBundle.string("jclass.chart.Key20") + "\n" + e);
			}
			setCursor(0);
		}
		if (this.customizer != null) {
			this.customizer.setObject(this);
			this.customizer.launch();
		}
	}

	/**
	 * init leaves exactly one data view at index 0, and it receives the given chart type.
	 */
	public JCChart(int chartType) {
		init();
		((ChartDataView) this.data.elementAt(0)).setChartType(chartType);
	}

	/**
	 * Exceptions during setup are printed rather than thrown, so a chart that is only partly set
	 * up can still be returned.
	 */
	public JCChart() {
		try {
			init();
			((ChartDataView) this.data.elementAt(0)).setChartType(0);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Applet parameters are loaded only when the runtime class is exactly JCChart and an applet
	 * context exists; a subclass must call loadParams itself.
	 */
	public JCChart(Applet a, String n) {
		super(a, n);
		init();
		((ChartDataView) this.data.elementAt(0)).setChartType(0);
		if (!getClass().getName().equals("jclass.chart.JCChart")) {
			return;
		}
		if (getAppletContext() != null) {
			loadParams();
		}
	}

	/**
	 * Reads a chart saved with Java serialization; any failure, including a wrong class in the
	 * file, prints the error and returns null. The file stream is closed in the finally block even
	 * when reading fails.
	 */
	public static JCChart makeChart(String filename) {
		ObjectInputStream in = null;
		JCChart readchart = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filename);
			in = new ObjectInputStream(fis);
			readchart = (JCChart) in.readObject();
			in.close();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			readchart = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return readchart;
	}

	public Applet getApplet() {
		return this.applet;
	}

	/**
	 * Looks up parameter p through the shared converter, using this chart's name to qualify it.
	 */
	String getParam(String p) {
		return getConverter().getParam(this.applet, this, getName(), p);
	}

	public final boolean isChanged() {
		return getChanged();
	}

	public final boolean isChanged(int flags) {
		return getChanged(flags);
	}

	/**
	 * True if any of the four regions reports a change; the footer is asked only when the other
	 * three are unchanged.
	 */
	public boolean getChanged() {
		if ((!this.chartArea.isChanged()) &&
			(!this.legend.isChanged()) &&
			(!this.header.isChanged())) {
			return this.footer.isChanged();
		}
		return true;
	}

	/**
	 * Same test as getChanged, for a given flag mask.
	 */
	public boolean getChanged(int flags) {
		if ((!this.chartArea.isChanged(flags)) &&
			(!this.legend.isChanged(flags)) &&
			(!this.header.isChanged(flags))) {
			return this.footer.isChanged(flags);
		}
		return true;
	}

	/**
	 * Runs only when some region has flag 2 set. Chart labels are recalculated after the chart
	 * area because their positions depend on it. setChanged(false, 0) then only clears the chart
	 * flag.
	 */
	public void recalc() {
		if (!isChanged(2)) {
			return;
		}
		try {
			this.chartArea.recalc();

			updateChartLabels();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		setChanged(false, 0);
	}

	/**
	 * Chart flags 0x20 and 0x10 become legend flags 2 and 1; 0x4 and 0x200 become chart-area flag
	 * 2, and 0x100 becomes chart-area flag 1. For example, 548 (0x224) gives legend 2 and chart
	 * area 2, and because 0x4 is set it calls update. 0x1 alone only repaints. Calling with b
	 * false just clears the flag.
	 */
	public void setChanged(boolean b, int flags) {
		if (b == this.changed) {
			return;
		}
		this.changed = b;
		if (this.changed) {
			// translate chart-level flags into the legend's and chart area's own flags
			int childFlags = 0;
			if ((flags & 0x20) > 0) {
				childFlags |= 2;
			}
			if ((flags & 0x10) > 0) {
				childFlags |= 0x1;
			}
			if (childFlags != 0) {
				this.legend.setChanged(true, childFlags, false);
			}
			int chartAreaFlags = 0;
			if ((flags & 0x4) > 0) {
				chartAreaFlags |= 2;
			}
			if ((flags & 0x200) > 0) {
				chartAreaFlags |= 2;
			}
			if ((flags & 0x100) > 0) {
				chartAreaFlags |= 0x1;
			}
			if (chartAreaFlags != 0) {
				this.chartArea.setChanged(true, chartAreaFlags, false);
			}
			if (getIsBatched()) {
				invalidate();
				return;
			}
			if (((flags & 0x2) > 0) || ((flags & 0x4) > 0)) {
				update();
			} else if ((flags & 0x1) > 0) {
				repaint();
			}
		}
	}

	/**
	 * With changeChildren false, only the chart flag is set; nothing is passed on and no repaint
	 * happens.
	 */
	public void setChanged(boolean b, int flags, boolean changeChildren) {
		if (changeChildren) {
			setChanged(b, flags);
		} else {
			this.changed = b;
		}
	}

	/**
	 * Chart listeners are told after the component has painted.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		Enumeration e = this.listeners.elements();
		while (e.hasMoreElements()) {
			((JCChartListener) e.nextElement()).paintChart(this);
		}
	}

	/**
	 * Drawing happens in a copy of the Graphics translated to the drawing area, so each region
	 * draws in drawing-area coordinates. Showing labels are drawn last, on top of the other
	 * regions. Painting clears the changed flag.
	 */
	public void paintComponent(Graphics g) {
		if (g == null) {
			return;
		}
		super.paintComponent(g);
		Graphics cg = g.create();
		Rectangle r = getDrawingArea();
		cg.translate(r.x, r.y);
		this.chartArea.draw(cg);
		this.header.draw(cg);
		this.footer.draw(cg);
		this.legend.draw(cg);

		Enumeration e = this.labels.elements();
		while (e.hasMoreElements()) {
			JCChartLabel cl = (JCChartLabel) e.nextElement();
			if ((cl != null) && (cl.getIsShowing())) {
				cl.draw(cg);
			}
		}
		cg.dispose();
		setChanged(false, 0);
	}

	public void printAll(Graphics g) {
		super.printAll(g);
	}

	public void layout() {
		try {
			performLayout();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Full layout happens only when the client size changed or a region has flag 8, or the legend,
	 * header or footer has flag 2 or 8; otherwise only recalculation and repaint are done.
	 * Positions are worked out relative to the margins, and the margins are added back in the
	 * final reshape calls.
	 */
	private void performLayout() {
		Dimension d = new Dimension();
		d.width = (getDrawingAreaWidth() - this.margins.left - this.margins.right);
		d.height = (getDrawingAreaHeight() - this.margins.top - this.margins.bottom);
		if ((d.width <= 0) || (d.height <= 0)) {
			return;
		}
		if ((this.chartArea.isChanged(8)) || (d.width != this.curSize.width) || (d.height != this.curSize.height) || (this.legend.isChanged(2)) || (this.legend.isChanged(8)) || (this.header.isChanged(2)) || (this.header.isChanged(8)) || (this.footer.isChanged(2)) || (this.footer.isChanged(8))) {
			recalc();
			this.curSize = d;
			Dimension hd = this.header.preferredSize();
			Dimension fd = this.footer.preferredSize();
			Dimension ld = this.legend.preferredSize();
			Dimension sd = new Dimension(this.chartArea.getWidth(), this.chartArea.getHeight());

			Point sl = new Point(this.chartArea.getLeft() - this.margins.left, this.chartArea.getTop() - this.margins.top);
			Point ll = new Point(this.legend.getLeft() - this.margins.left, this.legend.getTop() - this.margins.top);
			Point hl = new Point(this.header.getLeft() - this.margins.left, this.header.getTop() - this.margins.top);
			Point fl = new Point(this.footer.getLeft() - this.margins.left, this.footer.getTop() - this.margins.top);

			// The default inset from the client edges is one thirtieth of each dimension; a 600 by
			// 300 client gives 20 and 10 pixels.
			int xOffSet = d.width / 30;
			int yOffSet = d.height / 30;


			Rectangle clientSize = new Rectangle(0, 0, d.width, d.height);
			// The high nibble of the legend anchor picks the edge (16 top, 32 bottom, otherwise
			// centred vertically). The low nibble picks the side (1 right, 2 left, otherwise
			// centred).
			int anchor = this.legend.getAnchor();
			if (this.legend.getTopIsDefault()) {
				switch (anchor & 0xF0) {
				case 16:
					switch (anchor & 0xF) {
					// A legend in a corner sits at the top inset; a legend centred along the top
					// is moved below a showing header, for example 10 + 2 × 10 + header height.
					case 1:
					case 2:
						ll.y = (clientSize.y + yOffSet);
						break;
					default:
						if (this.header.isShowing) {
							ll.y = (clientSize.y + yOffSet * 2 + hd.height);
						} else {
							ll.y = (clientSize.y + yOffSet);
						}
						break;
					}
					break;
				case 32:
					switch (anchor & 0xF) {
					case 1:
					case 2:
						// The bottom cases mirror the top cases, measured up from the bottom edge
						// and above a showing footer.
						ll.y = (clientSize.y + clientSize.height - yOffSet - ld.height);
						break;
					default:
						if (this.footer.isShowing) {
							ll.y = (clientSize.y + clientSize.height - yOffSet * 2 - (ld.height + fd.height));
						} else {
							ll.y = (clientSize.y + clientSize.height - yOffSet - ld.height);
						}
						break;
					}
					break;
				default:
					ll.y = ((clientSize.height - ld.height) / 2);
				}
				// Only default positions are computed and clamped; a legend position set by the
				// user is kept as it is.
				ll.y = JCChartUtil.clamp(ll.y, 0, clientSize.height);
			}
			if (this.legend.getLeftIsDefault()) {
				switch (anchor & 0xF) {
				case 1:
					ll.x = (clientSize.x + clientSize.width - xOffSet - ld.width);
					break;
				case 2:
					ll.x = (clientSize.x + xOffSet);
					break;
				default:
					ll.x = ((clientSize.width - ld.width) / 2);
				}
				ll.x = JCChartUtil.clamp(ll.x, 0, clientSize.width);
			}

			// A default header is centred horizontally and placed one vertical inset below the
			// top; a default footer is placed one inset above the bottom.
			Rectangle hr = new Rectangle(hl, hd);
			if (this.header.getLeftIsDefault()) {
				hr.x = ((clientSize.width - hr.width) / 2);
				hr.x = JCChartUtil.clamp(hr.x, 0, clientSize.width);
			}
			if (this.header.getTopIsDefault()) {
				hr.y = (clientSize.y + yOffSet);
				hr.y = JCChartUtil.clamp(hr.y, 0, clientSize.height);
			}
			Rectangle fr = new Rectangle(fl, fd);
			if (this.footer.getLeftIsDefault()) {
				fr.x = ((clientSize.width - fr.width) / 2);
				fr.x = JCChartUtil.clamp(fr.x, 0, clientSize.width);
			}
			if (this.footer.getTopIsDefault()) {
				fr.y = (clientSize.y + clientSize.height - fr.height - yOffSet);
				fr.y = JCChartUtil.clamp(fr.y, 0, clientSize.height);
			}

			Rectangle sr = new Rectangle(sl, sd);
			// If any chart-area bound is default, the free space is found by removing the showing
			// legend, header and footer from the client rectangle and taking the largest rectangle
			// left. A default-positioned title removes a full-width band.
			if ((this.chartArea.getLeftIsDefault()) || (this.chartArea.getTopIsDefault()) || (this.chartArea.getWidthIsDefault()) || (this.chartArea.getHeightIsDefault())) {
				JCRectList rl = new JCRectList();
				JCRectUtil.rl_init(clientSize, rl);
				if (this.legend.isShowing) {
					Rectangle l = new Rectangle(ll, ld);
					JCRectUtil.rl_remove(l, rl, rl);
				}
				if (this.header.isShowing) {
					Rectangle h = new Rectangle(hr.x, hr.y, hr.width, hr.height);
					if (this.header.getLeftIsDefault()) {
						h.x = 0;
						h.width = clientSize.width;
					}
					JCRectUtil.rl_remove(h, rl, rl);
				}
				if (this.footer.isShowing) {
					Rectangle f = new Rectangle(fr.x, fr.y, fr.width, fr.height);
					if (this.footer.getLeftIsDefault()) {
						f.x = 0;
						f.width = clientSize.width;
					}
					JCRectUtil.rl_remove(f, rl, rl);
				}
				Rectangle nr;
				if (rl.head != null) {
					nr = JCRectUtil.largest_rect(rl);
				} else {
					nr = new Rectangle(0, 0, 0, 0);
				}
				// A free-rectangle side that touches the client edge is inset by the thirtieth
				// offset; an inner side is inset by one fortieth of the free rectangle. For
				// example, with nr.x 0, nr.width 450 and client width 600, sl.x is 20 and sd.width
				// is 450 - 20 - 11 = 419.
				int xc = nr.width / 40;
				int yc = nr.height / 40;
				sd.width = nr.width;
				if (nr.x == clientSize.x) {
					sl.x = (nr.x + xOffSet);
					sd.width -= xOffSet;
				} else {
					sl.x = (nr.x + xc);
					sd.width -= xc;
				}
				if (nr.x + nr.width == clientSize.x + clientSize.width) {
					sd.width -= xOffSet;
				} else {
					sd.width -= xc;
				}
				sd.height = nr.height;
				if (nr.y == 0) {
					sl.y = (nr.y + yOffSet);
					sd.height -= yOffSet;
				} else {
					sl.y = (nr.y + yc);
					sd.height -= yc;
				}
				if (nr.y + nr.height == clientSize.y + clientSize.height) {
					sd.height -= yOffSet;
				} else {
					sd.height -= yc;
				}
			}
			// An explicit left with a default width shrinks the width by the amount the left edge
			// moved, never below zero; explicit sizes replace the computed ones.
			if (!this.chartArea.getLeftIsDefault()) {
				if (this.chartArea.getWidthIsDefault()) {
					sd.width -= sr.x - sl.x;
					sd.width = Math.max(0, sd.width);
				}
				sl.x = sr.x;
			}
			if (!this.chartArea.getTopIsDefault()) {
				if (this.chartArea.getHeightIsDefault()) {
					sd.height -= sr.y - sl.y;
					sd.height = Math.max(0, sd.height);
				}
				sl.y = sr.y;
			}
			if (!this.chartArea.getHeightIsDefault()) {
				sd.height = sr.height;
			}
			if (!this.chartArea.getWidthIsDefault()) {
				sd.width = sr.width;
			}
			if (sd.width > 2147483647L) {
				sd.width = 0;
			}
			if (sd.height > 2147483647L) {
				sd.height = 0;
			}
			// Default titles are re-centred over the chart area, not over the whole client area,
			// and are kept from going negative.
			if (this.header.getLeftIsDefault()) {
				hl.x = (sl.x + (sd.width - hr.width) / 2);
				hl.x = Math.max(0, hl.x);
			}
			if (this.header.getTopIsDefault()) {
				hl.y = hr.y;
			}
			if (this.footer.getLeftIsDefault()) {
				fl.x = (sl.x + (sd.width - fr.width) / 2);
				fl.x = Math.max(0, fl.x);
			}
			if (this.footer.getTopIsDefault()) {
				fl.y = fr.y;
			}
			this.legend.reshape(ll.x + this.margins.left, ll.y + this.margins.top, ld.width, ld.height);
			this.header.reshape(hl.x + this.margins.left, hl.y + this.margins.top, hd.width, hd.height);
			this.footer.reshape(fl.x + this.margins.left, fl.y + this.margins.top, fd.width, fd.height);
			this.chartArea.reshape(sl.x + this.margins.left, sl.y + this.margins.top, sd.width, sd.height);
			repaint();
		} else {
			// Without a full layout, the whole chart is recalculated when the chart area needs it;
			// otherwise only labels flagged with 2 are recalculated.
			if (this.chartArea.isChanged(2)) {
				recalc();
			} else {
				recalcChangedChartLabels();
			}
			repaint();
		}
	}

	/**
	 * Once both cached dimensions are non-negative, the cache is returned as it is. Otherwise the
	 * size starts from the chart area, adds showing titles below each other with the offset, and
	 * adds the legend beside it (anchors 1 and 2), above or below it (16 and 32), or both for
	 * corner anchors, and finally adds the margins.
	 */
	public Dimension preferredSize() {
		try {
			recalc();
			if ((this.prefSize.width >= 0) && (this.prefSize.height >= 0)) {
				return this.prefSize;
			}
			this.prefSize = this.chartArea.preferredSize();
			if (this.header.getIsShowing()) {
				this.prefSize.width = Math.max(this.header.preferredSize().width, this.prefSize.width);

				this.prefSize.height += this.header.preferredSize().height + this.offset;
			}
			if (this.footer.getIsShowing()) {
				this.prefSize.width = Math.max(this.footer.preferredSize().width, this.prefSize.width);

				this.prefSize.height += this.footer.preferredSize().height + this.offset;
			}
			Dimension ld = this.legend.preferredSize();
			if (this.legend.getIsShowing()) {
				switch (this.legend.anchor) {
				case 1:
				case 2:
					this.prefSize.width += ld.width + this.offset;
					this.prefSize.height = Math.max(this.prefSize.height, ld.height);
					break;
				case 16:
				case 32:
					this.prefSize.width = Math.max(this.prefSize.width, ld.width);
					this.prefSize.height += ld.height + this.offset;
					break;
				case 17:
				case 18:
				case 33:
				case 34:
					this.prefSize.width += ld.width + this.offset;
					this.prefSize.height += ld.height + this.offset;
					break;
				}
			}
			this.prefSize.width += this.margins.left + this.margins.right;
			this.prefSize.height += this.margins.top + this.margins.bottom;
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		return this.prefSize;
	}

	/**
	 * The minimum size is the same as the preferred size.
	 */
	public Dimension minimumSize() {
		return preferredSize();
	}

	/**
	 * The flag is changed under the lock; turning batching off runs update so that changes
	 * deferred while batched are laid out.
	 */
	public void setIsBatched(boolean b) {
		synchronized (this) {
			if (this.isBatched == b) {
				return;
			}
			this.isBatched = b;
		}
		if (!b) {
			update();
		}
	}

	public boolean getIsBatched() {
		return this.isBatched;
	}

	/**
	 * validate, and so the layout, runs only once the component has a native peer; before that the
	 * component is only invalidated.
	 */
	public void update() {
		invalidate();
		if (getPeer() == null) {
			return;
		}
		validate();
	}

	/**
	 * On newer Java versions the layout is done as soon as the peer exists. In a design-time tool
	 * the about dialog is shown unless some chart's dialog checkbox was selected, which is
	 * ItemEvent.SELECTED, state 1.
	 */
	public void addNotify() {
		super.addNotify();
		if (JCEnvironment.getJavaVersion() >= 110 ||
			JCEnvironment.isJavaOS()) {
			layout();
		}
		if ((!noMoreDialogs) &&
			((Beans.isDesignTime()) ||
			(JCEnvironment.isNetBeansDesignTime()))) {
			AboutDialog dlg = new AboutDialog(this, "Chart", "chart", JCVersion.getVersionNumber(), new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					if (evt.getStateChange() == 1) {
						JCChart.noMoreDialogs = true;
					} else {
						JCChart.noMoreDialogs = false;
					}
				}
			});
			dlg.setMessage(JCString.parse(null,
					"[VERT_SPACE=5][FONT=arial-plain-12]You are using a LITE version of JClass Chart[DEFAULT_COLOR].  This version is [NEWLINE]permanently enabled, but is missing many of the advanced features [NEWLINE]found in the full JClass Chart product.  To evaluate or purchase [NEWLINE]the full product, please visit [COLOR=blue][HREF=http://www.chartvendor.example/product]http://www.chartvendor.example/product[/HREF][DEFAULT_COLOR].[NEWLINE][VERT_SPACE=1]"));
			dlg.show();
		}
	}

	/**
	 * Flag 514 (0x202) marks the chart area with 2 and calls update.
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		setChanged(true, 514);
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		setChanged(true, 514);
	}

	/**
	 * Flag 546 (0x222) also marks the legend with 2, since fonts change its size.
	 */
	public void setFont(Font f) {
		super.setFont(f);
		setChanged(true, 546);
	}

	public void setAllowUserChanges(boolean allow) {
		synchronized (this) {
			this.allowUserChanges = allow;
		}
	}

	public boolean getAllowUserChanges() {
		return this.allowUserChanges;
	}

	public JCTitle getHeader() {
		return this.header;
	}

	/**
	 * A null title is ignored; the new one is parented to this chart and forces a layout through
	 * flag 548.
	 */
	public void setHeader(JCTitle t) {
		if (t == null) {
			return;
		}
		this.header = t;
		this.header.setParent(this);
		setChanged(true, 548);
	}

	public JCTitle getFooter() {
		return this.footer;
	}

	public void setFooter(JCTitle t) {
		if (t == null) {
			return;
		}
		this.footer = t;
		this.footer.setParent(this);
		setChanged(true, 548);
	}

	public JCLegend getLegend() {
		return this.legend;
	}

	public void setLegend(JCLegend l) {
		if (l == null) {
			return;
		}
		this.legend = l;
		this.legend.setParent(this);
		setChanged(true, 548);
	}

	public JCChartArea getChartArea() {
		return this.chartArea;
	}

	public void setChartArea(JCChartArea a) {
		if (a == null) {
			return;
		}
	}

	/**
	 * Returns null for any bad index instead of throwing.
	 */
	public ChartDataView getDataView(int n) {
		ChartDataView c = null;
		try {
			c = (ChartDataView) this.data.elementAt(n);
		} catch (Exception e) {
		}
		return c;
	}

	/**
	 * Appends when n equals the number of views and replaces the view at n when n is smaller; see
	 * setDataView.
	 */
	public ChartDataView addDataView(int n) {
		ChartDataView c = new ChartDataView();
		c.setParent(this);
		setDataView(n, c);
		return c;
	}

	/**
	 * n may range from 0 to size inclusive: n equal to size inserts at the end, a smaller n
	 * replaces that slot. Drawing orders are renumbered, and cached drawables are dropped so the
	 * chart area builds them again.
	 */
	public void setDataView(int n, ChartDataView c) {
		synchronized (this) {
			if ((n < 0) || (n > this.data.size())) {
				throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key56"));
			}
			if (c != null) {
				c.setParent(this);
			}
			if (n < this.data.size()) {
				this.data.setElementAt(c, n);
			} else {
				this.data.insertElementAt(c, n);
			}
			reorderDataViews();
		}
		this.chartArea.clearDrawables();
		setChanged(true, 548);
	}

	/**
	 * Replaces the whole list. With a null array the list is left empty and the method returns
	 * before clearing drawables or flagging a change.
	 */
	public void setDataView(ChartDataView[] c) {
		synchronized (this) {
			this.data = new JCVector();
			if (c == null) {
				return;
			}
			for (int i = 0; i < c.length; i++) {
				if (c[i] != null) {
					c[i].setParent(this);
				}
				this.data.setElementAt(i, c[i]);
			}
		}
		this.chartArea.clearDrawables();
		setChanged(true, 548);
	}

	/**
	 * Returns the first view whose name equals n; a null or empty name, or an empty list, gives
	 * null.
	 */
	public ChartDataView findDataView(String n) {
		if ((n == null) || (n.length() == 0)) {
			return null;
		}
		if ((this.data == null) || (this.data.size() == 0)) {
			return null;
		}
		for (int i = 0; i < this.data.size(); i++) {
			ChartDataView dataView = (ChartDataView) this.data.elementAt(i);
			if (dataView.getName().equals(n)) {
				return dataView;
			}
		}
		return null;
	}

	/**
	 * Returns null, not an empty array, when there are no views.
	 */
	public ChartDataView[] getDataView() {
		if ((this.data == null) || (this.data.size() == 0)) {
			return null;
		}
		ChartDataView[] result = new ChartDataView[this.data.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((ChartDataView) this.data.elementAt(i));
		}
		return result;
	}

	/**
	 * A bad index is ignored without error.
	 */
	public void removeDataView(int n) {
		try {
			this.chartArea.removeDrawable((ChartDataView) this.data.elementAt(n));
			this.data.removeElementAt(n);
			reorderDataViews();
			setChanged(true, 548);
		} catch (Exception e) {
		}
	}

	public int getNumData() {
		int result = 0;
		try {
			if (this.data != null) {
				result = this.data.size();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns null for an index out of range.
	 */
	public EventTrigger getTrigger(int trigger) {
		EventTrigger e = null;
		try {
			e = (EventTrigger) this.triggers.elementAt(trigger);
		} catch (Exception ex) {
		}
		return e;
	}

	public int getNumTriggers() {
		int result = 0;
		try {
			if (this.triggers != null) {
				result = this.triggers.size();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * New triggers are appended, so an earlier trigger with the same modifiers takes priority in
	 * findMatchingTrigger.
	 */
	public EventTrigger addTrigger() {
		EventTrigger et = null;
		try {
			EventTrigger tmp = new EventTrigger();
			this.triggers.addElement(tmp);
			et = tmp;
		} catch (Exception e) {
		}
		return et;
	}

	/**
	 * A null trigger removes the trigger at an existing index (0 to size - 1). A non-null trigger
	 * is inserted at 0 to size and shifts later ones down rather than replacing them.
	 */
	public void setTrigger(int trigger, EventTrigger e) {
		synchronized (this) {
			if (this.triggers == null) {
				return;
			}
			if (e == null) {
				if ((trigger < 0) || (trigger >= this.triggers.size())) {
					throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key61"));
				}
				removeTrigger(trigger);
			} else {
				if ((trigger < 0) || (trigger > this.triggers.size())) {
					throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key61"));
				}

				this.triggers.insertElementAt(e, trigger);
			}
		}
	}

	public void removeTrigger(int n) {
		synchronized (this) {
			try {
				this.triggers.removeElementAt(n);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Modifiers are normalised with EventTrigger.adjustModifier before the comparison, so the
	 * stored and incoming values match in the same form.
	 */
	EventTrigger findMatchingTrigger(int modifiers) {
		modifiers = EventTrigger.adjustModifier(modifiers);
		if (this.triggers == null) {
			return null;
		}
		EventTrigger result = null;
		for (int i = 0; i < this.triggers.size(); i++) {
			EventTrigger t = (EventTrigger) this.triggers.elementAt(i);
			if (t.modifiers == modifiers) {
				result = t;
				break;
			}
		}
		return result;
	}

	public void setResetKey(int n) {
		synchronized (this) {
			this.resetKey = n;
		}
	}

	public int getResetKey() {
		return this.resetKey;
	}

	public void setCancelKey(int n) {
		synchronized (this) {
			this.cancelKey = n;
		}
	}

	public int getCancelKey() {
		return this.cancelKey;
	}

	public void rotateStart() {
	}

	public void rotate() {
	}

	public void rotateEnd() {
	}

	/**
	 * Ranges smaller than the error allowed by the axis precision are ignored. On a logarithmic
	 * axis the range is measured in decades, for example 10 to 1000 gives 2. Bounds are swapped
	 * into order, marked as user-set, and listeners are told before the optional chart-area
	 * recalculation.
	 */
	public void zoom(double min, double max, JCAxis a, boolean recalc) {
		if (a == null) {
			return;
		}
		double epsilon = JCChartUtil.calcError(a.precision.value);
		double range;
		if (a.isLogarithmic) {
			range = Math.abs(JCChartUtil.log10(min) - JCChartUtil.log10(max));
		} else {
			range = Math.abs(min - max);
		}
		if (range < epsilon) {
			return;
		}
		if (min > max) {
			double l = min;
			min = max;
			max = l;
		}
		a.min.value = min;
		a.min.isDefault = false;
		a.max.value = max;
		a.max.isDefault = false;
		a.setChanged(true, 2, false);
		sendEvent(a);
		if (recalc) {
			this.chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Divides both bounds by ratio, so 2 turns [0, 100] into [0, 50], and marks them as user-set.
	 */
	public void scale(double ratio, JCAxis a, boolean recalc) {
		if (a == null) {
			return;
		}
		a.min.value /= ratio;
		a.min.isDefault = false;
		a.max.value /= ratio;
		a.max.isDefault = false;
		a.setChanged(true, 2, false);
		sendEvent(a);
		if (recalc) {
			this.chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Marks both bounds as user-set so that later translate calls keep their values.
	 */
	public void translateStart(JCAxis a) {
		if (a == null) {
			return;
		}
		a.min.isDefault = false;
		a.max.isDefault = false;
		sendEvent(a);
		a.setChanged(true, 2, false);
	}

	/**
	 * The axis shifts itself by delta; the chart recalculates only when recalc is true, which lets
	 * drag steps skip it.
	 */
	public void translate(double delta, JCAxis a, boolean recalc) {
		if (a == null) {
			return;
		}
		a.translate(delta);
		sendEvent(a);
		if (recalc) {
			this.chartArea.setChanged(true, 2);
		}
	}

	public void reset() {
		this.chartArea.reset();
	}

	public void cancel() {
		this.chartArea.cancel();
	}

	/**
	 * Drawing order follows list position; null slots are skipped.
	 */
	synchronized void reorderDataViews() {
		for (int i = 0; i < this.data.size(); i++) {
			ChartDataView v = (ChartDataView) this.data.elementAt(i);
			if (v != null) {
				v.drawingOrder = i;
			}
		}
	}

	/**
	 * Returns the live margins object, so changes to it affect the next layout.
	 */
	public Insets insets() {
		return this.margins;
	}

	/**
	 * Flag 4 marks the chart area with 2 and calls update, forcing a new layout.
	 */
	public void setTopMargin(int newtop) {
		synchronized (this) {
			this.margins.top = newtop;
		}
		setChanged(true, 4);
	}

	public int getTopMargin() {
		return this.margins.top;
	}

	public void setLeftMargin(int newleft) {
		synchronized (this) {
			this.margins.left = newleft;
		}
		setChanged(true, 4);
	}

	public int getLeftMargin() {
		return this.margins.left;
	}

	public void setRightMargin(int newright) {
		synchronized (this) {
			this.margins.right = newright;
		}
		setChanged(true, 4);
	}

	public int getRightMargin() {
		return this.margins.right;
	}

	public void setBottomMargin(int newbottom) {
		synchronized (this) {
			this.margins.bottom = newbottom;
		}
		setChanged(true, 4);
	}

	public int getBottomMargin() {
		return this.margins.bottom;
	}

	int getOffset() {
		return this.offset;
	}

	void setOffset(int o) {
		synchronized (this) {
			this.offset = o;
		}
		setChanged(true, 4);
	}

	public String getAbout() {
		return JCChartBundle.string("jclass.chart.Key88");
	}

	public void setAbout(String s) {
	}

	public String getVersion() {
		return JCVersion.getVersionString();
	}

	public void setVersion(String s) {
	}

	/**
	 * Border style changes only need a repaint (flag 1).
	 */
	public void setBorderType(int n) {
		setBorderStyle(n);
		setChanged(true, 1);
	}

	public int getBorderType() {
		return getBorderStyle();
	}

	/**
	 * A border width changes the drawing area, so flag 514 makes the chart area recalculate.
	 */
	public void setBorderWidth(int n) {
		this.border = n;
		setBorderThickness(n);
		setChanged(true, 514);
	}

	public int getBorderWidth() {
		return this.border;
	}

	/**
	 * Returns the first showing view that uses the axis as its x or y axis.
	 */
	ChartDataView findData(JCAxis a) {
		if (a == null) {
			return null;
		}
		for (int i = 0; i < this.data.size(); i++) {
			ChartDataView tmp = (ChartDataView) this.data.elementAt(i);
			if (((tmp.xaxis == a) || (tmp.yaxis == a)) &&
				(tmp.getIsShowing())) {
				return tmp;
			}
		}
		return null;
	}

	/**
	 * The point is converted to drawing-area coordinates under the AWT lock. A hit on a title
	 * returns an index with only obj set; legend and chart-area hits are passed on to those
	 * regions.
	 */
	public JCDataIndex pick(Point p, ChartDataView cdv) {
		synchronized (getAWTLock()) {
			Point where = new Point(p.x, p.y);
			Rectangle r = getDrawingArea();
			where.x -= r.x;
			where.y -= r.y;
			ChartRegion target = locateChartRegion(where.x, where.y);
			if (target == null) {
				return null;
			}
			if ((target instanceof JCTitle)) {
				JCDataIndex index = new JCDataIndex(-1, null, -1);
				index.obj = target;
				return index;
			}
			if ((target instanceof JCLegend)) {
				return this.legend.pick(where, cdv);
			}
			if ((target instanceof JCChartArea)) {
				return this.chartArea.pick(where, cdv, -1);
			}
			return null;
		}
	}

	/**
	 * Series -1 gives null. A point outside the series' first and last points also gives null. The
	 * drawable's point is converted back to component coordinates by adding the chart-area and
	 * chart drawing-area offsets.
	 */
	public Point unpick(ChartDataView cdv, int dataPoint, int series) {
		if (series == -1) {
			return null;
		}
		synchronized (getAWTLock()) {
			if (series >= 0) {
				ChartDataViewSeries cdvs = cdv.getSeries(series);
				int firstPoint = cdvs.getFirstPoint();
				int lastPoint = cdvs.getLastPoint();
				if ((dataPoint < firstPoint) || (dataPoint > lastPoint)) {
					return null;
				}
			}
			Point where = this.chartArea.getDrawable(cdv).unpick(dataPoint, series);
			if (where != null) {
				Rectangle r = this.chartArea.getDrawingArea();
				where.x += r.x;
				where.y += r.y;
				r = getDrawingArea();
				where.x += r.x;
				where.y += r.y;
			}
			return where;
		}
	}

	/**
	 * Finds the series index within its parent view and delegates.
	 */
	public Point unpick(int i, ChartDataViewSeries cdvs) {
		if (cdvs == null) {
			return null;
		}
		return unpick(cdvs.parent, i, cdvs.parent.getSeriesIndex(cdvs));
	}

	public void addChartListener(JCChartListener lst) {
		this.listeners.addElement(lst);
	}

	public void removeChartListener(JCChartListener lst) {
		this.listeners.removeElement(lst);
	}

	/**
	 * Each chart listener is told that axis a changed.
	 */
	void sendEvent(JCAxis a) {
		JCChartEvent e = new JCChartEvent(this, a);
		Enumeration enume = this.listeners.elements();
		while (enume.hasMoreElements()) {
			((JCChartListener) enume.nextElement()).changeChart(e);
		}
	}

	public void addPickListener(JCPickListener lst) {
		this.pickListeners.addElement(lst);
	}

	public void removePickListener(JCPickListener lst) {
		this.pickListeners.removeElement(lst);
	}

	private void sendPickEvent(JCDataIndex index) {
		JCPickEvent pe = new JCPickEvent(this, index);
		Enumeration enume = this.pickListeners.elements();
		while (enume.hasMoreElements()) {
			((JCPickListener) enume.nextElement()).pick(pe);
		}
	}

	/**
	 * Also returns true when the browser property is absent.
	 */
	public boolean isNetscape() {
		String browser = System.getProperty("browser");
		if (browser == null) {
			return true;
		}
		if (browser.equalsIgnoreCase("Netscape Navigator")) {
			return true;
		}
		return false;
	}

	/**
	 * A link under the pointer is opened first and consumes the release; otherwise an action in
	 * progress is ended at drawing-area coordinates.
	 */
	public boolean mouseUp(Event e, int x, int y) {
		Applet applet = getApplet();
		try {
			if ((this.url != null) &&
				(applet != null) &&
				(JCString.showURL(this.url, applet.getAppletContext(), applet))) {
				return true;
			}
		} catch (Exception exp) {
		}
		if (this.chartArea.handler != null) {
			Rectangle r = getDrawingArea();
			this.chartArea.endAction(x - r.x, y - r.y);
		}
		return super.mouseUp(e, x, y);
	}

	/**
	 * While a link is under the pointer, the press is left for mouseUp. Focus is requested unless
	 * Meta or Alt (Event mask 0x8) is down. Edit and Customize triggers are refused unless user
	 * changes are allowed. Pick notifies pick listeners wherever the press lands; other actions
	 * start only inside the chart area.
	 */
	public boolean mouseDown(Event e, int x, int y) {
		if (this.url != null) {
			return false;
		}
		if ((!e.metaDown()) && ((e.modifiers & 0x8) == 0) &&
			(isFocusTraversable())) {
			requestFocus();
		}
		EventTrigger t = findMatchingTrigger(e.modifiers);
		if (t != null) {
			if ((!this.allowUserChanges) && (
				(t.action == 3) || (t.action == 6))) {
				return false;
			}
			if (t.action == 4) {
				sendPickEvent(pick(new Point(x, y), null));
			} else if (t.action == 6) {
				launchPropertyPage(new Point(x, y));
			} else if (locateChartRegion(x, y) == this.chartArea) {
				Rectangle r = getDrawingArea();
				this.chartArea.startAction(t, x - r.x, y - r.y);
			}
		}
		return super.mouseDown(e, x, y);
	}

	/**
	 * Drags only update the chart area while an action handler started by mouseDown is active.
	 */
	public boolean mouseDrag(Event e, int x, int y) {
		if (this.chartArea.handler == null) {
			return super.mouseDrag(e, x, y);
		}
		Rectangle r = getDrawingArea();
		this.chartArea.showAction(x - r.x, y - r.y);
		return super.mouseDrag(e, x, y);
	}

	/**
	 * Hides every dwell label and forgets the pending one, so an expiring timer shows nothing.
	 */
	public boolean mouseExit(Event e, int x, int y) {
		if ((this.dwellLabels == null) || (this.dwellLabels.size() == 0)) {
			return false;
		}
		Enumeration enume = this.dwellLabels.elements();
		while (enume.hasMoreElements()) {
			ChartRegion cl = (JCChartLabel) enume.nextElement();
			if (cl != null) {
				cl.hide();
			}
		}
		synchronized (this) {
			this.currentDwellLabel = null;
			return false;
		}
	}

	/**
	 * One fixed key opens the about box; the reset and cancel keys undo actions through the chart
	 * area.
	 */
	public boolean keyDown(Event e, int key) {
		if (key == 97) {
			new JCAboutBox(BaseComponent.getFrame(this), BaseComponent.getApplet(this)).show();
			return true;
		}
		if (key == this.resetKey) {
			reset();
			return true;
		}
		if (key == this.cancelKey) {
			cancel();
			return true;
		}
		return super.keyDown(e, key);
	}

	/**
	 * After a real focus request, a GOT_FOCUS event (id 1004) is sent through handleEvent for
	 * legacy handlers.
	 */
	public void requestFocus() {
		super.requestFocus();
		if (isFocusTraversable()) {
			Event gotFocus = new Event(this, 1004, null);
			handleEvent(gotFocus);
		}
	}

	/**
	 * Hit order is labels, legend, header, footer, then chart area, so the region drawn on top
	 * wins.
	 */
	public ChartRegion locateChartRegion(int x, int y) {
		Enumeration enume = this.labels.elements();
		while (enume.hasMoreElements()) {
			ChartRegion lt = (JCChartLabel) enume.nextElement();
			if ((lt != null) && (lt.getIsShowing()) && (lt.inside(x, y))) {
				return lt;
			}
		}
		if ((this.legend.getIsShowing()) && (this.legend.inside(x, y))) {
			return this.legend;
		}
		if ((this.header.getIsShowing()) && (this.header.inside(x, y))) {
			return this.header;
		}
		if ((this.footer.getIsShowing()) && (this.footer.inside(x, y))) {
			return this.footer;
		}
		if ((this.chartArea.getIsShowing()) && (this.chartArea.inside(x, y))) {
			return this.chartArea;
		}
		return null;
	}

	/**
	 * Hit testing uses drawing-area coordinates. Leaving every region clears any link, and a move
	 * to the same point as before is ignored.
	 */
	public boolean mouseMove(Event e, int x, int y) {
		Object help = null;
		Rectangle r = getDrawingArea();
		int rx = x - r.x;
		int ry = y - r.y;
		ChartRegion cr = locateChartRegion(rx, ry);
		if (cr == null) {
			if (this.url != null) {
				this.url = null;
				changeURLCursor();
			}
			return true;
		}
		if ((x == this.lastx) && (y == this.lasty)) {
			return true;
		}
		this.lastx = x;
		this.lasty = y;
		// Each data view is picked once. The dwell label whose view's index is nearest wins, and
		// the <= comparison lets a later label win ties.
		if (((cr instanceof JCChartArea)) &&
			(this.dwellLabels != null) && (this.dwellLabels.size() != 0)) {
			ChartDataView[] cdv = getDataView();
			JCDataIndex[] indexes = new JCDataIndex[cdv.length];
			for (int i = 0; i < cdv.length; i++) {
				indexes[i] = pick(new Point(x, y), cdv[i]);
			}
			JCChartLabel hit = null;
			int closestFound = 2147483647;
			Enumeration enume = this.dwellLabels.elements();
			while (enume.hasMoreElements()) {
				JCChartLabel tmp = (JCChartLabel) enume.nextElement();
				if (tmp != null) {
					JCDataIndex source = null;
					for (int i = 0; i < cdv.length; i++) {
						if (tmp.getDataView() == cdv[i]) {
							source = indexes[i];
							break;
						}
					}
					if ((source != null) && (tmp.shouldPopupHere(source)) && (
						(source.getDistance() <= closestFound))) {
						hit = tmp;
						closestFound = source.getDistance();
					}
				}
			}
			if ((hit != null) && (hit != this.currentDwellLabel)) {
				synchronized (this) {
					if (this.currentDwellLabel != null) {
						this.currentDwellLabel.hide();
					}
				}
				// A delay of zero or less shows the label at once; otherwise the shared one-second
				// timer is reset and the label becomes pending.
				int delay = hit.getDwellDelay();
				if (delay <= 0) {
					hit.show();
				} else {
					if (this.timer == null) {
						this.timer = new Timer(1000);
						this.timer.addTimerListener(this);
					}
					this.timer.setTime(delay);
					synchronized (this) {
						this.currentDwellLabel = hit;
					}
				}
			}
			this.dwellPointerX = x;
			this.dwellPointerY = y;
		}
		Point where = new Point(rx, ry);
		// Help text is the text under the pointer: a title's contents, a legend entry's series
		// label, the pie "other" label for series index -10, the view name, or an axis title or
		// annotation.
		if ((cr instanceof JCTitle)) {
			((JCTitle) cr).getLabel();
			help = ((JCTitle) cr).getLabel().getRealContents();
		} else if ((cr instanceof JCLegend)) {
			JCDataIndex i = this.legend.pick(where, null);
			if (i != null) {
				ChartDataView cdv = i.getDataView();
				if (cdv != null) {
					ChartDataViewSeries cdvs;
					if ((cdvs = i.getSeries()) != null) {
						help = cdvs.getRealLabel();
					} else if (i.getSeriesIndex() == -10) {
						help = cdv.getPieChartFormat().getRealOtherLabel();
					} else
						help = cdv.getRealName();
				}
			}
		} else {
			if (!(cr instanceof JCChartArea)) {
				if (this.url != null) {
					this.url = null;
					changeURLCursor();
				}
				return true;
			}
			where.x -= cr.getDrawingArea().x;
			where.y -= cr.getDrawingArea().y;

			help = axisChartLabelHit(((JCChartArea) cr).xaxes, where);
			if (help == null) {
				help = axisChartLabelHit(((JCChartArea) cr).yaxes, where);
			}
		}
		checkURL(help, where);
		changeURLCursor();
		return true;
	}

	/**
	 * Only JCString help can carry a link; anything else clears url.
	 */
	void checkURL(Object help, Point where) {
		if ((help != null) && ((help instanceof JCString))) {
			this.url = JCString.getURL(getApplet(), help, where.x, where.y);
		} else {
			this.url = null;
		}
	}

	/**
	 * Uses the Frame hand cursor (12) over a link and the default cursor (0) otherwise.
	 */
	void changeURLCursor() {
		Frame frame = getFrame();
		if (frame != null)
			if (this.url != null)
				frame.setCursor(12);
			else
				frame.setCursor(0);
	}

	/**
	 * The pending label is recalculated and shown only if the pointer still picks exactly the
	 * index the label is bound to.
	 */
	public void timerExpired(Timer t) {
		synchronized (this) {
			if (this.currentDwellLabel == null) {
				return;
			}
			ChartDataView cdv = this.currentDwellLabel.getDataView();
			if (cdv == null) {
				return;
			}
			JCDataIndex i = pick(new Point(this.dwellPointerX, this.dwellPointerY), cdv);
			if ((i != null) &&
				(i.equals(this.currentDwellLabel.getDataIndex()))) {
				this.currentDwellLabel.recalc();
				this.currentDwellLabel.show();
			}
		}
	}

	/**
	 * deadCDV stays -1 when nothing matches, becomes -2 once a view already uses the source, and
	 * otherwise holds the first view without a source. For example, with views [A with source s, B
	 * with none] and an event from t, B receives t; with no free view, a new view is appended.
	 */
	public void chartDataChange(ChartDataEvent ev) {
		int deadCDV = -1;
		ChartDataView[] cdvs = getDataView();
		Chartable ds = (Chartable) ev.getSource();
		for (int v = 0; v < cdvs.length; v++) {
			if (cdvs[v].getDataSource() == ds) {
				deadCDV = -2;
				cdvs[v].update(ev.getDataUpdate());
			}
			if ((cdvs[v].getDataSource() == null) && (deadCDV == -1)) {
				deadCDV = v;
			}
		}
		if (deadCDV >= 0) {
			cdvs[deadCDV].setDataSource(ds);
		} else if (deadCDV == -1) {
			addDataView(getNumData()).setDataSource(ds);
		}
	}

	/**
	 * Bounds are half-open. Each axis's title is checked before its annotations, and annotations
	 * are searched only when the point is inside the axis.
	 */
	private Object axisChartLabelHit(JCVector axes, Point p) {
		JCString hit = null;
		int px = p.x;
		int py = p.y;
		for (int i = 0; (i < axes.size()) && (hit == null); i++) {
			JCAxis a = (JCAxis) axes.elementAt(i);
			JCAxisTitle at = a.getTitle();
			if ((at != null) &&
				(at.isShowing) &&
				(px >= at.getLeft()) && (px < at.getLeft() + at.getWidth()) && (py >= at.getTop()) && (py < at.getTop() + at.getHeight())) {
				hit = at.realContents;
				break;
			}
			if ((a.isShowing) &&
				(px >= a.getLeft()) && (px < a.getLeft() + a.getWidth()) && (py >= a.getTop()) && (py < a.getTop() + a.getHeight())) {
				Vector ales = a.getAnnotations();
				for (int j = 0; j < ales.size(); j++) {
					ChartText al = ((JCValueLabel) ales.elementAt(j)).getChartText();
					if ((al.isShowing) &&
						(px >= al.getLeft()) && (px < al.getLeft() + al.getWidth()) && (py >= al.getTop()) && (py < al.getTop() + al.getHeight())) {
						hit = al.realContents;
						break;
					}
				}
			}
		}
		return hit;
	}

	/**
	 * Prints the whole component into an offscreen image of its current size; createImage returns
	 * null when there is no peer.
	 */
	public Image snapshot() {
		Image img = createImage(size().width, size().height);
		if (img != null) {
			Graphics gg = img.getGraphics();
			print(gg);
		}
		return img;
	}

	/**
	 * Restores the series style counters that new series take their defaults from.
	 */
	public void resetDefaults() {
		this.lineColorIndex = 0;
		this.fillColorIndex = 0;
		this.symbolColorIndex = 0;
		this.symbolShapeIndex = 1;
	}

	public void setLineColorIndex(int n) {
		this.lineColorIndex = n;
	}

	public void setFillColorIndex(int n) {
		this.fillColorIndex = n;
	}

	public void setSymbolColorIndex(int n) {
		this.symbolColorIndex = n;
	}

	public void setSymbolShapeIndex(int n) {
		this.symbolShapeIndex = n;
	}

	public int getLineColorIndex() {
		return this.lineColorIndex;
	}

	public int getFillColorIndex() {
		return this.fillColorIndex;
	}

	public int getSymbolColorIndex() {
		return this.symbolColorIndex;
	}

	public int getSymbolShapeIndex() {
		return this.symbolShapeIndex;
	}

	/**
	 * Adding the same label object twice has no effect; flag 2 makes the new label compute its
	 * position.
	 */
	public void addChartLabel(JCChartLabel cl) {
		if (cl == null)
			return;
		appendChartLabel(cl);
		cl.setChanged(true, 2);
	}

	/**
	 * Labels are compared by identity; dwell labels are also added to the dwell list.
	 */
	protected void appendChartLabel(JCChartLabel cl) {
		synchronized (this) {
			Enumeration enume = this.labels.elements();
			while (enume.hasMoreElements()) {
				JCChartLabel tmp = (JCChartLabel) enume.nextElement();
				if ((tmp != null) && (tmp == cl)) {
					return;
				}

			}

			this.labels.addElement(cl);
			if (cl.getIsDwellLabel()) {
				addToDwellLabels(cl);
			}
		}
		cl.setParent(this);
	}

	/**
	 * Removal also drops the label from the dwell list, then recalculates.
	 */
	public void removeChartLabel(JCChartLabel cl) {
		if (cl == null)
			return;
		deleteChartLabel(cl);
		setChanged(true, 2);
	}

	protected void deleteChartLabel(JCChartLabel cl) {
		if (cl == null) {
			return;
		}
		synchronized (this) {
			this.labels.removeElement(cl);
			removeFromDwellLabels(cl);
		}
	}

	public int getNumChartLabels() {
		int result = 0;
		try {
			if (this.labels != null) {
				result = this.labels.size();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Also turns off auto-labelling on every data view so the labels are not recreated.
	 */
	public void removeAllChartLabels() {
		synchronized (this) {
			this.labels.removeAllElements();
			this.dwellLabels = null;
			this.currentDwellLabel = null;
		}
		for (int i = 0; i < this.data.size(); i++) {
			ChartDataView tmp = (ChartDataView) this.data.elementAt(i);
			tmp.autoLabelList = null;
			tmp.setAutoLabel(false);
		}
		setChanged(true, 1);
	}

	public JCChartLabel getChartLabels(int i) {
		if ((i < 0) || (i >= this.labels.size())) {
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key59"));
		}
		return (JCChartLabel) this.labels.elementAt(i);
	}

	/**
	 * i equal to size appends. A null c removes the label at i. A c already in the list leaves the
	 * list unchanged, and so does a replacement that keeps the dwell list in step.
	 */
	public void setChartLabels(int i, JCChartLabel c) {
		if ((i < 0) || (i > this.labels.size())) {
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key59"));
		}
		if (i < this.labels.size()) {
			if (c == null) {
				removeChartLabel((JCChartLabel) this.labels.elementAt(i));
			} else if (!this.labels.contains(c)) {
				synchronized (this) {
					removeFromDwellLabels((JCChartLabel) this.labels.elementAt(i));
					this.labels.setElementAt(c, i);
					if (c.getIsDwellLabel()) {
						addToDwellLabels(c);
					}
				}
				c.setParent(this);
			}
		} else {
			addChartLabel(c);
		}
		setChanged(true, 2);
	}

	public JCChartLabel[] getChartLabels() {
		if ((this.labels == null) || (this.labels.size() == 0)) {
			return null;
		}
		JCChartLabel[] lb = new JCChartLabel[this.labels.size()];
		for (int i = 0; i < lb.length; i++) {
			lb[i] = ((JCChartLabel) this.labels.elementAt(i));
		}
		return lb;
	}

	/**
	 * Replaces all labels. Batching is switched off and back so that update runs once before
	 * setChanged and the caller's batching state is then restored.
	 */
	public void setChartLabels(JCChartLabel[] lb) {
		synchronized (this) {
			this.labels = new JCVector();
			this.dwellLabels = null;
			this.currentDwellLabel = null;
		}
		boolean batched = getIsBatched();
		setIsBatched(false);
		if ((lb != null) && (lb.length > 0)) {
			synchronized (this) {
				for (int i = 0; i < lb.length; i++) {
					this.labels.addElement(lb[i]);
					if (lb[i].getIsDwellLabel()) {
						addToDwellLabels(lb[i]);
					}
				}
			}
			for (int i = 0; i < lb.length; i++) {
				lb[i].setParent(this);
			}
		}
		setChanged(true, 2);
		setIsBatched(batched);
	}

	public String getCustomizerName() {
		return this.customizerName;
	}

	public void setCustomizerName(String name) {
		if (name == null) {
			return;
		}
		this.customizerName = name;
	}

	public void saveChartAsPng(File f)
			throws PngEncoderException {
		try {
			saveChartAs("jclass.chart.EncodePng", f);
		} catch (EncoderException ex) {
			throw new PngEncoderException(ex.getMessage());
		}
	}

	public void saveChartAsGif(File f) throws GifEncoderException {
		try {
			saveChartAs("jclass.chart.EncodeGif", f);
		} catch (EncoderException ex) {
			throw new GifEncoderException(ex.getMessage());
		}
	}

	/**
	 * The encoder class is found by name and must implement Encode. File errors, a missing class
	 * and encoding failures are each turned into an EncoderException; a missing class also raises
	 * a dialog.
	 */
	public void saveChartAs(String enc, File f)
			throws EncoderException {
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				((Encode) Class.forName(enc).newInstance()).doEncode(snapshot(), out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new EncoderException("Unable to create file.");
		} catch (ClassNotFoundException nf) {
			ErrorDialog.raise(this, "Class " + enc + " not found.");
			throw new EncoderException("Encoding class " + enc + " not found.");
		} catch (Exception e) {
			throw new EncoderException("Problems encoding with class " + enc + ".");
		}
	}

	/**
	 * Duplicates and labels that are not dwell labels are ignored; the list is created when first
	 * needed.
	 */
	protected void addToDwellLabels(JCChartLabel lbl) {
		synchronized (this) {
			if ((this.dwellLabels != null) && (this.dwellLabels.contains(lbl))) {
				return;
			}
			if (!lbl.getIsDwellLabel()) {
				return;
			}
			if (this.dwellLabels == null) {
				this.dwellLabels = new JCVector();
			}
			this.dwellLabels.addElement(lbl);
		}
	}

	/**
	 * Sets the list back to null when it becomes empty, which mouseMove and mouseExit check for.
	 */
	protected void removeFromDwellLabels(JCChartLabel lbl) {
		synchronized (this) {
			if ((this.dwellLabels == null) || (!this.dwellLabels.contains(lbl))) {
				return;
			}
			this.dwellLabels.removeElement(lbl);
			if (this.dwellLabels.size() == 0) {
				this.dwellLabels = null;
			}
		}
	}

	/**
	 * Recalculates every label; recalc calls this after the chart area has been recalculated.
	 */
	protected void updateChartLabels() {
		Enumeration enume = this.labels.elements();
		while (enume.hasMoreElements()) {
			JCChartLabel cl = (JCChartLabel) enume.nextElement();
			if (cl == null) {
				continue;
			}
			cl.recalc();
		}
	}

	/**
	 * Recalculates only labels flagged with 2; used when layout skips a full recalculation.
	 */
	protected void recalcChangedChartLabels() {
		Enumeration enume = this.labels.elements();
		while (enume.hasMoreElements()) {
			JCChartLabel cl = (JCChartLabel) enume.nextElement();
			if ((cl == null) || (!cl.getChanged(2))) {
				continue;
			}
			cl.recalc();
		}
	}

	public static JCConverter getConverter() {
		if (conv == null) {
			conv = new JCConverter();
		}
		return conv;
	}

	/**
	 * The HTML parameter saver is created on first use and kept for later calls.
	 */
	private JCChartHTMLSave getHTMLSave() {
		if (this.save == null) {
			this.save = new JCChartHTMLSave(this);
		}
		return this.save;
	}

	public void setSaveParamStream(OutputStream out) {
		getHTMLSave().setSaveParamStream(out);
	}

	public OutputStream getSaveParamStream() {
		return getHTMLSave().getSaveParamStream();
	}

	public void saveParams(String prefix) {
		getHTMLSave().saveParams(prefix);
	}

	/**
	 * The file read from prefix becomes the parameter source before the normal loading runs.
	 */
	public void loadParams(String prefix) {
		JCUtilConverter.setParamSource(this, JCFile.read(getApplet(), prefix));
		loadParams();
	}

	/**
	 * Batching is on during loading so the many setters cause no repeated layouts. Data view 0 is
	 * registered as "data"; dataName1 to dataName99, indexName and labelName are each scanned
	 * independently, so gaps in numbering are allowed. Batching is switched off, which runs
	 * update, before the isBatched parameter is applied.
	 */
	public void loadParams() {
		this.dataviewHashtable = new Hashtable();
		this.indexHashtable = new Hashtable();
		setIsBatched(true);
		setBackground(getConverter().toColor(getParam("background"), getBackground()));
		setForeground(getConverter().toColor(getParam("foreground"), getForeground()));
		setFont(getConverter().toFont(getParam("font"), getFont()));
		String tmp;
		if ((tmp = getParam("rotateTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(0);
		}
		if ((tmp = getParam("zoomTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(1);
		}
		if ((tmp = getParam("customizeTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(6);
		}
		if ((tmp = getParam("translateTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(2);
		}
		if ((tmp = getParam("editTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(3);
		}
		if ((tmp = getParam("pickTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(4);
		}
		if ((tmp = getParam("depthTrigger")) != null) {
			EventTrigger et = addTrigger();
			et.setModifiers(getConverter().toEnum(tmp, "rotate trigger", eventMod_strings, eventMod_values, 0));
			et.setAction(5);
		}
		if (getParam("resetKey") != null) {
			setResetKey(Integer.parseInt(getParam("resetKey")));
		}
		if (getParam("cancelKey") != null) {
			setCancelKey(Integer.parseInt(getParam("cancelKey")));
		}

		setBorderType(getConverter().toEnum(getParam("borderType"), "border type", ChartRegion.border_strings, ChartRegion.border_values, getBorderType()));

		setBorderWidth(getConverter().toInt(getParam("borderWidth"), getBorderWidth()));

		setAllowUserChanges(getConverter().toBoolean(getParam("allowUserChanges"), getAllowUserChanges()));

		setLeftMargin(getConverter().toInt(getParam("leftMargin"), getLeftMargin()));
		setRightMargin(getConverter().toInt(getParam("rightMargin"), getRightMargin()));
		setTopMargin(getConverter().toInt(getParam("topMargin"), getTopMargin()));
		setBottomMargin(getConverter().toInt(getParam("bottomMargin"), getBottomMargin()));

		setDoubleBuffer(getConverter().toBoolean(getParam("doubleBuffer"), getDoubleBuffer()));

		setOffset(getConverter().toInt(getParam("offset"), getOffset()));

		getFooter().loadParams("footer", this);
		getHeader().loadParams("header", this);
		getLegend().loadParams("legend", this);
		getChartArea().loadParams("chartArea", this);

		this.dataviewHashtable.put("data", getDataView(0));
		getDataView(0).loadParams("data", this);

		// Each name creates a new view, registered in the hashtable under its name so later
		// parameters can look it up.
		for (int i = 1; i < 100; i++) {
			String s;
			if ((s = getParam("dataName" + i)) != null) {
				ChartDataView cc = addDataView(getNumData());
				this.dataviewHashtable.put(s, cc);
				cc.loadParams(s, this);
			}
		}
		for (int i = 1; i < 100; i++) {
			String s;
			if ((s = getParam("indexName" + i)) != null) {
				JCDataIndex di = new JCDataIndex();
				this.indexHashtable.put(s, di);
				di.loadParams(s, this);
			}
		}
		for (int i = 1; i < 100; i++) {
			String s;
			if ((s = getParam("labelName" + i)) != null) {
				JCChartLabel cl = new JCChartLabel();

				setChartLabels(this.labels.size(), cl);
				cl.loadParams(s, this);
			}
		}
		setIsBatched(false);
		setIsBatched(getConverter().toBoolean(getParam("isBatched"), getIsBatched()));
	}

	/**
	 * Shows a chart in a frame with one trigger at index 0 built from the values 4 and 6, and with
	 * user changes allowed, so the customizer can be opened.
	 */
	public static void main(String[] argv) {
		ChartFrame frame = new ChartFrame("JClass Chart");
		JCChart chart = new JCChart();
		chart.setAllowUserChanges(true);
		chart.setTrigger(0, new EventTrigger(4, 6));

		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.pack();
		frame.resize(500, 300);
		frame.show();
	}
}

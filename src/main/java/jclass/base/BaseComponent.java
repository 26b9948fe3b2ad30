package jclass.base;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * The base of the components: an optional applet and name, a border of a
 * style and thickness inside a focus highlight, the drawing area within
 * them, and the delivery of its own mouse and key events to a subclass that
 * listens for them.
 */
public class BaseComponent extends JComponent {

    public static final int BORDER_NONE = 0;
    public static final int BORDER_ETCHED_IN = 1;
    public static final int BORDER_ETCHED_OUT = 2;
    public static final int BORDER_IN = 3;
    public static final int BORDER_OUT = 4;
    public static final int BORDER_PLAIN = 5;
    public static final int BORDER_FRAME_IN = 6;
    public static final int BORDER_FRAME_OUT = 7;

    protected transient Applet applet;
    /** Thickness of the focus highlight, drawn outside the border. */
    protected int highlight = 2;
    /** Thickness of the border. */
    protected int border = 2;
    protected int border_style = BORDER_IN;
    protected boolean do_repaint = true;

    public BaseComponent() {
	this(null, null);
    }

    public BaseComponent(Applet applet, String name) {
	this.applet = applet;
	if (name != null)
	    setName(name);
	setOpaque(true);
	setFocusable(true);
	if (this instanceof KeyListener)
	    addKeyListener((KeyListener) this);
	if (this instanceof MouseListener)
	    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	if (this instanceof MouseMotionListener)
	    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /** Insets of its own; subclasses answer insets() with theirs. */
    public Insets getInsets() {
	return new Insets(0, 0, 0, 0);
    }

    /**
     * Hands its mouse events to itself as listener, at coordinates that
     * give its own when its location is added to them.
     */
    protected void processMouseEvent(MouseEvent e) {
	super.processMouseEvent(e);
	if (!(this instanceof MouseListener))
	    return;
	MouseListener l = (MouseListener) this;
	MouseEvent t = translate(e);
	switch (e.getID()) {
	case MouseEvent.MOUSE_PRESSED: l.mousePressed(t); break;
	case MouseEvent.MOUSE_RELEASED: l.mouseReleased(t); break;
	case MouseEvent.MOUSE_CLICKED: l.mouseClicked(t); break;
	case MouseEvent.MOUSE_ENTERED: l.mouseEntered(t); break;
	case MouseEvent.MOUSE_EXITED: l.mouseExited(t); break;
	}
    }

    protected void processMouseMotionEvent(MouseEvent e) {
	super.processMouseMotionEvent(e);
	if (!(this instanceof MouseMotionListener))
	    return;
	MouseMotionListener l = (MouseMotionListener) this;
	if (e.getID() == MouseEvent.MOUSE_DRAGGED)
	    l.mouseDragged(translate(e));
	else if (e.getID() == MouseEvent.MOUSE_MOVED)
	    l.mouseMoved(translate(e));
    }

    private MouseEvent translate(MouseEvent e) {
	Point loc = location();
	return new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiersEx(),
			      e.getX() - loc.x, e.getY() - loc.y, e.getClickCount(),
			      e.isPopupTrigger(), e.getButton());
    }

    /** JDK 1.1 peers are gone: answers non-null once the component is displayable. */
    public Object getPeer() {
	return isDisplayable() ? this : null;
    }

    public Object getAWTLock() {
	return getTreeLock();
    }

    public void setCursor(int type) {
	setCursor(Cursor.getPredefinedCursor(type));
    }

    public AppletContext getAppletContext() {
	try {
	    return applet != null ? applet.getAppletContext() : null;
	} catch (Exception e) {
	    return null;
	}
    }

    public void setBorderStyle(int style) {
	border_style = style;
	repaint();
    }

    public int getBorderStyle() {
	return border_style;
    }

    public void setBorderThickness(int thickness) {
	border = thickness;
	repaint();
    }

    public void setDoubleBuffer(boolean b) {
	setDoubleBuffered(b);
    }

    public boolean getDoubleBuffer() {
	return isDoubleBuffered();
    }

    /** The area inside the highlight and border, in the component's coordinates. */
    public Rectangle getDrawingArea() {
	int m = highlight + (border_style == BORDER_NONE ? 0 : border);
	return new Rectangle(m, m, Math.max(0, getWidth() - 2 * m), Math.max(0, getHeight() - 2 * m));
    }

    public int getDrawingAreaWidth() {
	return getDrawingArea().width;
    }

    public int getDrawingAreaHeight() {
	return getDrawingArea().height;
    }

    public Frame getFrame() {
	return getFrame(this);
    }

    /** The frame that holds comp, or null. */
    public static Frame getFrame(Component comp) {
	for (Component c = comp; c != null; c = c.getParent())
	    if (c instanceof Frame)
		return (Frame) c;
	return null;
    }

    /** The applet that holds comp or that comp was made for, or null. */
    public static Applet getApplet(Component comp) {
	for (Component c = comp; c != null; c = c.getParent()) {
	    if (c instanceof Applet)
		return (Applet) c;
	    if (c instanceof BaseComponent && ((BaseComponent) c).applet != null)
		return ((BaseComponent) c).applet;
	}
	return null;
    }

    /** Fills the background and draws the border. */
    protected void paintComponent(Graphics g) {
	if (isOpaque()) {
	    g.setColor(getBackground());
	    g.fillRect(0, 0, getWidth(), getHeight());
	}
	drawBorder(g);
    }

    protected void drawBorder(Graphics g) {
	drawBorder(g, border_style, border, highlight, highlight,
		   getWidth() - 2 * highlight, getHeight() - 2 * highlight, getBackground());
    }

    /** Draws a border of a style and thickness along the inside of a rectangle. */
    public static void drawBorder(Graphics g, int style, int thickness, int x, int y, int w, int h, Color bg) {
	if (style == BORDER_NONE || thickness <= 0 || w <= 0 || h <= 0)
	    return;
	if (bg == null)
	    bg = Color.lightGray;
	Color light = bg.brighter(), dark = bg.darker();
	for (int i = 0; i < thickness; i++) {
	    boolean raised;
	    switch (style) {
	    case BORDER_ETCHED_IN: raised = i >= thickness / 2; break;
	    case BORDER_ETCHED_OUT: raised = i < thickness / 2; break;
	    case BORDER_OUT: raised = true; break;
	    case BORDER_FRAME_IN: raised = i != 0 && i != thickness - 1; break;
	    case BORDER_FRAME_OUT: raised = i == 0 || i == thickness - 1; break;
	    case BORDER_PLAIN:
		g.setColor(Color.black);
		g.drawRect(x + i, y + i, w - 2 * i - 1, h - 2 * i - 1);
		continue;
	    default: raised = false;
	    }
	    g.setColor(raised ? light : dark);
	    g.drawLine(x + i, y + i, x + w - i - 1, y + i);
	    g.drawLine(x + i, y + i, x + i, y + h - i - 1);
	    g.setColor(raised ? dark : light);
	    g.drawLine(x + i, y + h - i - 1, x + w - i - 1, y + h - i - 1);
	    g.drawLine(x + w - i - 1, y + i, x + w - i - 1, y + h - i - 1);
	}
    }
}

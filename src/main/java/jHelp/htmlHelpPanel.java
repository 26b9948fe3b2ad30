/*
 * A bordered AWT panel that places an htmlHelpCanvas beside a vertical Scrollbar and forwards
 * navigation, search, caching, printing and history calls to that canvas. Each constructor picks a
 * resource bundle for the locale and builds the canvas around the same scrollbar. It registers the
 * panel as the canvas's action and link listener and as the scrollbar's adjustment listener, and
 * adds a key handler to the panel. Scrolling runs one way: scrollbar drags, pageUp/pageDown and
 * key presses all end by pushing the scrollbar value into canvas.setPosition. Canvas events that
 * are htmlCanvasEvent instances are relayed to listeners added on the panel.
 */
package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Locale;
import java.util.ResourceBundle;

public class htmlHelpPanel extends Panel implements ActionListener, AdjustmentListener, htmlLinkListener {

	/**
	 * Package-private because htmlHelpPanelKeyHandler reads both directly; it moves sb and then
	 * repositions canvas.
	 */
	htmlHelpCanvas canvas;
	Scrollbar sb;
	/**
	 * Updated only when find or findNext gets non-blank text, and read back through the
	 * package-private getters.
	 */
	private String lastSearchText;
	private boolean lastMatchCase;
	private boolean lastWholeWord;
	/**
	 * goTo strips this prefix before handing the rest to the canvas. DYNAMIC is the prefix
	 * followed by DYN_NAME.
	 */
	public static final String DYN_PREFIX = "dynamic:";
	public static final String DYN_NAME = "_$$DYNAMIC$$_";
	public static final String DYNAMIC = DYN_PREFIX + DYN_NAME;
	/**
	 * Prepended to relative goTo targets. setGoToBase maps null to "", so this is never null.
	 */
	private String goToBase = "";
	/**
	 * AWTEventMulticaster chain of panel listeners; null while none are registered.
	 */
	protected ActionListener actionListener = null;
	private ResourceBundle resources;
	/**
	 * Parent object from construction; setText passes it as the parent for addHTMLString.
	 */
	private Object instance;

    /**
     * Uses the default locale; the constructors below do the actual setup.
     */
    public htmlHelpPanel(Object parent,String file) {
        this(parent, file, Locale.getDefault());
    }

    public htmlHelpPanel(Object parent,String file,Object backStack,Object forwardStack) {
        this(parent,file,backStack,forwardStack,Locale.getDefault());
    }

    public htmlHelpPanel(Object parent,
        String file,
        Object backStack,
        Object forwardStack,
        int ipadx) {
    	this(parent,file,backStack,forwardStack,ipadx,Locale.getDefault());
    }

    public htmlHelpPanel(Object parent,String file,int ipadx) {
    	this(parent,file,ipadx,Locale.getDefault());
    }
    
    /**
     * A locale whose trimmed string is exactly zh_TW is swapped for Locale.US before the bundle
     * lookup. getBundle throws MissingResourceException if no jHelp.htmlResources bundle is found.
     */
    public htmlHelpPanel(Object parent,String file,Locale loc) {
    	instance=parent;
    	if(loc.toString().trim().equals("zh_TW"))
    			loc=Locale.US;
    	resources = ResourceBundle.getBundle("jHelp.htmlResources",loc);
    			
        // The scrollbar must exist before the canvas, because the canvas constructor receives it.
        sb = new Scrollbar();
        canvas = new htmlHelpCanvas(parent, file,sb,resources);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);
        // The canvas takes all spare space in both directions. The scrollbar gets weightx 0 and a
        // vertical fill, and REMAINDER ends the row so it sits at the canvas's right edge.
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(canvas, constraints);
        add(canvas);
        constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(sb, constraints);
        add(sb);
        // lastWholeWord is not assigned here and keeps its default of false.
        lastSearchText = new String("");
        lastMatchCase = false;
        htmlHelpPanelKeyHandler keyHandler = new htmlHelpPanelKeyHandler(this);
        canvas.addActionListener(this);
        addKeyListener(keyHandler);
        sb.addAdjustmentListener(this);
        // validate lays out the new children before the panel also registers as the canvas's link
        // listener.
        validate();
        canvas.addLinkListener(this);

    }
    
    /**
     * Same setup as the locale constructor, but the back and forward stacks are passed on to the
     * canvas.
     */
    public htmlHelpPanel(Object parent,
            String file,
            Object backStack,
            Object forwardStack,
            Locale loc) {
        	instance=parent;
        	if(loc.toString().trim().equals("zh_TW"))
    			loc=Locale.US;
        	resources = ResourceBundle.getBundle("jHelp.htmlResources",loc);
            sb = new Scrollbar();
            canvas = new htmlHelpCanvas(parent,
                file,
                sb,
                backStack,
                forwardStack,
                resources);
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            setLayout(layout);
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridwidth = 1;
            constraints.fill = GridBagConstraints.BOTH;
            layout.setConstraints(canvas, constraints);
            add(canvas);
            constraints.weightx = 0.0;
            constraints.fill = GridBagConstraints.VERTICAL;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            layout.setConstraints(sb, constraints);
            add(sb);
            lastSearchText = new String("");
            lastMatchCase = false;
            htmlHelpPanelKeyHandler keyHandler = new htmlHelpPanelKeyHandler(this);
            canvas.addActionListener(this);
            addKeyListener(keyHandler);
            sb.addAdjustmentListener(this);
            validate();
            canvas.addLinkListener(this);

        }

    /**
     * Like the stack constructor, but it can widen the scrollbar.
     */
    public htmlHelpPanel(Object parent,
        String file,
        Object backStack,
        Object forwardStack,
        int ipadx,Locale loc) {
        instance=parent;
    	if(loc.toString().trim().equals("zh_TW"))
			loc=Locale.US;
    	resources = ResourceBundle.getBundle("jHelp.htmlResources",loc);
        sb = new Scrollbar();
        canvas = new htmlHelpCanvas(parent,
            file,
            sb,
            backStack,
            forwardStack,
            resources);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(canvas, constraints);
        add(canvas);
        constraints.weightx = 0.0;
        // GridBagLayout.setConstraints copies the constraints, so this padding affects only the
        // scrollbar. Example: ipadx 8 adds 8 pixels to the scrollbar's minimum width, while 0 or a
        // negative value leaves it unpadded.
        if(ipadx>0)
        	constraints.ipadx=ipadx;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(sb, constraints);
        add(sb);
        lastSearchText = new String("");
        lastMatchCase = false;
        htmlHelpPanelKeyHandler keyHandler = new htmlHelpPanelKeyHandler(this);
        canvas.addActionListener(this);
        addKeyListener(keyHandler);
        sb.addAdjustmentListener(this);
        validate();
        canvas.addLinkListener(this);

    }
    
    /**
     * Same as the constructor above but without history stacks.
     */
    public htmlHelpPanel(Object parent,String file,int ipadx,Locale loc) {
    	instance=parent;
    	if(loc.toString().trim().equals("zh_TW"))
			loc=Locale.US;
    	resources = ResourceBundle.getBundle("jHelp.htmlResources",loc);
        sb = new Scrollbar();
        canvas = new htmlHelpCanvas(parent, file,sb,resources);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(canvas, constraints);
        add(canvas);
        constraints.weightx = 0.0;
        if(ipadx>0)
        	constraints.ipadx=ipadx;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(sb, constraints);
        add(sb);
        lastSearchText = new String("");
        lastMatchCase = false;
        htmlHelpPanelKeyHandler keyHandler = new htmlHelpPanelKeyHandler(this);
        canvas.addActionListener(this);
        addKeyListener(keyHandler);
        sb.addAdjustmentListener(this);
        validate();
        canvas.addLinkListener(this);

    }

    /**
     * Only takes the scrollbar out of the layout. pageUp, pageDown and the key handler still move
     * it and reposition the canvas.
     */
    public void noScrollbar() {
        remove(sb);
    }

    /**
     * The step is height/12 - 2. Example: with a height of 300 the step is 25 - 2 = 23, so a value
     * of 10 clamps to max(0, -13) = 0. requestFocus returns keyboard focus to the panel so its key
     * handler keeps receiving keys.
     */
    public void pageUp() {
        sb.setValue(Math.max(0, sb.getValue() - (getSize().height / 12 - 2)));
        canvas.setPosition(sb.getValue());
        requestFocus();
    }

    /**
     * True whenever the scrollbar value is above zero.
     */
    public boolean moreUp() {
        if (sb.getValue() <= 0)
            return false;
        else
            return true;
    }

    /**
     * Uses the same height-based step as pageUp. Example: with a height of 600 the step is 48.
     * AWT's Scrollbar.setValue also caps the value at maximum minus the visible amount, below the
     * getMaximum clamp here.
     */
    public void pageDown() {
        sb.setValue(
            Math.min(
                sb.getMaximum(),
                sb.getValue() + (getSize().height / 12 - 2)));
        canvas.setPosition(sb.getValue());
        requestFocus();
    }

    /**
     * False once the value reaches maximum minus visible amount, the largest value setValue
     * accepts.
     */
    public boolean moreDown() {
        if (sb.getValue() >= sb.getMaximum() - sb.getVisibleAmount())
            return false;
        else
            return true;
    }

    public String getCurrentFileName() {
        return canvas.getCurrentFileName();
    }

    /**
     * Keeps the children inside the bevel drawn by paint: 2 pixels on the top, left and bottom,
     * and 1 on the right.
     */
    public final Insets getInsets() {
        return new Insets(2, 2, 2, 1);
    }

    /**
     * Draws a two-pixel darker line along the top and left and a one-pixel brighter line along the
     * bottom and right, then fills the inside with the parent's background. A parent must exist,
     * so the panel only paints once it has been added to a container.
     */
    public final void paint(Graphics g) {
        g.setColor(getParent().getBackground().darker());
        g.drawLine(0, 0, 0, getSize().height);
        g.drawLine(0, 0, getSize().width, 0);
        g.drawLine(1, 1, 1, getSize().height - 1);
        g.drawLine(1, 1, getSize().width - 1, 1);
        g.setColor(getParent().getBackground().brighter());
        g.drawLine(
            0,
            getSize().height - 1,
            getSize().width - 1,
            getSize().height - 1);
        g.drawLine(
            getSize().width - 1,
            getSize().height - 1,
            getSize().width - 1,
            0);
        g.setColor(getParent().getBackground());
        g.fillRect(2, 2, getSize().width - 4, getSize().height - 4);
    }

    /**
     * Replaces the default update, which clears the background and then calls paint, with the same
     * drawing as paint.
     */
    public final void update(Graphics g) {
        g.setColor(getParent().getBackground().darker());
        g.drawLine(0, 0, 0, getSize().height);
        g.drawLine(0, 0, getSize().width, 0);
        g.drawLine(1, 1, 1, getSize().height - 1);
        g.drawLine(1, 1, getSize().width - 1, 1);
        g.setColor(getParent().getBackground().brighter());
        g.drawLine(
            0,
            getSize().height - 1,
            getSize().width - 1,
            getSize().height - 1);
        g.drawLine(
            getSize().width - 1,
            getSize().height - 1,
            getSize().width - 1,
            0);
        g.setColor(getParent().getBackground());
        g.fillRect(2, 2, getSize().width - 4, getSize().height - 4);
    }

    public void addFile(Object parent,String file) {
        canvas.addFile(parent,file);
    }

    public void addHTMLString(Object parent,String file,String base) {
        canvas.addHTMLString(parent,file,base);
    }

    /**
     * AWTEventMulticaster.add returns the other argument when one is null, so the first listener
     * is stored as is.
     */
    public void addActionListener(ActionListener al) {
        actionListener = AWTEventMulticaster.add(actionListener, al);
    }

    public void removeActionListener(ActionListener al) {
        actionListener = AWTEventMulticaster.remove(actionListener, al);
    }

    /**
     * Only htmlCanvasEvent instances reach the panel's listeners; any other ActionEvent from the
     * canvas is dropped.
     */
    public void actionPerformed(ActionEvent ae) {
        if ((ae instanceof htmlCanvasEvent) && (actionListener != null))
            actionListener.actionPerformed(ae);
    }

    /**
     * Keeps the canvas in step while the user drags or clicks the scrollbar.
     */
    public void adjustmentValueChanged(AdjustmentEvent ae) {
        canvas.setPosition(sb.getValue());
    }

    public void goBack() {
        canvas.goBack();
    }

    public void goForward() {
        canvas.goForward();
    }

    /**
     * Null or blank text opens a message box built from the k17, k20 and k53 resource strings and
     * leaves the stored search state unchanged. Otherwise the options are recorded and the search
     * is delegated to the canvas with the parent component.
     */
    void find(String st, boolean matchCase, boolean wholeWord) {
        if (st == null || st.trim().length() == 0) {
        	
        	Component tooFound = getParent();
            String tit = resources.getString("k17");
            String mes = resources.getString("k20");
            String but = resources.getString("k53");
            
            Component here = tooFound;
            String t = tit;
            String m=mes;
            String b=but;
            // Walks up the parents to the nearest Frame to own the dialog. If there is none, the
            // loop ends with null, and the cast passes null to htmlMessageBox.
            while (here != null && !(here instanceof Frame)) {
                here = here.getParent();
            }
            htmlMessageBox d = new htmlMessageBox((Frame) here, t, m, b);
            d.show();
            
            
        } else {
            lastSearchText = st;
            lastMatchCase = matchCase;
            lastWholeWord = wholeWord;
            canvas.find(getParent(), st, matchCase, wholeWord);
        }
    }

    /**
     * Same checks and bookkeeping as find, but continues the search through canvas.findNext.
     */
    void findNext(String st, boolean matchCase, boolean wholeWord) {
        if (st == null || st.trim().length() == 0) {
        	Component tooFound = getParent();
            String tit = resources.getString("k17");
            String mes = resources.getString("k20");
            String but = resources.getString("k53");
            
            Component here = tooFound;
            String t = tit;
            String m=mes;
            String b=but;
            while (here != null && !(here instanceof Frame)) {
                here = here.getParent();
            }
            htmlMessageBox d = new htmlMessageBox((Frame) here, t, m, b);
            d.show();
            
        } else {
            lastSearchText = st;
            lastMatchCase = matchCase;
            lastWholeWord = wholeWord;
            canvas.findNext(getParent(), st, matchCase, wholeWord);
        }
    }

    String getLastSearchText() {
        return lastSearchText;
    }

    boolean getLastMatchCase() {
        return lastMatchCase;
    }

    boolean getLastWholeWord() {
        return lastWholeWord;
    }

    /**
     * The repaint makes the removed highlights disappear on screen right away.
     */
    void clearHighlights() {
        canvas.clearHighlights();
        canvas.repaint();
    }

    /**
     * st must be non-null. Example with base "help/": "page.html" becomes "help/page.html", while
     * "#top", "file:..." and "http:..." pass through unchanged. "dynamic:" + DYN_NAME becomes
     * DYN_NAME alone.
     */
    public void goTo(String st) {
        if (!(st.startsWith("#"))
            && !(st.startsWith("file:"))
            && !(st.startsWith(DYN_PREFIX))
            && !(st.startsWith("http:"))) {
            st = goToBase + st;
        } else if (st.startsWith(DYN_PREFIX)) {
            st = st.substring(DYN_PREFIX.length(), st.length());
        }
        canvas.goTo(st);
    }

    /**
     * Unlike goTo(String), this always prepends goToBase, whatever prefix st has.
     */
    public void goTo(String st, int targetCache) {
        st = goToBase + st;
        canvas.goTo(st, targetCache);
    }

    /**
     * Turns null into "" so goTo can concatenate without checking.
     */
    public void setGoToBase(String base) {
        if (base == null) {
            goToBase = "";
        } else {
            goToBase = base;
        }
    }

    public void printHelpFile(Frame parent) {
        canvas.printHelpFile(parent);
    }

    public void setMaxCache(int max) {
        canvas.setMaxCache(max);
    }

    public int getMaxCache() {
        return canvas.getMaxCache();
    }

    /**
     * Sends the markup to the canvas as the file argument, with a null base and the constructor's
     * parent object.
     */
    public void setText(String htmlString) {
        addHTMLString(instance,htmlString, null);
    }

    /**
     * Both link handlers send the link command to the canvas's default handler; only this one is
     * final.
     */
    public final void handleDefaultLink(htmlLinkEvent hle) {
        canvas.defaultLinkHandler(hle.getLinkCommand());
    }

    public void handleLink(htmlLinkEvent hle) {
        canvas.defaultLinkHandler(hle.getLinkCommand());
    }

	public void resetStacks() {
		canvas.resetStacks();
	}

	public void enableStacks(Object backStack,Object forwardStack) {
		canvas.enableStacks(backStack,forwardStack);
	}

    /**
     * Passes the htmlJhelpListener on to the htmlCanvas.
     */
    public void setJhelpListener(htmlJhelpListener hjl) {
        canvas.setJhelpListener(hjl);
    }
    

}

/*
 * Builds a window holding a help index panel or, when a search file is given, a tab panel with
 * index, search and query tabs, where the query panel works through the search panel. The window
 * keeps its own size and position: the setSize and setLocation overrides store the values, and
 * show and setVisible(true) reapply them before displaying. When the calling object is an
 * htmlHelpFrame, the constructor registers itself through setHelpIndex, which enables that frame's
 * Index button. Closing the window only hides it.
 */
package jHelp;

import jHelp.tabs.TabPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

public class htmlHelpIndexFrame extends Frame
{
	/**
	 * Width and height reapplied on each show; the defaults match the 0x140 by 0x190 size
	 * htmlHelpFrame uses.
	 */
	private int hsize = 320;
	private int vsize = 400;

	/**
	 * Passed to every panel; checked for htmlHelpFrame in the constructor.
	 */
	Object hf;
	Dimension screenSize;
	/**
	 * Where the window is placed when shown; defaults to screenSize.width - hsize - 40 by 10, e.g.
	 * 664,10 on a 1024-pixel-wide screen.
	 */
	Point origin;

	private ResourceBundle resources;
// Constructors

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, Object base, Object hf)
	{
		// The shorter constructors all delegate to the seven-argument one, passing null for a
		// missing search file or base name and the default locale when none is given.
		this(title,indexFile,null,base,hf,null,Locale.getDefault());
	}

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, Object base, Object hf, Locale locale)
	{
		this(title,indexFile,null,base,hf,null,locale);
	}

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, Object base, Object hf, String baseName)
	{
		this(title,indexFile,null,base,hf,baseName,Locale.getDefault());
	}

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, String searchFile, Object base, Object hf)
	{
		this(title,indexFile,searchFile,base,hf,null,Locale.getDefault());
	}

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, String searchFile, Object base, Object hf, Locale locale)
	{
		this(title,indexFile,searchFile,base,hf,null,locale);
	}

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, String searchFile, Object base, Object hf, String baseName)
	{
		this(title,indexFile,searchFile,base,hf,baseName,Locale.getDefault());
	}

	// Calling frame, base = Applet
	public htmlHelpIndexFrame(String title, String indexFile, String searchFile, Object base, Object hf, String baseName, Locale locale)
	{
		super(title);

		this.hf = hf;

		// A zh_TW locale is looked up as Locale.US; any other locale is used as given.
		resources = ResourceBundle.getBundle("jHelp.htmlResources",(locale.toString().trim().equals("zh_TW")) ? Locale.US : locale);

		setBackground(Color.lightGray);
		setLayout(new BorderLayout());

		// Create the index panel
		htmlHelpIndexPanel hi = new htmlHelpIndexPanel(indexFile,base,hf,baseName,resources);
		// A null search file leaves the index panel alone; otherwise it becomes the first tab.
		if(searchFile != null)
		{
			TabPanel tp = new TabPanel(resources.getString("k32"),hi);
			htmlHelpSearchPanel hsp = new htmlHelpSearchPanel(searchFile,base,hf,baseName,resources);
			tp.add(resources.getString("k33"), hsp);
			// Built after the search panel because it takes that panel as an argument.
			htmlHelpQueryPanel hqp = new htmlHelpQueryPanel(hsp,hf,resources);
			tp.add(resources.getString("k34"), hqp);
			add("Center",tp);
		}
		else
			add("Center",hi);

		// Get toolkit and dimensions
		screenSize = getToolkit().getScreenSize();
		// Default window position
		origin = new Point(screenSize.width - hsize - 40, 10);
		
		// if the calling object is htmlHelpFrame then set its index
		if(hf instanceof htmlHelpFrame)
			((htmlHelpFrame)hf).setHelpIndex(this);

		// Window event listener
		addWindowListener(
			new WindowAdapter()
			{
				public final void windowClosing(WindowEvent e)
				{
					setVisible(false);
				}
			}
		);
	}

	

	public void setSize(int v, int p)
	{
		hsize = v;
		vsize = p;
		super.setSize(hsize,vsize);
	}

	public void setSize(Dimension d)
	{
		hsize = d.width;
		vsize = d.height;
		super.setSize(hsize,vsize);
	}

	public void setLocation(int x, int y)
	{
		origin = new Point(x,y);
		super.setLocation(x,y);
	}

	public void setLocation(Point p)
	{
		origin = new Point(p.x,p.y);
		super.setLocation(p.x,p.y);
	}

	public void show()
	{
		// Reapplies the size and origin last given to the overrides, or the defaults, every time
		// the window is shown.
		super.setSize(hsize,vsize);
		super.setLocation(origin.x,origin.y);
		super.show();
	}

	public void setVisible(boolean b)
	{
		// Only showing reapplies size and position; hiding leaves them untouched.
		if(b)
		{
			super.setSize(hsize,vsize);
			super.setLocation(origin.x,origin.y);
		}
		super.setVisible(b);
	}
}

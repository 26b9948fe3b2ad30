package jHelp;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

public final class htmlHelpFrame extends Frame implements ActionListener
{
	// The embedded HTML engine
	htmlHelpPanel hp;

	// The buttons.
	private Button closeButton;
	private Button backButton;
	private Button forwardButton;
	private Button searchButton;
	private Button printButton;
	private Button indexButton;

	// The find/replace dialog.
	private htmlSearchDialog hsd;
	// The visible state of the find/replace dialog.
	private boolean hsdShowing;

	// The size of the frame.
	private int hsize, vsize;
	// The frame needs to be resized.
	private boolean resized;

	// The help frame index.
	private htmlHelpIndexFrame hi;

	// Resource bundle
	private ResourceBundle resources;

// CONSTRUCTOR

	// no maximum cache size, base = Applet
	public htmlHelpFrame(Object base, String s)
	{
		this(base,s,Locale.getDefault());
	}

	// no maximum cache size, base = Applet
	public htmlHelpFrame(Object base, String s, Locale locale)
	{
		resources = ResourceBundle.getBundle("jHelp.htmlResources",(locale.toString().trim().equals("zh_TW")) ? Locale.US : locale);
		construct(base,s,0x140,0x190,0);
	}

	// no maximum cache size, size specified
	public htmlHelpFrame(Object base, String s, int v, int p)
	{
		this(base,s,v,p,Locale.getDefault());
	}

	// no maximum cache size, size specified
	public htmlHelpFrame(Object base, String s, int v, int p, Locale locale)
	{
		resources = ResourceBundle.getBundle("jHelp.htmlResources",(locale.toString().trim().equals("zh_TW")) ? Locale.US : locale);
		construct(base,s,v,p,0);
	}

	// maximum cache size, base = Applet
	public htmlHelpFrame(Object base, String s, int dim)
	{
		this(base,s,dim,Locale.getDefault());
	}

	// maximum cache specified, base = Applet
	public htmlHelpFrame(Object base, String s, int dim, Locale locale)
	{
		resources = ResourceBundle.getBundle("jHelp.htmlResources",(locale.toString().trim().equals("zh_TW")) ? Locale.US : locale);
		construct(base,s,0x140,0x190,dim);
	}

	// maximum cache size, size specified
	public htmlHelpFrame(Object base, String s, int v, int p, int dim)
	{
		this(base,s,v,p,dim,Locale.getDefault());
	}

	// maximum cache size, size specified
	public htmlHelpFrame(Object base, String s, int v, int p, int dim, Locale locale)
	{
		resources = ResourceBundle.getBundle("jHelp.htmlResources",(locale.toString().trim().equals("zh_TW")) ? Locale.US : locale);
		construct(base,s,v,p,dim);
	}

// PUBLIC

	// Set the help index frame.
	public final void setHelpIndex(htmlHelpIndexFrame hi)
	{
		this.hi = hi;
		indexButton.setEnabled(true);
	}

	// Append another basefile to the contents.
	public final void addFile(Object obj, String s)
		{ hp.addFile(obj,s); }

	public final void addHTMLString(Object obj, String s, String text)
		{ hp.addHTMLString(obj,s,text); }

	// Show the frame at a given anchor point.
	public final void show(String s)
	{
		if(!resized)
		{
			pack();
			setSize(hsize,vsize);
			resized = true;
		}
		setTitle("");
		hp.goTo(s);
		super.show();
		hp.requestFocus();
	}

	// Show the frame at a given anchor point.
	public final void show(String s, int dim)
	{
		if(!resized)
		{
			pack();
			setSize(hsize,vsize);
			resized = true;
		}
		setTitle("");
		hp.goTo(s,dim);
		super.show();
		hp.requestFocus();
	}

	// Show the frame with contents unchanged.
	public final void show()
	{
		if(!resized)
		{
			pack();
			setSize(hsize,vsize);
			resized = true;
		}
		setTitle("");
		super.show();
		hp.requestFocus();
	}

	// Sets a base name for the goTo() method to select target files
	// from instead of what is set in the html tag <BASE HREF="..">.
	// This is a useful method when using a single html file to provide
	// information to many different local anchor #'s within that html file.
	// Normally, the BASEURL (set in the html tag) only needs to be changed
	// when calling goTo() with parameters that point to a different html file.
	public final void setShowBase(String s)
		{ hp.setGoToBase(s); }

	// Get the current file name
	public final String getCurrentFileName() { return hp.getCurrentFileName(); }

	// Show or hide the window.
	public final void setVisible(boolean b)
	{
		if(!b)
		{
			if(hsdShowing)
			{
				hsdShowing = false;
				searchButton.setEnabled(true);
				hsd.dispose();
			}
			super.setVisible(false);
			Component c;
			if((c = getParent()) != null)
				c.requestFocus();
			return;
		}
		super.setVisible(true);
	}

	// Handles events related to the help window.
	public final void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source.equals(closeButton))
		{
			if(hsdShowing)
			{
				hsdShowing = false;
				searchButton.setEnabled(true);
				hsd.dispose();
			}
			super.setVisible(false);
			Component c;
			if((c = getParent()) != null)
				c.requestFocus();
			return;
		}
		if(source.equals(indexButton))
		{
			hi.show();
			return;
		}
		if (source.equals(backButton))
		{
			hp.goBack();
			hp.requestFocus();
			return;
		}
		if (source.equals(forwardButton))
		{
			hp.goForward();
			hp.requestFocus();
			return;
		}
		if(source.equals(searchButton))
		{
			searchButton.setEnabled(false);
			hsd = new htmlSearchDialog(this,hp.getLastSearchText(),hp.getLastMatchCase(),hp.getLastWholeWord(),resources);
			hsd.addActionListener(this);
			hsd.show();
			hsdShowing = hsd.isShowing();
			return;
		}
		if(source.equals(printButton))
		{
			hp.printHelpFile(this);
			return;
		}
		if(e instanceof htmlSearchEvent)
		{
			switch(e.getID())
			{
				// Search dialog closed
				case 0:
					searchButton.setEnabled(true);
					hsdShowing = false;
					hp.clearHighlights();
					break;
				// Find
				case 1:
				{
					htmlSearchData d = ((htmlSearchEvent)e).getData();
					hp.find(d.getSearchText(), d.getMatchCase(), d.getWholeWord());
					break;
				}
				// Find next
				case 2:
				{
					htmlSearchData d = ((htmlSearchEvent)e).getData();
					hp.findNext(d.getSearchText(), d.getMatchCase(), d.getWholeWord());
					break;
				}
			}
			hp.requestFocus();
			return;
		}
		if (e instanceof htmlCanvasEvent)
		{
			// Title change
			if(e.getID() == 0)
				setTitle(e.getActionCommand());
			return;
		}
	}

	// Sets the maximum cache size
	public final void setMaxCache(int dim)
		{ hp.setMaxCache(dim); }

	// Gets the maximum cache size
	public final int getMaxCache()
		{ return hp.getMaxCache(); }

	// Sets whether the Print button is enabled.
	public final void setPrinterEnabled(boolean enabled)
		{ printButton.setEnabled(enabled); }

	// Sets whether the Print button is visible.
	public final void setPrintButtonVisible(boolean b)
		{ printButton.setVisible(b); }

	// Sets whether the Index button is visible.
	public final void setIndexButtonVisible(boolean b)
		{ indexButton.setVisible(b); }

	// Reset the "back" and "forward" stack
	public final void resetStacks()
		{ hp.resetStacks(); }

	// Set the jHelp listener
	public final void setJhelpListener(htmlJhelpListener l)
	{ hp.setJhelpListener(l); }

// PRIVATE

	// Constructor
	private final void construct(Object base, String s, int v, int p, int dim)
	{
		setBackground(Color.lightGray);
		setFont(new Font("System",Font.PLAIN,12));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		// Row 1
		c.insets = new Insets(2,2,0,0);
		c.weightx = 1;
		c.weighty = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		backButton = new Button(resources.getString("k1"));
		gridbag.setConstraints(backButton,c);
		add(backButton);
		forwardButton = new Button(resources.getString("k2"));
		c.insets = new Insets(2,0,0,0);
		gridbag.setConstraints(forwardButton,c);
		add(forwardButton);
		searchButton = new Button(resources.getString("k3"));
		gridbag.setConstraints(searchButton,c);
		add(searchButton);
		printButton = new Button(resources.getString("k4"));
		gridbag.setConstraints(printButton,c);
		add(printButton);
		indexButton = new Button(resources.getString("k6"));
		gridbag.setConstraints(indexButton,c);
		add(indexButton);
		closeButton = new Button(resources.getString("k5"));
		c.insets = new Insets(2,0,0,1);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(closeButton,c);
		add(closeButton);

		hp = new htmlHelpPanel(base,s,backButton,forwardButton,dim);

		// Row 2
		c.insets = new Insets(2,2,2,1);
		c.weighty = 1;
		c.weightx = 1;
		c.gridwidth = 6;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(hp,c);
		add(hp);

		// Remember size
		hsize = v;
		vsize = p;

		// Key listener: Escape hides the frame, other keys go to the help panel
		KeyAdapter keyListener = new KeyAdapter()
		{
			public final void keyPressed(KeyEvent e)
			{
				switch(e.getKeyCode())
				{
					case KeyEvent.VK_ESCAPE:
						setVisible(false);
						return;
					default:
						hp.dispatchEvent(e);
						return;
				}

			}
		};

		// Add the listeners
		closeButton.addActionListener(this);
		backButton.addActionListener(this);
		backButton.addKeyListener(keyListener);
		forwardButton.addActionListener(this);
		forwardButton.addKeyListener(keyListener);
		searchButton.addActionListener(this);
		searchButton.addKeyListener(keyListener);
		printButton.addActionListener(this);
		printButton.addKeyListener(keyListener);
		indexButton.addActionListener(this);
		indexButton.addKeyListener(keyListener);
		addWindowListener(
			new WindowAdapter()
			{
				public final void windowClosing(WindowEvent e)
				{
					setVisible(false);
				}
			}
		);
		addKeyListener(keyListener);
		hp.addActionListener(this);

		// If loaded in Applet, disable the Print button
		if(base instanceof Applet)
			printButton.setEnabled(false);

		// Disable the Index button if the index frame has not been set
		indexButton.setEnabled(false);
	}
}

/*
 * Runs an htmlHelpIndexBuilder on a thread of its own while the modal dialog shows, and appends
 * each progress message the builder sends to the text area. When build returns, OK is enabled and
 * Cancel disabled. OK hides the dialog; Cancel and the window's close box ask the builder to stop
 * before the next page and hide it.
 */
package jHelp.index;

import jHelp.htmlHelpIndexBuilder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/**
 * Builds the index files of a project while it shows the builder's
 * messages; OK closes it when the build is over, Cancel stops the build.
 */
class htmlHelpIndexBuilderDialog extends Dialog implements ActionListener, Runnable
{
	private htmlHelpIndexBuilderProject project;
	private htmlHelpIndexBuilder builder;
	private TextArea log;
	private Button ok;
	private Button cancel;
	private Thread thread;

	htmlHelpIndexBuilderDialog(Frame f, htmlHelpIndexBuilderProject p)
	{
		super(f, true);
		ResourceBundle res = ResourceBundle.getBundle("jHelp.htmlResources");
		setTitle(res.getString("k52"));
		project = p;
		builder = new htmlHelpIndexBuilder(p.getTarget(), p.getDocDir(), p.getSources(),
			p.useHeaders(), p.useTitles(), p.doWords(), f);
		builder.addActionListener(this);
		log = new TextArea(12, 50);
		log.setEditable(false);
		add("Center", log);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		ok = new Button(res.getString("k53"));
		cancel = new Button(res.getString("k54"));
		ok.setEnabled(false);
		ok.addActionListener(this);
		cancel.addActionListener(this);
		buttons.add(ok);
		buttons.add(cancel);
		add("South", buttons);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				builder.cancel();
				setVisible(false);
			}
		});
		pack();
	}

	// Starts the build and shows the dialog until OK or Cancel.
	public void show()
	{
		// The thread starts before super.show, because show blocks on a modal dialog until it is
		// hidden; the null check keeps a second show from building again.
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
		super.show();
	}

	public void run()
	{
		builder.build();
		ok.setEnabled(true);
		cancel.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object s = e.getSource();
		// The builder's events carry progress text as their command and arrive on the build
		// thread.
		if (s == builder)
			log.append(e.getActionCommand());
		else if (s == ok)
			setVisible(false);
		else if (s == cancel)
		{
			builder.cancel();
			setVisible(false);
		}
	}
}

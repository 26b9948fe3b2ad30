package moondog.wizard;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import moondog.dialogs.MessageBox;

/**
 * A wizard: pages added by name, shown one at a time, with Back, Next,
 * Finish, Cancel and Help buttons. A subclass overrides finish() and help().
 * Only the page shown is in the frame, so only it is laid out. Cancel (or
 * closing the window) asks first; a wizard that is a program (exitOnClose)
 * then ends the program, others just close.
 */
public class WizardFrame extends Frame implements ActionListener
{
	private Vector pages = new Vector();
	private Vector names = new Vector();
	private int current = -1;
	private Panel pagePanel = new Panel(new BorderLayout());
	private Button back = new Button("< Back");
	private Button next = new Button("Next >");
	private Button finishButton = new Button("Finish");
	private Button cancel = new Button("Cancel");
	private Button helpButton = new Button("Help");
	private String helpFile;
	private boolean exitOnClose;
	private KeyListener keys;

	public WizardFrame(String t, boolean exitOnClose)
	{
		super(t);
		this.exitOnClose = exitOnClose;
		super.setLayout(new BorderLayout());
		super.addImpl(pagePanel, BorderLayout.CENTER, -1);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(finishButton);
		buttons.add(cancel);
		buttons.add(helpButton);
		super.addImpl(buttons, BorderLayout.SOUTH, -1);
		keys = new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					cancel();
			}
		};
		for (int i = 0; i < buttons.getComponentCount(); i++)
		{
			((Button)buttons.getComponent(i)).addActionListener(this);
			buttons.getComponent(i).addKeyListener(keys);
		}
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});
		updateButtons();
	}

	// Pages are added by name: add(page, "name").
	protected void addImpl(Component comp, Object constraints, int index)
	{
		pages.addElement(comp);
		names.addElement(constraints == null ? "" : constraints.toString());
		if (current < 0)
			showPage(0);
		updateButtons();
	}

	public KeyListener getKeyListener()
	{
		return keys;
	}

	public void setHelpFile(String s)
	{
		helpFile = s;
	}

	public String getHelpFile()
	{
		return helpFile;
	}

	// Called by the Finish button; by default closes the wizard.
	public void finish()
	{
		close();
	}

	// Called by the Help button.
	public void help()
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		Object s = e.getSource();
		if (s == back && current > 0)
			showPage(current - 1);
		else if (s == next && current < pages.size() - 1)
			showPage(current + 1);
		else if (s == finishButton)
			finish();
		else if (s == cancel)
			cancel();
		else if (s == helpButton)
			help();
	}

	private void cancel()
	{
		if (MessageBox.showConfirm(this, "Quit the wizard?"))
			close();
	}

	private void close()
	{
		dispose();
		if (exitOnClose)
			System.exit(0);
	}

	private void showPage(int i)
	{
		pagePanel.removeAll();
		current = i;
		pagePanel.add((Component)pages.elementAt(i), BorderLayout.CENTER);
		updateButtons();
		validate();
		repaint();
	}

	private void updateButtons()
	{
		back.setEnabled(current > 0);
		next.setEnabled(current < pages.size() - 1);
		finishButton.setEnabled(pages.size() > 0);
	}
}

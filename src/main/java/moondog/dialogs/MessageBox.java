/*
 * Shows modal dialogs whose show() call blocks until a button or the window's close box disposes
 * them. The private constructor lays out one label per line of the message above a row of one or
 * two buttons. showConfirm reads the answer that actionPerformed left once show() returns.
 */
package moondog.dialogs;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * Modal message boxes: an error with an OK button, and a question answered
 * Yes or No.
 */
public class MessageBox extends Dialog implements ActionListener
{
	private Button yes;
	private boolean answer;

	private MessageBox(Frame f, String title, String m, String yesLabel, String noLabel)
	{
		super(f, title, true);
		Panel lines = new Panel();
		StringTokenizer t = new StringTokenizer(m == null ? "" : m, "\n");
		// A null or empty message gives no tokens, yet the grid still gets one row.
		lines.setLayout(new GridLayout(Math.max(1, t.countTokens()), 1));
		while (t.hasMoreTokens())
			lines.add(new Label(t.nextToken()));
		add("Center", lines);
		Panel buttons = new Panel(new FlowLayout());
		yes = new Button(yesLabel);
		yes.addActionListener(this);
		buttons.add(yes);
		if (noLabel != null)
		{
			Button no = new Button(noLabel);
			no.addActionListener(this);
			buttons.add(no);
		}
		add("South", buttons);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		pack();
		// Centres the box over the frame, but a box larger than the frame starts at the frame's
		// corner rather than above or left of it.
		if (f != null)
			setLocation(f.getLocation().x + Math.max(0, (f.getSize().width - getSize().width) / 2),
				f.getLocation().y + Math.max(0, (f.getSize().height - getSize().height) / 2));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only the first button sets true; closing the window skips this method, so answer stays
		// false and counts as No.
		answer = e.getSource() == yes;
		dispose();
	}

	public static void showError(Frame f, String m)
	{
		new MessageBox(f, "Error", m, "OK", null).show();
	}

	public static boolean showConfirm(Frame f, String m)
	{
		MessageBox box = new MessageBox(f, "Confirm", m, "Yes", "No");
		box.show();
		return box.answer;
	}
}

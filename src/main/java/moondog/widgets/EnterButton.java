package moondog.widgets;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A Button that is also pressed by the Enter key while it has the focus.
 * The other keys go to the given key listener (a wizard's, for instance).
 */
public class EnterButton extends Button
{
	public EnterButton(String l, final ActionListener a, KeyListener k)
	{
		super(l);
		if (a != null)
			addActionListener(a);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER && isEnabled())
				{
					e.consume();
					processEvent(new ActionEvent(EnterButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
				}
			}
		});
		if (k != null)
			addKeyListener(k);
	}
}

// Opens a window with a TabControl: the first page holds a PictureButton that counts its
// clicks, the second a MaskedTextField for a phone number. Ctrl+PageUp/PageDown change pages.
// Run: java -cp "target/classes:target/dependency/*" examples/TabControlExample.java
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.MemoryImageSource;

import zalroto.powerj.event.SelectEvent;
import zalroto.powerj.event.SelectListener;
import zalroto.powerj.ui.MaskedTextField;
import zalroto.powerj.ui.PictureButton;
import zalroto.powerj.ui.TabControl;

public class TabControlExample
{
	public static void main(String[] args)
	{
		final Frame frame = new Frame("TabControl example");
		final Label status = new Label("Click the button or type a number");
		TabControl tabs = new TabControl();

		// A 24x24 picture: a green square with a dark border.
		int[] pixels = new int[24 * 24];
		// Pixels are stored row by row, so index i lies at x = i % 24, y = i / 24; e.g. i = 50
		// gives x 2, y 2, the first pixel inside the border.
		for (int i = 0; i < pixels.length; i++)
		{
			int x = i % 24, y = i / 24;
			// The two-pixel border covers the columns and rows numbered 0, 1, 22 and 23.
			boolean edge = x < 2 || y < 2 || x > 21 || y > 21;
			pixels[i] = edge ? 0xFF004000 : 0xFF20C040;
		}
		// Offset 0 and a scan width of 24 read the array as 24 pixels per row, each an opaque ARGB
		// value.
		Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(24, 24, pixels, 0, 24));

		Panel buttonPage = new Panel(new FlowLayout());
		PictureButton button = new PictureButton(image, "Press");
		button.addActionListener(new ActionListener() {
			// The count lives in the anonymous listener, so it keeps growing across presses; the
			// pre-increment makes the first press show 1.
			int clicks;

			public void actionPerformed(ActionEvent e)
			{
				status.setText("Button pressed " + (++clicks) + " time(s)");
			}
		});
		buttonPage.add(new Label("A PictureButton:"));
		buttonPage.add(button);
		button.setSize(90, 60);

		Panel maskPage = new Panel(new FlowLayout());
		final MaskedTextField phone = new MaskedTextField("(###) ###-####", 20);
		maskPage.add(new Label("Phone:"));
		maskPage.add(phone);

		// Each tab is first added at an index; setPanel then gives the page for that same index.
		tabs.add(0, "Button", null);
		tabs.add(1, "Masked text", null);
		tabs.setPanel(0, buttonPage);
		tabs.setPanel(1, maskPage);
		tabs.addSelectListener(new SelectListener() {
			public void select(SelectEvent e)
			{
				// The phone field is read at the moment a tab is chosen, so it shows whatever has
				// been typed so far.
				status.setText("Tab " + e.getIndex() + " selected; phone digits: " + phone.getText());
			}
		});

		frame.setBackground(Color.lightGray);
		frame.add("Center", tabs);
		frame.add("South", status);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				// Closing only disposes this Frame; nothing here calls System.exit.
				frame.dispose();
			}
		});
		frame.setSize(360, 200);
		frame.setVisible(true);
	}
}

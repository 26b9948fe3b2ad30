package jHelp;

import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

/**
 * The steps the jHelp GUI tests share: waiting for the event thread,
 * pressing buttons, finding components and windows, and cleaning up.
 */
public class htmlTestWindows
{
	public interface Check { boolean ok() throws Exception; }

	public static void idle() throws Exception
	{
		for (int i = 0; i < 3; i++)
			EventQueue.invokeAndWait(new Runnable() { public void run() { } });
	}

	// Waits at most about 10 seconds for the check to hold.
	public static void waitFor(Check c) throws Exception
	{
		for (int i = 0; i < 400; i++) {
			idle();
			if (c.ok())
				return;
			Thread.sleep(25);
		}
		assertTrue("timed out", c.ok());
	}

	// Sends the component an action event on the event thread and waits for it.
	public static void act(final Component source) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
			}
		});
		idle();
	}

	// Presses the button later, as a click does: modal dialogs it opens do not block the test.
	public static void press(final Button b) throws Exception
	{
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
			}
		});
		idle();
	}

	public static Button button(Container c, String label)
	{
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof Button && ((Button) all[i]).getLabel().equals(label))
				return (Button) all[i];
			if (all[i] instanceof Container) {
				Button b = button((Container) all[i], label);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	public static String labels(Container c)
	{
		StringBuffer b = new StringBuffer();
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof Label)
				b.append(((Label) all[i]).getText());
			if (all[i] instanceof Container)
				b.append(labels((Container) all[i]));
		}
		return b.toString();
	}

	// The dialog of the given type showing now, or null.
	public static Dialog showing(Class type)
	{
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++)
			if (type.isInstance(all[i]) && all[i].isShowing())
				return (Dialog) all[i];
		return null;
	}

	// Disposes every window and deletes the folder with what it holds.
	public static void cleanUp(File dir) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				Window[] all = Window.getWindows();
				for (int i = 0; i < all.length; i++)
					all[i].dispose();
			}
		});
		delete(dir);
	}

	static void delete(File f)
	{
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}
}

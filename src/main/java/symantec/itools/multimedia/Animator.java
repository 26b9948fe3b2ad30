/*
 * Keeps the settings of an image animation as bound and constrained bean properties on a Canvas.
 * Each setter ignores a value equal to the current one, stores the new value and then notifies
 * property listeners; all but setPreviewMode first let vetoable listeners refuse the change. The
 * image list can also be extended one URL at a time, and the running flag is switched by the start
 * and stop methods.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Shows a list of images in turn, delay milliseconds apart, numLoops times
 * or over and over (repeatMode), clearing the frame between them or not;
 * previewMode shows the animation in a builder.
 */
public class Animator extends Canvas
{
	protected int delay = 200;
	protected int numLoops = 1;
	protected boolean repeatMode = true;
	/**
	 * Starts as an empty array, not null, so addImage can copy it straight away.
	 */
	protected URL[] imageList = new URL[0];
	protected boolean clearFrame = false;
	protected boolean previewMode = false;
	/**
	 * Being transient, this flag is not serialized, so a deserialized Animator starts with it
	 * false.
	 */
	protected transient boolean running = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Animator()
	{
	}

	public void setDelay(int value) throws PropertyVetoException
	{
		if (delay != value) {
			Integer oldValue = new Integer(delay);
			Integer newValue = new Integer(value);
			// A veto throws here, before the field is assigned, so the old delay stays in effect.
			vetos.fireVetoableChange("Delay", oldValue, newValue);
			delay = value;
			changes.firePropertyChange("Delay", oldValue, newValue);
		}
	}

	public int getDelay()
	{
		return delay;
	}

	public void setNumLoops(int value) throws PropertyVetoException
	{
		if (numLoops != value) {
			Integer oldValue = new Integer(numLoops);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("NumLoops", oldValue, newValue);
			numLoops = value;
			changes.firePropertyChange("NumLoops", oldValue, newValue);
		}
	}

	public int getNumLoops()
	{
		return numLoops;
	}

	public void setRepeatMode(boolean value) throws PropertyVetoException
	{
		if (repeatMode != value) {
			Boolean oldValue = new Boolean(repeatMode);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("RepeatMode", oldValue, newValue);
			repeatMode = value;
			changes.firePropertyChange("RepeatMode", oldValue, newValue);
		}
	}

	public boolean isRepeatMode()
	{
		return repeatMode;
	}

	public void setImageList(URL[] value) throws PropertyVetoException
	{
		// objectsEqual falls back to array equals, which is identity. A new array holding the same
		// URLs therefore still counts as a change and is reported.
		if (!GeneralUtils.objectsEqual(imageList, value)) {
			URL[] oldValue = imageList;
			vetos.fireVetoableChange("ImageList", oldValue, value);
			imageList = value;
			repaint();
			changes.firePropertyChange("ImageList", oldValue, value);
		}
	}

	public URL[] getImageList()
	{
		return imageList;
	}

	public void setClearFrame(boolean value) throws PropertyVetoException
	{
		if (clearFrame != value) {
			Boolean oldValue = new Boolean(clearFrame);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("ClearFrame", oldValue, newValue);
			clearFrame = value;
			repaint();
			changes.firePropertyChange("ClearFrame", oldValue, newValue);
		}
	}

	public boolean isClearFrame()
	{
		return clearFrame;
	}

	/**
	 * Declares no PropertyVetoException, so callers need no try block, and vetoable listeners
	 * never hear of PreviewMode.
	 */
	public void setPreviewMode(boolean value)
	{
		if (previewMode != value) {
			Boolean oldValue = new Boolean(previewMode);
			Boolean newValue = new Boolean(value);
			previewMode = value;
			repaint();
			changes.firePropertyChange("PreviewMode", oldValue, newValue);
		}
	}

	public boolean isPreviewMode()
	{
		return previewMode;
	}

	/**
	 * Adds an image at the end of the list.
	 */
	public void addImage(URL url)
	{
		// Copies into an array one element longer. With two URLs, the new url goes to index 2.
		URL[] list = new URL[imageList.length + 1];
		System.arraycopy(imageList, 0, list, 0, imageList.length);
		list[imageList.length] = url;
		imageList = list;
	}

	/**
	 * Starts the animation.
	 */
	public void startAnimation()
	{
		running = true;
	}

	/**
	 * Stops the animation.
	 */
	public void stopAnimation()
	{
		running = false;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Registers with both the Component's own list and changes; the properties here fire
		// through changes.
		super.addPropertyChangeListener(l);
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		super.removePropertyChangeListener(l);
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		// Vetoable listeners are kept only in vetos, which is the support every setter except
		// setPreviewMode fires.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}

/*
 * Keeps a list of sound URLs and its play options as bound, constrained bean properties, with
 * helpers that append to the list. As a plain object rather than a component, it forwards its
 * listener methods only to its own support objects. Each setter skips a value equal to the current
 * one, asks vetoable listeners, stores the value, and then notifies property listeners. play and
 * stop set the transient playing flag.
 */
package symantec.itools.multimedia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Plays a list of sounds, given by their URLs, in turn, repeat times;
 * in sync mode play waits until they are done.
 */
public class SoundPlayer
{
	protected boolean syncMode = false;
	protected int repeat = 1;
	/**
	 * Starts as an empty array, so addURL can copy it straight away.
	 */
	protected URL[] uRLList = new URL[0];
	/**
	 * Being transient, this flag is not serialized, so a deserialized player starts with it false.
	 */
	protected transient boolean playing = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public SoundPlayer()
	{
	}

	public void setSyncMode(boolean value) throws PropertyVetoException
	{
		if (syncMode != value) {
			Boolean oldValue = new Boolean(syncMode);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("SyncMode", oldValue, newValue);
			syncMode = value;
			changes.firePropertyChange("SyncMode", oldValue, newValue);
		}
	}

	public boolean isSyncMode()
	{
		return syncMode;
	}

	public void setRepeat(int value) throws PropertyVetoException
	{
		if (repeat != value) {
			Integer oldValue = new Integer(repeat);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("Repeat", oldValue, newValue);
			repeat = value;
			changes.firePropertyChange("Repeat", oldValue, newValue);
		}
	}

	public int getRepeat()
	{
		return repeat;
	}

	public void setURLList(URL[] value) throws PropertyVetoException
	{
		// Array comparison is by identity, so a new array with the same URLs counts as a change.
		if (!GeneralUtils.objectsEqual(uRLList, value)) {
			URL[] oldValue = uRLList;
			vetos.fireVetoableChange("URLList", oldValue, value);
			uRLList = value;
			changes.firePropertyChange("URLList", oldValue, value);
		}
	}

	public URL[] getURLList()
	{
		return uRLList;
	}

	/**
	 * Adds a sound at the end of the list.
	 */
	public void addURL(URL url)
	{
		// Copies into an array one element longer. With two URLs, the new one goes to index 2.
		URL[] list = new URL[uRLList.length + 1];
		System.arraycopy(uRLList, 0, list, 0, uRLList.length);
		list[uRLList.length] = url;
		uRLList = list;
	}

	/**
	 * Adds the sound with the given URL at the end of the list.
	 */
	public void addStringURL(String url) throws MalformedURLException
	{
		// new URL throws MalformedURLException for text it cannot parse, and in that case the list
		// is left unchanged.
		addURL(new URL(url));
	}

	/**
	 * Starts playing the sounds.
	 */
	public void play()
	{
		playing = true;
	}

	/**
	 * Stops playing.
	 */
	public void stop()
	{
		playing = false;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Extending only Object, this class has no inherited listener list to forward to.
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}

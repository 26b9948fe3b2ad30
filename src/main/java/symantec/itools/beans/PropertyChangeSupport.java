package symantec.itools.beans;

/**
 * The java.beans property change support, under the name the beans of
 * this package use.
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport
{
	public PropertyChangeSupport(Object sourceBean)
	{
		super(sourceBean);
	}
}

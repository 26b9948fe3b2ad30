package symantec.itools.beans;

/**
 * The java.beans vetoable change support, under the name the beans of
 * this package use.
 */
public class VetoableChangeSupport extends java.beans.VetoableChangeSupport
{
	public VetoableChangeSupport(Object sourceBean)
	{
		super(sourceBean);
	}
}

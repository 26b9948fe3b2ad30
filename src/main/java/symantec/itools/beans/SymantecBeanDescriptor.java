package symantec.itools.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.util.Vector;

/**
 * A BeanDescriptor carrying what a visual builder needs besides the bean
 * class: the palette folder and toolbar, the help id, the connection
 * templates and whether children can be added. Each setting is kept as a
 * named attribute of the descriptor (getValue), so it survives the
 * Introspector's copying of the descriptor; the connections are a Vector
 * of ConnectionDescriptor under "CONNECTIONS", as on method descriptors.
 */
public class SymantecBeanDescriptor extends BeanDescriptor
{
	public SymantecBeanDescriptor(Class beanClass)
	{
		super(beanClass);
		setValue("CONNECTIONS", new Vector());
	}

	public void setFolder(String folder)
	{
		setValue("FOLDER", folder);
	}

	public void setToolbar(String toolbar)
	{
		setValue("TOOLBAR", toolbar);
	}

	public void setWinHelp(String helpId)
	{
		setValue("WINHELP", helpId);
	}

	public void setCanAddChild(boolean canAddChild)
	{
		setValue("CANADDCHILD", new Boolean(canAddChild));
	}

	public void setFlags(String flags)
	{
		setValue("FLAGS", flags);
	}

	public void addConnectionDescriptor(ConnectionDescriptor connection)
	{
		((Vector) getValue("CONNECTIONS")).addElement(connection);
	}

	/**
	 * Adds the connections of the bean descriptors of the given bean infos
	 * (those of the superclass) to this one's.
	 */
	public void addAdditionalConnections(BeanInfo[] beanInfos)
	{
		if (beanInfos == null)
			return;
		for (int i = 0; i < beanInfos.length; i++) {
			BeanDescriptor bd = (beanInfos[i] == null) ? null : beanInfos[i].getBeanDescriptor();
			Object connections = (bd == null) ? null : bd.getValue("CONNECTIONS");
			if (connections instanceof Vector) {
				Vector v = (Vector) connections;
				for (int j = 0; j < v.size(); j++)
					addConnectionDescriptor((ConnectionDescriptor) v.elementAt(j));
			}
		}
	}
}

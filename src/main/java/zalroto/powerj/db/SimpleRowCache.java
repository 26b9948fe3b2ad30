/*
 * The plain DataRowCache: a list of DataRow objects addressed by 0-based index, as the Query
 * keeps its deleted, updated and filtered rows. The owner is the object the rows are kept for.
 */
package zalroto.powerj.db;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class SimpleRowCache implements DataRowCache, Serializable
{
	static final long serialVersionUID = 4169258215447095343L;

	protected Vector _rows = new Vector();
	protected Object _owner;

	public SimpleRowCache(Object owner)
	{
		_owner = owner;
	}

	/**
	 * Drops all rows and records the owner they are kept for from now on.
	 */
	public synchronized void clear(Object owner)
	{
		_rows.removeAllElements();
		_owner = owner;
	}

	public int getDataRowCount()
	{
		return _rows.size();
	}

	public synchronized DataRow getDataRow(int row)
	{
		if (row < 0 || row >= _rows.size())
			return null;
		return (DataRow) _rows.elementAt(row);
	}

	public int getDataRowIndex(DataRow searchObj)
	{
		return _rows.indexOf(searchObj);
	}

	public Enumeration getDataRows()
	{
		return _rows.elements();
	}

	public synchronized boolean addDataRow(DataRow theItem)
	{
		_rows.addElement(theItem);
		return true;
	}

	public synchronized boolean insertDataRow(int row, DataRow item)
	{
		if (row < 0 || row > _rows.size())
			return false;
		_rows.insertElementAt(item, row);
		return true;
	}

	public synchronized boolean removeDataRow(DataRow searchItem)
	{
		return _rows.removeElement(searchItem);
	}

	public synchronized boolean removeDataRow(int row)
	{
		if (row < 0 || row >= _rows.size())
			return false;
		_rows.removeElementAt(row);
		return true;
	}

	public synchronized boolean replaceDataRow(DataRow searchItem, DataRow newItem)
	{
		return replaceDataRow(_rows.indexOf(searchItem), newItem);
	}

	public synchronized boolean replaceDataRow(int row, DataRow newItem)
	{
		if (row < 0 || row >= _rows.size())
			return false;
		_rows.setElementAt(newItem, row);
		return true;
	}
}

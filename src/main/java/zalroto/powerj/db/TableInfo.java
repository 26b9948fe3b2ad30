package zalroto.powerj.db;

import java.io.Serializable;

/**
 * Info about the table.
 */
public class TableInfo implements Serializable
{
	static final long serialVersionUID = 2259750136906667956L;

	/** The name of the table. */
	public String tableName;

	/** Column indices. */
	public int[] columnIndices;

	/** Primary columns. */
	public boolean[] primaries;

	/**
	 * Creates a TableInfo.
	 */
	public TableInfo()
	{
		this(null, 0);
	}

	/**
	 * Creates a TableInfo.
	 * @param tableName The name of the table.
	 * @param columns The number of columns.
	 */
	public TableInfo(String tableName, int columns)
	{
		super();
		this.tableName = tableName;

		if (columns > 0)
		{
			columnIndices = new int[columns];
			primaries = new boolean[columns];
		}
	}
}

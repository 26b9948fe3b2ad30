/*
 * Turns the column descriptions and string rows held in the inherited _columnCount, _metaData and
 * _data fields into an ExtendedResultSet with ExtendedResultSetMetaData. getResultSetObject names
 * both objects from a counter shared by all instances, fills each column from a ten-element
 * vector, and passes the type name to mapDataType. It then copies each row's strings into SQLValue
 * cells and widens column display sizes to fit the longest value. mapDataType is static and can
 * also be called on its own.
 */
package zalroto.powerj.webpb.jdbc_sql;

import java.sql.Types;
import java.util.Vector;

import zalroto.powerj.db.DataColumn;
import zalroto.powerj.db.DataRow;
import zalroto.powerj.db.SimpleValue;
import zalroto.powerj.db.jdbc_sql.ExtendedResultSet;
import zalroto.powerj.db.jdbc_sql.ExtendedResultSetMetaData;
import zalroto.powerj.db.jdbc_sql.SQLValue;

/**
 * Builds jdbc.sql result sets from the results of a WebPBCall.
 */
public class WebPBCall extends zalroto.powerj.webpb.WebPBCall
{
	/**
	 * The result set counter used to name result sets and their metadata.
	 */
	static public int _rsNumber = 0;

	public String getJDBCPackageName()
	{
		return "jdbc.sql";
	}

	/**
	 * This static method maps a PFC-specific data type onto
	 * a JDBC column type.
	 *@param	column		the column to receive the mapped value.
	 *@param	typeName		the PFC data type to convert.
	 */
	static public void mapDataType(DataColumn column, String typeName)
	{
		// Names that match no prefix below keep OTHER and a size of 0.
		int type = Types.OTHER;
		int size = 0;

		typeName = typeName.trim();
		String lcStr = typeName.toLowerCase();

		// Tests are prefix matches, so order matters: "datetime" must reach the TIMESTAMP branch
		// before the "date" branch would claim it as DATE.
		if (lcStr.startsWith("number") || lcStr.startsWith("double") ||
			lcStr.startsWith("real"))
		{
			type = Types.DOUBLE;
		}
		else if (lcStr.startsWith("long"))
		{
			type = Types.BIGINT;
		}
		else if (lcStr.startsWith("int"))
		{
			type = Types.INTEGER;
		}
		else if (lcStr.startsWith("time") && !lcStr.startsWith("timestamp"))
		{
			type = Types.TIME;
		}
		else if (lcStr.startsWith("datetime") || lcStr.startsWith("timestamp"))
		{
			type = Types.TIMESTAMP;
		}
		else if (lcStr.startsWith("date"))
		{
			type = Types.DATE;
		}
        else if (lcStr.startsWith("money") || lcStr.startsWith("smallmoney"))
		{
			type = Types.NUMERIC;
            // Money types are always marked currency with scale 4, overriding the currency flag
            // set from the metadata vector.
            column.setCurrency(true);
			column.setScale(4);
		}
        else if (lcStr.startsWith("tinyint"))
        {
            type = Types.TINYINT;
        }
		else if (lcStr.startsWith("decimal("))
		{
			type = Types.NUMERIC;

			int firstCloseParen = lcStr.indexOf(')');
			int scale = 4;

			try
			{
				if (firstCloseParen > 0)
				{
					// Index 8 skips "decimal(", so "decimal(6)" gives scale 6, while
					// "decimal(10,2)" gives precision 10 and scale 2.
					String scaleStr = lcStr.substring(8, firstCloseParen);
					int comma = scaleStr.indexOf(',');
					if (comma >= 0)
					{
						column.setPrecision(Integer.parseInt(scaleStr.substring(0, comma).trim()));
						scaleStr = scaleStr.substring(comma + 1);
					}
					scale = Integer.parseInt(scaleStr.trim());
				}
			}
			catch (Exception e) {}
			column.setScale(scale);
		}
		else if (lcStr.startsWith("char("))
		{
			int firstCloseParen = lcStr.indexOf(')');
			int width = 0;

			try
			{
				if (firstCloseParen > 0)
				{
					// Index 5 skips "char(", so "char(40)" gives width 40, and a parse failure
					// leaves 0.
					String widthStr = lcStr.substring(5, firstCloseParen);
					width = Integer.parseInt(widthStr);
				}
			}
			catch (Exception e) {}
			size = width;

			if (width >= 32766)
			{
				type = Types.LONGVARCHAR;
			}
			else
			{
				type = Types.VARCHAR;
			}
		}

		column.setColumnType(type);
		// The stored name keeps its original case, trimmed.
		column.setColumnTypeName(typeName);

		// Display size only ever grows here, and size is nonzero only for char types.
		if (column.getColumnDisplaySize() < size)
		{
			column.setColumnDisplaySize(size);
		}
	}

	/**
	 * Builds a result set from the metadata and data returned by the call.
	 */
	public Object getResultSetObject()
	{
		// Returns NULL if there are no columns
		if (_columnCount <= 0)
		{
			return null;
		}

		ExtendedResultSetMetaData metaData = new ExtendedResultSetMetaData(_columnCount);
		ExtendedResultSet rs = new ExtendedResultSet();
		int rsNum;

		synchronized (WebPBCall.class)
		{
			// The counter starts at 0, so the first result set is numbered 1.
			rsNum = ++_rsNumber;
		}
		metaData.setName("WebPBCall metadata " + rsNum);
		metaData.setTraceToLog(getTraceToLog());
		rs.setName("WebPBCall result set " + rsNum);
		rs.setTraceToLog(getTraceToLog());

		// Extract metadata
		if (_metaData.size() > 0)
		{
			SimpleValue val = new SimpleValue();

			for (int i = 0; i < _metaData.size() && i < _columnCount; i++)
			{
				Vector colVector = (Vector)_metaData.elementAt(i);
				DataColumn col;

				try
				{
					// Metadata columns are 1-based. A lookup failure leaves col null, and that
					// column keeps its defaults.
					col = metaData.getColumn(i + 1);
				}
				catch (Exception e)
				{
					col = null;
				}

				// Map the reported values to a DataColumn.  Columns without
				// complete information keep their defaults.
				if (col != null && colVector != null && colVector.size() >= 10)
				{
					// Vector layout is 0 catalog, 1 name, 2 label, 3 type name, 4 table, 5 display
					// size, then 6 to 9 as boolean flags; numbers and booleans are parsed through
					// SimpleValue without throwing.
					col.setCatalogName((String)colVector.elementAt(0));
					col.setColumnName((String)colVector.elementAt(1));
					col.setColumnLabel((String)colVector.elementAt(2));
					col.setTableName((String)colVector.elementAt(4));
					val.setString((String)colVector.elementAt(5));
					col.setColumnDisplaySize(val.getIntNoThrow());
					val.setString((String)colVector.elementAt(6));
					col.setAutoIncrement(val.getBooleanNoThrow());
					val.setString((String)colVector.elementAt(7));
					col.setReadOnly(val.getBooleanNoThrow());
					val.setString((String)colVector.elementAt(8));
					col.setCaseSensitive(val.getBooleanNoThrow());
					val.setString((String)colVector.elementAt(9));
					col.setCurrency(val.getBooleanNoThrow());
					// Type mapping runs after the display size and currency are set, so it can
					// raise the char width and force currency for money types.
					mapDataType(col, (String)colVector.elementAt(3));
					metaData.logColumnInformation(i + 1);
				}
			}
		}

		try
		{
			// Metadata is attached before any rows are added; a failure here is ignored.
			rs.setMetaData(metaData);
		} catch (Exception e){}

		// Extract data
		if (_data.size() > 0)
		{
		    DataColumn[] colArray = metaData.getColumnList();

			for (int r = 0; r < _data.size(); r++)
			{
				Vector rowVector = (Vector)_data.elementAt(r);

				if (rowVector != null)
				{
					DataRow row = new DataRow(_columnCount);

					for (int c = 0; c < rowVector.size() && c < _columnCount; c++)
					{
						SQLValue val = new SQLValue();
						String tmpStr = (String)rowVector.elementAt(c);

						val.setString(tmpStr);
						row.columnValues[c] = val;
						// Only cells present in the row vector are filled and marked with state 1.
						row.columnStates[c] = 1;
						if (tmpStr != null && tmpStr.length() > 0)
						{
						    DataColumn col = colArray[c];

							// A reported size of 10 with a value "abcdefghijkl" grows the column
							// to 12.
							if (tmpStr.length() > col.getColumnDisplaySize())
							{
								col.setColumnDisplaySize(tmpStr.length());
							}
						}
					}
					rs.addDataRow(row);
				}
			}
			// The cursor is placed before the first row, and only when rows were added.
			rs.moveBefore();
		}

		return rs;
	}
}

/*
 * Mutable, serializable holder of one column's metadata: name, label, schema, table, catalog, JDBC
 * type and type name, precision, scale, display size, nullability and capability flags. Values are
 * set either all at once through the long constructor or one at a time through setters; nothing is
 * validated or cross-checked, so a type code and type name can disagree. String getters turn null
 * into an empty string, and toString renders most fields on one line for diagnostics. Static
 * helpers map JDBC type codes and nullability codes to display names.
 */
package zalroto.powerj.db;

import java.io.Serializable;
import java.sql.Types;

/**
 * The DataColumn class provides metadata information for
 * a value in a resultset.
 * <P>
 * The information stored in a DataColumn is equivalent to
 * the information typically stored in ResultSetMetaData.
 * <P>
 * @see
 * <a href="DataSource.html">DataSource</a>
 * @see
 * <a href="DataTarget.html">DataTarget</a>
 * <P>
 * @see "JavaDoc java.sql.ResultSetMetaData"
 **/
public class DataColumn
implements Serializable
{
	/**
	 * Pinned so serialized columns do not depend on a compiler-computed identifier.
	 */
	static final long serialVersionUID = -8076742793244637095L;
	/**
	 * Columns Nullability.
	 **/
    public static final int columnNoNulls = 0;
    /**
     * The three codes equal the ResultSetMetaData constants of the same names, so a driver's
     * isNullable result can be stored unchanged.
     */
    public static final int columnNullable = 1;
    public static final int columnNullableUnknown = 2;

    /**
     * Each flag is a distinct power of two, one per metadata property, so a set of properties is
     * expressed by OR-ing them into one int mask.
     */
    public static final int AUTOINCREMENT = 1;
    public static final int CASESENSITIVE = 2;
    public static final int SEARCHABLE = 4;
    public static final int CURRENCY = 8;
    public static final int NULLABLE = 16;
    public static final int SIGNED = 32;
    public static final int COLUMNDISPLAYSIZE = 64;
    public static final int COLUMNLABEL = 128;
    public static final int SCHEMANAME = 256;
    public static final int PRECISION = 512;
    public static final int SCALE = 1024;
    public static final int CATALOGNAME = 2048;
    public static final int COLUMNTYPE = 4096;
    public static final int TABLENAME = 8192;
    public static final int COLUMNTYPENAME = 16384;
    public static final int READONLY = 32768;
    public static final int WRITABLE = 65536;
    public static final int DEFINITELYWRITABLE = 131072;
    public static final int COLUMNNAME = 262144;
    public static final int NOMETADATA = 0;
    /**
     * 1048575 is 2^20 − 1, so it sets bits 0 through 19: every flag above, the highest being
     * COLUMNNAME at bit 18, plus bit 19, which no flag uses.
     */
    public static final int ALLMETADATA = 1048575;
    /**
     * Clears only the COLUMNTYPENAME bit: 1048575 − 16384 = 1032191.
     */
    public static final int DEFAULTMETADATA = ALLMETADATA & (~COLUMNTYPENAME);
    /**
     * 262144 | 4096 = 266240, selecting just the column name and type.
     */
    public static final int MINIMALMETADATA = COLUMNNAME|COLUMNTYPE;

 /**
 * The variables <i>columnType</i>, <i>columnTypeName</i>, <i>scale</i>,
 * <i>precision</i>, and <i>columnDisplaySize</i> are the most important
 * descriptors of the column.  The other variables are descriptive or
 * controlling.
 **/
    private boolean       _autoIncrement;
    private boolean       _caseSensitive;
    /**
     * Defaults for a column built with the no-argument constructor are searchable, nullability
     * unknown and a display size of 255; the other flags here start false.
     */
    private boolean       _searchable       = true;
    private boolean       _currency;
    private int           _nullable         = columnNullableUnknown;
    private boolean       _signed;
    private int           _columnDisplaySize = 255;
    /**
     * Left null until set; getColumnLabel reports null as an empty string.
     */
    private String        _columnLabel      = null;

/**
 * a string that is the column's name
 **/
    private String        _columnName      = null;

/**
 * a string that is the schema's name
 **/
    private String        _schemaName      = null;

/**
 * The column's number of decimal digits
 **/
    private int           _precision;

/**
 * The column's number of decimal places
 **/
    private int           _scale;

/**
 * a string that is the table's name
 **/
    private String        _tableName       = null;

/**
 * a string that is the table's catalog name
 **/
    private String        _catalogName     = null;

/**
 * The SQL type (see java.sql.Types).
 **/
    private int           _columnType      = Types.VARCHAR; // Default
    
/**
 * The SQL name for the SQL type
 **/
    private String        _columnTypeName  = "VARCHAR"; // Default
    	       	
    /**
     * A fresh column is not read-only and is both writable and definitely writable; _primaryKey
     * starts false and is changed only through setPrimaryKey.
     */
    private boolean       _readOnly;
    private boolean       _writable        = true;
    private boolean       _definitelyWritable = true;
    private boolean       _primaryKey;

    /**
     * Create a new DataColumn.
     **/
    public DataColumn(){}

    /**
     * Arguments are assigned in declaration order with no checks; _primaryKey is not a parameter
     * and is always reset to false here, so a caller needing a key column must call setPrimaryKey
     * afterwards. Null strings are stored as given and later read back as empty strings.
     */
    public DataColumn(
	    boolean autoIncrement,
	    boolean caseSensitive,
	    boolean searchable,
	    boolean currency,
	    int nullable,
	    boolean signed,
	    int columnDisplaySize,
	    String columnLabel,
    		String columnName,
	    	String schemaName,
	    	int precision,
	    	int scale,
	    	String tableName,
	    	String catalogName,
	    	int columnType,
	    	String columnTypeName,
	    	boolean readOnly,
	    	boolean writable,
	    	boolean definitelyWritable
    )
    {
        _autoIncrement = autoIncrement;
        _caseSensitive = caseSensitive;
        _searchable = searchable;
        _currency = currency;
        _nullable = nullable;
        _signed = signed;
        _columnDisplaySize = columnDisplaySize;
        _columnLabel = columnLabel;
        _columnName = columnName;
        _schemaName = schemaName;
        _precision = precision;
        _scale = scale;
        _tableName = tableName;
        _catalogName = catalogName;
        _columnType = columnType;
        _columnTypeName = columnTypeName;
        _readOnly = readOnly;
        _writable = writable;
        _definitelyWritable = definitelyWritable;
        _primaryKey = false;
    }

    public boolean isAutoIncrement()
    {
        return _autoIncrement;
  	}

    public void setAutoIncrement(boolean autoIncrement)
    {
        _autoIncrement = autoIncrement;
    }

    public boolean isCaseSensitive()
    {
        return _caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        _caseSensitive = caseSensitive;
    }

    public boolean isSearchable()
    {
        return _searchable;
    }

    public void setSearchable(boolean searchable)
    {
        _searchable = searchable;
    }

    public boolean isCurrency()
    {
        return _currency;
    }

    public void setCurrency(boolean currency)
    {
        _currency = currency;
    }

    /**
     * Despite the is prefix this returns an int: one of columnNoNulls, columnNullable or
     * columnNullableUnknown, or whatever other value a caller stored.
     */
    public int isNullable()
    {
        return _nullable;
    }

    /**
     * No range check; an out-of-range code is kept and shows as "unknown" through nullableName.
     */
    public void setNullable(int nullable)
    {
        _nullable = nullable;
    }

    public boolean isSigned()
    {
        return _signed;
    }

    public void setSigned(boolean signed)
    {
        _signed = signed;
    }

    public int getColumnDisplaySize()
    {
        return _columnDisplaySize;
    }

    public void setColumnDisplaySize(int columnDisplaySize)
    {
        _columnDisplaySize = columnDisplaySize;
    }

    /**
     * Mapping null to "" means callers never see null, but they also cannot tell an unset label
     * from one set to an empty string.
     */
    public String getColumnLabel()
    {
        if (_columnLabel != null)
        {
            return _columnLabel;
        }
        else
        {
            return "";
        }
    }

    public void setColumnLabel(String columnLabel)
    {
        _columnLabel = columnLabel;
    }

    public String getColumnName()
    {
        if (_columnName != null)
        {
            return _columnName;
        }
        else
        {
            return "";
        }
    }

    public void setColumnName(String columnName)
    {
        _columnName = columnName;
    }

    public String getSchemaName()
    {
        if (_schemaName != null)
        {
            return _schemaName;
        }
        else
        {
            return "";
        }
    }

    public void setSchemaName(String schemaName)
    {
        _schemaName = schemaName;
    }

    /**
     * Precision and scale default to 0 when never set.
     */
    public int getPrecision()
    {
        return _precision;
    }

    public void setPrecision(int precision)
    {
        _precision = precision;
    }

    public int getScale()
    {
        return _scale;
    }

    public void setScale(int scale)
    {
        _scale = scale;
    }

    public String getTableName()
    {
        if (_tableName != null)
        {
            return _tableName;
        }
        else
        {
            return "";
        }
    }

    public void setTableName(String tableName)
    {
        _tableName = tableName;
	}

    public String getCatalogName()
    {
        if (_catalogName != null)
        {
            return _catalogName;
        }
        else
        {
            return "";
        }
    }

    public void setCatalogName(String catalogName)
    {
        _catalogName = catalogName;
    }

    public int getColumnType()
    {
        return _columnType;
    }

    /**
     * Changing the type code leaves _columnTypeName untouched: after setColumnType(Types.INTEGER)
     * on a default column, getColumnTypeName() still returns "VARCHAR".
     */
    public void setColumnType(int columnType)
    {
        _columnType = columnType;
    }

    public String getColumnTypeName()
    {
        if (_columnTypeName != null)
        {
            return _columnTypeName;
        }
        else
        {
            return "";
        }
    }

    public void setColumnTypeName(String columnTypeName)
    {
        _columnTypeName = columnTypeName;
    }

    public boolean isReadOnly()
    {
        return _readOnly;
    }

	public void setReadOnly(boolean readOnly)
	{
		_readOnly = readOnly;
	}

    public boolean isWritable()
    {
        return _writable;
    }

    public void setWritable(boolean writable)
    {
        _writable = writable;
    }

    public boolean isDefinitelyWritable()
    {
        return _definitelyWritable;
    }

    public void setDefinitelyWritable(boolean definitelyWritable)
    {
        _definitelyWritable = definitelyWritable;
    }

    public boolean isPrimaryKey()
    {
        return _primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey)
    {
        _primaryKey = primaryKey;
    }

  /**
  * String description of DataColumn.
  * <P>
  * @return String
  **/
  public String toString()
  {
    // For a default column the result is Name='' Label='' Type=VARCHAR Scale=0 Precision=0
    // DisplaySize=255 Nullable=unknown AutoIncrement=false CaseSensitive=false Searchable=true
    // Currency=false Signed=false TypeName='VARCHAR' ReadOnly=false Writable=true
    // DefinitelyWritable=true; schema, table, catalog and primary key are not included.
    StringBuffer buf = new StringBuffer(200);
    // Closes a quoted value and adds the separator space in one append.
    String apos = new String("' ");

    buf.append("Name='").append(this.getColumnName()).append(apos);
    buf.append("Label='").append(this.getColumnLabel()).append(apos);
    // Type is rendered from the numeric code via typeName, while TypeName below shows the stored
    // name, so the two can differ.
    buf.append("Type=").append(DataColumn.typeName(this.getColumnType())).append(' ');
    buf.append("Scale=").append(Integer.toString(this.getScale())).append(' ');
    buf.append("Precision=").append(Integer.toString(this.getPrecision())).append(' ');
    buf.append("DisplaySize=").append(Integer.toString(this.getColumnDisplaySize())).append(' ');
    buf.append("Nullable=").append(nullableName(this.isNullable())).append(' ');
    buf.append("AutoIncrement=").append(this.isAutoIncrement()?"true":"false").append(' ');
    buf.append("CaseSensitive=").append(this.isCaseSensitive()?"true":"false").append(' ');
    buf.append("Searchable=").append(this.isSearchable()?"true":"false").append(' ');
    buf.append("Currency=").append(this.isCurrency()?"true":"false").append(' ');
    buf.append("Signed=").append(this.isSigned()?"true":"false").append(' ');
    buf.append("TypeName='").append(this.getColumnTypeName()).append(apos);
    buf.append("ReadOnly=").append(this.isReadOnly()?"true":"false").append(' ');
    buf.append("Writable=").append(this.isWritable()?"true":"false").append(' ');
    // The last field gets no trailing space.
    buf.append("DefinitelyWritable=").append(this.isDefinitelyWritable()?"true":"false");

    return buf.toString();
  }

    /**
     * Any code other than the three known ones also yields "unknown".
     */
    public static String nullableName(int type)
    {
        switch (type)
        {
            case columnNoNulls:
                return "no";
            case columnNullable:
                return "yes";
            case columnNullableUnknown:
                return "unknown";
        }
        return "unknown";
    }

    /**
     * Codes without a case, as well as Types.OTHER, fall through to "OTHER", so an unrecognised
     * code never produces null.
     */
    public static String typeName(int type)
    {
        switch (type)
        {
            case Types.BIT:
                return "BIT";
            case Types.TINYINT:
                return "TINYINT";
            case Types.SMALLINT:
                return "SMALLINT";
            case Types.INTEGER:
                return "INTEGER";
            case Types.BIGINT:
                return "BIGINT";
            case Types.FLOAT:
                return "FLOAT";
            case Types.REAL:
                return "REAL";
            case Types.DOUBLE:
                return "DOUBLE";
            case Types.NUMERIC:
                return "NUMERIC";
            case Types.DECIMAL:
                return "DECIMAL";
            case Types.CHAR:
                return "CHAR";
            case Types.VARCHAR:
                return "VARCHAR";
            case Types.LONGVARCHAR:
                return "LONGVARCHAR";
            case Types.BINARY:
                return "BINARY";
            case Types.VARBINARY:
                return "VARBINARY";
            case Types.LONGVARBINARY:
                return "LONGVARBINARY";
            case Types.DATE:
                return "DATE";
            case Types.TIME:
                return "TIME";
            case Types.TIMESTAMP:
                return "TIMESTAMP";
            case Types.NULL:
                return "NULL";
            case Types.OTHER:
            default:
                return "OTHER";
        }
    }
}

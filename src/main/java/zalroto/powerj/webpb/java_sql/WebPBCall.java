package zalroto.powerj.webpb.java_sql;

import java.sql.Types;
import java.util.Vector;

import zalroto.powerj.db.DataColumn;
import zalroto.powerj.db.DataRow;
import zalroto.powerj.db.SimpleValue;
import zalroto.powerj.db.java_sql.ExtendedResultSet;
import zalroto.powerj.db.java_sql.ExtendedResultSetMetaData;
import zalroto.powerj.db.java_sql.SQLValue;

/** 
 * Accesses a PowerBuilder user object in a 
 * PowerBuilder Internet Application Developer's Toolkit (WebPB) servlet
 * and returns the results as a java.sql result set.
 * 
 */
public class WebPBCall extends zalroto.powerj.webpb.WebPBCall
{
  static public int _rsNumber = 0;
  
  /**
   * Returns the name of the Java SQL package used to store results.
   * 
   * @returns String containing the Java SQL package name, "java.sql".
   */   
  public String getJDBCPackageName() {
	  
	return "java.sql";
  }
  /**
   * Maps PowerBuilder data type to Java SQL Types.
   * Number, double and real map to Types.DOUBLE;
   * decimal and money map to Types.NUMERIC.
   *
   * Also sets columnTypeName, which can be queried for
   * on a column-by-column basis during row processing.
   * 
   * Also raises columnDisplaySize to the length parsed 
   * from a CHAR(n) data type string.
   */ 
  public static void mapDataType(DataColumn column, String pbType)
  {
    int jdbcEquiv = Types.OTHER;
    int length = 0;
    String sType = pbType.trim();
    String sTypeTestCase = sType.toLowerCase();
    if (sTypeTestCase.startsWith("number") ||
        sTypeTestCase.startsWith("double") ||
        sTypeTestCase.startsWith("real"))
    {
      jdbcEquiv = Types.DOUBLE;
    }
    else if (sTypeTestCase.startsWith("long"))
    {
      jdbcEquiv = Types.BIGINT;
    }
    else if (sTypeTestCase.startsWith("int"))
    {
      jdbcEquiv = Types.INTEGER;
    }
    else if (sTypeTestCase.startsWith("time") && !sTypeTestCase.startsWith("timestamp"))
    {
      jdbcEquiv = Types.TIME;
    }
    else if (sTypeTestCase.startsWith("datetime") ||
             sTypeTestCase.startsWith("timestamp"))
    {
      jdbcEquiv = Types.TIMESTAMP;
    }
    else if (sTypeTestCase.startsWith("date"))
    {
      jdbcEquiv = Types.DATE;
    }
    else if (sTypeTestCase.startsWith("money") ||
             sTypeTestCase.startsWith("smallmoney"))
    {
      jdbcEquiv = Types.NUMERIC;
      column.setCurrency(true);
      column.setScale(4);
    }
    else if (sTypeTestCase.startsWith("tinyint"))
    {
      jdbcEquiv = Types.TINYINT;
    }
    // For any variable length type, such as decimal or char,
    // assign the value based on the following logic:
    //  - Decimal type always NUMERIC regardless of precision or scale
    //  - Text types of 32766 and above are considered LONGVARCHAR
    //  - Text types of less than 32766 are considered VARCHAR
    else if (sTypeTestCase.startsWith("decimal("))
    {
      jdbcEquiv = Types.NUMERIC;
      int parenPos = sTypeTestCase.indexOf(')');
      int scale = 4;
      try {
        if (parenPos > 0)
        {
          // decimal(s) gives the scale, decimal(p,s) the precision and the scale
          String size = sTypeTestCase.substring(8, parenPos);
          int comma = size.indexOf(',');
          if (comma >= 0)
          {
            column.setPrecision(Integer.parseInt(size.substring(0, comma).trim()));
            size = size.substring(comma + 1);
          }
          scale = Integer.parseInt(size.trim());
        }
        }
      catch (Exception e) {}
      column.setScale(scale);
    }
    // Text types of 32766 and above are considered LONGVARCHAR
    // Text types of less than 32766 are considered VARCHAR
    else if (sTypeTestCase.startsWith("char("))
    {
      int parenPos = sTypeTestCase.indexOf(')');
      try {
        if (parenPos > 0)
          length = Integer.parseInt(sTypeTestCase.substring(5, parenPos));
      } catch (Exception e) {}

      if (length >= 32766)
      {
      	jdbcEquiv = Types.LONGVARCHAR;
      }
      else
      {
        jdbcEquiv = Types.VARCHAR;
      }
    }
    column.setColumnType(jdbcEquiv);
    column.setColumnTypeName(sType);
    if (column.getColumnDisplaySize() < length)
      column.setColumnDisplaySize(length);
  }
 
  /**
   * Builds a ResultSet Object that can be read by the Java DataStore component
   * in ZalroTo's PowerJ product.
   * 
   * @return ResultSet Object containing the result of the call.
   */       
  public Object getResultSetObject()
  {
    int columnCount;
    
    columnCount = _columnCount;
    if (columnCount <= 0)
      return null;
      
    ExtendedResultSetMetaData extResultSetMetaData = 
	       new ExtendedResultSetMetaData(columnCount);
    ExtendedResultSet extResultSet = new ExtendedResultSet();
    
    int rsn;
    synchronized(WebPBCall.class) {
    	rsn = ++_rsNumber;
    }
    extResultSetMetaData.setName("WebPBCall metadata " + rsn);
    extResultSetMetaData.setTraceToLog(getTraceToLog());
    extResultSet.setName("WebPBCall result set " + rsn);
    extResultSet.setTraceToLog(getTraceToLog());
    
    Vector rowData;
    SQLValue columnValue;
    DataRow dataRow;
    DataColumn column = null;
    String metaString;
    int metaSize = _metaData.size();
    // Add columns to meta data structure.
    if (metaSize > 0)
    {
      SimpleValue booleanValue = new SimpleValue();
      for (int j = 0; j < metaSize && j < columnCount; j++)
      {
        rowData = (Vector)_metaData.elementAt(j);
        try {
          column = extResultSetMetaData.getColumn(j + 1);
        }
        catch (Exception e) {
        	column = null;
        }
        
        if ((column != null) && (rowData != null) && (rowData.size() >= 10))
        {
          column.setCatalogName((String)rowData.elementAt(0));
          column.setColumnName((String)rowData.elementAt(1));
          column.setColumnLabel((String)rowData.elementAt(2));
          column.setTableName((String)rowData.elementAt(4));
          booleanValue.setString((String)rowData.elementAt(5));
          column.setColumnDisplaySize(booleanValue.getIntNoThrow());
          booleanValue.setString((String)rowData.elementAt(6));
          column.setAutoIncrement(booleanValue.getBooleanNoThrow());
          booleanValue.setString((String)rowData.elementAt(7));
          column.setReadOnly(booleanValue.getBooleanNoThrow());
          booleanValue.setString((String)rowData.elementAt(8));
          column.setCaseSensitive(booleanValue.getBooleanNoThrow());
          booleanValue.setString((String)rowData.elementAt(9));
          column.setCurrency(booleanValue.getBooleanNoThrow());
          
          metaString = (String)rowData.elementAt(3);
          mapDataType(column, metaString);
          
          extResultSetMetaData.logColumnInformation(j + 1);
        }
      }
    }
    
    try {
      extResultSet.setMetaData(extResultSetMetaData);
    }
    catch (Exception e) {};
    
    // Add values to result set structure.
    if (_data.size() > 0)
    {
      String string;
      // Get reference to column array     
      DataColumn[] columnList = extResultSetMetaData.getColumnList();
            
      for (int j = 0; j < _data.size(); j++)
      {
        rowData = (Vector)_data.elementAt(j);
        if (rowData == null)
          continue;
        dataRow = new DataRow(columnCount);        
        for (int k = 0; k < rowData.size() && k < columnCount; k++)
        {
          columnValue = new SQLValue();
          string = (String)rowData.elementAt(k);
          columnValue.setString(string);
          dataRow.columnValues[k] = columnValue;   
          dataRow.columnStates[k] = 1;
          // Set max length
          if ((string != null) && (string.length() > 0))
          {
            column = columnList[k];
            if (string.length() > column.getColumnDisplaySize())
              column.setColumnDisplaySize(string.length());
          }
        }
        extResultSet.addDataRow(dataRow);
      }      
      extResultSet.moveBefore();        
      return extResultSet;
    }
    else
    {    
      return extResultSet;
    } 
  }
}

/*
 * Builds in-memory maps in both directions between key values and displayed values, read from a
 * lookup data source for an owning data target. Callers set the source and columns, call
 * prepareLookup, then call getNextRow while hasMoreRows is true; each call records the current row
 * and advances the source. With one bound column the displayed value is the key itself, and with
 * two it is the second column. Opening the source resets the owner's contents, and closing it
 * empties both maps.
 */
package zalroto.powerj.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelperTable;

public class DBLookup
  implements DataTarget, Serializable
{

  static final long serialVersionUID = -2711579682173748355L;
  protected DataTargetHelperTable _dataHelper;
  protected boolean _hasMoreRows;  
  protected DataSource _dataSource;
  protected int _columnCount;
  protected boolean _haveDataSource;
  protected boolean _haveDataColumns;
  transient protected Hashtable _lookupTable;         // key -> row
  transient protected Hashtable _reverseLookupTable;  // value -> key
  protected DataTarget _target;

  public DBLookup(DataTarget dt)
  {
    _dataHelper = new DataTargetHelperTable(this);
    _lookupTable = new Hashtable(60);
    _reverseLookupTable = new Hashtable(60);
    _target = null;
    _target = dt;
  }

  public boolean hasMoreRows()
  {
    return _hasMoreRows;
  }

  public boolean prepareLookup()
  {
    return prepareLookup(60);
  }

  /**
   * Returns false until both setDataSource and setDataColumns have run. Otherwise it replaces both
   * maps with ones sized by ccount, opens the source if needed and moves to the first row,
   * returning false if there are no bound columns or no first row.
   */
  public boolean prepareLookup(int ccount)
  {
    if(_haveDataSource && _haveDataColumns) { // we're ready to go
      _lookupTable = new Hashtable(ccount);
      _reverseLookupTable = new Hashtable(ccount);
      _hasMoreRows = true;
      if(!_dataSource.isOpened())
        _dataSource.open();
      _columnCount = _dataHelper.getColumnCount();
      if(_columnCount < 1)
        return false;
      if(!_dataSource.moveFirst(false, false))
        return false;
      return true;
    }
    return false;
  }

  /**
   * Reads the source's current row, so a successful prepareLookup must come first. The key maps to
   * the 1-based row minus 1, so row 1 gives 0. A null display value gets no reverse entry, and
   * duplicate display values keep the key of the row read last. Once moveNext fails, _hasMoreRows
   * turns false, so the row just read is the last.
   */
  public String getNextRow()
  {
    String s = null;
    if(_lookupTable == null && _reverseLookupTable == null)
      return null;
    _dataHelper.getString(0);
    _lookupTable.put(_dataHelper.getString(0), new Integer(_dataSource.getRow() - 1));
    if(_columnCount == 1) {
      s = _dataHelper.getString(0);
      if(s != null)
        _reverseLookupTable.put(s, s);
    } else {
      s = _dataHelper.getString(1);
      if(s != null)
        _reverseLookupTable.put(s, _dataHelper.getString(0));
    }
    if(!_dataSource.moveNext(false, false))
      _hasMoreRows = false;
    return s;
  }

  /**
   * Returns -1 for a null or unknown key.
   */
  public int findRow(String s)
  {
    if(_lookupTable == null || s == null)
      return -1;
    Integer integer = (Integer)_lookupTable.get(s);
    if(integer == null)
      return -1;
    else
      return integer.intValue();
  }

  public String findKey(String s)
  {
    if(s == null)
      return null;
    else
      return (String)_reverseLookupTable.get(s);
  }

  /**
   * A null key is ignored.
   */
  public void addLookupItem(String s, String s1, int i)
  {
    if(s == null)
      return;
    _lookupTable.put(s, new Integer(i));
    _reverseLookupTable.put(s1, s);
  }

  public DataSource getDataSource()
  {
    return _dataHelper.getDataSource();
  }

  /**
   * The flag is what prepareLookup checks.
   */
  public void setDataSource(DataSource dataSource)
  {
    _dataHelper.setDataSource(dataSource);
    _dataSource = dataSource;
    _haveDataSource = true;
  }

  public String getDataColumns()
  {
    return  _dataHelper.getDataColumns();
  }

  public void setDataColumns(String s)
  {
    _dataHelper.setDataColumns(s);
    _haveDataColumns = true;
  }

  public Object getTargetObject()
  {
    return this;
  }

  /**
   * The owner's resetContents runs on every open; in DBLookupChoice that refills from this lookup.
   */
  public void dataOpen(DataTargetEvent dataTargetEvent)
  {
    _dataHelper.defaultDataOpen(dataTargetEvent);
    _target.resetContents();
  }

  public void dataAvailable(DataTargetEvent dataTargetEvent)
  {
  }

  public void dataRequest(DataTargetEvent dataTargetEvent)
  {
  }

  public void dataClose(DataTargetEvent dataTargetEvent)
  {
    _dataHelper.defaultDataClose(dataTargetEvent);
    _lookupTable.clear();
    _reverseLookupTable.clear();
  }

  public void dataGuardRow(DataTargetEvent dataTargetEvent)
  {
  }

  public void resetContents()
  {
  }
  
  /**
   * The maps are transient, so empty ones are made; they stay empty until prepareLookup runs
   * again.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
  {
    // default deserialization 
    in.defaultReadObject();
  
    _lookupTable  = new Hashtable(60);
    _reverseLookupTable = new Hashtable(60);
  }
}

/*
 * An AWT list bound to one column of a data source. The first data-available notice after
 * creation, open or close loads that column of every row as items, and later row notices keep
 * items and selection in step with the source. With row tracking on, picking an item moves the
 * source to the matching row, and a transient flag keeps the move notice that comes back from
 * re-selecting. Fill listeners are told when a load begins and ends.
 */
package zalroto.powerj.ui;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

import zalroto.powerj.db.DataFillEvent;
import zalroto.powerj.db.DataFillListener;
import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;
import zalroto.powerj.event.EventListenerVector;

public class DBList
  extends java.awt.List
  implements DataTarget, ItemListener
{

  static final long serialVersionUID = -497186714303640767L;
  protected DataTargetHelper _dataHelper;
  protected transient boolean _ignoreDataAvailableMove; // This flag is used to suppress move events due to writes to our list
  /**
   * Zero-based item index placed by suggested action 1, reason 4; -1 when none is pending, and
   * reasons 5 and 7 consume it.
   */
  protected transient int  _addRow;           // this stores the row number of the addRow
  protected transient boolean _filled;        // This is set after the list has been filled and is used as a speedup
  /**
   * Null until the first fill listener is added; add and remove keep whatever vector the listener
   * calls return.
   */
  protected transient EventListenerVector _dataFillList;

  /**
   * Each constructor sets the same state and registers the list as its own item listener, so
   * selection changes reach itemStateChanged.
   */
  public DBList()
  {
    _dataHelper = new DataTargetHelper(this, 1);
    _addRow = -1;
    _filled = false;
    _dataFillList = null;
    addItemListener(this);
  }

  /**
   * Passes the visible row count to java.awt.List.
   */
  public DBList(int i)
  {
    super(i);
    _dataHelper = new DataTargetHelper(this, 1);
    _addRow = -1;
    _filled = false;
    _dataFillList = null;
    addItemListener(this);
  }

  /**
   * Passes the visible row count and the multiple-selection flag to java.awt.List.
   */
  public DBList(int i, boolean flag)
  {
    super(i, flag);
    _dataHelper = new DataTargetHelper(this, 1);
    _addRow = -1;
    _filled = false;
    _dataFillList = null;
    addItemListener(this);
  }

  public void resetContents()
  {
    removeAll();
  }

  // ****************************************************
  // DBList Object-specific DataTarget implementation

  public zalroto.powerj.db.DataSource getDataSource()
  {
    return _dataHelper.getDataSource();
  }

  public void setDataSource(zalroto.powerj.db.DataSource dataSource)
  {
    _dataHelper.setDataSource(dataSource);
  }

  public String getDataColumns()
  {
    return _dataHelper.getDataColumns();
  }

  public void setDataColumns(String s)
  {
    _dataHelper.setDataColumns(s);
  }

  // ****************************************************
  // DBList Object specific non-DataTarget implementation

  public boolean getDataTrackRow()
  {
    return _dataHelper.getDataTrackRow();
  }

  /**
   * A request to turn tracking on is dropped while multiple selection is allowed; turning it off
   * always goes through.
   */
  public void setDataTrackRow(boolean b)
  {
    if(b && isMultipleMode()) return;
    _dataHelper.setDataTrackRow(b);
  }


  // *****************************************************
  // helper functions

  public Object getTargetObject()
  {
    return this;
  }

  /**
   * Items start at 0 and source rows at 1, so selecting index 2 moves to row 3; with nothing
   * selected, row 0 is requested. The flag is cleared in finally even if the move throws.
   */
  public void itemStateChanged(ItemEvent itemevent)
  {
    if(_dataHelper.getDataTrackRow()) {
      try {
        _ignoreDataAvailableMove = true;
        _dataHelper.getDataSource().moveAbsolute(getSelectedIndex() + 1, true, true);
      } finally {
        _ignoreDataAvailableMove = false;
      }
    }
  }

  /**
   * Clearing _filled lets the next dataAvailable run the load again.
   */
  public void dataOpen(DataTargetEvent dataTargetEvent)
  {
    _dataHelper.defaultDataOpen(dataTargetEvent);
    _filled = false;
  }

  /**
   * The field is read once into a local so the loop walks one vector even if the field is
   * reassigned meanwhile; unreference runs in finally even when a listener throws.
   */
  protected synchronized void handleDataFillBegin(DataFillEvent dataFillEvent)
  {
    EventListenerVector vector = _dataFillList;
    if(vector == null || vector.size() == 0) return;
    try {
      vector.reference();
      for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements(); )
        ((DataFillListener)enumeration.nextElement()).dataFillBegin(dataFillEvent);

    }
    finally {
      vector.unreference();
    }
  }

  /**
   * Same pattern as handleDataFillBegin, calling dataFillEnd.
   */
  protected synchronized void handleDataFillEnd(DataFillEvent dataFillEvent)
  {
    EventListenerVector vector = _dataFillList;
    if(vector == null || vector.size() == 0) return;
    try {
      vector.reference();
      for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements(); )
        ((DataFillListener)enumeration.nextElement()).dataFillEnd(dataFillEvent);

    }
    finally {
      vector.unreference();
    }
  }

  public void dataAvailable(DataTargetEvent dataTargetEvent)
  {
    if(!_filled) {
      DataFillEvent dataFillEvent = null;
      // A fill event exists only when listeners do, and the end notice is sent only if the begin
      // notice was.
      if(_dataFillList != null && _dataFillList.size() > 0) {
        dataFillEvent = new DataFillEvent(this);
        handleDataFillBegin(dataFillEvent);
      }
      int nRows = getItemCount();
      DataSource datasource = _dataHelper.getDataSource();
      int ai[] = _dataHelper.getIndices();
      if(datasource != null && ai != null && ai.length > 0) {
        // The current row, event mask and trace setting are saved here and restored after the
        // scan, so walking every row leaves the caller's position as it was; swapEventMask returns
        // the previous mask.
        int i = datasource.getRow();
        int j = datasource.swapEventMask(0);
        boolean flag = datasource.getTraceToLog();
        _filled = true;
        datasource.setTraceToLog(false);
        try {
          datasource.before();
          // Only the first bound column, ai[0], is shown; index -1 appends.
          while(datasource.next())
            addItem(datasource.getStringValue(ai[0]), -1);
        }

        catch(Exception exception) {
          // A failure part way removes every item, including earlier ones, and leaves _filled
          // false so a later notice retries.
          removeAll();
          _filled = false;
        }
        // Runs on both paths, because the catch swallows the exception.
        datasource.moveAbsolute(i, false, false);
        datasource.swapEventMask(j);
        datasource.setTraceToLog(flag);
      }
      if(dataFillEvent != null)
        handleDataFillEnd(dataFillEvent);
    }
    // Only suggested actions 1 and 4 change the list.
    switch(dataTargetEvent.getSuggestedAction()) {
    case 1:
      // Source rows are 1-based and items 0-based: row 5 is item 4, and row 0 gives -1.
      int i = dataTargetEvent.getRow() - 1;
      int rows = getItemCount();

      switch(dataTargetEvent.getReason()) {
      case 1:
        // Skips a move that this list's own itemStateChanged caused.
        if(_ignoreDataAvailableMove)
          break;
        selectCurrentRow();
        break;
      case 2:
        // Replaces item i only when its text differs: inserting at i pushes the old item to i + 1,
        // which is then deleted.
        if(i >= 0 && i < rows &&
           _dataHelper.getString().compareTo(getItem(i)) != 0) {
          addItem(_dataHelper.getString(), i);
          delItem(i + 1);
          selectCurrentRow();
          break;
        }
        break;
      case 3:
        if(i >= 0 && i < rows) {
          delItem(i);
          selectCurrentRow();
        }
        break;
      case 4:
        // With i < 0 the item is appended and the new last index, equal to the old count, is
        // selected; with 3 items it lands at 3. Otherwise it goes in at i, shifting later items
        // down.
        if(i < 0) {
          addItem(_dataHelper.getString(), -1);
          select(rows);
          _addRow = rows;
          break;
        }
        addItem(_dataHelper.getString(), i);
        select(i);
        _addRow = i;
        break;
      case 5:
        // Rewrites the pending added item at the same index with the helper's current string.
        if(_addRow < 0)
          break;
        delItem(_addRow);
        int j = _addRow;
        addItem(_dataHelper.getString(), j);
        _addRow = -1;
        selectCurrentRow();
        break;
      case 7:
        // Drops the pending added item without replacing it.
        if(_addRow < 0)
          break;
        delItem(_addRow);
        _addRow = -1;
        selectCurrentRow();
        break;
      }
      break;
    case 4:
      select(-1);
      break;
    }
  }

  public void dataRequest(DataTargetEvent dataTargetEvent)
  {
  }

  public void dataClose(DataTargetEvent dataTargetEvent)
  {
    _dataHelper.defaultDataClose(dataTargetEvent);
    _filled = false;
  }

  public void dataGuardRow(DataTargetEvent dataTargetEvent)
  {
  }

  /**
   * Creates the vector on first use.
   */
  public void addDataFillListener(DataFillListener datafilllistener)
  {
    if(_dataFillList == null)
      _dataFillList = new EventListenerVector();
    _dataFillList = _dataFillList.addListener(datafilllistener);
  }

  public void removeDataFillListener(DataFillListener datafilllistener)
  {
    if(_dataFillList == null)
      _dataFillList = new EventListenerVector();
    _dataFillList = _dataFillList.removeListener(datafilllistener);
  }

  /**
   * Maps the helper's 1-based row to an item when tracking is on: with 4 items, row 4 selects
   * index 3, while row 0, row 5 or an empty list selects -1.
   */
  protected void selectCurrentRow()
  { 
    if(!_dataHelper.getDataTrackRow())
      return;
    int nRows = getItemCount();
    int i = _dataHelper.getRow();
    if(i < 1 || nRows == 0 || i > nRows)
      select(-1);
    else
      select(i - 1);
  }
  
  private void addDataRow(int i, int j)
  {
    addItem(_dataHelper.getString(), j);
  }
  
  /**
   * Transient fields take their defaults, so _filled, the move flag and the listener vector come
   * back false, false and null; _addRow is set to -1 so no pending add survives.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
  {
    // default deserialization 
    in.defaultReadObject();
  
    _addRow      = -1;
  }
}

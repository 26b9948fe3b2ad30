/*
 * A drop-down that shows values from a separate lookup source while binding a key column of its
 * own data source. resetContents empties it and, once both the lookup source and columns are set,
 * loads every non-null display value through a DBLookup, then selects the item whose key matches
 * the bound value. A user pick only flags the change, and the next data request writes the
 * selected item's key, not its text, back to the bound column. Fill listeners are told when a load
 * begins and ends.
 */
package zalroto.powerj.ui;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import zalroto.powerj.db.DataFillEvent;
import zalroto.powerj.db.DataFillListener;
import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetHelper;
import zalroto.powerj.event.EventListenerVector;

public class DBLookupChoice
  extends java.awt.Choice
  implements DataTarget, ItemListener
{

  static final long serialVersionUID = 9222878236365974142L;
  /**
   * Field initializers run before the constructor body; passing this lets the lookup call back
   * into resetContents when its source opens.
   */
  protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 1);
  protected DBLookup _lookup = new DBLookup(this);
  /**
   * resetContents loads items only when both this flag and _haveDataLookupColumns are true.
   */
  protected boolean _haveDataLookupSource;
  protected boolean _haveDataLookupColumns;
  protected transient boolean _filled;
  protected transient EventListenerVector _dataFillList = null;
  
  public DBLookupChoice()
  {
    addItemListener(this);
  }

  /**
   * Adds display text s1 as the new last item and records its index under key s; if either is
   * null, nothing is added.
   */
  public void addLookupItem(String s, String s1)
  {
    if(s == null || s1 == null)
      return;
    addItem(s1);
    _lookup.addLookupItem(s, s1, getItemCount() - 1);
  }

  /**
   * Maps the selected text back to its key; text with no reverse entry, or any exception, yields
   * null.
   */
  public String getSelectedItemKey()
  {
    try {
      return _lookup.findKey(getSelectedItem());
    }
    catch(Exception exception) {}
    return null;
  }

  public String getItemKey(int i)
  {
    try {
      return _lookup.findKey(getItem(i));
    }
    catch(Exception exception) {}
    return null;
  }

  /**
   * Clearing _filled makes fillList load again. Choice.select throws IllegalArgumentException for
   * -1 or an index past the end, which the catch absorbs when the bound key is unknown.
   */
  public void resetContents()
  {
    removeAll();
    _filled = false;
    if(_haveDataLookupSource && _haveDataLookupColumns) {
      fillList();
    }
    try {
      select(_lookup.findRow(_dataHelper.getString()));
      return;
    }
    catch(Exception exception) {
      return;
    }
  }

  /**
   * Sets _filled true even when prepareLookup fails, so another load waits for the next
   * resetContents.
   */
  private void fillList()
  {
    if(!_filled) {
      DataFillEvent datafillevent = null;
      if(_dataFillList != null && _dataFillList.size() > 0) {
        datafillevent = new DataFillEvent(this);
        handleDataFillBegin(datafillevent);
      }
      if(_lookup.prepareLookup()) {
        while(_lookup.hasMoreRows()) 
        {
          String s = _lookup.getNextRow();
          if(s != null)
            addItem(s);
        }
      }
      _filled = true;
      if(datafillevent != null)
        handleDataFillEnd(datafillevent);
    } 
  }

  public DataSource getDataSource()
  {
    return _dataHelper.getDataSource();
  }

  public DataSource getDataLookupSource()
  {
    return _lookup.getDataSource();
  }

  public void setDataSource(DataSource dataSource)
  {
    _dataHelper.setDataSource(dataSource);
  }

  public void setDataLookupSource(DataSource dataSource)
  {
    _lookup.setDataSource(dataSource);
    _haveDataLookupSource = true;
  }

  public String getDataColumns()
  {
    return _dataHelper.getDataColumns();
  }

  public String getDataLookupColumns()
  {
    return _lookup.getDataColumns();
  }

  public void setDataColumns(String s)
  {
    _dataHelper.setDataColumns(s);
  }

  public void setDataLookupColumns(String s)
  {
    _lookup.setDataColumns(s);
    _haveDataLookupColumns = true;
  }

  public Object getTargetObject()
  {
    return this;
  }

  /**
   * The key is written on the next dataRequest, not here.
   */
  public void itemStateChanged(ItemEvent itemevent)
  {
    _dataHelper.setDataChanged(true);
  }

  public void dataOpen(DataTargetEvent dataTargetEvent)
  {
    _dataHelper.defaultDataOpen(dataTargetEvent);
  }

  public void dataAvailable(DataTargetEvent dataTargetEvent)
  {
    // For action 1, selects the lookup row of the bound key; a key that maps to no valid item
    // makes select throw, and the selection stays as it was.
    switch(dataTargetEvent.getSuggestedAction()) {
    case 1:
      try {
        select(_lookup.findRow(_dataHelper.getString()));
      }
      catch(Exception exception) { }
      break;
    case 4:
      try {
        select(-1);
      }
      catch(Exception exception) { }
      break;
    }
  }

  /**
   * Writes only after a user pick; a selection whose text has no reverse entry writes null.
   */
  public void dataRequest(DataTargetEvent dataTargetEvent)
  {
    if(_dataHelper.getDataChanged())
      _dataHelper.setString(getSelectedItemKey());
  }

  public void dataClose(DataTargetEvent dataTargetEvent)
  {
    _dataHelper.defaultDataClose(dataTargetEvent);
  }

  public void dataGuardRow(DataTargetEvent dataTargetEvent)
  {
  }

  /**
   * Creates the vector on first use and keeps whatever addListener returns.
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
   * Reads the field once into a local, and unreference runs in finally even if a listener throws.
   */
  protected synchronized void handleDataFillBegin(DataFillEvent datafillevent)
  {
    EventListenerVector vector = _dataFillList;
    if(vector == null || vector.size() == 0)
      return;
    try {
      vector.reference();
      for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements(); )
        ((DataFillListener)enumeration.nextElement()).dataFillBegin(datafillevent);

    }
    finally {
      vector.unreference();
    }
  }

  /**
   * Same pattern as handleDataFillBegin, calling dataFillEnd.
   */
  protected synchronized void handleDataFillEnd(DataFillEvent datafillevent)
  {
    EventListenerVector vector = _dataFillList;
    if(vector == null || vector.size() == 0)
      return;
    try {
      vector.reference();
      for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements(); )
        ((DataFillListener)enumeration.nextElement()).dataFillEnd(datafillevent);

    }
    finally {
      vector.unreference();
    }
  }
}

/*
 * Shows a list whose labels come from a lookup data source and whose selection stands for a key
 * held in a second, bound data source. `_lookup` keeps the link between each label and its key.
 * `resetContents` clears the list. It refills the list through `fillList` only after both
 * `setDataLookupSource` and `setDataLookupColumns` have been called, then selects the row matching
 * the bound value from `_dataHelper`. Any item change marks the data as changed, and `dataRequest`
 * then writes the selected item's key, not its label, back to the bound column. Registered fill
 * listeners are told when each fill begins and ends.
 */
package zalroto.powerj.ui;

import java.awt.List;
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

public class DBLookupList extends List
	implements DataTarget, ItemListener
{
	static final long serialVersionUID = 2571423443176162657L;
	protected DataTargetHelper _dataHelper = new DataTargetHelper(this, 1);
	protected DBLookup _lookup = new DBLookup(this);
	/**
	 * Set to true only by `setDataLookupSource` and never cleared; together with
	 * `_haveDataLookupColumns` it decides whether `resetContents` fills the list at all.
	 */
	protected boolean _haveDataLookupSource;
	protected boolean _haveDataLookupColumns;
	/**
	 * True once a fill has run, so `fillList` does nothing until `resetContents` clears the flag
	 * again.
	 */
	protected transient boolean _filled;
	protected transient EventListenerVector _dataFillList = null;


	public DBLookupList()
	{
		// The list listens to itself so that every selection change marks the bound data as
		// changed.
		addItemListener(this);
	}

	public void addLookupItem(String lookupKey, String itemLabel)
	{
		// A null key or a null label is dropped silently, so no item is added.
		if (lookupKey == null || itemLabel == null)
			return;

		addItem(itemLabel);
		// The label is added before the lookup entry so that `getItemCount() - 1` is its index;
		// for example, with 3 items already present the new entry is recorded at index 3.
		_lookup.addLookupItem(lookupKey, itemLabel, getItemCount() - 1);
	}
	public String getSelectedItemKey()
	{
		// The key is found from the label text of the selected item, so the key depends on
		// `findKey` matching that exact string.
		return _lookup.findKey(getSelectedItem());
	}
	public String getItemKey(int index)
	{
		try
		{
			return _lookup.findKey(getItem(index));
		}
		catch (Exception e)
		{
			// Any failure, such as an index with no item or a failed key lookup, gives null
			// instead of an exception.
			return null;
		}
	}

	public void resetContents()
	{
		//Clear out old entries
		removeAll();

		// Cleared after the items are removed so that `fillList` really refills instead of
		// skipping as already filled.
		_filled = false;

		if (_haveDataLookupSource && _haveDataLookupColumns)
		{
			fillList();
		}

		try
		{
			// Failures are ignored, for instance when the bound value has no matching row, which
			// leaves the freshly cleared list with nothing selected.
			select(_lookup.findRow(_dataHelper.getString()));
		}
		catch (Exception e) {}
	}

	private void fillList()
	{
		if (!_filled)
		{
			DataFillEvent dataFillEvent = null;

			// The event is built only when listeners exist; the end notice below is sent only if
			// this begin notice was.
			if (_dataFillList != null && _dataFillList.size() > 0)
			{
				dataFillEvent = new DataFillEvent(this);
				handleDataFillBegin(dataFillEvent);
			}

			// If the lookup cannot be prepared no rows are added, yet `_filled` is still set, so
			// no retry happens until the next `resetContents`.
			if (_lookup.prepareLookup())
			{
				while (_lookup.hasMoreRows())
				{
					String item = _lookup.getNextRow();
					if (item != null)
						addItem(item);
				}
			}
			_filled = true;

			if (dataFillEvent != null)
			{
				handleDataFillEnd(dataFillEvent);
			}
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
	public void setDataColumns(String columns)
	{
		_dataHelper.setDataColumns(columns);
	}
	public void setDataLookupColumns(String columns)
	{
		_lookup.setDataColumns(columns);
		_haveDataLookupColumns = true;
	}
	public Object getTargetObject()
	{
		return this;
	}

	public void addDataFillListener(DataFillListener listener)
	{
		if (_dataFillList == null)
			_dataFillList = new EventListenerVector();
		// `addListener` returns the vector to keep, so its result must replace the field.
		_dataFillList = _dataFillList.addListener(listener);
	}
	public void removeDataFillListener(DataFillListener listener)
	{
		if (_dataFillList == null)
			_dataFillList = new EventListenerVector();
		_dataFillList = _dataFillList.removeListener(listener);
	}
	protected synchronized void handleDataFillBegin(DataFillEvent dataFillEvent)
	{
		// A local copy is iterated, so a listener change made during dispatch does not alter the
		// vector being walked. `reference` and `unreference` bracket the walk, and the `finally`
		// block runs even if a listener throws.
		EventListenerVector vector = _dataFillList;
		if (vector == null || vector.size() == 0)
			return;

		try
		{
			vector.reference();
			Enumeration list = vector.elements();
			while (list.hasMoreElements())
			{
				((DataFillListener) list.nextElement()).dataFillBegin(dataFillEvent);
			}
		}
		finally
		{
			vector.unreference();
		}
	}
	protected synchronized void handleDataFillEnd(DataFillEvent dataFillEvent)
	{
		EventListenerVector vector = _dataFillList;
		if (vector == null || vector.size() == 0)
			return;

		try
		{
			vector.reference();
			Enumeration list = vector.elements();
			while (list.hasMoreElements())
			{
				((DataFillListener) list.nextElement()).dataFillEnd(dataFillEvent);
			}
		}
		finally
		{
			vector.unreference();
		}
	}
	public void itemStateChanged(ItemEvent e)
	{
		// Marks the data as changed so that the next `dataRequest` writes the selected key back.
		_dataHelper.setDataChanged(true);
	}
	public void dataOpen(DataTargetEvent e)
	{
		_dataHelper.defaultDataOpen(e);
	}
	public void dataAvailable(DataTargetEvent e)
	{		
		// Action 1 reselects the row matching the current bound value and action 4 clears the
		// selection. Every other action is ignored here, with no call to the helper's default
		// handling.
		switch (e.getSuggestedAction())
		{
		case 1:
			try { select(_lookup.findRow(_dataHelper.getString())); }
			catch (Exception ecx) {}
			break;

		case 4:
			select(-1);
			break;

		default:
		}
	}
	public void dataRequest(DataTargetEvent e)
	{
		// Only write the selected key back if the selection changed
		if (_dataHelper.getDataChanged())
		{
			// The key of the selected label is stored, not the label shown to the user.
			_dataHelper.setString(getSelectedItemKey());
		}
	}
	public void dataClose(DataTargetEvent e)
	{
		_dataHelper.defaultDataClose(e);
	}
	public void dataGuardRow(DataTargetEvent e)
	{
	}
}

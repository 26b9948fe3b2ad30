/*
 * An AWT Choice bound to a DataSource through DataTargetHelper. The first dataAvailable after a
 * dataOpen or dataClose fills the list from the first bound column of every row, bracketed by
 * DataFill listener callbacks. Later notifications edit, add, remove or select single items to
 * follow row changes. When row tracking is on, a user selection moves the source to the matching
 * row; _ignoreDataAvailableMove keeps the resulting notification from being echoed back into the
 * list.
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

public class DBAWTChoice extends Choice
            implements DataTarget, ItemListener {

    /**
     * The data source, the column list and the track-row setting all live in this helper.
     */
    protected DataTargetHelper _dataHelper =
        new DataTargetHelper(this, 1);
    /**
     * True only while itemStateChanged moves the source, so that dataAvailable skips row updates
     * caused by that move.
     */
    protected transient boolean _ignoreDataAvailableMove;
    /**
     * Set once a fill runs. dataOpen and dataClose clear it, so the next dataAvailable fills
     * again.
     */
    protected transient boolean _filled;
    protected boolean _doNotFill;
    /**
     * Stays null until the first listener is added.
     */
    protected transient EventListenerVector _dataFillList = null;

    /**
     * constructor
     *
     * Create our own DBAWTChoice.
     *
     */

    public DBAWTChoice() {

        super();
        // Listens to itself so that user selections reach itemStateChanged.
        this.addItemListener(this);
    }

    /**
     * updateItem
     *
     * Replace the specified item.
     *
     * @param index	item to replace
     * @param str	item to replace with
     *
     */

    public synchronized void updateItem(int index, String str) {

        // Remove then insert at the same index replaces one item in place. index must refer to an
        // existing item.
        this.remove(index);
        this.insert(str, index);
    }

    /**
     *  Resets the contents of the combo box by removing its items.
     */

    public void resetContents() {
        this.removeAll();
    }

    public DataSource getDataSource() {

        return this._dataHelper.getDataSource();
    }

    public void setDataSource(DataSource source) {

        this._dataHelper.setDataSource(source);
    }

    public String getDataColumns() {

        return this._dataHelper.getDataColumns();
    }

    public void setDataColumns(String columns) {

        this._dataHelper.setDataColumns(columns);
    }

    public boolean getDataTrackRow() {

        return this._dataHelper.getDataTrackRow();
    }

    public void setDataTrackRow(boolean track) {

        this._dataHelper.setDataTrackRow(track);
    }

    public Object getTargetObject() {

        return this;
    }

    public void itemStateChanged(ItemEvent evt) {

        if(_dataHelper.getDataTrackRow() == true) {

            try {

                this._ignoreDataAvailableMove = true;
                // Choice indices start at 0 and rows at 1: selecting index 0 moves to row 1. The
                // finally block clears the flag even if moveAbsolute throws.
                this._dataHelper.getDataSource().moveAbsolute(
                    this.getSelectedIndex() + 1, true, true);

            } finally {

                this._ignoreDataAvailableMove = false;
            }
        }
    }

    public void dataOpen(DataTargetEvent evt) {

        this._dataHelper.defaultDataOpen(evt);
        this._filled = false;
    }

    public void dataAvailable(DataTargetEvent evt) {

        if(this._filled == false) {

            DataFillEvent fevt = null;

            // The fill event is created only when listeners exist. The same event object is passed
            // to both the begin and end callbacks.
            if((this._dataFillList != null) &&
                (this._dataFillList.size() > 0)) {
                fevt = new DataFillEvent(this);
                this.handleDataFillBegin(fevt);
            }

            boolean state;
            int eventState;
            int[] indices;
            DataSource source = this._dataHelper.getDataSource();

            indices = this._dataHelper.getIndices();

            if((source != null) && (indices != null) &&
                (indices.length > 0)) {
				
                // The current row is saved so the scan below can put the cursor back afterwards.
                int currentRow = source.getRow();

                // The event mask is set to 0 for the scan, and the previous mask returned here is
                // restored afterwards, as is trace-to-log.
                eventState = source.swapEventMask(0);
                state = source.getTraceToLog();
                // Set only when a source and bound columns exist. Otherwise _filled stays false
                // and the next call tries again.
                this._filled = true;
                source.setTraceToLog(false);

                try {
                    source.before();

                    while(source.next() == true) {
                        // Each row contributes the string value of the first bound column,
                        // indices[0].
                        this.addItem(source.getStringValue(indices[0]));
                    }
                } catch(Exception e) {
                    this.removeAll();
                    this._filled = false;
                }

                source.moveAbsolute(currentRow, false, false);
                source.swapEventMask(eventState);
                source.setTraceToLog(state);
            }

            if(fevt != null) {
                this.handleDataFillEnd(fevt);
            }
        }

        // Runs whether or not a fill just happened.
        switch(evt.getSuggestedAction()) {

        case 1:

            if(this._ignoreDataAvailableMove == true) {
                return;
            }

            String str = this._dataHelper.getString();
            // Row numbers start at 1, so row 3 maps to item index 2.
            int idx = evt.getRow() - 1;

            switch(evt.getReason()) {

            case 2:

                // Rewrites the item only when its text actually differs.
                if(str.compareTo(this.getItem(idx)) != 0) {
                    this.updateItem(idx, str);
                }

                break;

            case 5:
            case 6:
                this.addItem(str);
                break;

            case 3:
                this.remove(idx);

                // If the last item was removed, the selection steps back one: with 3 items,
                // removing index 2 leaves a count of 2, so idx becomes 1.
                if(idx == this.getItemCount()) {
                    idx--;
                }

                break;
            }

            // Once the list has changed, the item at idx is selected, but only when row tracking
            // is on.
            if((this._dataHelper.getDataTrackRow() == true) && (idx >= 0)) {
                this.select(idx);
            }

            break;

        case 4:
            try {
                this.select(-1);
            } catch(Exception e) {
            }
            break;

        default:
            // Any other suggested action is left to the helper's default handling.
            this._dataHelper.defaultDataAvailable(evt);
        }
    }
    
    public void dataRequest(DataTargetEvent evt) {}

    public void dataClose(DataTargetEvent evt) {

        this._dataHelper.defaultDataClose(evt);
        this._filled = false;
    }

    public void dataGuardRow(DataTargetEvent evt) {}

    public void addDataFillListener(DataFillListener listener) {

        if(this._dataFillList == null) {
            this._dataFillList = new EventListenerVector();
        }

        // addListener returns the vector to keep, so the result is stored back into the field.
        this._dataFillList =
            this._dataFillList.addListener(listener);
    }

    public void removeDataFillListener(DataFillListener listener) {

        if(this._dataFillList == null) {
            this._dataFillList = new EventListenerVector();
        }

        // The vector is created if needed so that removeListener always has a target; its result
        // replaces the field.
        this._dataFillList = this._dataFillList.removeListener(listener);
    }

    protected synchronized void handleDataFillBegin(DataFillEvent evt) {

        // Reads the field once, so the loop uses one vector even if add or remove replace the
        // field meanwhile. unreference sits in finally, so it runs even if a listener throws.
        EventListenerVector list = this._dataFillList;

        if(list != null && list.size() != 0) {
            try {
                list.reference();

                for(Enumeration e = list.elements(); e.hasMoreElements();) {
                    ((DataFillListener)e.nextElement()).dataFillBegin(evt);
                }
            } finally {
                list.unreference();
            }
        }
    }

    protected synchronized void handleDataFillEnd(DataFillEvent evt) {

        // Same pattern as handleDataFillBegin, but calls dataFillEnd.
        EventListenerVector list = this._dataFillList;

        if(list != null && list.size() != 0) {
            try {
                list.reference();

                for(Enumeration e = list.elements(); e.hasMoreElements();) {
                    ((DataFillListener)e.nextElement()).dataFillEnd(evt);
                }
            } finally {
                list.unreference();
            }
        }
    }

    /**
     * Fixed so that serialized instances stay compatible. The transient fields aren't serialized.
     */
    static final long serialVersionUID = -1812749242398446444L;
}

/*
 * Wraps an AWT Choice in a Panel with no layout manager so that items can be inserted and removed
 * after display. The Choice is created in addNotify; until then, queries return 0, -1 or null and
 * added items are ignored. Inserting in the middle and removing both copy the old items into a
 * freshly created Choice, drop the old one, and resize the panel to the new Choice's preferred
 * size. Events from the Choice are retargeted so that handlers see this panel as their target.
 */
package zalroto.powerj.ui;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

/*
 *
 * 
 * A thin wrapper around Choice to restore its ability to be changed after it has been displayed
 */
 
public class RecreatableChoice extends Panel {

    protected Choice _choice = null;
    /**
     * Zero insets let the Choice fill the whole panel starting at 0,0.
     */
    protected static final Insets _insets = new Insets(0,0,0,0);

    public RecreatableChoice() {
        // With no layout manager, the Choice is placed only by the explicit reshape calls in this
        // class.
        setLayout(null);
    }
  /**
    * Handler for events.
    * Retargets events from the wrapped <code>Choice</code> to this panel.
    */
  public boolean handleEvent(Event evt){

    // since all input goes through the wrapped AWT choice, handleEvent
    // will often be called twice for the same event.  The instance check prevents
    // the event from being sent through here twice.
    if (evt.target == this)
      return true;

    // change target to this panel
    evt.target = this;
    return super.handleEvent(evt);
  }


    /**
    * Returns the backed choice of this Panel
    * 
    */
    public Choice getChoice() {
        return _choice;
    }

    public synchronized void addNotify() {
        super.addNotify();

        // The first time the panel gets a peer, a Choice is built; an existing one is kept with its
        // items. Either way the panel is sized to it.
        if (_choice == null) {
            _choice = createChoice();
        }
        sizeToChoice(_choice);
    }

    protected Choice createChoice(){

        Choice choice = new Choice();

        add(choice);

        // super.preferredSize bypasses this class's override, which would otherwise ask the
        // current, possibly outgoing, Choice.
        Dimension d = super.preferredSize();
        choice.reshape(0,0,d.width,d.height);

        return choice;
    }

    protected void sizeToChoice(Choice choice) {

        if (choice != null) {
            choice.show();
            resize(choice.preferredSize());
        }
    }

    /**
    * Returns this component's insets.
    */
    public Insets insets() {

        return _insets;
    }

    public Color getBackground() {

        // Takes the parent's background so that any panel area around the Choice matches its
        // container.
        Component parent = getParent();
        Color color = null;

        if (parent != null) {
            color = parent.getBackground();
        } else {
            color = super.getBackground();
        }

        return color;
    }

    public Dimension preferredSize() {
        if (_choice != null) {
            return _choice.preferredSize();
        }

        return super.preferredSize();
    }

    /**
    * Returns the minimum size of this component.
    */
    public Dimension minimumSize() {
        if (_choice != null) {
            return _choice.minimumSize();
        }

        return super.minimumSize();
    }

    /**
    * Reshapes the component to the specified bounding box.
    */
    public synchronized void reshape(int x, int y, int width, int height) {
        if (_choice != null) {

            // The Choice gets the requested size first; once it has items, the panel takes the
            // Choice's preferred size instead. For example, reshape(0,0,200,40) with a Choice
            // preferring 120x24 leaves the Choice at 200x40 and the panel at 120x24.
            _choice.reshape(0, 0, width, height);

        if (getItemCount() > 0) {
            Dimension prefSize = _choice.preferredSize();
            width = prefSize.width;
            height = prefSize.height;
        }
        }

        super.reshape(x, y, width, height);
    }


  /**
    * Returns the number of items in the choice list.
    * @see #getItemCount
    */
  public int countItems() {

    if (_choice != null) {
      return _choice.countItems();
    }

    return 0;
  }


  /**
    * Gets the string for the given index.
    *
    * @param index  The index of the string to be gotten.
    * @return  item string  The label string for the given index.
    */
  public String getItem(int index){

      // Any failure, including having no Choice yet, becomes an ArrayIndexOutOfBoundsException
      // naming the bound: index 5 with 3 items gives "5 >= 3", and index -1 gives "-1 < 0".
      try {
        return _choice.getItem(index);
      }
      catch (Exception ex) {
          int count = countItems();
          if (index >= count) {
              throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
          } 
          else {
              throw new ArrayIndexOutOfBoundsException(index + " < " + 0);
          }
      }
  }

  /**
    * Adds an item, or a label as an item, to the list of ttems.
    *
    * @param label  The label string to add.
    */
  public synchronized void addItem(String label) {

    // Null is rejected even before a Choice exists; afterwards the panel is resized because a
    // longer label can widen the Choice.
    if (label == null) {
      throw new NullPointerException();
    }

    if (_choice != null) {
        _choice.addItem(label);
      sizeToChoice(_choice);
    }

  }
  
  /**
    * Gets the currently selected string.
    * @return  The string of the current selection or <code>null</code> if
    *          no item on the list is selected.
    */
   public String getSelectedItem() {

    if (_choice != null) {
        int selected = getSelectedIndex();
        if (selected >= 0) {
            return _choice.getItem(selected);
        }
        
    }

    return null;
   }

   /**
    * Gets the index of the currently selected item.
    *
    * @return index  The index of the selected item or -1, if no item on
    *                the list is selected.
    *
    */
   public int getSelectedIndex() {

    if (_choice != null) {
      return _choice.getSelectedIndex();
    }

    return -1;
   }

  /**
    * Selects the item at the specified position.
    * @param position
    */
  public synchronized void select(int position) {

    // Before addNotify, selecting by position throws, while select(String) silently does nothing.
    if (_choice != null) {
      _choice.select(position);
      return;
    }

    throw new IllegalArgumentException("illegal Choice item position: " + position);
  }


  /**
    * Selects the first item whose string is equal to specified string.
    * @param label
    */
  public void select(String label) {

    if (_choice != null) {
      _choice.select(label);
    }

  }


    /**
     * Return the parameter string of this <code>Choice</code>.
     * This is intended to assist in debugging.
     */
    protected String paramString() {
        return super.paramString() + ",current=" + getSelectedItem();
    }

 
  /**
    * Gets the number of items in the list.
    *
    * @return  count The number of items in the list.
    */
  public int getItemCount(){
    return countItems();
  }

  /**
    * Inserts an labeled item at the specified index.
    *
    * @param item  The item, or a label as an item, to add
    * @param index Index of position at which to add item.
    *              Indices start at zero (0).
    */
  public synchronized void insertItem(String item, int index){

    if (index < 0) {
      throw new IllegalArgumentException("index less than zero.");
    }

    int count = getItemCount();
    if (_choice == null) return;

    // An index at or past the end appends, so count itself is a valid insertion point.
    if (index >= count){
      // add to end
      addItem(item);
      return;
    }

    // NOTE: this is a real hack because there is no way to
    // remove all items from a choice after it has been displayed
    // so instead we must remove the existing choice and put in a new one!!!

    LayoutManager lm = getLayout();
    if (lm != null) {
      lm.removeLayoutComponent(_choice);
    }

    Choice choice = _choice;


    _choice = createChoice();

    // The new item is added just before the old item at index; for example, a,b,c with x at 1
    // gives a,x,b,c.
    for (int i = 0; i < count; i++) {
      if (i == index) {
        _choice.addItem(item);
      }
      _choice.addItem(choice.getItem(i));
    }

    // The old Choice is removed only after all its items have been copied.
    remove(choice);

    sizeToChoice(_choice);
  }

  /**
    * Deletes an item from the list.
    *
    * @param label   The label to be deleted.
    */
  public synchronized void removeItem(String label) {

    if (_choice != null) {
        int count = getItemCount();
        for(int i = 0; i < count; i++) {
            // The first matching label wins; if none matches, or there is no Choice yet, the
            // exception below is thrown.
            if(getItem(i).equals(label)) {
           removeItem(i);
           return;
            }
        }
    }
    throw new IllegalArgumentException("item " + label + " not found in choice");
  }

  /**
    * Deletes an item from the list.
    *
    * @param index   The position of the item to be deleted.  Items
    *                   start at zero (0).
    */
  public synchronized void removeItem(int index){

    int count = getItemCount();

    // With no Choice, count is 0, so every non-negative index fails here; negative indexes fail at
    // the end.
    if (index >= count){
      throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
    }

    if ((index >= 0) &&(_choice != null)){
      
      // NOTE: this is a real hack because there is no way to
      // remove all items from a choice after it has been displayed
      // so instead we must remove the existing choice and put in a new one!!!

      LayoutManager lm = getLayout();
      if (lm != null) {
        lm.removeLayoutComponent(_choice);
      }

      Choice choice = _choice;
      _choice = createChoice();
      
      // Copies every item except the one at index; for example, a,b,c with index 1 gives a,c.
      for(int i = 0; i < count; i++) {
        if (i != index) {
          _choice.addItem(choice.getItem(i));
        }
      }
      
      remove(choice);
      sizeToChoice(_choice);

      return;
      
    }

    throw new ArrayIndexOutOfBoundsException(index);
  }

  /**
    * Removes all items by replacing the choice with a new, empty one.
    */
  public synchronized void removeAllItems() {
    if (_choice != null) {
    remove(_choice);
    _choice = null;
    }

    // Creates a Choice even when none existed before, so _choice is non-null after this call.
    _choice = createChoice();

    sizeToChoice(_choice);
  }
}

/*
 * DataFormatter that lets registered listeners inspect and replace each value on its way through:
 * reads pass the superclass result to dataFormatterRead, and writes pass the caller's value to
 * dataFormatterWrite before the superclass stores it. Both paths take the value back out of the
 * shared DataFormatterEvent, so a listener changes data by updating the event. With no listeners
 * the value passes through untouched and no event is allocated.
 */
package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;

/**
 * A CustomFormatter is a DataFormatter that generates
 * an event whenever a field is being read or written.
 **/

public class CustomFormatter extends DataFormatter
{
	static final long serialVersionUID = 2958617160528576638L;
	
  /**
   * Replaced by whatever addListener and removeListener return, under the synchronized add and
   * remove methods.
   */
  protected EventListenerVector _dfList = new EventListenerVector();

/** Create a new CustomFormatter. **/
  public CustomFormatter()
  {
    this(null, null);
  }

/** Create a new CustomFormatter.
  *
  *  @param source Source for reads
  *  @param target Target for writes
  **/
  public CustomFormatter(DataSource source, DataTarget target)
  {
	  super(source, target);
  }
  	
/** Read from the source, call the read event, return the result. **/
  public ConstantDataValue getValue(int column)
  {
	  return sendReadEvent(column, super.getValue(column));
  }

/** Write the value, but first call the write event **/
  public void setValue(int column, ConstantDataValue value)
  {
      super.setValue(column, sendWriteEvent(column, value));
  }

/**
  * Add a listener for the DataFormatter events.
  *
  * @param listener DataFormatterListener
  **/
  public synchronized void addDataFormatterListener(DataFormatterListener listener)
  {
      _dfList = _dfList.addListener(listener);
  }

/**
  * Remove a listener for the DataFormatter events.
  *
  * @param listener DataFormatterListener
  **/
  public synchronized void removeDataFormatterListener(DataFormatterListener listener)
  {
      _dfList = _dfList.removeListener(listener);
  }

/**
  * Send the data after reading.
  *
  * @param column
  * @param result
  *
  * @return ConstantDataValue
  **/
  protected ConstantDataValue sendReadEvent(int column, ConstantDataValue result)
  {
    DataFormatterEvent	event = null;
    // Working from a local copy means the loop keeps iterating the vector it started with even if
    // _dfList is reassigned meanwhile.
    EventListenerVector buffer = _dfList;
    if(buffer.size() == 0)
	  	return result;

	  try {
          // The write path passes 161 in the same position.
          event = DataFormatterEvent.allocate(this, 160, column, result);
          // This reference() is balanced by the unreference() after the try block, which runs
          // whether or not a listener threw.
          buffer.reference();
          for (Enumeration en = buffer.elements(); en.hasMoreElements(); )
            ((DataFormatterListener)en.nextElement()).dataFormatterRead(event);
    }
	  catch (Throwable th) {} // listener errors are ignored

	  buffer.unreference();
	  result = event.getValue();
	  DataFormatterEvent.deallocate(event);
	  return result;
  }

/**
  * Send the data before writing.
  *
  * @param column
  * @param value
  *
  * @return ConstantDataValue
  **/
  protected ConstantDataValue sendWriteEvent(int column, ConstantDataValue value)
  {
    DataFormatterEvent	event = null;
    EventListenerVector buffer;

	  buffer = _dfList;
	  if(buffer.size() == 0)
	  	return value;

	  try {
          event = DataFormatterEvent.allocate(this, 161, column, value);
          buffer.reference();
          for (Enumeration en = buffer.elements(); en.hasMoreElements(); )
            ((DataFormatterListener)en.nextElement()).dataFormatterWrite(event);
    }
	  catch (Throwable th) {} // listener errors are ignored

	  buffer.unreference();
	  value = event.getValue();
	  DataFormatterEvent.deallocate(event);
	  return value;
  }

/**
  * Reset the listener list on deserialization.
  *
  * @param stream Calling stream

  * @exception IOException
  * @exception ClassNotFoundException
  **/
  private void readObject(ObjectInputStream stream)
  		throws IOException, ClassNotFoundException
  {
	  stream.defaultReadObject(); // Read the local state of the object.
      // Replaces whatever was read with an empty vector, so no listeners survive deserialization
      // and the size check in the send methods always has a list to examine.
      _dfList = new EventListenerVector();
  }

}

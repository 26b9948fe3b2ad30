/*
 * Walks a SortableVector from index 0 by reading its _objs and _count fields directly, so elements
 * added or removed during the walk change what is returned next. nextElement holds the vector's
 * own lock, the same one its synchronized methods use.
 */
package zalroto.powerj.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration for a vector of objects.
 * <p>
 */
public final class SortableVectorEnumeration implements Enumeration {
  SortableVector _vector;
  /**
   * Index of the next element to return.
   */
  int   _count = 0;

  /**
   * Constructs a new Vector enumeration.
   *
   * @param vector Vector to enumerate
   */
  SortableVectorEnumeration(SortableVector vector) {
    _vector = vector;
  }

  /**
   * Tests if there are more elements in the enumeration.
   *
   * @return true if there are more elements, false otherwise.
   */
  public final boolean hasMoreElements() {
    // Read without the lock, so the answer can be stale by the time nextElement runs.
    return (_count < _vector._count);
  }

  /**
   * Gets the next element in the enumeration.
   *
   * @return The next element in the enumeration.
   */
  public final Object nextElement() {
    // Synchronize on the vector, not this.
    synchronized (_vector) {
      // The count is rechecked under the lock, because the vector may have shrunk since
      // hasMoreElements was called.
      if (_count < _vector._count) {
        return _vector._objs[_count++];
      }
    }

    // Thrown after the lock is released, once the end has been reached.
    throw new NoSuchElementException();
  }
}

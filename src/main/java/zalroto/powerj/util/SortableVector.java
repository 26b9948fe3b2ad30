/*
 * Keeps objects in a growable array whose first _count slots are live, and can sort, binary-search
 * and insert in order using a pluggable CompareRoutine. The ordered operations (binarySearch,
 * insert(Object), sort) need _routine set, through the constructor or setCompareRoutine. They also
 * assume the elements are already in that routine's order, and they locate positions through
 * getLowerBound. Position- and identity-based methods (index, remove, insert at a position,
 * equals) use equals() instead, so the two notions of a matching element can differ. Public
 * methods lock on the vector, and SortableVectorEnumeration reads its fields directly under the
 * same lock.
 */
package zalroto.powerj.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A dynamic array allowing sorting of elements,
 * binary searches asuming elements are sorted,
 * and other utility methods.
 * <p>
 */
public class SortableVector implements Cloneable {
  /**
   * Backing storage whose length is the capacity; slots from _count upward are kept null by grow,
   * clear and removeAtIndex.
   */
  protected Object[]      _objs               = new Object[0];
  /**
   * Number of live elements, never more than _objs.length.
   */
  protected int           _count              = 0;
  /**
   * Ordering used by sort, binarySearch and insert(Object); while null those methods throw
   * InvalidStateException.
   */
  protected CompareRoutine   _routine         = null;
  /**
   * Slots added when append or insert finds the array full, e.g. capacity 10 becomes 20.
   */
  protected static final int _growBy  = 10;
  /**
   * Ranges of this many elements or fewer are finished with bubble passes instead of further
   * partitioning.
   */
  protected static final int _quickSortThreshold   = 8;

  /**
   * Constructs an empty vector.
   */
  public SortableVector() {}

  /**
   * Constructs a vector holding the specified number of null elements.
   *
   * @param initialSize  Number of elements to allocate room for.
   */
  public SortableVector(int initialSize) {
    // Sizes of zero or less leave the vector empty; otherwise the null slots count as elements, so
    // getCount returns initialSize at once.
    if (initialSize > 0) {
      grow(initialSize);
      _count = initialSize;
    }
  }

  /**
   * Constructs a vector from an array.
   *
   * @param objectArray  Array of Objects to add to vector.
   */
  public SortableVector(Object[] objectArray) {
    setArray(objectArray);
  }

  /**
   * Constructs a vector from another vector.
   *
   * @param vector  Enumeration of elements to add to this vector.
   */
  public SortableVector(Vector vector) {
    int i;
    Enumeration en;

    // Capacity is sized exactly to the source, so the copy loop never needs to grow; an empty
    // source leaves capacity 0 because grow(0) does nothing.
    grow(vector.size());
    i  = 0;
    en = vector.elements();
    while (en.hasMoreElements()) {
      _objs[i++] = en.nextElement();
    }
    _count = i;
  }

  /**
   * Constructs an empty vector.
   *
   * @param routine  CompareRoutine to use for sorting and searching,
   *                 setCompareRoutine() must be called before sort()
   *                 or a binarySearch is called on this vector.
   */
  public SortableVector(CompareRoutine routine) {
    _routine = routine;
  }

  /**
   * Appends an object to the end of a vector as if using java.util.Vector.addElement().
   *
   * @param obj  Object to append without checking if it is already in vector.
   * @return     Index appended at.
   */
  public synchronized int append(Object obj) {
    // expand vector if needed
    if (_count == _objs.length) {
      // Only one free slot is needed, so a single step of _growBy slots is enough.
      grow();
    }
    _objs[_count] = obj;
    // Post-increment returns the old count, which is the index just filled.
    return _count++;
  }

  /**
   * Searches for an element in the vector using a binary search.
   * It uses the comparison routine to match elements.
   * The vector must be sorted for this to work.
   * setCompareRoutine() must be called before this method.
   *
   * @param obj Object to find in the vector.
   * @return    Index of element found, -1 if not found.
   * @exception InvalidStateException       Thrown when a comparison routine has not been set.
   */
  public synchronized int binarySearch(Object obj) {
    int loc;
    int result = -1;

    if (_routine == null) {
      throw new InvalidStateException();
    }

    // getLowerBound gives the first index whose element is not less than obj, so only that slot
    // can match. For [a,c,e], searching c gives 1 and a zero compare, so 1 is returned; searching
    // d gives 2 (e), which compares unequal, so -1. With duplicates, the first one is found.
    loc = getLowerBound(obj);
    // loc equals _count when obj is greater than every element; testing it first avoids reading
    // past the live elements.
    if ((loc != _count) && (_routine.compare(_objs[loc], obj) == 0)) {
      result = loc;
    }

    return result;
  }

  /**
   * Clears all elements from vector, making it empty
   */
  public synchronized void clear() {
    // don't free any of the memory that has already been allocated for this vector.
    // allows for reuse of vector -- no new arrays will have to be allocated.
    int i = _count;
    // Only live slots are nulled; capacity is kept so later appends reuse the same array.
    while (i-- != 0) {
      _objs[i] = null;
    }
    _count = 0;
  }

  /**
   * Grows the capacity of the vector.
   */
  public void grow() {
    grow(_growBy);
  }

  /**
   * Makes room in the vector for the specified number of elements.
   *
   * @param capacity  Number of elements to allocate room for.
   */
  public synchronized void grow(int capacity) {
    Object z[];

    // A negative capacity is refused, and zero returns without allocating a new array.
    if (capacity < 0) {
      throw new IllegalArgumentException();
    }
    if (capacity == 0) {
      return;
    }

    // make the new array.
    z = new Object[_objs.length + capacity];

    // copy old array into new one;
    if (_objs != null) {
      // Only live elements are copied; the rest of the new array starts out null.
      System.arraycopy(_objs, 0, z, 0, _count);
    }

    // start using the new one now. let the GC take care of the old one.
    _objs = z;
  }

  /**
   * Searches for obj in the vector.
   * @param obj  Object to search for.
   * @return     0 based index if found, -1 if not found.
   */
  public synchronized int index(Object obj) {
    int i;

    // A null argument is never found, even when the vector holds null elements.
    if (obj == null) {
      return -1;
    }

    for (i = 0; i < _count; i++) {
      // Matching uses the protected equals helper, i.e. obj.equals(element), not the compare
      // routine.
      if (equals(obj, _objs[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Inserts an element into the vector in a position such that its is still sorted.
   * Duplicates according to the sorting method are allowed.
   * setCompareRoutine() must be called before this method is used.
   *
   * @param obj  Object to be inserted in the vector.
   * @return               Index of the object inserted, or of an equal element
   *                       already in the vector.
   * @exception InvalidStateException Comparison routine not set.
   */
  public synchronized int insert(Object obj) {
    return insert(obj, true);
  }

  /**
   * Inserts an element into the vector in a position such that its is still sorted.
   * There is a flag to turn duplicates on for this vector or off.
   * Items do not have to be the same instance if the vector is sorted.
   * This is just equal using the sorting method.
   * setCompareRoutine() must be called before this method is used.
   *
   * @param obj  Object to be inserted into the vector.
   * @param duplicate      true if we should allow duplicates, false if we should not.
   * @return               Index of the object inserted, or of the matching element
   *                       already in the vector.
   * @exception InvalidStateException Comparison routine not set.
   */
  public synchronized int insert(Object obj, boolean duplicate) {
    int loc;

    if (_routine == null) {
      throw new InvalidStateException();
    }

    // The lower bound places a new element before any elements that compare equal to it.
    loc = getLowerBound(obj);

    // When duplicates are refused, an element comparing equal can only sit at loc, so one compare
    // decides whether to insert.
    if (duplicate ||
        ((loc == _count) || (_routine.compare(_objs[loc], obj) != 0))) {
      // just add anywhere if duplicates are allowed
      // or, if there are no duplicates currently in this position
      return insert(loc, obj, false);
    }

    // A matching element already exists; its index is returned and the vector is unchanged.
    return loc;
  }

  /**
   * Inserts an element before an index.
   * Duplicates are allowed.
   *
   * @param position       Index of the position to insert item in.
   * @param obj            Object to be inserted into the vector.
   * @return               Index of the object inserted.
   * @exception ArrayIndexOutOfBoundsException The position was out of bounds.
   */
  public synchronized int insert(int position, Object obj) {
    return insert(position, obj, true);
  }

  /**
   * Inserts an element before an index
   * There is a flag to turn duplicates on for this vector or off.
   * Duplicates are detected using equals().
   *
   * @param position       Index of the position to insert item in.
   * @param obj            Object to be inserted into the vector.
   * @param duplicate      true if we should allow duplicates, false if we should not.
   * @return               Index of the object inserted, or of the equal element
   *                       already in the vector when duplicates are not allowed.
   * @exception ArrayIndexOutOfBoundsException The position was out of bounds.
   */
  public synchronized int insert(int position, Object obj, boolean duplicate) {
    int loc;

    // A position equal to _count is allowed and appends at the end.
    if ((position < 0) || (position > _count)) {
      throw new ArrayIndexOutOfBoundsException();
    }

    if (!duplicate) {
      // return the existing element's index instead of adding a second one
      loc = index(obj);
      if (loc != -1) {
        return loc;
      }
    }

    loc = position;

    // Growing happens before the shift so slot _count exists to receive the last element.
    if (_count == _objs.length) {
      grow();
    }

    // if not the first spot to insert into, we need to copy up from that spot
    if (loc < _count) {
      // arraycopy handles overlapping ranges correctly, so this moves the tail right by one: with
      // count 3 and loc 1, slots 1..2 move to 2..3.
      System.arraycopy(
        _objs,
        loc,
        _objs,
        loc + 1,
        (_count - loc));
    }
    _objs[loc] = obj;

    _count++;

    return loc;
  }

  /**
   * Removes an element from the vector, if it is found.
   *
   * @param obj  Object to remove.
   * @return     Object that was removed, null if none was found.
   */
  public synchronized Object remove(Object obj) {
    // Only the first element equal by equals() is removed.
    int loc = index(obj);

    if (loc == -1) {
      return null;
    }else{
      return removeAtIndex(loc);
    }
  }

  /**
   * Removes a one from the vector at a position, if the index is valid.
   *
   * @param loc   Index to get element at before removing.
   * @return      Object that was removed, null if loc is out of bounds.
   */
  public synchronized Object removeAt(int loc) {
    // Out-of-range indexes return null, which looks the same as removing a stored null.
    if ((loc < 0) || (loc >= _count)) {
      return null;
    }else{
      return removeAtIndex(loc);
    }
  }

  /**
   * Sorts the elements in the vector using quick sort.
   * The comparison routine used is the one passed to the constructor or
   * the one most recently passed to setCompareRoutine.
   *
   * @exception InvalidStateException Comparison routine not set.
   */
  public synchronized void sort() {
    if (_routine == null) {
      throw new InvalidStateException();
    }

    // The upper index is exclusive, so the whole live range is sorted.
    quickSort(0, _count);
  }

  /**
   * The standard clone method to create a copy of this object.
   *
   * @return  A shallow copy of this object.
   */
  public synchronized Object clone() {
    SortableVector z;

    try {
      // super.clone copies _count and _routine; the array is then replaced so the two vectors
      // share elements but not storage, and the copy's capacity equals _count.
      z = (SortableVector)super.clone();

      z._objs = new Object[_count];
      System.arraycopy(_objs, 0, z._objs, 0, _count);

      return z;
    }catch (CloneNotSupportedException e) {
    }

    // Reached only if CloneNotSupportedException occurs, which cannot happen because the class
    // implements Cloneable.
    return null;
  }

  /**
   * Tests for equality between another object.
   *
   * @param obj  Object to see if it is equal to this object.
   * @return     true if both objects are equal, false otherwise.
   */
  public synchronized boolean equals(Object obj) {
    if (!(obj instanceof SortableVector)) {
      return false;
    }
    return equals((SortableVector)obj);
  }

  /**
   * Tests for equality between another SortableVector.
   *
   * @param vector       SortableVector to compare against.
   * @return             true if both vectors are equal (same elements), false otherwise.
   */
  public synchronized boolean equals(SortableVector vector) {
    int i;

    // Vectors with different counts differ; capacity is not compared.
    if (_count != vector._count) {
      return false;
    }

    // Elements are compared by equals(), from the last index down; the compare routine plays no
    // part.
    for (i = _count; i-- != 0;) {
      if (!equals(_objs[i], vector._objs[i])) {
        return false;
      }
    }

    return true;
  }

  /**
   * toString to make them all toString-able.
   *
   * @return  ToString representation of this object.
   */
  public synchronized String toString() {
    StringBuffer buf;
    int i;

    if (_count == 0) {
      return "[]";
    }
    // Each element's own toString supplies the text between brackets and ", " separators.
    buf = new StringBuffer((new StringBuffer("[")).append(String.valueOf(_objs[0])).toString());

    for (i = 1; i < _count; i++) {
      buf.append(", ");
      buf.append(String.valueOf(_objs[i]));
    }

    buf.append("]");

    return buf.toString();
  }

  /**
   * Returns the vector as an array.
   *
   * @return An array contain the objects of this vector, null if it is empty.
   */
  public synchronized Object[] getArray() {
    Object[] array;
    if (_count == 0) {
      // An empty vector yields null, not a zero-length array, so callers must check for it.
      return null;
    }

    // A fresh array trimmed to the count, so changes to it never reach this vector.
    array = new Object[_count];
    System.arraycopy(_objs, 0, array, 0, _count);
    return array;
  }

  /**
   * Sets the elements of the vector from an array.
   *
   * @param array The new elements of this vector.
   */
  public synchronized void setArray(Object[] array) {
    // Clearing first nulls every old slot, so no stale references are left past the new count.
    clear();

    if (array == null) {
      return;
    }

    // make the new array.
    if (_objs.length < array.length) {
      // A new array is made only when the current one is too small, so capacity never shrinks
      // here; the elements are copied, not the caller's array kept.
      _objs = new Object[array.length];
    }

    System.arraycopy(array, 0, _objs, 0, array.length);

    _count = array.length;
  }

  /**
   * Returns the current capacity of this vector.
   *
   * @return  Current capacity of this vector.
   */
  public int getCapacity() {
    return _objs.length;
  }

  /**
   * Returns the vector's CompareRoutine to use for finding,
   * sorting, etc.
   *
   * @return CompareRoutine used for sorting/searching.
   */
  public CompareRoutine getCompareRoutine() {
    return _routine;
  }

  /**
   * Sets a new CompareRoutine for sorting values in the vector.
   * setCompareRoutine() must be called before the sort method
   * or a binarySearch is called on this vector or a RuntimeException is thrown.
   *
   * @param cr  New CompareRoutine to use.
   */
  public synchronized void setCompareRoutine(CompareRoutine cr) {
    _routine = cr;
  }

  /**
   * Number of elements in the vector.
   *
   * @return number of elements in vector.
   */
  public int getCount() {
    return _count;
  }

  /**
   * Gets the element in the vector at the index specified.
   *
   * @param loc      Index of the element to return.
   * @return         Element at the index. Index bounds are checked.
   * @exception ArrayIndexOutOfBoundsException        Invalid index for an element.
   */
  public synchronized Object getElement(int loc) {
    // Only the upper bound is checked here; a negative index fails with the array's own
    // ArrayIndexOutOfBoundsException.
    if (loc >= _count) {
      throw new ArrayIndexOutOfBoundsException();
    }

    return _objs[loc];
  }

  /**
   * Sets the element in the vector at the index specified.
   *
   * @param loc                Index of the element to set.
   * @param z                  New value to set at the index.
   * @exception ArrayIndexOutOfBoundsException        Index was  invalid.
   */
  public synchronized void setElement(int loc, Object z) {
    // As in getElement, a negative index fails at the array access itself.
    if (loc >= _count) {
      throw new ArrayIndexOutOfBoundsException();
    }

    _objs[loc] = z;
  }

  /**
   * Gets the elements in the vector as an Enumeration.
   *
   * @return Elements in vector as an Enumaration.
   */
  public Enumeration getElements() {
    // The enumeration reads this vector live, so changes made while it runs are seen.
    return new SortableVectorEnumeration(this);
  }

  /**
   * Tests for equality between two objects.
   * Does the correct thing if one or both objects are null.
   *
   * @param z1  First object to compare.
   * @param z2  Second object to compare.
   * @return    true if both Objects are equal, false otherwise.
   */
  protected boolean equals(Object z1, Object z2) {
    // Two nulls are equal and null never equals a non-null; otherwise z1.equals(z2) decides.
    if (z1 == null) {
      if (z2 != null) {
        return false;
      }
    }else{
      return z1.equals(z2);
    }
    return true;
  }

  /**
   * Removes an object at a specified index.
   * Index is assumed to be valid.
   *
   * @param loc  Index of object to remove.
   * @return     Object that was removed.
   */
  protected Object removeAtIndex(int loc) {
    Object obj = _objs[loc];

    // Decrementing first makes _count - loc the number of elements after loc. With count 5 and loc
    // 1, count becomes 4, slots 2..4 move to 1..3, and slot 4 is then nulled.
    --_count;

    System.arraycopy(
      _objs,
      loc + 1,
      _objs,
      loc,
      _count - loc);

    // clear the dangling element
    _objs[_count] = null;

    return obj;
  }

  /**
   * Performs a binary search for the object place in the sorted vector.
   *
   * @param z  Object to position in vector.
   * @return   Index for the object.
   */
  protected int getLowerBound(Object z) {
    int lower = 0;
    int len = _count;
    int first = lower;
    int half;
    int middle;

    // Lower-bound search over [first, first+len): elements before first are less than z, and
    // elements from first+len on are not. For [1,3,5,7] and z=5: middle 2 (5) is not less, so len
    // becomes 2; middle 1 (3) is less, so first becomes 2 and len 0, and 2 is returned.
    while (len > 0) {
      half = len/2;
      middle = first + half;
      // compare against the middle element, then narrow the range accordingly.
      if (_routine.compare(_objs[middle], z) < 0) {
        first = middle + 1;
        // Removes the middle element and the left half from the range, so the loop ends.
        len = len - half - 1;
      }else{
        len = half;
      }
    }
    return first;
  }

  /**
   * Partitions a range of the vector.
   *
   * @param ll     First index of the range to partition.
   * @param ul     Index just past the end of the range to partition.
   * @param pivot  Object pivot in elements.
   * @return       Index of new partitions.
   */
  protected int partition(int ll, int ul, Object pivot) {
    // Hoare-style partition of [ll, ul) around a pivot taken from the range itself, which is what
    // stops both scans before they leave the range. It returns p such that elements before p are
    // not greater than the pivot and those from p on are not less.
    while (true) {
      while (_routine.compare(_objs[ll], pivot) < 0) {
        ++ll;
      }
      // ul is exclusive, so it is stepped back before its first use and again after each swap.
      --ul;
      while (_routine.compare(pivot, _objs[ul]) < 0) {
        --ul;
      }
      // Once the scans meet or cross, every element is on its correct side.
      if (ll >= ul) {
        return ll;
      }
      Object temp = _objs[ll];
      _objs[ll] = _objs[ul];
      _objs[ul] = temp;
      // Only ll advances after a swap; ul is stepped back at the top of the next round.
      ++ll;
    }
  }

  /**
   * Returns the median-of of three objects passed to this method.
   *
   * @param x1  Object to determine median for.
   * @param x2  Object to determine median for.
   * @param x3  Object to determine median for.
   * @return    Median of the three objects.
   */
  protected Object getMedian(Object x1, Object x2, Object x3) {
    // Returns whichever argument lies between the other two by the routine. For (3,1,2): 3<1
    // fails, 3<2 fails, 1<2 holds, so x3 (2) is returned.
    if (_routine.compare(x1, x2) < 0) {
      if (_routine.compare(x2, x3) < 0) {
        return x2;
      }else{
        if (_routine.compare(x1, x3) < 0) {
          return x3;
        }else{
          return x1;
        }
      }
    }else{
      if (_routine.compare(x1, x3) < 0) {
        return x1;
      }else{
        if (_routine.compare(x2, x3) < 0) {
          return x3;
        }else {
          return x2;
        }
      }
    }
  }

  /**
   * Swaps an element with the one following it if the first is greater than the second.
   *
   * @param ll  Index Of first element to swap.
   */
  protected void sortTwo(int ll) {
    int ul = ll + 1;

    // Equal elements are left in place.
    if (_routine.compare(_objs[ll], _objs[ul]) <= 0) {
      return;
    }

    Object temp = _objs[ll];
    _objs[ll] = _objs[ul];
    _objs[ul] = temp;
  }

  /**
   * Quick sort algorithm used by sort().
   *
   * @param fromIndex  Index to start the sort at.
   * @param toIndex    Index just past the last element to sort.
   */
  protected void quickSort(int fromIndex, int toIndex) {
    // Larger ranges are partitioned around the median of their first, middle and last elements,
    // which avoids the worst case on already sorted input.
    while (toIndex - fromIndex > _quickSortThreshold) {
      int p = partition(
        fromIndex,
        toIndex,
        getMedian(
          _objs[fromIndex],
          _objs[fromIndex + ((toIndex - fromIndex)/2)],
          _objs[toIndex - 1]));

      // recurse on one part, keep looping on the other
      if (p - fromIndex >= toIndex - p) {
        quickSort(p, toIndex);
        toIndex = p;
      }else{
        quickSort(fromIndex, p);
        fromIndex = p;
      }
    }
    // this is a bubble sort for the small remaining range
    for (int i = toIndex - fromIndex; --i > 0;) {
      for (int j = 0; j < i; j++) {
        sortTwo(fromIndex + j);
      }
    }
  }
}

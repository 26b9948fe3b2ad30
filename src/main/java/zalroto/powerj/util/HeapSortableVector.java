package zalroto.powerj.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The HeapSortableVector class is a heap-sortable vector class.
 *
 */
public class HeapSortableVector extends Vector implements Cloneable {
    protected static final int _quickSortThreshold = 8;

    public HeapSortableVector() {
        super();
    }

    public HeapSortableVector(int initialCapacity) {
        super(initialCapacity);
    }

    public HeapSortableVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Creates a vector holding the elements of the given array.
     */
    public HeapSortableVector(Object[] initialVector) {
        super(initialVector.length,0);
        for (int x=0; x < initialVector.length; x++) {
            elementData[x] = initialVector[x];
        }
        elementCount = initialVector.length;
    }

    /**
     * A simple (and possibly inefficient) way to create a HeapSortableVector
     * from a regular Vector.
     */
    public HeapSortableVector(Vector initialVector) {
        super(initialVector.size(),0);
        int x=0;
        for (Enumeration e=initialVector.elements(); e.hasMoreElements(); ) {
            elementData[x++] = e.nextElement();
        }
        elementCount = x;
    }

    /**
     * Utility method to call the compare routine. This method just takes care
     * of calling the correct method depending on the type of compare routine
     * object received.
     */
    protected final int doCompare(CompareRoutine compareRoutine, Object a,
                                  Object b, int compareOptions, Object context) {
        if (compareRoutine instanceof ExtendedCompareRoutine) {
            return ((ExtendedCompareRoutine)compareRoutine).compare(a, b,
                                                                compareOptions,
                                                                context);
        }
        else {
            return compareRoutine.compare(a, b);
        }
    }

    /**
     * Returns the index of the element in the collection which is equal to
     * the given element or -1 if the element is not present in the collection.
     * The collection must be sorted according to the given comparison routine
     * before this method can be called, and the sort criteria used to sort the
     * collection must match the criteria used to search it.  This method
     * uses a binary search algorithm which is appropriate for sorted collections.
     * <p>
     * The binary search algorithm used by this method compares the given element
     * with the element at the index returned by calling
     * <code>getLowerBound</code>.  If they are not equal, it returns -1 to
     * indicate that the search item was not found in the collection, otherwise
     * it returns that index.
     *
     * @param element The element to find.
     * @param compareRoutine The comparison routine.  If null, -1 is returned.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     * 
     * @return The index of the element in the collection equal to the given
     * element or -1 if the element is not present.
     */
    public synchronized int binarySearch(Object element, 
                                         CompareRoutine compareRoutine, 
                                         int compareOptions,
                                         Object context) {
        //
        // no comparator, don't bother
        //
        if (compareRoutine == null) {
            return -1;
        }
        int insertPos = getLowerBound(element,compareRoutine,compareOptions,context);
        if (insertPos != elementCount) {
            Object obj = elementData[insertPos];
            if (doCompare(compareRoutine,obj,element,compareOptions,context) == 0) {
                return insertPos;
            }
        }
        //
        // not found
        //
        return -1;
    }
    
    /** 
     * Sorts the contents of the collection according to the given
     * comparison routine.
     *
     * @param compareRoutine The comparison routine.  If null, no comparison is
     * performed and the collection remains in the same order.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     */
    public synchronized void quicksort(CompareRoutine compareRoutine,
                                       int compareOptions, Object context) {
        if (compareRoutine == null) {
            // no-op
        }
        else {
            quickSort(0,elementCount,compareRoutine,compareOptions,context);
        }
    }

    /** 
     * Sorts the contents of the collection according to the given
     * comparison routine using an heap sort algorithm.
     *
     * @param compareRoutine The comparison routine.  If null, no comparison is
     * performed and the collection remains in the same order.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     */
    public synchronized void heapsort(CompareRoutine compareRoutine, 
                                      int compareOptions, Object context) {
        if (compareRoutine == null) {
            return;
        }
        int n = elementCount;
        if (n < 2)
            return;



        // Build Heap
        int i = (n >> 1) + 1;
        int j;
        for (;;) {
            Object tempVar;

            if (i > 1)
                tempVar = elementData[--i - 1];
            else {
                tempVar = elementData[n - 1];
                elementData[n - 1] =
                    elementData[0];
                if (--n == 1) {
                    elementData[0] = tempVar;
                    return;
                }
            }



            // Bubble Larger Child Nodes Up
            int father = i;
            for (j = i << 1; j <= n; j += j) {
                if (j < n) {
                    Object elem1 = elementData[j - 1];
                    Object elem2 = elementData[j];
                    if (doCompare(compareRoutine,elem1,elem2,compareOptions,context) < 0) {
                        j++;
                    }
                }
                Object elem1 = tempVar;
                Object elem2 = elementData[j - 1];
                if (doCompare(compareRoutine,elem1,elem2,compareOptions,context) < 0) {
                    elementData[father - 1] =
                        elementData[j - 1];
                    father = j;
                } else
                    j = n + 1;
            }
            elementData[father - 1] = tempVar;
        }

    }

    /**
     * Clone the vector. The elements themselves are shared, not cloned.
     */
     public synchronized Object clone() {
        try {
            return (HeapSortableVector) super.clone();
        } catch (Exception e) {
            return null;
        }
     }

    /**
     * Provides equals comparison of HeapSortableVector.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof HeapSortableVector)) {
            return false;
        }
        return equals((HeapSortableVector) obj);
    }

    /**
     * Provides equals comparison of HeapSortableVector.
     */
    public synchronized boolean equals(HeapSortableVector other) {
        if (elementCount != other.elementCount) {
            return false;
        }
        for (int i=elementCount;i-- != 0;) {
            if (!equals(elementData[i],other.elementAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes unused capacity from the vector up to the "neededCapacity" 
     * indicated.
     */
    public synchronized void shrink(int neededCapacity) {
        if (neededCapacity < elementCount) neededCapacity = elementCount;
        if (elementData.length > neededCapacity) {
            Object savedElementData[] = elementData;
            elementData = new Object[neededCapacity];
            System.arraycopy(savedElementData, 0, elementData, 0,
                             neededCapacity);
        }
    }
   
    /**
     * Returns an array containing all of the elements in this Vector in
     * the correct order.  This just copies the elements of the vector
     * up to the elementCount into a new array that is returned.  If the vector
     * is empty, this method will return null.
     *
     * @return An array containing all of the elements in the vector.
     */
    public synchronized Object[] getArray() {
        if (elementCount == 0) {
            return null;
        }
        Object[] returnArray = new Object[elementCount];
        System.arraycopy(elementData,0,returnArray,0,elementCount);
        return returnArray;
    }

    /**
     * Sets the contents of the collection using the given array.  This
     * method removes any current elements in the collection.  Additionally,
     * the collection is left empty if the given array is null.
     *
     * @param array The new array of elements.
     */
    public synchronized void setArray(Object[] array) {
        removeAllElements();
        if (array == null) {
            return;
        }
        ensureCapacity(array.length);
        System.arraycopy(array,0,elementData,0,array.length);
        elementCount = array.length;
    }
    
    
    
    /////////////////////////////////////////////////////////////////////////////
    //
    // Private implementation
    //
    /////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the number of elements in the vector.
     */
    public int getCount() {
        return size();
    }



    protected boolean equals(Object a, Object b) {
        if (a == null) {
            if (b != null) {
                return false;
            }
        } else {
            return a.equals(b);
        }
        return true;
    }

    /**
     * Utility function to determine the position in the array where the given
     * key would be inserted if it were actually inserted.
     *
     * @param key The key of the item to check.
     * @param compareRoutine The comparison routine, assumed not to be null.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     *
     * @return The position in the array where the key would be inserted if it
     * were inserted.
     */
    protected int getLowerBound(Object key, CompareRoutine compareRoutine,
                                int compareOptions, Object context) {
        int i = 0;
        int n = elementCount;
        while (n > 0) {
            int n2 = n / 2;
            int ix = i + n2;
            Object obj = elementData[ix];
            if (doCompare(compareRoutine,obj,key,compareOptions,context) < 0) {
                i = ix + 1;
                n = n - n2 - 1;
            } else {
                n = n2;
            }
        }        
        return i;
    }

    /**
     * Helper method to partition the array around a given element.
     *
     * @param firstIndex The index of the first element to consider.
     * @param lastIndex One past the index of the last element to consider in 
     *      the collection.
     * @param partElement The element to partition around.
     * @param compareRoutine The comparison routine, assumed not to be null.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     *
     * @return The index of an element such that all values less than partElement
     * are to the left of this index, and all values equal to or greater than
     * partElement are at this index to one left of it.  None of the elements
     * between the original <code>firstIndex</code> and the returned index are
     * greater than any of the elements to the right of the index.
     */
    protected int partition(int firstIndex, int lastIndex, Object partElement,
                            CompareRoutine compareRoutine, int compareOptions,
                            Object context) {
        for ( ; ; ) {
            // Find a left value >= partElement.
            Object obj = elementData[firstIndex];
            while( doCompare(compareRoutine,obj,partElement,compareOptions,context) < 0) {
                firstIndex++;
                obj = elementData[firstIndex];
            }
    
            // Find a right value <= partElement.
            lastIndex--;
            obj = elementData[lastIndex];

            while( doCompare(compareRoutine,partElement,obj,compareOptions,context) < 0) {
                lastIndex--;
                obj = elementData[lastIndex];
            }
    
            if (firstIndex >= lastIndex) {
                return firstIndex;
            }
    
            // Swap the values and increment iterators.
            Object tmpObject = elementData[firstIndex];
            elementData[firstIndex] = elementData[lastIndex];
            elementData[lastIndex] = tmpObject;
            firstIndex++;
        }
    }

    protected Object getMedian(Object a, Object b, Object c, 
                               CompareRoutine compareRoutine, int compareOptions,
                               Object context) {
        if( doCompare(compareRoutine,a,b,compareOptions,context) < 0) {
            if( doCompare(compareRoutine,b,c,compareOptions,context) < 0) {
                return b;
            }
            if( doCompare(compareRoutine,a,c,compareOptions,context) < 0) {
                return c;
            }

            return a;
        }

        if( doCompare(compareRoutine,a,c,compareOptions,context) < 0 ) {
            return a;
        }
        if( doCompare(compareRoutine,b,c,compareOptions,context) < 0) {
            return c;
        }

        return b;
    }

    /**
     * Helper method to compare and optionally swap two elements.
     *
     * @param index The index of the first element to compare.  The second
     * element compared is at <code>index+1</code>.
     * @param compareRoutine The comparison routine, assumed not to be null.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     */
    protected void sortTwo(int index, CompareRoutine compareRoutine,
                           int compareOptions, Object context) {
        int i2 = index+1;
        Object elem1 = elementData[index], elem2 = elementData[i2];
        if (doCompare(compareRoutine,elem1,elem2,compareOptions,context) <= 0)
            return; // already in order

        // swap them
        elem1 = elementData[index];
        elementData[index] = elementData[i2];
        elementData[i2] = elem1;
    }
    
    /**
     * Helper method to sort the collection.
     *
     * @param firstIndex The index of the first element to consider in this collection.
     * @param lastIndex One past the index of the last element to consider in 
     *      the collection.
     * @param compareRoutine The comparison routine, assumed not to be null.
     * @param compareOptions Optional tweaking of the compare.
     * @param context Contextual data for the compare being performed.
     */
    protected void quickSort(int firstIndex, int lastIndex, 
                             CompareRoutine compareRoutine,
                             int compareOptions, Object context) {
        int count = lastIndex - firstIndex;
        while (count > _quickSortThreshold) {
            // Select a partition element.
            Object elem1 = elementData[firstIndex];
            Object elem2 = elementData[firstIndex + (lastIndex-firstIndex) / 2];
            Object elem3 = elementData[lastIndex - 1];
            Object median = getMedian(elem1,elem2,elem3,compareRoutine,compareOptions,context);
    
            // Partition the list and sort one of the parts.
            int partIndex = partition(firstIndex, lastIndex, median,compareRoutine,compareOptions,context);
            count = partIndex - firstIndex;
            if (count < lastIndex - partIndex) {
                quickSort(firstIndex, partIndex, compareRoutine,compareOptions,context);
                firstIndex = partIndex;
                count = lastIndex - partIndex;
            }
            else {
                quickSort(partIndex, lastIndex, compareRoutine,compareOptions,context);
                lastIndex = partIndex;
            }
            count = lastIndex - firstIndex;
        }
        // sort the small groups using a bubble sort
        for (int i=count-1;i>0;i--) {
            for (int j=0;j<i;j++) {
                sortTwo(firstIndex+j,compareRoutine,compareOptions,context);
            }
        }
    }
}

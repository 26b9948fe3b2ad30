package zalroto.powerj.util;

/**
 * An extended version of CompareRoutine that allows optional compare options to
 * be passed to the compare method.
 */
public interface ExtendedCompareRoutine extends CompareRoutine {
    /**
     * The compare method.
     *
     * @param a - The first object to compare.
     * @param b - The second object to compare.
     * @param compareOptions - Options for tweaking the compare.
     * @param context - Contextual compare data passed through to the compare
     *  routine.
     * @return An int indexed as follows:
     *   less than 0 : object a is less than object b
     *    greater than 0 : object a is greater than object b
     *    0 : objects a and b are equal
     */
    public int compare( Object a, Object b, int compareOptions, Object context );
}

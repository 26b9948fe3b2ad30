/*
 * Orders objects by comparing their toString text case-sensitively with String.compareTo. Nulls
 * are handled by the explicit branches below.
 */
package zalroto.powerj.util;

/****************************************************
 * A comparison routine for strings.
 * it is a case sensitive comparsion.
 *
 */
public class StringCompareRoutine implements CompareRoutine {

  /**
   * Constructs a new comparison routine for strings.
   */
  public StringCompareRoutine() {}

  /**
   * Compares two strings.
   * A case sensitive comparison is done.
   * A null value is treated like an empty string.
   *
   * @see zalroto.powerj.util.CompareRoutine
   *
   * @param o1   First object to compare.
   * @param o2   Second object to compare.
   *
   * @return                The computed value.
   */
   
  public int compare(Object o1, Object o2) {
    String str1 = (o1==null ? null:o1.toString());
    String str2 = (o2==null ? null:o2.toString());

    if (str1 == null) {
      // Null equals null or an empty string; against any non-empty string it returns -1, placing
      // null before it, as an empty string.
      if (str2 == null || str2.length() == 0) {
        return 0;
      }else{
        return -1;
      }
    }else{
      if (str2 == null) {
        // A null second argument compares as "", so compareTo returns str1's length, e.g. "ab"
        // against null gives 2.
        str2 = "";
      }
      return str1.compareTo(str2);
    }
  }

}

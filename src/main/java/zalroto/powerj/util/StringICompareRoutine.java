/*
 * Orders objects by their toString text, comparing characters after upper-casing them and ranking
 * shorter strings first when one is a prefix of the other. Null and empty strings both count as
 * length 0.
 */
package zalroto.powerj.util;

/****************************************************
 * A comparison routine for strings.
 * It is a case-insensitive comparison.
 *
 */
public class StringICompareRoutine implements CompareRoutine {

  /**
   * Constructor for the string comparison routine.
   */
  public StringICompareRoutine() {}

  /**
   * Compares two strings.
   * An ignoring-case comparison is done.
   * A null value is treated like an empty string.
   *
   * @see zalroto.powerj.util.CompareRoutine#compare
   *
   * @param  o1  First object to compare.
   * @param  o2  Second object to compare.
   *
   * @return               The computed value.
   */
  public int compare(Object o1, Object o2) {
    String str1 = (o1 == null ? null : o1.toString());
    int len1    = (str1 == null ? 0 : str1.length());
    String str2 = (o2 == null ? null : o2.toString());
    int len2    = (str2 == null ? 0 : str2.length());

    // If either string is null or empty, the result is the length difference, so null against
    // "abc" gives -3 and two empties give 0.
    if (len1 == 0 || len2 == 0) {
      return (len1-len2);
    }

    char[] s1 = str1.toCharArray();
    char[] s2 = str2.toCharArray();

    for (int i = 0, z = Math.min(len1, len2); i < z; i++) {
      // Characters are compared after upper-casing, and the code-point difference is returned; 'a'
      // against 'B' gives 'A'-'B' = -1.
      int diff = Character.toUpperCase(s1[i]) - Character.toUpperCase(s2[i]);
      if (diff != 0) {
        return diff;
      }
    }

    // All shared characters match, so the shorter string sorts first: "ab" against "ABC" gives -1.
    return (len1-len2);
  }

}

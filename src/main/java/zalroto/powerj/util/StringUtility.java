/*
 * Hands out one shared instance of each string CompareRoutine, choosing the case-sensitive or
 * case-insensitive one by a flag.
 */
package zalroto.powerj.util;

/**
 * Utility routines for working with strings.
 *
 *
 */
public class StringUtility {

  /**
   * Single instances shared by every caller, which works because both compare methods keep no
   * state.
   */
  private static CompareRoutine _csCompare = new StringCompareRoutine();
  private static CompareRoutine _ciCompare = new StringICompareRoutine();

  /**
   * Returns a shared comparison routine for string comparisons.
   *
   * @param caseSensitive Indicates type of sensitivity needed.
   * @return         Comparison routine.
   */
  public static CompareRoutine getCompareRoutine(boolean caseSensitive) {
    if(caseSensitive) {
      return _csCompare;
    }
    return _ciCompare;
  }
}

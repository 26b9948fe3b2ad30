/*
 * Holds four ints (sum, value, start, end), copied together field by field.
 */
package zalroto.powerj.ui.grid;

import java.io.Serializable;

class Run implements Serializable
{
  int sum;
  int value;
  int start;
  int end;

  void copy(Run r)
  {
    sum = r.sum;
    value = r.value;
    start = r.start;
    end = r.end;
  }
}

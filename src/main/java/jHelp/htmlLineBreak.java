/*
 * Produces line-break offsets from the JDK line BreakIterator, adding breaks inside runs of the
 * listed wide characters and moving a break past listed closing punctuation. m_curLineIndex and
 * m_curLineEnd track a position inside the iterator's current segment, so next hands out
 * sub-breaks until that segment is used up. first and following reset both values to the
 * iterator's position.
 */
package jHelp;

import java.text.BreakIterator;

class htmlLineBreak {
  private BreakIterator m_lineBreak;
  private char[] m_line;
  private int m_curLineIndex, m_curLineEnd;

  public htmlLineBreak(String str) {
    setText(str);
  }

  public void setText(String str) {
    if (m_lineBreak == null)
      m_lineBreak = BreakIterator.getLineInstance();

    m_lineBreak.setText(str);
    m_line = str.toCharArray();

    first();
  }

  public int first() {
    m_curLineIndex = m_lineBreak.first();
    m_curLineEnd = m_curLineIndex;

    return m_curLineIndex;
  }

  public int following(int offset) {
    m_curLineIndex = m_lineBreak.following(offset);
    m_curLineEnd = m_curLineIndex;

    return m_curLineIndex;
  }

  public int next() {
    int ret;

    findBreak: {
      if (m_curLineEnd != BreakIterator.DONE) {
        if (m_curLineIndex >= m_curLineEnd) {
          int begin = m_lineBreak.current();
          ret = m_lineBreak.next();

          // One-character segments and the end are returned just as the iterator gives them,
          // without scanning.
          if ((ret != BreakIterator.DONE) && (ret - begin > 1)) {
            m_curLineIndex = begin;
            m_curLineEnd = ret;
          } else {
            break findBreak;
          }
        }
        // Also allow breaks inside runs of CJK characters.
        int i = m_curLineIndex;
        // Stops after the first matching character; when more than two characters were scanned it
        // steps back one so the break falls before that character instead of after it.
        while (m_curLineIndex < m_curLineEnd) {
          char c = m_line[m_curLineIndex++];
          if ((c > '\u300F') && (c < '\u3100') || (c > '\uFF64') && (c < '\uFF9E')) {
            if (m_curLineIndex - i > 2)
              m_curLineIndex--;
            break;
          }
        }
        ret = m_curLineIndex;
      } else {
        // Once m_curLineEnd is DONE, every further call returns DONE.
        ret = m_curLineEnd;
      }
    }
    // Keep closing punctuation on the line it ends instead of starting the
    // next line with it.
    if (ret != BreakIterator.DONE && ret < m_line.length) {
      char c = m_line[ret];
      if (((c > '\u3000') && (c < '\u3020') && ((c < '\u3004') || (c > '\u3008') && (c < '\u301c') && ((c % 2) != 0) || (c == '\u301E' || c == '\u301F')) || ((c > '\uFF08') && (c < '\uFFA0') && (c == '\uFF09' || (c > '\uFF0B') && (c < '\uFF0F') || c == '\uFF3D' || c == '\uFF5D' || c == '\uFF61' || c == '\uFF63' || c == '\uFF64' || c == '\uFF9E' || c == '\uFF9F'))))

      {

        // The break moves one past the punctuation; at the end of the text m_curLineEnd becomes
        // DONE so the next call returns DONE.
        m_curLineIndex = ++ret;
        if (m_curLineIndex == m_line.length)
          m_curLineEnd = BreakIterator.DONE;
        else
          m_curLineEnd = m_lineBreak.following(ret);
      }
    }
    return ret;
  }
}

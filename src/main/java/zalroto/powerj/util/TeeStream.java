/*
 * Forwards every write, flush and close to each stream in a fixed list, in array order, making one
 * output stream feed several.
 */
package zalroto.powerj.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A byte output stream that duplicates and sends the same write() calls to
 * several out streams.
 *
 *
 */
public class TeeStream extends OutputStream {
  /**
   * Target streams in the order every call visits them; never empty and never holding null once
   * constructed.
   */
  protected OutputStream[] _list = null;

  /**
   * Constructs a new TeeStream on two streams.
   *
   * @param stream1 1st stream to route writing to.
   * @param stream2 2nd stream to route writing to.
   * @exception IllegalArgumentException  One of the streams was null
   */
  public TeeStream(OutputStream stream1, OutputStream stream2) {
    if (stream1 == null || stream2 == null) {
      throw new IllegalArgumentException();
    }

    _list    = new OutputStream [2];
    _list[0] = stream1;
    _list[1] = stream2;
  }

  /**
   * Constructs a new TeeStream on a list of streams.
   *
   * @param list List of streams to route write calls to.
   * @exception IllegalArgumentException  One of the streams was null or none were passed in.
   */
  public TeeStream(OutputStream[] list) {
    // A null array fails here with a NullPointerException from the length access.
    if (list.length <= 0) {
      throw new IllegalArgumentException();
    }

    for (int i = 0; i < list.length; i++) {
      if (list[i] == null) {
        throw new IllegalArgumentException();
      }
    }

    // The caller's array itself is kept, so later changes to its slots change where output goes.
    _list = list;
  }

  /**
   * Closes all the streams.
   *
   * @exception IOException  An IO error occurred closing a stream.
   */
  public void close() throws IOException {
    // The first stream that throws stops the loop, and the streams after it are not closed.
    for (int i = 0; i < _list.length; i++) {
      _list[i].close();
    }
  }

  /**
   * Flushes all the streams.
   *
   * @exception IOException  An IO error occurred flushing a stream.
   */
  public void flush() throws IOException {
    for (int i = 0; i < _list.length; i++) {
      _list[i].flush();
    }
  }

  /**
   * Writes a byte to all the streams.
   *
   * @param b  Write the specified lower-order byte to the stream.
   * @exception IOException  An IO error occurred writing to a stream.
   */
  public void write(int b) throws IOException {
    // An exception from one stream stops delivery to the rest, so the streams can end up with
    // different content.
    for (int i = 0; i < _list.length; i++) {
      _list[i].write(b);
    }
  }

  /**
   * Writes an array of bytes to all the streams.
   *
   * @param b  Array of bytes to write to all the streams.
   * @exception IOException  An IO error occurred writing to a stream.
   */
  public void write(byte[] b) throws IOException {
    for (int i = 0; i < _list.length; i++) {
      _list[i].write(b);
    }
  }

  /**
   * Writes an array of bytes to all the streams.
   *
   * @param b    Array of bytes to write to all the streams.
   * @param off  Offset to begin writing at.
   * @param len  Number of bytes in array to write.
   * @exception IOException  An IO error occurred writing to a stream.
   */
  public void write(byte[] b, int off, int len) throws IOException {
    for (int i = 0; i < _list.length; i++) {
      _list[i].write(b, off, len);
    }
  }
}
